package com.iab.omid.library.nbcuni1.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): when the impression counts.
 */
public enum ImpressionType {
    BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, DEFINED_BY_JAVASCRIPT
}
