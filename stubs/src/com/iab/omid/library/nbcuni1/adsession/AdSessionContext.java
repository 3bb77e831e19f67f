package com.iab.omid.library.nbcuni1.adsession;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the partner, the service script, the verification scripts and the content URL of a
 * native session.
 */
public final class AdSessionContext {
    final Partner partner;
    final List<VerificationScriptResource> verificationScriptResources;
    final String contentUrl;

    private AdSessionContext(Partner partner, List<VerificationScriptResource> resources, String contentUrl) {
        this.partner = partner;
        this.verificationScriptResources = new ArrayList<>(resources);
        this.contentUrl = contentUrl;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, verificationScriptResources, contentUrl);
    }
}
