package com.solroria.adinsertion.exoplayer.datasources.notifications;

/** A notification of an event's notifications feed (JSON). */
public class Notification {
    private String id;
    private String type;
    private String message;

    public String getId() { return id; }
    public String getType() { return type; }
    public String getMessage() { return message; }
}
