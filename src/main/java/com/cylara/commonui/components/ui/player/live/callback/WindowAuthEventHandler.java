package com.cylara.commonui.components.ui.player.live.callback;

import com.cylara.cloudpathwrapper.PlayerCallbacks;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;

/**
 * The live player's listener for the playing item's access window: it follows the session of the
 * live player's data.
 */
public class WindowAuthEventHandler implements PlayerCallbacks.WindowAuthListener {
    private final LivePlayerData data;

    public WindowAuthEventHandler(LivePlayerData data) {
        this.data = data;
    }

    public LivePlayerData getData() {
        return data;
    }
}
