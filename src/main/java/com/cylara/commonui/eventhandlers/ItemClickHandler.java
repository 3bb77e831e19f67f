package com.cylara.commonui.eventhandlers;

import android.content.Context;

import com.cylara.commonui.analytics.AnalyticsPageType;
import com.cylara.commonui.components.base.router.cta.CtaNavigator;
import com.cylara.data.model.api.bff.Item;
import com.cylara.data.model.api.bff.SlideItem;
import com.cylara.data.model.api.bff.VideoStoryItem;

/**
 * A click on a lead item (a slide) or a video story's call to action, at its position: opens what
 * the call to action leads to.
 */
public class ItemClickHandler {
    private final int position;

    public ItemClickHandler(int position) {
        this.position = position;
    }

    public void handle(Context context, Item item, AnalyticsPageType pageType) {
        if (item instanceof SlideItem && ((SlideItem) item).getSlideTile() != null
                && ((SlideItem) item).getSlideTile().getCta() != null) {
            CtaNavigator.open(context, item, ((SlideItem) item).getSlideTile().getCta(), pageType);
        } else if (item instanceof VideoStoryItem && ((VideoStoryItem) item).getVideoStoryTile() != null
                && ((VideoStoryItem) item).getVideoStoryTile().getCta() != null) {
            CtaNavigator.open(context, item, ((VideoStoryItem) item).getVideoStoryTile().getCta(), pageType);
        }
    }
}
