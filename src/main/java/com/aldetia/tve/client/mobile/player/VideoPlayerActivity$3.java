/*
 * Counts down the activity's timeToHideControls once a tick on the UI thread, holding the count
 * while isOnPause is set, and when it reaches 0 switches the panel and turns on full immersive
 * mode.
 */
package com.aldetia.tve.client.mobile.player;

import java.util.TimerTask;

class VideoPlayerActivity$3 extends TimerTask {
    final VideoPlayerActivity this$0;

    VideoPlayerActivity$3(VideoPlayerActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.runOnUiThread(new Runnable() {
            public void run() {
                if (!VideoPlayerActivity$3.this.this$0.isOnPause) {
                    VideoPlayerActivity$3.this.this$0.timeToHideControls--;
                }
                // The test is for exactly 0: with a start of 3 the third unpaused tick fires it,
                // and later unpaused ticks take the count below 0 without firing again.
                if (VideoPlayerActivity$3.this.this$0.timeToHideControls == 0) {
                    VideoPlayerActivity$3.this.this$0.switchPanel();
                    VideoPlayerActivity$3.this.this$0.showFullImmersiveMode(true);
                }
            }
        });
    }
}
