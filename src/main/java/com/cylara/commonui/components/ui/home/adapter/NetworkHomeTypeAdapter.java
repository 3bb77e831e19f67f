/*
 * Renders NetworkItem entries with the networks-homepage layout. matches() selects items by type,
 * and bindItem() sets the item as the network variable together with the listener given to the
 * constructor.
 */
package com.cylara.commonui.components.ui.home.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;

public class NetworkHomeTypeAdapter implements ItemTypeAdapter<ViewDataBinding, Item> {

    private ItemListener<NetworkItem> listener;

    public NetworkHomeTypeAdapter(ItemListener<NetworkItem> listener) {
        this.listener = listener;
    }

    @Override
    public boolean matches(Item item) {
        return item instanceof NetworkItem;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Item item, ItemListener<Item> listener, int position) {
        // The listener and position arguments are ignored, and the binding always gets the
        // NetworkItem listener held since construction, so clicks go to that typed listener.
        binding.setVariable(BindingIds.network, item);
        binding.setVariable(BindingIds.listener, this.listener);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.list_item_networks_homepage;
    }
}
