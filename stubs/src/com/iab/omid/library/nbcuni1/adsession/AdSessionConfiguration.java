package com.iab.omid.library.nbcuni1.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): what a session measures and who reports its events.
 */
public final class AdSessionConfiguration {
    final CreativeType creativeType;
    final Owner impressionOwner;
    final Owner mediaEventsOwner;

    private AdSessionConfiguration(CreativeType creativeType, Owner impressionOwner, Owner mediaEventsOwner) {
        this.creativeType = creativeType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(creativeType, impressionOwner, mediaEventsOwner);
    }
}
