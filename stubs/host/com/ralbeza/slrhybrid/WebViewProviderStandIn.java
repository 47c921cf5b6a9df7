// Stand-in for the device's WebView engine (Robolectric has none): only its static part that
// reads a file chooser's result, which WebChromeClient.FileChooserParams.parseResult hands on
// to. Tests install it where the app parses a picked file.
package com.ralbeza.slrhybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class WebViewProviderStandIn {
    public static void install() throws Exception {
        ClassLoader loader = WebViewFactoryProvider.class.getClassLoader();
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.Statics.class}, (proxy, method, args) -> {
            if (!method.getName().equals("parseFileChooserResult")) {
                throw new UnsupportedOperationException(method.getName());
            }
            Intent data = (Intent) args[1];
            boolean picked = (int) args[0] == Activity.RESULT_OK && data != null && data.getData() != null;
            return picked ? new Uri[]{data.getData()} : null;
        });
        Object provider = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.class}, (proxy, method, args) -> {
            if (!method.getName().equals("getStatics")) {
                throw new UnsupportedOperationException(method.getName());
            }
            return statics;
        });
        Field instance = WebViewFactory.class.getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        instance.set(null, provider);
    }
}
