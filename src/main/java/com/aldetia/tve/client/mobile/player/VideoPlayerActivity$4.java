/*
 * Drives the "up next" end card countdown. The constructor parses the duration string into
 * secondsCountdown. Each tick, on the UI thread, shows the remaining seconds through a plural
 * string and then counts down. Once the count drops below 0, it cancels endCardTimer and hides the
 * toolbar and end card. It then starts the next episode with the stored CarouselFeature and puts a
 * new Timer in progressBarTimer.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

class VideoPlayerActivity$4 extends TimerTask {
    final VideoPlayerActivity this$0;
    final String val$duration;
    final CarouselFeature val$upnextItem;
    int secondsCountdown;

    VideoPlayerActivity$4(VideoPlayerActivity this$0, String duration, CarouselFeature carouselFeature) {
        this.this$0 = this$0;
        this.val$duration = duration;
        this.val$upnextItem = carouselFeature;
        // Countdown starts from the duration passed in, so it is set once that is stored
        this.secondsCountdown = Integer.parseInt(this.val$duration);
    }

    public void run() {
        this.this$0.runOnUiThread(new Runnable() {
            public void run() {
                String secondPlural = VideoPlayerActivity$4.this.this$0.getResources().getQuantityString(R.plurals.second_count, VideoPlayerActivity$4.this.secondsCountdown, new Object[]{Integer.valueOf(VideoPlayerActivity$4.this.secondsCountdown)});
                VideoPlayerActivity$4.this.this$0.textUpNextEpisode.setText(String.format(VideoPlayerActivity$4.this.this$0.getResources().getString(R.string.video_player_up_next_dynamic), new Object[]{secondPlural}));
                // The label shows the value before the decrement, so a duration of 5 shows 5 down
                // to 0 over six ticks, and the sixth tick also starts the next episode.
                VideoPlayerActivity$4.this.secondsCountdown--;
                if (VideoPlayerActivity$4.this.secondsCountdown < 0) {
                    // Cancelling endCardTimer stops any tasks scheduled on it; the null check
                    // covers the case where it was never created.
                    if (VideoPlayerActivity$4.this.this$0.endCardTimer != null) {
                        VideoPlayerActivity$4.this.this$0.endCardTimer.cancel();
                    }
                    // 4 is View.INVISIBLE, so the toolbar and end card keep their layout space
                    // while hidden.
                    VideoPlayerActivity$4.this.this$0.mToolbar.setVisibility(4);
                    VideoPlayerActivity$4.this.this$0.nextEpisode(VideoPlayerActivity$4.this.val$upnextItem);
                    VideoPlayerActivity$4.this.this$0.layoutEndCardEpisodes.setVisibility(4);
                    VideoPlayerActivity$4.this.this$0.progressBarTimer = new Timer();
                }
            }
        });
    }
}
