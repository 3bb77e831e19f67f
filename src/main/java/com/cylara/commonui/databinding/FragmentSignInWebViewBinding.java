package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_sign_in_web_view.xml: the views its users read and the variables they set.
 */
public abstract class FragmentSignInWebViewBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;

    protected FragmentSignInWebViewBinding(Object bindingComponent, View root, int localFieldCount, android.webkit.WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
