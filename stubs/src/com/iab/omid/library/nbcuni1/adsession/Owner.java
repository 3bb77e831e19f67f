package com.iab.omid.library.nbcuni1.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): which layer reports the events.
 */
public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
