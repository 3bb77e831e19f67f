package com.iab.omid.library.nbcuni1.adsession.media;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): how the user engaged with the ad.
 */
public enum InteractionType {
    CLICK, INVITATION_ACCEPTED
}
