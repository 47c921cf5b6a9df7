package com.ralbeza.slrhybrid.Data;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page of the site with the WebView's cookies for its host.
 */
public class HttpRequest {
	Context mContext;

	public HttpRequest(Context context) {
		mContext = context;
	}

	/**
	 * Returns the whole body as UTF-8 text, or null when the request fails.
	 */
	public String getHtml(String urlString) {
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			String cookies = CookieManager.getInstance().getCookie(url.getHost());
			if (cookies != null) {
				conn.setRequestProperty("Cookie", cookies);
			}
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
