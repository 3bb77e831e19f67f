package com.cylara.cpc.player.adsModel;

/**
 * One beacon of an ad pod from the access service's manifest: the event it stands for
 * ("breakStart", "breakEnd", ...) and the URL to call.
 */
public class TrackingUrls {
    private final String event;
    private final String url;

    public TrackingUrls(String event, String url) {
        this.event = event;
        this.url = url;
    }

    public String getEvent() {
        return event;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "TrackingUrls{event='" + event + "', url='" + url + "'}";
    }
}
