/*
 * Supplies a shelf's items to a horizontal RecyclerView through a CompositeAdapter holding
 * item-type adapters for series, video, on-air-now, smart, playlist and upcoming-live tiles. A new
 * adapter is built when the view has none, or when the shelf's compact treatment differs from the
 * one recorded for that view, because the compact flag is fixed inside OnAirNowItemTypeAdapter at
 * construction. Otherwise only the items are replaced.
 */
package com.cylara.commonui.components.ui.bffcomponent.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffSlideLeadItemViewModel;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.commonui.components.ui.brands.carousel.CarouselItemTypeAdapter;
import com.cylara.commonui.components.ui.home.adapter.NetworkHomeTypeAdapter;
import com.cylara.data.model.api.bff.BffCollectionItem;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.NetworkItem;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.VideoItem;
import com.cylara.data.model.api.bff.VideoStoryItem;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SectionItemsBindingAdapter {
    /**
     * Records, per RecyclerView, the compact flag its current adapter was built with; weak keys
     * let views that are no longer referenced drop out of the map.
     */
    private static final Map<RecyclerView, Boolean> ON_AIR_COMPACT = new WeakHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setItems(RecyclerView recyclerView, ShelfComponent item, ItemListener<BffCollectionItem> seriesListener, ItemListener<VideoItem> videoListener, ItemListener<NetworkItem> networkListener, ItemListener<VideoStoryItem> videoStoryListener, BffViewModel viewModel) {
        if (item == null || item.getData() == null || item.getData().getItems() == null) {
            return;
        }
        CompositeAdapter<Item> adapter = (CompositeAdapter<Item>) recyclerView.getAdapter();
        boolean compact = hasSmarterContinueWatching(item.getTreatment());
        // A view whose adapter has no recorded flag gets null from the map, which never equals a
        // Boolean, so it is rebuilt; an adapter built with compact=false is likewise replaced once
        // the shelf gains the smarterContinueWatching treatment.
        if (adapter == null || !Boolean.valueOf(compact).equals(ON_AIR_COMPACT.get(recyclerView))) {
            CompositeAdapter<Item> compositeAdapter = new CompositeAdapter<>();
            compositeAdapter.addItemTypeAdapter(new SeriesItemTypeAdapter(seriesListener));
            // Carousel tiles are handled only when the view model is a BffSlideLeadItemViewModel,
            // and video story and network tiles only when their listeners are supplied.
            if (viewModel instanceof BffSlideLeadItemViewModel) {
                compositeAdapter.addItemTypeAdapter(new CarouselItemTypeAdapter((BffSlideLeadItemViewModel) viewModel));
            }
            compositeAdapter.addItemTypeAdapter(new VideoItemTypeAdapter(videoListener, viewModel));
            if (videoStoryListener != null) {
                compositeAdapter.addItemTypeAdapter(new VideoStoryItemTypeAdapter(recyclerView.getContext(), videoStoryListener));
            }
            if (networkListener != null) {
                compositeAdapter.addItemTypeAdapter(new NetworkHomeTypeAdapter(networkListener));
            }
            compositeAdapter.addItemTypeAdapter(new OnAirNowItemTypeAdapter(viewModel.getShelfClicks(), hasSmarterContinueWatching(item.getTreatment())));
            compositeAdapter.addItemTypeAdapter(new SmartTileItemTypeAdapter(viewModel.getVideoClicks()));
            compositeAdapter.addItemTypeAdapter(new PlaylistItemTypeAdapter(viewModel.getPlaylistClicks()));
            compositeAdapter.addItemTypeAdapter(new UpcomingLiveItemTypeAdapter(viewModel.getItemEvents()));
            compositeAdapter.setItems(item.getData().getItems());
            // Stable ids are set before the adapter is attached, because RecyclerView's adapter
            // rejects this change once it has registered observers.
            compositeAdapter.setHasStableIds(true);
            recyclerView.setAdapter(compositeAdapter);
            ON_AIR_COMPACT.put(recyclerView, compact);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            adapter.setItems(item.getData().getItems());
        }
    }

    /**
     * True when the treatment list contains the smarterContinueWatching entry; the list must not
     * be null.
     */
    private static boolean hasSmarterContinueWatching(List<String> treatment) {
        return treatment.contains("smarterContinueWatching");
    }
}
