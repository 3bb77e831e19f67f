package com.cylara.data.model.api.bff;

/**
 * The kinds of place a call to action leads to.
 */
public class CtaLinkTypes {
    /** Where a CTA link goes. */
    public enum DestinationType {
        INTERNAL, EXTERNAL, VIDEO, SERIES
    }
}
