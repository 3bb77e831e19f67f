package com.cylara.data.model.api.bff;

/**
 * The analytics of a page the player's end card reports.
 */
public class EndcardAnalytics {
    private String pageName;

    public String getPageName() {
        return pageName;
    }
}
