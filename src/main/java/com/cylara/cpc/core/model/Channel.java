/*
 * Describes one channel, read mostly through public fields and getters. It holds live and VOD
 * settings and per-channel analytics configs. It picks a player module by event type: CPLive reads
 * the live settings and any other type reads the VOD settings, and a missing settings object gives
 * null.
 */
package com.cylara.cpc.core.model;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.ConvivaConfig;
import com.cylara.cpc.core.config.Heartbeat;
import com.cylara.cpc.core.config.Nielsen;
import com.cylara.cpc.core.config.NielsenOCR;

public class Channel {
    public String stationId;
    public String id;
    public String title;
    public String description;
    public String resourceID;
    /**
     * These identity and authorization fields are public, with no accessors or checks.
     */
    public boolean contentAuthorizationRequired;
    public String authorizationModule;
    public String contentSecurityLevel;
    private Live live;
    private VOD vod;
    private String channelType;
    private String channelUrl;
    private ChannelAdIds channelAdIds;
    private Comscore comscore;
    private Heartbeat heartbeat;
    private Nielsen nielsen;
    private AudienceManager audienceManager;
    private ConvivaConfig conviva;
    private NielsenOCR nielsenOCR;

    public String getId() {
        return id;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public ChannelAdIds getChannelAdIdsIds() {
        return channelAdIds;
    }

    public Comscore getComscore() {
        return comscore;
    }

    public Heartbeat getHeartbeat() {
        return heartbeat;
    }

    public Nielsen getNielsen() {
        return nielsen;
    }

    public AudienceManager getAudienceManager() {
        return audienceManager;
    }

    public ConvivaConfig getConviva() {
        return conviva;
    }

    public NielsenOCR getNielsenOCR() {
        return nielsenOCR;
    }

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public VOD getVod() {
        return vod;
    }

    public void setVod(VOD vod) {
        this.vod = vod;
    }

    /**
     * Returns null when the channel has no live settings, instead of throwing.
     */
    public String getLivePlayerModule() {
        return live != null ? live.getPlayerModule() : null;
    }

    public String getVODPlayerModule() {
        return vod != null ? vod.getPlayerModule() : null;
    }

    public String getPlayerModuleForEventType(String type) {
        // type must not be null, because equals is called on it. Any value other than CPLive,
        // including an unknown one, falls to the VOD module.
        return type.equals(CloudpathShared.CPLive) ? getLivePlayerModule() : getVODPlayerModule();
    }

    /**
     * A Leap pid has already chosen this channel (the "-playmaker" one), so the module follows the
     * event type alone.
     */
    public String getPlayerModuleForEventType(String type, String leapPid) {
        return getPlayerModuleForEventType(type);
    }
}
