package com.aldetia.tve.client.core.auth.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;

/**
 * Shows a TV provider's login page. When the page sends the browser back to the app (the
 * adobepass:// redirect), sign-in is finalized and the close listener is told.
 */
public class AdobePassLoginView extends WebView {
    public static final String REDIRECT_URL = "adobepass://android.app";

    /** Told when the login page has finished. */
    public interface CloseListener {
        void onClose();
    }

    private CloseListener mCloseListener;

    public AdobePassLoginView(Context context) {
        this(context, null);
    }

    public AdobePassLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
    }

    public void setCloseListener(CloseListener listener) {
        mCloseListener = listener;
    }

    /** True when the URL is the end of sign-in (then handled here), false to load it. */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith(REDIRECT_URL)) {
            return false;
        }
        AdobePassDelegate delegate = (AdobePassDelegate) AdobePassDelegate.getInstance();
        if (delegate != null) {
            delegate.finalizeAuthentication();
        }
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
        return true;
    }
}
