/*
 * Fills a grid RecyclerView with network items taken from a single grid section. bindNetworks sets
 * up the adapter, the grid layout, the spacing decoration and the NetworkAdapter delegate only
 * when the view has no adapter yet. Later calls reuse them and replace only the items. Before
 * handing the items over, it stamps each item's analytics data with its list index and its row
 * number.
 */
package com.cylara.commonui.components.ui.networks.binding;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.BindingAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.networks.adapter.NetworkAdapter;
import com.cylara.commonui.widgets.GridSpacingItemDecoration;
import com.cylara.data.model.api.bff.AnalyticsData;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.GridSection;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;

import java.util.List;

public class NetworkBinding {
    @SuppressWarnings("unchecked")
    public static void bindNetworks(RecyclerView recyclerView, List<BffComponent> bffComponents, ItemListener<NetworkItem> itemListener) {
        BindingAdapter adapter = (BindingAdapter) recyclerView.getAdapter();
        int spanCount = recyclerView.getContext().getResources().getInteger(ResourceIds.Integer.all_shows_grid_columns);
        // Setup happens once per view, so the item listener passed on later calls does not reach
        // the existing delegate, and those calls leave the layout and spacing unchanged.
        if (adapter == null) {
            adapter = new BindingAdapter();
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));

            adapter.addDelegate(new NetworkAdapter(itemListener));

            int spacing = (int) recyclerView.getContext().getResources().getDimension(ResourceIds.Dimen.network_spacing);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));
            recyclerView.setAdapter(adapter);
        }

        // A null list leaves the current items in place but still refreshes the adapter below.
        if (bffComponents != null) {
            // There is only one
            if (bffComponents.size() != 1) {
                throw new IllegalStateException("Currently only supporting BONANZA size == 0");
            }
            BffComponent bffComponent = bffComponents.get(0);
            // A null sole element is skipped the same way; a non-null element that is not a
            // GridSection throws ClassCastException at the cast.
            if (bffComponent != null){
                //assume GRID section
                GridSection gridSection = (GridSection) bffComponent;

                List<Item> items = gridSection.getGridData().getItems();
                // Every item needs non-null analytics data. With spanCount 3, indexes 0–2 get
                // contentAboveCount 0, indexes 3–5 get 1, and 6–8 get 2.
                for (int i=0; i<items.size(); i++) {
                    AnalyticsData analyticsData = items.get(i).getAnalyticsData();
                    // Rewritten on every bind, so the index follows the item's current place in
                    // the list.
                    analyticsData.setPositionIndex(i);
                    analyticsData.setContentAboveCount(i/spanCount);
                }

                adapter.setItems(items);
            }
        }
        // Runs on every call, including when no new items were set, so the grid redraws from
        // whatever the adapter holds.
        adapter.notifyDataSetChanged();


    }
}
