/*
 * Runs on a timer thread and moves each tick onto the activity's UI thread. For a progress type of
 * "LIVE" (ignoring case), it waits until the wall clock passes the air time of the activity's
 * nextScheduleItem. It then sets isJumping, detaches the pager adapter and reloads the content
 * tray from the database. For any other type it copies the player fragment's progress into the
 * seek bar for the device layout and writes the time text into all three labels. It also keeps
 * storedCurrentTime when the reading is above 1.
 */
package com.aldetia.tve.client.mobile.player;

import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

class VideoPlayerActivity$2 extends TimerTask {
    final VideoPlayerActivity this$0;
    final String val$progressType;

    VideoPlayerActivity$2(VideoPlayerActivity this$0, String progressType) {
        this.this$0 = this$0;
        this.val$progressType = progressType;
    }

    public void run() {
        // Views and the activity's fields are only touched inside this Runnable, on the UI thread,
        // never on the timer thread itself.
        this.this$0.runOnUiThread(new Runnable() {
            public void run() {
                if (VideoPlayerActivity$2.this.val$progressType.equalsIgnoreCase("LIVE")) {
                    // The false and true calls are joined by one space and must together read as
                    // "MM/dd/yy h:mm a", or the parse below fails.
                    String timeToJump = TimeZoneUtils.getAirTimeFromTimeStamp(VideoPlayerActivity$2.this.this$0.nextScheduleItem, false) + " " + TimeZoneUtils.getAirTimeFromTimeStamp(VideoPlayerActivity$2.this.this$0.nextScheduleItem, true);
                    // Both times go through "MM/dd/yy h:mm a", so the date counts with the clock
                    // time. Example: 11:40 PM against a jump time of 12:20 AM the next day is not
                    // after.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yy h:mm a", Locale.US);
                    Date date = new Date(System.currentTimeMillis());
                    String currentTime = sdf1.format(date);
                    Date dateCurrentTime = null;
                    Date dateTimeToJump = null;
                    try {
                        // Formatting the clock and parsing it back drops the seconds, so the check
                        // works to the minute: at 9:00:30 PM against a 9:00 PM jump time, after()
                        // stays false until 9:01.
                        dateCurrentTime = sdf1.parse(currentTime);
                        dateTimeToJump = sdf1.parse(timeToJump);
                    } catch (ParseException pe) {
                        // A parse failure ends only this tick; the next tick tries again.
                        pe.printStackTrace();
                        return;
                    }
                    // A nextScheduleItem of 0 never jumps, and isJumping, set before the reload,
                    // keeps later ticks from starting a second one; nothing here clears it.
                    if (VideoPlayerActivity$2.this.this$0.nextScheduleItem != 0 && dateCurrentTime.after(dateTimeToJump) && !VideoPlayerActivity$2.this.this$0.isJumping) {
                        VideoPlayerActivity$2.this.this$0.isJumping = true;
                        VideoPlayerActivity$2.this.this$0.viewPager.setAdapter(null);
                        VideoPlayerActivity$2.this.this$0.feedContentTrayFromDB();
                        return;
                    }
                    return;
                }
                // An empty progress string skips the seek bar; any other value must parse as an
                // int or parseInt throws on the UI thread.
                if (!VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime("progress").equals("")) {
                    if (VideoPlayerActivity$2.this.this$0.isPhone) {
                        VideoPlayerActivity$2.this.this$0.playerSeekBarPhone.setProgress(Integer.parseInt(VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime("progress")));
                    } else if (DeviceProfileUtils.isInLandscapeOrientation(VideoPlayerActivity$2.this.this$0.getApplicationContext())) {
                        VideoPlayerActivity$2.this.this$0.playerSeekBar.setProgress(Integer.parseInt(VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime("progress")));
                    } else {
                        VideoPlayerActivity$2.this.this$0.playerSeekBarPort.setProgress(Integer.parseInt(VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime("progress")));
                    }
                }
                // All three labels get the same text, whichever layout is showing.
                String currentTime2 = VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime("text");
                VideoPlayerActivity$2.this.this$0.textCurrentTime.setText(currentTime2);
                VideoPlayerActivity$2.this.this$0.textCurrentTimePhone.setText(currentTime2);
                VideoPlayerActivity$2.this.this$0.textCurrentTimePort.setText(currentTime2);
                // A reading of 0 or 1 leaves the earlier storedCurrentTime in place.
                if (VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime() > 1) {
                    VideoPlayerActivity$2.this.this$0.storedCurrentTime = VideoPlayerActivity$2.this.this$0.mVideoPlayerFragment.getCurrentTime();
                }
            }
        });
    }
}
