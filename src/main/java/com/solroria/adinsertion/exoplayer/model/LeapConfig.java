/*
 * Models one event configuration parsed from JSON, with fields for both layouts: videoSources,
 * auth and playerVars for v4, and liveSources and security for v5. The two transient fields are
 * skipped by Gson and are filled only through their setters after parsing. pid, playerVars,
 * analytics, statusConfig, eventStatus, liveSources and security have no setter, so only the
 * deserializer fills them.
 */
package com.solroria.adinsertion.exoplayer.model;

import com.google.gson.JsonObject;
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.exoplayer.model.v4.PlayerVarsFromLeap;
import com.solroria.adinsertion.exoplayer.model.v4.V4VideoSource;
import com.solroria.adinsertion.exoplayer.model.v5.V5Auth;
import com.solroria.adinsertion.exoplayer.model.v5.V5Cdn;

import java.util.List;

/** A Leap configuration (JSON, v4 or v5) of an event. */
public class LeapConfig {
    private String pid;
    /**
     * An array, while dataSources is a List. Both stay null when their JSON key is absent.
     */
    private V4VideoSource[] videoSources;
    private List<DataSource> dataSources;
    private EventConfig eventConfig;
    private AuthFromLeap auth;
    private PlayerVarsFromLeap playerVars;
    /**
     * analytics and statusConfig stay raw JsonObject trees. Their members are not checked at parse
     * time, so readers must handle missing keys.
     */
    private JsonObject analytics;
    private JsonObject statusConfig;
    private String eventStatus;
    private LiveSources liveSources;
    private Security security;
    /**
     * Because it is transient, Gson neither reads nor writes it. It stays null until
     * setRawResponse is called.
     */
    private transient String rawResponse;
    /**
     * Stays 0 until setEstimatedLeapVersion is called, so 0 means "not set" rather than a version.
     */
    private transient int estimatedLeapVersion;

    /** The security block of a v5 configuration. */
    public static class Security {
        private V5Auth auth;
        private V5Cdn cdn;
        private String blackoutId;
        /**
         * A primitive, so a missing JSON value reads as false.
         */
        private boolean free;

        public V5Auth getAuth() { return auth; }
        public V5Cdn getCdn() { return cdn; }
        public String getBlackoutId() { return blackoutId; }
        public boolean getFree() { return free; }
    }

    public String getPid() { return pid; }
    public V4VideoSource[] getVideoSources() { return videoSources; }
    public void setVideoSources(V4VideoSource[] videoSources) { this.videoSources = videoSources; }
    public List<DataSource> getDataSources() { return dataSources; }
    public void setDataSources(List<DataSource> dataSources) { this.dataSources = dataSources; }
    public EventConfig getEventConfig() { return eventConfig; }
    public void setEventConfig(EventConfig eventConfig) { this.eventConfig = eventConfig; }
    public AuthFromLeap getAuth() { return auth; }
    public void setAuth(AuthFromLeap auth) { this.auth = auth; }
    public PlayerVarsFromLeap getPlayerVars() { return playerVars; }
    public JsonObject getAnalytics() { return analytics; }
    public JsonObject getStatusConfig() { return statusConfig; }
    public String getEventStatus() { return eventStatus; }
    public LiveSources getLiveSources() { return liveSources; }
    public Security getSecurity() { return security; }
    public String getRawResponse() { return rawResponse; }
    public void setRawResponse(String rawResponse) { this.rawResponse = rawResponse; }
    public int getEstimatedLeapVersion() { return estimatedLeapVersion; }
    public void setEstimatedLeapVersion(int estimatedLeapVersion) { this.estimatedLeapVersion = estimatedLeapVersion; }
}
