/*
 * Carries what the player needs for one resource: the video source and camera lists, the URL and
 * MIME type to play, and sections copied across from the configuration. Every field has a plain
 * getter and setter and none is derived, so keeping resolvedUrl in step with videoSources is up to
 * the code that fills them. Setters store references as given, so a list set here is shared with
 * the caller that passed it.
 */
package com.solroria.adinsertion.exoplayer.model;

import java.util.List;
import com.google.gson.JsonObject;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.androidadinsertion.model.Auditude;
import com.solroria.androidadinsertion.model.AdSettings;
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.exoplayer.model.v4.PlayerVarsFromLeap;

/** What the player plays for a resource: its video sources (weighted CDN order) and the Leap sections they come with. */
public class VideoSourceResponse {
    /**
     * Not transient here, unlike in LeapConfig, so Gson would include it if this object were
     * serialized.
     */
    private String rawResponse;
    private String playlistType;
    private PlayerVarsFromLeap playerVars;
    private JsonObject analytics;
    /**
     * An array, while LeapConfig keeps its data sources in a List, so moving them across needs a
     * conversion.
     */
    private DataSource[] dataSources;
    private JsonObject statusConfig;
    private String eventStatus;
    /**
     * cameras and videoSources are two separate lists of the same type. Setting one leaves the
     * other as it was.
     */
    private List<VideoSource> cameras;
    /**
     * eventConfig has its own auditude and adSettings. The top-level fields below are separate and
     * are not synced with it.
     */
    private EventConfig eventConfig;
    private Auditude auditude;
    private AuthFromLeap auth;
    private String assetId;
    private AdSettings adSettings;
    private LiveSources liveSources;
    /**
     * Kept in the order the setter receives; nothing here sorts by weight.
     */
    private List<VideoSource> videoSources;
    private String resolvedUrl;
    /**
     * Independent of resolvedUrl; nothing checks that the type fits the URL.
     */
    private String mimeType;

    public String getRawResponse() { return rawResponse; }
    public void setRawResponse(String rawResponse) { this.rawResponse = rawResponse; }
    public String getPlaylistType() { return playlistType; }
    public void setPlaylistType(String playlistType) { this.playlistType = playlistType; }
    public PlayerVarsFromLeap getPlayerVars() { return playerVars; }
    public void setPlayerVars(PlayerVarsFromLeap playerVars) { this.playerVars = playerVars; }
    public JsonObject getAnalytics() { return analytics; }
    public void setAnalytics(JsonObject analytics) { this.analytics = analytics; }
    public DataSource[] getDataSources() { return dataSources; }
    public void setDataSources(DataSource[] dataSources) { this.dataSources = dataSources; }
    public JsonObject getStatusConfig() { return statusConfig; }
    public void setStatusConfig(JsonObject statusConfig) { this.statusConfig = statusConfig; }
    public String getEventStatus() { return eventStatus; }
    public void setEventStatus(String eventStatus) { this.eventStatus = eventStatus; }
    public List<VideoSource> getCameras() { return cameras; }
    public void setCameras(List<VideoSource> cameras) { this.cameras = cameras; }
    public EventConfig getEventConfig() { return eventConfig; }
    public void setEventConfig(EventConfig eventConfig) { this.eventConfig = eventConfig; }
    public Auditude getAuditude() { return auditude; }
    public void setAuditude(Auditude auditude) { this.auditude = auditude; }
    public AuthFromLeap getAuth() { return auth; }
    public void setAuth(AuthFromLeap auth) { this.auth = auth; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public AdSettings getAdSettings() { return adSettings; }
    public void setAdSettings(AdSettings adSettings) { this.adSettings = adSettings; }
    public LiveSources getLiveSources() { return liveSources; }
    public void setLiveSources(LiveSources liveSources) { this.liveSources = liveSources; }
    public List<VideoSource> getVideoSources() { return videoSources; }
    public void setVideoSources(List<VideoSource> videoSources) { this.videoSources = videoSources; }
    public String getResolvedUrl() { return resolvedUrl; }
    public void setResolvedUrl(String resolvedUrl) { this.resolvedUrl = resolvedUrl; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
}
