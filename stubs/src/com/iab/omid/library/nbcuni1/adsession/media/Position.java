package com.iab.omid.library.nbcuni1.adsession.media;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): where the ad plays.
 */
public enum Position {
    PREROLL, MIDROLL, POSTROLL, STANDALONE
}
