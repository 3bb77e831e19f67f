package com.cylara.commonui.ui.endcard.view;

import com.cylara.data.model.api.bff.BffContent;
import com.cylara.data.model.api.bff.EndcardAnalytics;

import java.io.Serializable;

/**
 * The video the end card follows: the next item the page service offers after it, and the page's
 * analytics.
 */
public class EndCardParent implements Serializable {
    private final BffContent nextItem;
    private final EndcardAnalytics parentData;

    public EndCardParent(BffContent nextItem, EndcardAnalytics parentData) {
        this.nextItem = nextItem;
        this.parentData = parentData;
    }

    public BffContent getNextItem() {
        return nextItem;
    }

    public EndcardAnalytics getParentData() {
        return parentData;
    }
}
