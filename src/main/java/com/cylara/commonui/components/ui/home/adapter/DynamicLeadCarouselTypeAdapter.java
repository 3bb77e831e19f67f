package com.cylara.commonui.components.ui.home.adapter;

import androidx.databinding.ViewDataBinding;

import com.cylara.commonui.BindingIds;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.components.base.adapter.AdapterDelegate;
import com.cylara.commonui.components.base.adapter.ItemListener;
import com.cylara.commonui.components.base.adapter.PositionedItem;
import com.cylara.commonui.components.ui.bffcomponent.view.carousel.model.CarouselScrollPageData;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.data.model.api.bff.CtaLinkTypes;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.SlideItem;

import java.util.List;

/**
 * Binds slide items into the dynamic lead carousel layout and marks the first slide it binds.
 */
public class DynamicLeadCarouselTypeAdapter implements AdapterDelegate<ViewDataBinding, Item> {
    /**
     * Set by canHandle() and read by the next bind(), so canHandle() must run for an item before that
     * item is bound. Stays -1 until an item has matched.
     */
    private int position = -1;
    private List<CarouselScrollPageData> pages;
    private VilynxCoordinator coordinator;
    /**
     * Never reset, so the first bound position is recorded only once per adapter instance. Every
     * binding sets firstItem according to whether it binds that position.
     */
    private boolean initialized = false;
    private int firstPosition = -1;

    @Override
    public boolean canHandle(Item item, int position) {
        if (item instanceof SlideItem) {
            this.position = position;
            return true;
        }
        return false;
    }

    @Override
    public void bind(ViewDataBinding binding, Item item, ItemListener<Item> listener) {
        // The cast relies on matches() having accepted this item; any other Item type throws
        // ClassCastException.
        SlideItem slideItem = (SlideItem) item;
        binding.setVariable(BindingIds.item, item);
        binding.setVariable(BindingIds.positionedItem, new PositionedItem<>(slideItem, position));
        binding.setVariable(BindingIds.listener, listener);
        binding.setVariable(BindingIds.destinationType, ctaDestinationType(slideItem));
        // Only the first bound slide gets the flag set; other slides have it cleared.
        if(!initialized) {
            initialized = true;
            firstPosition = position;
        }
        binding.setVariable(BindingIds.firstItem, position == firstPosition);
    }



    @Override
    public int getLayoutId() {
        return ResourceIds.Layout.dynamic_lead_carousel_item;
    }


    public void setPages(List<CarouselScrollPageData> pages) {
        this.pages = pages;
    }


    public void setCoordinator(VilynxCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    /**
     * Null when the slide, its tile, the CTA or the CTA link is missing, so the binding then
     * receives a null destination type.
     */
    private CtaLinkTypes.DestinationType ctaDestinationType(SlideItem slideItem) {
        return slideItem != null
                && slideItem.getSlideTile() != null
                && slideItem.getSlideTile().getCta() != null
                && slideItem.getSlideTile().getCta().getCtaLink() != null
                ? slideItem.getSlideTile().getCta().getCtaLink().getDestinationType() : null;
    }
}
