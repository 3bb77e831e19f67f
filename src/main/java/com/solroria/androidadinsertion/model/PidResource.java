package com.solroria.androidadinsertion.model;

/** A resource found by its Leap pid; url is the Leap configuration address of the event. */
public class PidResource extends Resource {
    private final String pid;
    private final String url;

    public PidResource(String pid, String url) {
        this.pid = pid;
        this.url = url;
    }

    public String getPid() { return pid; }

    public String getUrl() { return url; }
}
