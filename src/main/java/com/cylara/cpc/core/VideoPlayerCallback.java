package com.cylara.cpc.core;

/**
 * Told by PlayerController.playVideo when no player could be started for the item, and when a
 * live stream moved on to a new program (its TMS id, "" when unknown).
 */
public interface VideoPlayerCallback {
    void onPlayerInitializationFailed(Exception exception);

    void onNewProgram(String tmsId);
}
