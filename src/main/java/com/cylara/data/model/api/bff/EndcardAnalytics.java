package com.cylara.data.model.api.bff;

/**
 * The analytics of a page the player's end card reports.
 */
public class EndcardAnalytics {
    private String pageName;
    private String series;
    private String movie;
    private Brand brand;

    public String getPageName() {
        return pageName;
    }

    public String getSeries() {
        return series;
    }

    public String getMovie() {
        return movie;
    }

    public Brand getBrand() {
        return brand;
    }
}
