package com.cylara.data.model.api.bff.items;

/**
 * What the upcoming event modal reports: its name, type and dismiss text.
 */
public class UpcomingModalAnalytics {
    private String modalName;
    private String modalType;
    private String dismissText;

    public String getModalName() { return modalName; }
    public String getModalType() { return modalType; }
    public String getDismissText() { return dismissText; }
}
