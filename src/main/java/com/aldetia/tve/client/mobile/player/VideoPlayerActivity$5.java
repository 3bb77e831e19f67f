/*
 * Counts UI-thread ticks in deadLineCounter and calls the activity's deadLineReached when the
 * count equals abrRestartWaitTime.
 */
package com.aldetia.tve.client.mobile.player;

import java.util.TimerTask;

class VideoPlayerActivity$5 extends TimerTask {
    int deadLineCounter = 0;
    final VideoPlayerActivity this$0;

    VideoPlayerActivity$5(VideoPlayerActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.runOnUiThread(new Runnable() {
            public void run() {
                VideoPlayerActivity$5.this.deadLineCounter = VideoPlayerActivity$5.this.deadLineCounter + 1;
                // Equality fires once: with a wait time of 3 the third tick calls it, and a wait
                // time of 0 or less never matches.
                if (VideoPlayerActivity$5.this.deadLineCounter == VideoPlayerActivity$5.this.this$0.abrRestartWaitTime) {
                    VideoPlayerActivity$5.this.this$0.deadLineReached();
                }
            }
        });
    }
}
