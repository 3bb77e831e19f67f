/*
 * Exposes the networks RecyclerView to users of the layout. The view model is kept in a protected
 * field that subclasses set through setViewModel and read when binding.
 */
package com.cylara.commonui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_networks.xml: the views its users read and the variables they set.
 */
public abstract class FragmentNetworksBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView networksList;

    /**
     * Not marked Bindable and has no getter; only subclasses read it.
     */
    protected com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel mViewModel;

    protected FragmentNetworksBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView networksList) {
        super(bindingComponent, root, localFieldCount);
        this.networksList = networksList;
    }

    public abstract void setViewModel(@Nullable com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel viewModel);
}
