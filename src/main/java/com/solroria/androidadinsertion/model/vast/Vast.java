/*
 * Holds a parsed VAST document: its version, its ads and its document-level error URLs.
 */
package com.solroria.androidadinsertion.model.vast;

import java.util.List;

/** A VAST document: its ads and document-level error URLs. */
public class Vast {
    private String version;
    private List<Ad> ads;
    /**
     * These are the document-level errors, separate from the error lists held by each InLine and
     * Wrapper.
     */
    private List<Error> errors;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public List<Ad> getAds() { return ads; }
    public void setAds(List<Ad> ads) { this.ads = ads; }
    public List<Error> getErrors() { return errors; }
    public void setErrors(List<Error> errors) { this.errors = errors; }
}
