/*
 * Binds one PREMIUM_SHELF section. matches picks it by component type, and bindView (bindItem
 * forwards to it) sets the shelf title and rebuilds the row of tiles from the shelf items. Items
 * that are not a PremiumShelfItem, or have no premium tile, are skipped. Every other item gets a
 * freshly inflated tile; a click sends the item and its index among the shown tiles to the
 * listener given to the constructor.
 */
package com.cylara.app.feature.premium.mobile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.R;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.premiumshelf.PremiumShelfItem;

/**
 * Shows a page's PREMIUM_SHELF section in a MobilePremiumShelfLayout: its title and a
 * MobilePremiumItemLayout per premium tile (its title and its call to action's title); a tile
 * reports its item with its position in the shelf to the page's premium events.
 */
public class PremiumShelfSectionTypeAdapter implements ItemTypeAdapter<ViewDataBinding, BffComponent> {
    private final ItemListener<PremiumShelfItem> premiumEvents;

    public PremiumShelfSectionTypeAdapter(ItemListener<PremiumShelfItem> premiumEvents) {
        this.premiumEvents = premiumEvents;
    }

    @Override
    public boolean matches(BffComponent item) {
        return item != null && item.getComponent() == BffComponent.ComponentType.PREMIUM_SHELF;
    }

    @Override
    public void bindItem(ViewDataBinding binding, BffComponent item, ItemListener<BffComponent> listener, int position) {
        bindView(binding.getRoot(), item, listener, position);
    }

    @Override
    public void bindView(View view, BffComponent item, ItemListener<BffComponent> listener, int position) {
        MobilePremiumShelfLayout layout = (MobilePremiumShelfLayout) view;
        layout.setMainLayout(layout.findViewById(R.id.premium_main_layout));
        // Precondition: the item must be a ShelfComponent, or this cast throws; matches checks
        // only the component type.
        ShelfComponent shelf = (ShelfComponent) item;
        ((TextView) layout.findViewById(R.id.premium_shelf_title)).setText(shelf.getData().getTitle());
        LinearLayout row = layout.findViewById(R.id.premium_items);
        // Clearing stops a rebound, recycled view from appending a second set of tiles.
        row.removeAllViews();
        for (Item shelfItem : shelf.getData().getItems()) {
            if (!(shelfItem instanceof PremiumShelfItem) || ((PremiumShelfItem) shelfItem).getPremiumTile() == null) {
                continue;
            }
            PremiumShelfItem premiumItem = (PremiumShelfItem) shelfItem;
            // Inflated with the row as parent for its layout params but not attached (false);
            // addView below attaches it exactly once.
            MobilePremiumItemLayout tile = (MobilePremiumItemLayout) LayoutInflater.from(view.getContext())
                    .inflate(R.layout.mobile_premium_item, row, false);
            ((TextView) tile.findViewById(R.id.premium_item_title)).setText(premiumItem.getPremiumTile().getTitle());
            TextView cta = tile.findViewById(R.id.premium_item_cta);
            // A tile whose premium tile has no call to action gets null text, which the TextView
            // shows as empty.
            cta.setText(premiumItem.getPremiumTile().getCta() == null ? null : premiumItem.getPremiumTile().getCta().getTitle());
            // Read before addView, so the index counts only tiles already shown. Items [premium,
            // other, premium] give tiles that report 0 and 1.
            int positionInShelf = row.getChildCount();
            tile.setOnClickListener(v -> premiumEvents.onItemClicked(premiumItem, positionInShelf));
            row.addView(tile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mobile_premium_shelf;
    }
}
