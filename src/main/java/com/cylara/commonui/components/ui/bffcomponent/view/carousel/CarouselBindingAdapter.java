package com.cylara.commonui.components.ui.bffcomponent.view.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.decoration.PageIndicatorDecoration;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.listener.CarouselScrollListener;
import com.cylara.commonui.components.ui.home.adapter.DynamicLeadCarouselTypeAdapter;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.ShelfComponent;

/**
 * Data-binding entry point of a page's lead carousel: its featured slides, one page at a time,
 * with page dots; clicks go to the listener and page changes to the callback.
 */
public final class CarouselBindingAdapter {
    private CarouselBindingAdapter() {
    }

    @SuppressWarnings("unchecked")
    public static void bindCarousel(RecyclerView recyclerView, BffComponent featured, ItemListener<Item> listener,
                                    CarouselScrollListener.OnPageChangeCallback callback,
                                    PageIndicatorDecoration.IndicatorAlignment alignment) {
        CompositeAdapter<Item> adapter = (CompositeAdapter<Item>) recyclerView.getAdapter();
        // The adapter, snapping, page listener and dots are set up once; later calls only swap the slides.
        if (adapter == null) {
            adapter = new CompositeAdapter<>();
            adapter.addItemTypeAdapter(new DynamicLeadCarouselTypeAdapter());
            adapter.setListener(listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new CarouselScrollListener(callback));
            recyclerView.addItemDecoration(new PageIndicatorDecoration(alignment,
                    recyclerView.getResources().getDisplayMetrics().density));
            recyclerView.setAdapter(adapter);
        }
        if (featured instanceof ShelfComponent) {
            adapter.setItems(((ShelfComponent) featured).getData().getItems());
        }
    }
}
