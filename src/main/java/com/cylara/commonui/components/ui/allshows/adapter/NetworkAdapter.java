/*
 * Delegate that binds each NetworkItem to the item variable of the network list item layout,
 * ignoring the listener.
 */
package com.cylara.commonui.components.ui.allshows.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.NetworkItem;

public class NetworkAdapter implements AdapterDelegate<ViewDataBinding, NetworkItem> {
  @Override
  public int getLayoutId() {
    return ResourceIds.Layout.shows_networks_list_item;
  }

  @Override
  public boolean canHandle(NetworkItem item, int position) {
    // Accepts every item, whatever its position.
    return true;
  }

  @Override
  public void bind(ViewDataBinding binding, NetworkItem item, ItemListener<NetworkItem> listener) {
    binding.setVariable(BindingIds.item, item);
  }
}
