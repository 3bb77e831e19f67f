package com.cylara.data.model.api.bff;

/**
 * The live schedule page's GUIDE component: the channel guide.
 */
public class GuideResponse extends BffComponent {
    private GuideData data;

    public GuideData getGuideData() {
        return data;
    }
}
