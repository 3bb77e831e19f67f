/*
 * Shows the page named by the "url" intent extra in a WebView, with JavaScript and DOM storage on.
 * A "cookie" extra, when present, is set as a cookie for that URL before the first load.
 * Navigation is intercepted: a URL containing the configured token redirect ends the activity with
 * its id_token, market links open the store, and any other URL loads in the same WebView. A
 * progress overlay follows page start, finish and SSL errors, and the back key steps through page
 * history before closing.
 */
package com.cylara.commonui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cylara.commonui.ResourceIds.Id;
import com.cylara.commonui.ResourceIds.Layout;
import com.cylara.commonui.utils.ContextUtils;
import com.cylara.commonui.utils.WebViewUtils;
import com.cylara.logic.dataaccess.config.ConfigManager;

public class WebViewActivity extends ToolBarActivity {
    protected String url;
    protected WebView webView;
    private LinearLayout webViewContainer;
    protected FrameLayout progressView;
    /**
     * Returning true from shouldOverrideUrlLoading in all three branches keeps every navigation
     * inside this activity.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, a loaded URL containing the redirect with query id_token=abc gives
            // "abc"; without the parameter the token is null and the activity finishes with no
            // result.
            if (url.contains(ConfigManager.getInstance().getTokenRedirectUrl())) {
                Uri uri = Uri.parse(url);
                String id_token = uri.getQueryParameter("id_token");
                finishWithToken(id_token);
                return true;
            } else if (url.startsWith("market://")) {
                ContextUtils.openMarket(view.getContext());
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            // Cancelling stops the load, so the progress overlay is hidden here.
            handler.cancel(); // Android default behaviour
            progressView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressView.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the back arrow first, then configures the WebView and loads the URL; webView must
        // already be bound by findViews.
        identifyBranchUser();
        reinitIdentity();
    }

    @Override
    protected void findViews() {
        super.findViews();
        webView = findViewById(Id.webView);
        webViewContainer = findViewById(Id.webView_container);
        progressView = findViewById(Id.progressView);
        WebViewUtils.configure(this, webView, true);
    }

    /**
     * The client is set before loadUrl so the first load's redirects are intercepted. url is read
     * before applyCookie, which sets the cookie for that URL, so the first request carries it.
     */
    protected void reinitIdentity() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        url = getIntent().getStringExtra("url");

        String cookie = getIntent().getStringExtra("cookie");
        applyCookie(cookie);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Sets result code 1021 with the token only when one exists; otherwise the activity finishes
     * without setting a result, which reports RESULT_CANCELED.
     */
    private void finishWithToken(String idToken) {
        if (idToken != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("id_token", idToken);
            setResult(1021, returnIntent);
        }
        finish();
    }

    /**
     * Accepts cookies, clears session cookies, then sets the token cookie under a fixed name for
     * the current url and syncs it.
     */
    private void applyCookie(String cookie) {
        if (cookie != null) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, "nbc-identity-token=" + cookie);
            cookieSyncManager.sync();
        }
    }

    @Override
    protected int initUserSession() {
        return Layout.activity_web_view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home button but still passes the item to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView with the activity, pairing with webView.onPause in onPause.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back in history while possible and only finishes at the first page;
        // the event is consumed either way.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
