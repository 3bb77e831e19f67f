package com.iab.omid.library.nbcuni1.adsession;

import com.iab.omid.library.nbcuni1.adsession.media.VastProperties;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the ad's impression and load events.
 */
public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        adSession.event("impression");
    }

    public void loaded(VastProperties vastProperties) {
        adSession.event("loaded");
    }
}
