/*
 * Binds shelf components, both plain shelves and on-air-now shelves, into the section layout,
 * filling in their analytics before binding. applyAnalytics writes the adapter position, the title
 * and the sponsor details into the shelf's analytics data. It then stamps each child item with its
 * index, a link to that shelf analytics object and the shelf's playlist machine name, so
 * item-level analytics can refer back to the shelf. The view model passed at construction is bound
 * alongside every shelf.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.ItemTypeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.ShelfComponent;

public class BffSectionShelfAdapter implements ItemTypeAdapter<ViewDataBinding, BffComponent> {
    private final BffViewModel viewModel;

    public BffSectionShelfAdapter(BffViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean matches(BffComponent item) {
        return item.getComponent() == BffComponent.ComponentType.SHELF
                || item.getComponent() == BffComponent.ComponentType.ON_AIR_NOW_SHELF;
    }

    @Override
    public void bindItem(ViewDataBinding binding, BffComponent item, ItemListener<BffComponent> listener, int position) {
        // Analytics are applied before the variables are set, so the layout sees the updated
        // values; the model is changed on every bind, so a rebind at a new position overwrites the
        // earlier index.
        ShelfComponent shelfComponent = (ShelfComponent) item;
        applyAnalytics(shelfComponent, position);
        binding.setVariable(BindingIds.shelf, shelfComponent);
        binding.setVariable(BindingIds.viewModel, viewModel);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.bff_section;
    }

    private void applyAnalytics(ShelfComponent shelfComponent, int position) {
        shelfComponent.getAnalyticsData().setPositionIndex(position);
        shelfComponent.getAnalyticsData().setTitle(shelfComponent.getData().getTitle());

        // Shelf analytics, when present, take precedence over the shelf's own data
        if (shelfComponent.getShelfAnalytics() != null) {
            shelfComponent.getAnalyticsData().setTitle(shelfComponent.getShelfAnalytics().getListTitle());
            shelfComponent.getAnalyticsData().setSponsoredContent(shelfComponent.getShelfAnalytics().isSponsoredContent());
            shelfComponent.getAnalyticsData().setSponsorName(shelfComponent.getShelfAnalytics().getSponsorName());
            shelfComponent.getAnalyticsData().setMachineName(shelfComponent.getShelfAnalytics().getMachineName());
        }

        // Null entries are skipped but still use up an index, so a list of [a, null, b] gives a
        // index 0 and b index 2.
        for (int i = 0; i < shelfComponent.getData().getItems().size(); i++) {
            if (shelfComponent.getData().getItems().get(i) != null) {
                shelfComponent.getData().getItems().get(i).getAnalyticsData().setPositionIndex(i);
                shelfComponent.getData().getItems().get(i).getAnalyticsData().setParentAnalyticsData(shelfComponent.getAnalyticsData());
                shelfComponent.getData().getItems().get(i).setPlaylistMachineName(shelfComponent.getData().getPlaylistMachineName());
            }
        }
    }
}
