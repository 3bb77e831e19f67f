package com.iab.omid.library.nbcuni1.adsession.media;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the player's size state.
 */
public enum PlayerState {
    MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN
}
