/*
 * Declares the two variables a networks homepage row binds, a network item and an item listener,
 * and leaves how they reach the views to the subclass that implements the setters.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_networks_homepage.xml: the views its users read and the variables they set.
 */
public abstract class ListItemNetworksHomepageBinding extends ViewDataBinding {
    /**
     * Written by setNetwork, which also marks the binding dirty and schedules a rebind.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.NetworkItem mNetwork;

    @Bindable
    protected com.cylara.commonui.components.base.adapter.ItemListener mListener;

    protected ListItemNetworksHomepageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setNetwork(@Nullable com.cylara.data.model.api.bff.NetworkItem network);

    public abstract void setListener(@Nullable com.cylara.commonui.components.base.adapter.ItemListener listener);
}
