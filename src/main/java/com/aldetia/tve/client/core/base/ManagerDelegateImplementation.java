/*
 * Hands the app's managers to code that only knows the ManagerDelegate interface by forwarding
 * every getter to the matching class's static getInstance call. The class keeps no fields, so
 * creating one needs no setup and any number of instances answer the same way. PresenterActivity
 * creates one per activity and passes it to its presenter's initialize, which is how presenters
 * reach the managers. Replacing this class with another ManagerDelegate changes what every
 * presenter receives without touching the presenters themselves.
 */
package com.aldetia.tve.client.core.base;

import com.aldetia.tve.client.core.base.delegates.ManagerDelegate;
import com.aldetia.tve.client.core.base.delegates.NavigationOptionsDelegate;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.managers.NavigationContentManager;
import com.aldetia.tve.client.core.managers.NavigationOptionsManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.utils.AppConfigUtils;

/**
 * Every lookup happens at call time, so a manager's getInstance is not reached until its getter is
 * first called on some instance.
 */
public class ManagerDelegateImplementation implements ManagerDelegate {


    @Override
    public AdobePassConfigurationManager getAdobePassConfiguartionManager() {
        return AdobePassConfigurationManager.getInstance();
    }

    @Override
    public AppConfigurationManager getAppConfigurationManager() {
        return AppConfigurationManager.getInstance();
    }

    @Override
    public ConnectivityStatusManager getConnectivityManager() {
        return ConnectivityStatusManager.getInstance();
    }

    /**
     * Makes the same AppConfigUtils.getInstance call as getAppConfigUtils; the interface exposes
     * that lookup under two names.
     */
    @Override
    public AppConfigUtils getAppConfigUrlManager() {
        return AppConfigUtils.getInstance();
    }

    @Override
    public AppConfigurationStorageManager getAppConfigurationStorageManager() {
        return AppConfigurationStorageManager.getInstance();
    }

    @Override
    public VideoPlayerConfigurationManager getVideoPlayerConfigurationManager() {
        return VideoPlayerConfigurationManager.getInstance();
    }

    @Override
    public EpisodeContentManager getEpisodeContentManager() {
        return EpisodeContentManager.getInstance();
    }

    @Override
    public LiveStreamingContentManager getLiveStreamingContentManager() {
        return LiveStreamingContentManager.getInstance();
    }

    @Override
    public NavigationContentManager getNavigationContentManager() {
        return NavigationContentManager.getInstance();
    }

    @Override
    public ShowContentManager getShowContentManager() {
        return ShowContentManager.getInstance();
    }

    @Override
    public WatchContentManager getWatchContentManager() {
        return WatchContentManager.getInstance();
    }

    @Override
    public FontManager getFontManager() {
        return FontManager.getInstance();
    }

    @Override
    public AppConfigUtils getAppConfigUtils() {
        return AppConfigUtils.getInstance();
    }

    @Override
    public AuthManager getAuthManager() {
        return AuthManager.getInstance();
    }

    /**
     * NavigationOptionsManager is returned through its NavigationOptionsDelegate type, so callers
     * see only that interface's methods.
     */
    @Override
    public NavigationOptionsDelegate getNavigationOptions() {
        return NavigationOptionsManager.getInstance();
    }

}
