/*
 * A mutable holder of Conviva metadata, with a getter and a setter for each field.
 * AnalyticsComponent fills viewerId, applicationName, appVersion and pid for each new session and
 * leaves the other fields at their defaults.
 */
package com.solroria.adinsertion.analytics;

/** What the player reports to Conviva about the app and the event. */
public class ConvivaData {
    private String viewerId;
    private String applicationName;
    private String appVersion;
    /**
     * playerName, provider and league stay null until a caller sets them.
     */
    private String playerName;
    private String provider;
    private String league;
    private String pid;
    /**
     * Defaults to false until setOlympics is called.
     */
    private boolean olympics;

    public String getViewerId() { return viewerId; }
    public void setViewerId(String viewerId) { this.viewerId = viewerId; }
    public String getApplicationName() { return applicationName; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getLeague() { return league; }
    public void setLeague(String league) { this.league = league; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public boolean isOlympics() { return olympics; }
    public void setOlympics(boolean olympics) { this.olympics = olympics; }
}
