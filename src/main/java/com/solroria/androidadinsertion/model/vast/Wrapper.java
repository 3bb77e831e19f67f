/*
 * Holds a wrapper ad: its system, the tag URI of the next VAST document, whether to follow further
 * wrappers, its impression and error URLs, and its creatives.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** A VAST Wrapper ad. */
public class Wrapper {
    private String adSystem;
    /**
     * The text of this URI is the address of the next VAST document to fetch.
     */
    private VastAdTagUri vastAdTagUri;
    /**
     * Defaults to true, so following further wrappers is allowed unless it is set to false.
     */
    private boolean followAdditionalWrappers = true;
    private List<Impression> impressionList;
    private List<Error> errors;
    /**
     * Ad.getLinear uses these creatives only when the ad has no InLine.
     */
    private Creatives creatives;

    public String getAdSystem() { return adSystem; }
    public void setAdSystem(String adSystem) { this.adSystem = adSystem; }
    public VastAdTagUri getVastAdTagUri() { return vastAdTagUri; }
    public void setVastAdTagUri(VastAdTagUri vastAdTagUri) { this.vastAdTagUri = vastAdTagUri; }
    public boolean isFollowAdditionalWrappers() { return followAdditionalWrappers; }
    public void setFollowAdditionalWrappers(boolean followAdditionalWrappers) { this.followAdditionalWrappers = followAdditionalWrappers; }
    public List<Impression> getImpressionList() { return impressionList; }
    public void setImpressionList(List<Impression> impressionList) { this.impressionList = impressionList; }
    public List<Error> getErrors() { return errors; }
    public void setErrors(List<Error> errors) { this.errors = errors; }
    public Creatives getCreatives() { return creatives; }
    public void setCreatives(Creatives creatives) { this.creatives = creatives; }
}
