/*
 * Item-type adapter for series and movie tiles on the onboarding favorites grid. It claims items
 * by component type. When binding a BffCollectionItem, it stamps the adapter position into the
 * item's analytics data and binds the item and the constructor's listener to the layout.
 */
package com.cylara.commonui.components.ui.onboarding.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.Item;

public class OnboardingFavoriteAdapter implements ItemTypeAdapter<ViewDataBinding, Item> {
    private final ItemListener<BffCollectionItem> listener;

    public OnboardingFavoriteAdapter(ItemListener<BffCollectionItem> series) {
        listener = series;
    }

    @Override
    public boolean matches(Item BffComponent) {
        return BffComponent.getComponent() == Item.ComponentType.SERIES_TILE || BffComponent.getComponent() == Item.ComponentType.MOVIE_TILE;
    }

    @Override
    public void bindItem(ViewDataBinding binder, Item bffComponent, ItemListener<Item> itemListener, int i) {
        // Items that match by component type but are not BffCollectionItem get no variables set,
        // so the row keeps whatever values its binding already held.
        if(bffComponent instanceof BffCollectionItem) {
            bffComponent.getAnalyticsData().setPosition(i);
            binder.setVariable(BindingIds.seriesItem, bffComponent);
            binder.setVariable(BindingIds.itemClickListener, listener);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.onboarding_favorite_series_item;
    }
}
