/*
 * Adapter delegate that claims and binds network entries in a list of mixed Items. canHandle
 * accepts only NetworkItem instances, whatever the position. bind sets the item and a listener on
 * the row's binding.
 */
package com.cylara.commonui.components.ui.networks.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;

public class NetworkAdapter implements AdapterDelegate<ViewDataBinding, Item> {
    private ItemListener<NetworkItem> itemListener;

    public NetworkAdapter(ItemListener<NetworkItem> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public boolean canHandle(Item dataModel, int position) {
        return dataModel instanceof NetworkItem;
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.list_item_networks;
    }

    @Override
    public void bind(ViewDataBinding binding, Item dataModel, ItemListener<Item> itemListener) {
        binding.setVariable(BindingIds.item, dataModel);
        // Binds the listener given to the constructor, not the itemListener argument, so taps
        // reach the NetworkItem listener chosen when the delegate was made.
        binding.setVariable(BindingIds.itemListener, this.itemListener);
    }
}
