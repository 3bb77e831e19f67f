/*
 * Delegate that binds each category string to the item variable of the category list item layout.
 */
package com.cylara.commonui.components.ui.allshows.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;

public class CategoryAdapter implements AdapterDelegate<ViewDataBinding, String> {
  @Override
  public int getLayoutId() {
    return ResourceIds.Layout.shows_categories_list_item;
  }

  @Override
  public boolean canHandle(String item, int position) {
    // Accepts every item, whatever its position.
    return true;
  }

  @Override
  public void bind(ViewDataBinding binding, String item, ItemListener<String> listener) {
    binding.setVariable(BindingIds.item, item);
  }
}
