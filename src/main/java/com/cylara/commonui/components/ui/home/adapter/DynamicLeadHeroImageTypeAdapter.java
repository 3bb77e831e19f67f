/*
 * Binds the slide items of a dynamic-lead hero image row into a data-binding layout. The list
 * calls canHandle() to claim an item and record its position. bind() then sets the item, a
 * PositionedItem carrying that recorded position, and the listener on the binding. getLayoutId()
 * supplies the layout to inflate.
 */
package com.cylara.commonui.components.ui.home.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.model.CarouselScrollPageData;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.SlideItem;

import java.util.List;

public class DynamicLeadHeroImageTypeAdapter implements AdapterDelegate<ViewDataBinding, Item> {
    /**
     * Written by canHandle() and used by the following bind(), so the two calls must stay paired per
     * item. Stays -1 before any match.
     */
    private int position = -1;
    private List<CarouselScrollPageData> pages;
    private VilynxCoordinator coordinator;

    @Override
    public boolean canHandle(Item item, int position) {
        // Any SlideItem matches, whatever its position, and the position is cached as a side
        // effect for the bind that follows.
        if (item instanceof SlideItem) {
            this.position = position;
            return true;
        }
        return false;
    }

    @Override
    public void bind(ViewDataBinding binding, Item item, ItemListener<Item> listener) {
        // The cast assumes canHandle() accepted this item, so anything other than a SlideItem
        // throws ClassCastException here.
        SlideItem slideItem = (SlideItem) item;
        binding.setVariable(BindingIds.item, item);
        // Uses the position cached by the last canHandle() call rather than one passed in, so a
        // bind with no matching canHandle() reports a stale position or -1.
        binding.setVariable(BindingIds.positionedItem, new PositionedItem<>(slideItem, position));
        binding.setVariable(BindingIds.listener, listener);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.dynamic_lead_hero_image_item;
    }

    public void setPages(List<CarouselScrollPageData> pages) {
        this.pages = pages;
    }

    public void setCoordinator(VilynxCoordinator coordinator) {
        this.coordinator = coordinator;
    }
}
