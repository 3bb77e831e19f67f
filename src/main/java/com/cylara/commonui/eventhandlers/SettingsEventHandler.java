package com.cylara.commonui.eventhandlers;

import android.widget.CompoundButton;

import com.cylara.logic.dataaccess.preferences.PreferencesStore;

/**
 * The playback detail's switch: its state is kept as the "video_playback" preference, which
 * SettingsViewModel.isVideoPlaybackEnabled reads.
 */
public class SettingsEventHandler {
    public void onVideoPlaybackChanged(CompoundButton button, boolean checked) {
        PreferencesStore.getPreferences().edit().putBoolean("video_playback", checked).apply();
    }
}
