package com.cylara.cpc.core.config;

import com.cylara.cpc.core.model.Channel;

/**
 * The player configuration the app loads at start: the global settings, the player modules and
 * the channels.
 */
public class CPCConfig {
    private GlobalConfig globalConfig;
    private Module[] modules;
    private Channel[] channels;

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public Module[] getModules() {
        return modules;
    }

    public Channel[] getChannelsConfig() {
        return channels;
    }

    /**
     * Null when no channel has that id.
     */
    public Channel getChannelById(String id) {
        if (channels == null || id == null) {
            return null;
        }
        for (Channel channel : channels) {
            if (id.equals(channel.id)) {
                return channel;
            }
        }
        return null;
    }
}
