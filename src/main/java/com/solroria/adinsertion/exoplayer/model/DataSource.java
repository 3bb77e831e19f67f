package com.solroria.adinsertion.exoplayer.model;

/** A data feed of a Leap event (notifications, DMA ...): name, URL and update interval. */
public class DataSource {
    private String name;
    private String url;
    private String updateInterval;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUpdateInterval() { return updateInterval; }
    public void setUpdateInterval(String updateInterval) { this.updateInterval = updateInterval; }
}
