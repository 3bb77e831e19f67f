package com.cylara.data.model.api.bff;

/**
 * A guide row: one channel stream and its analytics.
 */
public class GuideStream {
    private StreamData data;
    private ItemAnalytics itemAnalytics;

    public StreamData getData() {
        return data;
    }

    public ItemAnalytics getItemAnalytics() {
        return itemAnalytics;
    }
}
