package com.cylara.app.feature.premium.mobile.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium shelves (MobilePremiumShelfLayout) feature of a page: it is attached to the page's section lists while their views exist,
 * so its sections can follow them.
 */
public class PremiumFeature {
    private final List<RecyclerView> containers = new ArrayList<>();

    public void attach(RecyclerView container) {
        if (!containers.contains(container)) {
            containers.add(container);
        }
    }

    public void detach(RecyclerView container) {
        containers.remove(container);
    }
}
