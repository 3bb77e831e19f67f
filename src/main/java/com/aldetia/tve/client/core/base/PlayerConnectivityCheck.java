package com.aldetia.tve.client.core.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.model.vod.CPCEntity;

/**
 * Process-wide singleton that must be installed with initialize before any getInstance call.
 */
public abstract class PlayerConnectivityCheck {

    protected PlayerConnectivityCheck() {

    }

    private static PlayerConnectivityCheck sInstance = null;

    /**
     * Replaces any earlier instance; passing null makes getInstance throw again.
     */
    public static synchronized void initialize(PlayerConnectivityCheck playerConnectivityCheck) {
        sInstance = playerConnectivityCheck;
    }

    public static synchronized PlayerConnectivityCheck getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must initialize player connection for module first");
        }
        return sInstance;
    }

    /**
     * Used to confirm if user has network connection prior to opening player
     * @param context The Activity Context
     * @param cpcEntity The data for what we're going to play.
     * @param navigationDelegate The navigation container to navigate again to present player
     */
    public void playEpisode(Context context, CPCEntity cpcEntity, @NonNull NavigationDelegate navigationDelegate) {
        // Defaults to on-demand playback, not live.
        playEpisode(context, cpcEntity, navigationDelegate, false);
    }

    /**
     * Used to confirm if user has network connection prior to opening player
     * @param context The Activity Context
     * @param cpcEntity The data for what we're going to play.
     * @param navigationDelegate The navigation container to navigate again to present player
     * @param isLive Denotes if the video player needs to display a live video.
     *
     */
    public abstract void playEpisode(Context context, CPCEntity cpcEntity, @NonNull NavigationDelegate navigationDelegate, boolean isLive);

    /**
     *
     * @param entity The item to check.
     * @return true if item does have free entitlement
     */
    protected boolean isFreeAsset(CPCEntity entity) {
        // Constant first, so a null entitlement gives false instead of throwing; the entity itself
        // must not be null.
        return "free".equalsIgnoreCase(entity.getEntitlement());
    }
}
