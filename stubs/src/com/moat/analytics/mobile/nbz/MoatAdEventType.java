package com.moat.analytics.mobile.nbz;

/**
 * Stand-in for the Moat analytics SDK (partner build, served by no registry): the ad events a
 * video tracker reports.
 */
public enum MoatAdEventType {
    AD_EVT_START, AD_EVT_FIRST_QUARTILE, AD_EVT_MID_POINT, AD_EVT_THIRD_QUARTILE, AD_EVT_COMPLETE,
    AD_EVT_PAUSED, AD_EVT_PLAYING, AD_EVT_STOPPED, AD_EVT_VOLUME_CHANGE
}
