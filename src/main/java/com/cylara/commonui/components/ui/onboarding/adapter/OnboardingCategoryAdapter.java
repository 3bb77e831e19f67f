/*
 * Adapter delegate that renders CategoryTileItem entries with the onboarding category layout,
 * binding each item and a category-typed click listener into the row's data-binding variables.
 */
package com.cylara.commonui.components.ui.onboarding.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.data.model.api.bff.CategoryTileItem;
import com.cylara.data.model.api.bff.Item;

public class OnboardingCategoryAdapter implements AdapterDelegate<ViewDataBinding, Item> {
    private ItemListener<CategoryTileItem> listener;

    public OnboardingCategoryAdapter(ItemListener<CategoryTileItem> categoryTileItemItemListener) {
        listener = categoryTileItemItemListener;
    }

    @Override
    public boolean canHandle(Item bffComponent, int position) {
        return bffComponent instanceof CategoryTileItem;
    }

    @Override
    public void bind(ViewDataBinding binder, Item item, ItemListener<Item> itemListener) {
        binder.setVariable(BindingIds.categoryItem, item);

        // Hand the listener directly
        binder.setVariable(BindingIds.itemClickListener, listener);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.list_item_onboarding_category;
    }
}
