/*
 * Lists the getters through which callers reach the app's shared managers and utilities, such as
 * authentication, content, fonts, configuration, connectivity and player settings.
 * PresenterFragment creates one implementation for each fragment and passes that same instance to
 * its presenter, so the fragment and its presenter reach the same managers.
 */
package com.aldetia.tve.client.core.base.delegates;

import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.managers.NavigationContentManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.utils.AppConfigUtils;

public interface ManagerDelegate {
    AuthManager getAuthManager();
    WatchContentManager getWatchContentManager();
    ShowContentManager getShowContentManager();
    EpisodeContentManager getEpisodeContentManager();
    NavigationContentManager getNavigationContentManager();
    FontManager getFontManager();
    AppConfigurationManager getAppConfigurationManager();
    ConnectivityStatusManager getConnectivityManager();
    LiveStreamingContentManager getLiveStreamingContentManager();
    VideoPlayerConfigurationManager getVideoPlayerConfigurationManager();
    AdobePassConfigurationManager getAdobePassConfiguartionManager();
    AppConfigUtils getAppConfigUtils();
    /**
     * Also gives access to the navigation options delegate, which builds settings bundles and show
     * detail fragments.
     */
    NavigationOptionsDelegate getNavigationOptions();
    /**
     * Returns the same type as getAppConfigUtils; whether both return one object depends on the
     * implementation.
     */
    AppConfigUtils getAppConfigUrlManager();
    AppConfigurationStorageManager getAppConfigurationStorageManager();
}
