package com.cylara.commonui.utils;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view settings: pages fit the screen and, when asked, may zoom.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configure(Activity activity, WebView webView, boolean zoomable) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        settings.setDisplayZoomControls(false);
    }
}
