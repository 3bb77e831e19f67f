/*
 * Receives Chromecast state changes as a CastHelper listener and only logs each new state under
 * the analytics tag.
 */
package com.cylara.commonui.analytics;

import com.cylara.cloudpathwrapper.CastHelper;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.lib.logger.Logger2;

/**
 * Reports Chromecast state changes to analytics.
 */
public class AnalyticsListener implements CastHelper.Listener {
    @Override
    public void onCastStateChanged(CloudpathShared.CPChromecastState state) {
        Logger2.info("AnalyticsListener", "[onCastStateChanged] #analytics; state: %s", state);
    }
}
