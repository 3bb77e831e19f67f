/*
 * Holds the parsed parts of an inline ad: its system, title, impression and error URLs, creatives
 * and extensions.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** A VAST InLine ad. */
public class InLine {
    private String adSystem;
    private String adTitle;
    private List<Impression> impressionList;
    private List<Error> errors;
    /**
     * Ad.getLinear reads these creatives before any wrapper creatives, so an inline linear takes
     * precedence over a wrapper one.
     */
    private Creatives creatives;
    /**
     * Holds the extensions, such as AdVerifications, that are read from an inline ad.
     */
    private Extensions extensions;

    public String getAdSystem() { return adSystem; }
    public void setAdSystem(String adSystem) { this.adSystem = adSystem; }
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
    public List<Impression> getImpressionList() { return impressionList; }
    public void setImpressionList(List<Impression> impressionList) { this.impressionList = impressionList; }
    public List<Error> getErrors() { return errors; }
    public void setErrors(List<Error> errors) { this.errors = errors; }
    public Creatives getCreatives() { return creatives; }
    public void setCreatives(Creatives creatives) { this.creatives = creatives; }
    public Extensions getExtensions() { return extensions; }
    public void setExtensions(Extensions extensions) { this.extensions = extensions; }
}
