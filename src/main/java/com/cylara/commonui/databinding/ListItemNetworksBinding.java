/*
 * Exposes the network tile's title view and holds its NetworkItem and its item listener. The
 * subclass implements both setters and reads the fields when it binds.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/list_item_networks.xml: the views its users read and the variables they set.
 */
public abstract class ListItemNetworksBinding extends ViewDataBinding {
    @NonNull
    public final TextView networkTitle;

    /**
     * No getters; read only by the subclass when it binds the title and the click.
     */
    protected com.cylara.data.model.api.bff.NetworkItem mItem;
    /**
     * Receives the item when the root view is tapped.
     */
    protected com.cylara.commonui.components.base.adapter.ItemListener<com.cylara.data.model.api.bff.NetworkItem> mItemListener;

    protected ListItemNetworksBinding(Object bindingComponent, View root, int localFieldCount, TextView networkTitle) {
        super(bindingComponent, root, localFieldCount);
        this.networkTitle = networkTitle;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.NetworkItem item);

    public abstract void setItemListener(
            @Nullable com.cylara.commonui.components.base.adapter.ItemListener<com.cylara.data.model.api.bff.NetworkItem> itemListener);
}
