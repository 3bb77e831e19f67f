/*
 * Binds playlist tiles to the playlist item layout. matches accepts only non-null items of type
 * PLAYLIST_TILE, and bindItem sets the item and the playlist listener given at construction only
 * when the item is an EpisodeTile, so other items leave the binding's variables as they were.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.EpisodeTile;
import com.cylara.data.model.api.bff.Item;

public class PlaylistItemTypeAdapter implements ItemTypeAdapter<ViewDataBinding, Item> {

    private final ItemListener<EpisodeTile> playlistListener;

    public PlaylistItemTypeAdapter(ItemListener<EpisodeTile> playlistListener) {
        this.playlistListener = playlistListener;
    }

    @Override
    public boolean matches(Item item) {
        return item != null && item.getComponent() != null && item.getComponent() == Item.ComponentType.PLAYLIST_TILE;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Item item, ItemListener<Item> listener, int position) {
        // The listener passed per bind is not used; playlistListener, typed for EpisodeTile, is
        // bound instead.
        if (item instanceof EpisodeTile) {
            binding.setVariable(BindingIds.playlistItem, item);
            binding.setVariable(BindingIds.listener, this.playlistListener);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_section_playlist_item;
    }
}
