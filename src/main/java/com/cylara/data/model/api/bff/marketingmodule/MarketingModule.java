package com.cylara.data.model.api.bff.marketingmodule;

import com.cylara.data.model.api.bff.CallToAction;
import com.cylara.data.model.api.bff.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A marketing module of a page and its calls to action.
 */
public class MarketingModule extends Item {
    private String title;
    private String description;
    private List<CallToAction> ctas = new ArrayList<>();

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public List<CallToAction> getCtas() { return ctas; }

    /** The CTA at the index, or null past the end. */
    public CallToAction getCTA(int index) {
        return index >= 0 && index < ctas.size() ? ctas.get(index) : null;
    }
}
