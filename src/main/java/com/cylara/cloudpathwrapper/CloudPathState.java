package com.cylara.cloudpathwrapper;

/**
 * The analytics state a player screen hands its player (AdsManager2.setCloudPathState): what the
 * screen's playback is reported to.
 */
public interface CloudPathState {
}
