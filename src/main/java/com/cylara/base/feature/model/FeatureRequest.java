package com.cylara.base.feature.model;

/**
 * What a feature screen is opened for: the video's guid and where the request came from.
 */
public final class FeatureRequest {
    private final String mpxGuid;
    private final Reference reference;

    public FeatureRequest(String mpxGuid, Reference reference) {
        this.mpxGuid = mpxGuid;
        this.reference = reference;
    }

    public String getMpxGuid() {
        return mpxGuid;
    }

    public Reference getReference() {
        return reference;
    }
}
