/*
 * Declares the network list item's title view and its NetworkItem variable, which the subclass
 * sets through setItem.
 */
package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_networks_list_item.xml: the views its users read and the variables they set.
 */
public abstract class ShowsNetworksListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView networkTitle;

    /**
     * Holds the item as given; the subclass reads its brand tile's display title.
     */
    @Bindable
    protected com.cylara.data.model.api.bff.NetworkItem mItem;

    protected ShowsNetworksListItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView networkTitle) {
        super(bindingComponent, root, localFieldCount);
        this.networkTitle = networkTitle;
    }

    public abstract void setItem(@Nullable com.cylara.data.model.api.bff.NetworkItem item);
}
