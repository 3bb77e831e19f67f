/*
 * Plain holder for an event's configuration section. Each setter only stores the reference it is
 * given, and nothing is checked or derived, so any field stays null until it is set or
 * deserialized.
 */
package com.solroria.adinsertion.exoplayer.model;

import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.androidadinsertion.model.Auditude;
import com.solroria.androidadinsertion.model.DAIType;

/** The event section of a Leap configuration: title, resource id, sport, content type, DAI type and ad settings. */
public class EventConfig {
    private String eventTitle;
    private String resourceId;
    private String sport;
    private String contentType;
    /**
     * A string of its own, apart from LeapConfig.pid; nothing here keeps the two equal.
     */
    private String eventPid;
    private DAIType daiType;
    private Auditude auditude;
    /**
     * VideoSourceResponse has its own top-level auditude and adSettings fields. Setting them here
     * leaves those unchanged, and the reverse holds too.
     */
    private AdSettings adSettings;

    public String getEventTitle() { return eventTitle; }
    public void setEventTitle(String eventTitle) { this.eventTitle = eventTitle; }
    public String getResourceId() { return resourceId; }
    public void setResourceId(String resourceId) { this.resourceId = resourceId; }
    public String getSport() { return sport; }
    public void setSport(String sport) { this.sport = sport; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getEventPid() { return eventPid; }
    public void setEventPid(String eventPid) { this.eventPid = eventPid; }
    public DAIType getDaiType() { return daiType; }
    public void setDaiType(DAIType daiType) { this.daiType = daiType; }
    public Auditude getAuditude() { return auditude; }
    public void setAuditude(Auditude auditude) { this.auditude = auditude; }
    public AdSettings getAdSettings() { return adSettings; }
    public void setAdSettings(AdSettings adSettings) { this.adSettings = adSettings; }
}
