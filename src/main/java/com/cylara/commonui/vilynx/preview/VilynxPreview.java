package com.cylara.commonui.vilynx.preview;

import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.lib.logger.Logger2;

import dagger.Lazy;

/**
 * The home page's preview session: the screen starts it each time it comes to the front; the
 * coordinator it is attached to plays the previews in it. Its analytics are built on first use.
 */
public class VilynxPreview {
    private final Lazy<HomeAnalytics> analytics;

    public VilynxPreview(Lazy<HomeAnalytics> analytics) {
        this.analytics = analytics;
    }

    public void start() {
        Logger2.debug("VilynxPreview", "[start] #preview");
    }
}
