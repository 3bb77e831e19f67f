/*
 * Binds series and movie tiles to the series item layout. matches accepts both SERIES_TILE and
 * MOVIE_TILE, and bindItem sets the item and the series listener given at construction only when
 * the item is a BffCollectionItem, so other items leave the binding untouched.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.Item;

public class SeriesItemTypeAdapter implements ItemTypeAdapter<ViewDataBinding, Item> {

    private final ItemListener<BffCollectionItem> seriesListener;

    public SeriesItemTypeAdapter(ItemListener<BffCollectionItem> seriesListener) {
        this.seriesListener = seriesListener;
    }

    @Override
    public boolean matches(Item item) {
        // The item is dereferenced without a null check, so it must be non-null here.
        return item.getComponent() == Item.ComponentType.SERIES_TILE
                || item.getComponent() == Item.ComponentType.MOVIE_TILE;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Item item, ItemListener<Item> listener, int position) {
        if (item instanceof BffCollectionItem) {
            // The per-bind listener argument is not used; seriesListener is bound in its place.
            binding.setVariable(BindingIds.seriesItem, item);
            binding.setVariable(BindingIds.listener, seriesListener);

        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_section_series_item;
    }
}
