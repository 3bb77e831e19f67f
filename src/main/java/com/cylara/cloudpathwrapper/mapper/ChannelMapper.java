package com.cylara.cloudpathwrapper.mapper;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cpc.core.PlayerController;
import com.cylara.cpc.core.model.Channel;

/**
 * Maps a live channel id to the TV-provider resource it is authorized by, from the channels of the
 * loaded player configuration (null for a channel it does not list, or before it is loaded).
 */
public final class ChannelMapper {
    private ChannelMapper() {
    }

    public static String map(String channelId) {
        PlayerController controller = CloudPathManager.getInstance().getPlayerController();
        Channel[] channels = controller != null ? controller.getChannel() : null;
        if (channels == null || channelId == null) {
            return null;
        }
        for (Channel channel : channels) {
            if (channelId.equalsIgnoreCase(channel.getId())) {
                return channel.resourceID;
            }
        }
        return null;
    }
}
