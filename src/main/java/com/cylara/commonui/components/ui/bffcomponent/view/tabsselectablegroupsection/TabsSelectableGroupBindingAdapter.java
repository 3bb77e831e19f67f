/*
 * Binds a grid section's items into a recycler view as a grid of series and video tiles.
 * bindGridItems returns early on null or empty data, then populateAdapter fills or refreshes the
 * adapter and configureLayoutManager sets up the grid. Both helpers first check what the view
 * already holds, so a repeated bind reuses the adapter, layout manager and spacing decoration and
 * only replaces the items. Tile clicks go to the view model's series and video click listeners.
 */
package com.cylara.commonui.components.ui.bffcomponent.view.tabsselectablegroupsection;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.adapter.SeriesItemTypeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.adapter.VideoItemTypeAdapter;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.widgets.GridSpacingItemDecoration;
import com.cylara.commonui.widgets.NBCRecyclerView;
import com.cylara.data.model.api.bff.GridSection;

public class TabsSelectableGroupBindingAdapter {
    public static void bindGridItems(NBCRecyclerView recyclerView, BffViewModel viewModel, GridSection gridSection) {
        // A null or empty section leaves whatever the view already shows untouched, including
        // earlier items.
        if (gridSection == null || gridSection.getGridData() == null ||
                gridSection.getGridData().getItems() == null || gridSection.getGridData().getItems().isEmpty()) {
            return;
        }
        populateAdapter(recyclerView, gridSection, viewModel);
        configureLayoutManager(recyclerView);
    }

    /**
     * The view must hold either no adapter or a CompositeAdapter, since any other adapter type
     * makes the cast fail. The first bind builds the adapter with both item type adapters, and
     * later binds only swap the item list.
     */
    private static void populateAdapter(NBCRecyclerView recyclerView, GridSection gridSection, BffViewModel viewModel) {
        CompositeAdapter adapter = (CompositeAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new CompositeAdapter<>();
            SeriesItemTypeAdapter seriesTypeAdapter = new SeriesItemTypeAdapter(viewModel.getSeriesClicks());
            VideoItemTypeAdapter videoTypeAdapter = new VideoItemTypeAdapter(viewModel.getVideoClicks(), viewModel);
            adapter.addItemTypeAdapter(seriesTypeAdapter);
            adapter.addItemTypeAdapter(videoTypeAdapter);
            adapter.setItems(gridSection.getGridData().getItems());
            // Stable ids are set before setAdapter, because RecyclerView rejects changing this
            // flag while an adapter is attached with observers.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
        } else {
            adapter.setItems(gridSection.getGridData().getItems());
        }
    }

    /**
     * Runs its setup only when no layout manager exists, so the spacing decoration is added once
     * rather than stacking on every bind.
     */
    private static void configureLayoutManager(NBCRecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            int columnNumber = recyclerView.getContext().getResources().getInteger(ResourceIds.integer.shows_column_number);
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), columnNumber);
            recyclerView.setLayoutManager(layoutManager);
            // The dimension is a float in pixels and the cast truncates it, so 12.7 becomes 12.
            int itemSpacingInPx = (int) recyclerView.getContext().getResources()
                    .getDimension(ResourceIds.dimen.show_item_spacing);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(columnNumber, itemSpacingInPx, true));
        }
    }
}
