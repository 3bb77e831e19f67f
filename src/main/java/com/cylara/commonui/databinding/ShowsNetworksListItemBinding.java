package com.cylara.commonui.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/shows_networks_list_item.xml: the views its users read and the variables they set.
 */
public abstract class ShowsNetworksListItemBinding extends ViewDataBinding {
    protected ShowsNetworksListItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
