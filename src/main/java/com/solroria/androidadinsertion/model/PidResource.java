package com.solroria.androidadinsertion.model;

/** A resource found by its Leap pid; url is the Leap configuration address of the event. */
public class PidResource extends Resource {
    public PidResource(String pid, String url) {
        super(pid, url);
    }
}
