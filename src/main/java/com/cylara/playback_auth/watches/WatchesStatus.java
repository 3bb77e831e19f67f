package com.cylara.playback_auth.watches;

/**
 * Told which channel's brand starts playing once its playback is authorized, so the live-watch
 * report of that brand can be counted.
 */
public interface WatchesStatus {
    void onChannelSelected(String selectedBrandCode);
}
