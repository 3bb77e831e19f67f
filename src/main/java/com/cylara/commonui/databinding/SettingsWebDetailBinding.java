/*
 * Declares the web-detail binding's one public view, the WebView, and its view-model variable,
 * leaving setViewModel to the subclass that records the change and schedules the rebind.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_settings_web_detail.xml: the views its users read and the variables they set.
 */
public abstract class SettingsWebDetailBinding extends ViewDataBinding {
    @NonNull
    public final WebView settingsWebView;
    /**
     * Written only through setViewModel; it is null until one is set.
     */
    @Bindable
    protected com.cylara.commonui.viewmodel.SettingsDetailViewModel mViewModel;

    /**
     * localFieldCount is the number of observables the subclass may register with the base class.
     */
    protected SettingsWebDetailBinding(Object bindingComponent, View root, int localFieldCount, WebView settingsWebView) {
        super(bindingComponent, root, localFieldCount);
        this.settingsWebView = settingsWebView;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.viewmodel.SettingsDetailViewModel viewModel);

    @Nullable
    public com.cylara.commonui.viewmodel.SettingsDetailViewModel getViewModel() {
        return mViewModel;
    }
}
