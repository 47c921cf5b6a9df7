package com.ralbeza.slrhybrid.WebTool;

import android.webkit.WebView;

// 웹뷰관련 공통모듈
public class WebTool {
    /**
     * 뒤로가기 가능한지 체크만
     *
     * @return 뒤로가기 가능여부
     */
    public static boolean canGoBack(WebView wv) {
        return wv.canGoBack();
    }

    /**
     * 뒤로가기 가능하면 뒤로가기 실행
     *
     * @return 뒤로가기 실행여부
     */
    public static boolean goBack(WebView wv) {
        // Returns false on empty history so the caller can handle the back press itself.
        if (wv.canGoBack()) {
            wv.goBack();

            return true;
        }

        return false;
    }
}
