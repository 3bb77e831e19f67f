/*
 * Declares the bindable view model of the no-provider marketing layout. It is held in a protected
 * field that subclasses fill through the abstract setViewModel and read when binding. No views are
 * exposed to callers.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/fragment_no_provider_marketing.xml: the views its users read and the variables they set.
 */
public abstract class FragmentNoProviderMarketingBinding extends ViewDataBinding {
    @androidx.databinding.Bindable
    protected com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel mViewModel;

    protected FragmentNoProviderMarketingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.ui.identity.fork.viewmodel.MvpdMarketingViewModel viewModel);
}
