package com.solroria.androidadinsertion.model.vast;

/** A tracking URL (text) for one event kind. */
public class Tracking {
    private String event;
    private String text;

    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
