package com.cylara.data.model.api.bff;

/**
 * A guide cell: one program of a stream's schedule and its analytics.
 */
public class GuideProgram {
    private ProgramData data;
    private ItemAnalytics itemAnalytics;

    public ProgramData getData() {
        return data;
    }

    public ItemAnalytics getItemAnalytics() {
        return itemAnalytics;
    }
}
