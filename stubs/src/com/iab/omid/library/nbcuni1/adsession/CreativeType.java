package com.iab.omid.library.nbcuni1.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the kind of creative measured.
 */
public enum CreativeType {
    VIDEO, AUDIO, HTML_DISPLAY, NATIVE_DISPLAY, DEFINED_BY_JAVASCRIPT
}
