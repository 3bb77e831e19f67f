package com.cylara.cpc.player.chromecast;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collection of {@link CCAdBreak}s. It is also responsible
 * for monitoring the progress of the main show, informing
 * the {@link CCAdBreakCollectionCallback callback} when the
 * ad breaks are starting/stopping.
 */
public class CCAdBreakCollection extends ArrayList<CCAdBreak> {

    /*
     * Total duration of the main show, no ads duration added.
     */
    private long duration;

    private Handler progressHandler;
    private Runnable progressRunnable;

    /*
     * Callback to notify the {@link ChromeCastPlayer#onAdsReceived(CCAdBreakCollection) listener}
     * for known events.
     */
    private CCAdBreakCollectionCallback callback;

    /*
     * Current monitoring progress flag.
     */
    private boolean isMonitoring;

    /**
     * Duration must be in the same unit as the break times, seconds, because start times are
     * divided by it and poll positions are compared to it.
     */
    public CCAdBreakCollection(long duration) {
        this.duration = duration;
    }


    /**
     * Factory method to create a new instance based on the data retrieved from the given
     * {@link JSONArray playerAdpoints}.
     *
     * @param playerAdpoints array of objects holding the "start" and "end" of each ad break
     * @param duration duration of the show
     * @return the new collection
     */
    public static CCAdBreakCollection parseJson(JSONArray playerAdpoints, long duration) {
        // An entry that fails to parse is logged and skipped, so the collection can hold fewer
        // breaks than the array. An empty array gives an empty collection.
        CCAdBreakCollection adBreakCollection = new CCAdBreakCollection(duration);
        for (int i = 0; i < playerAdpoints.length(); i++) {
            try {
                JSONObject adpoint = playerAdpoints.getJSONObject(i);
                // Times are read with getInt, so any fraction in the JSON is dropped before
                // widening to double.
                double startTime = adpoint.getInt("start");
                double endTime = adpoint.getInt("end");
                adBreakCollection.add(new CCAdBreak(startTime, endTime));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return adBreakCollection;
    }

    /**
     *
     * @return An array containing the ad points as percentages of the duration of the show,
     *  without taking into account the ads.
     */
    public double[] getStartTimes() {
        // Each start is moved back by the length of all earlier breaks, which gives its place on
        // the ad-free timeline. Breaks must be in ascending order, since the shift builds up in
        // list order. Example: breaks 100–130 and 400–460 give 100 and 370.
        List<Double> adsStartTime = new ArrayList<Double>();
        int totalAdTime = 0;

        for (CCAdBreak adBreak : this) {
            Double lastAdEndTime = adBreak.getStartTime() - totalAdTime;
            adsStartTime.add(lastAdEndTime);
            totalAdTime += adBreak.getEndTime() - adBreak.getStartTime();
        }
        // With a duration of 1000, those become 10.0 and 37.0. A zero duration gives Infinity or
        // NaN, not an exception.
        return adTimeToPercentage(adsStartTime, duration);
    }

    /**
     * Converts a progress of the full stream, including ads, to the progress without ads. The final result should match
     * the 'timeline' in the UI and progress provided by the {@link com.cylara.cpc.player.CPCPlayer#getCurrentTime()} method.
     * @param progress progress of the full stream in ms, including the ads
     * @return the progress in ms, without the ad duration.
     */
    public long getProgressWithoutAds(long progress) {

        // Works in whole seconds, so sub-second input is dropped and the result is always a
        // multiple of 1000.
        long progressSec = progress / 1000L;
        List<CCAdBreak> adBreaksBeforeProgress = getAdsBeforeProgress(progressSec);

        long result = progressSec;
        if (adBreaksBeforeProgress.size() > 0) {
            for (CCAdBreak adBreak : adBreaksBeforeProgress) {
                // the progress is inside this ad break
                if (adBreak.getEndTime() > progressSec) {
                    // Only the played part of the current break is removed, so the result holds at
                    // the break start while the ad runs. Example: break 100–130 at 115000 ms gives
                    // 115 - 15 = 100, returned as 100000.
                    long startTime = adBreak.getStartTime().longValue();
                    long adProgress = progressSec - startTime;
                    result -= adProgress;
                } else {
                    // the whole ad break has aired
                    result -= adBreak.getDuration();
                }
            }
        }

        return result * 1000;
    }

    /**
     * Converts a progress of the stream to the progress with ads.
     * @param progress progress without counting the ads
     * @return the progress including the ad durations.
     */
    public long getProgressWithAds(long progress) {

        // The progress is compared as-is with break start times, which are in seconds. Example:
        // break 100–130 and progress 150 give 180.
        List<CCAdBreak> adBreaksBeforeProgress = getAdsBeforeProgress(progress);

        long result = progress;
        if (adBreaksBeforeProgress.size() > 0) {
            for (CCAdBreak adBreak : adBreaksBeforeProgress) {
                result += adBreak.getDuration();
            }
        }
        return result;
    }

    /**
     * Gets all the {@link CCAdBreak} instances starting BEFORE the given progress.
     * @param progress progress in seconds
     * @return the matching ad breaks
     */
    private List<CCAdBreak> getAdsBeforeProgress(long progress) {
        // The comparison is strict, so a break starting exactly at the progress is left out.
        List<CCAdBreak> result = new ArrayList<CCAdBreak>();
        for (CCAdBreak adBreak : this) {
            // interested in the ADs that start BEFORE the progress
            if  (adBreak.getStartTime() < progress) {
                result.add(adBreak);
            }
        }
        return result;
    }

    /**
     * Gets each element as a percentage of the total time and converts the Double values to double.
     * @param adsStartTime the ad start times
     * @param totalTime the total time
     * @return the start times as percentages
     */
    private double[] adTimeToPercentage(List<Double> adsStartTime, long totalTime) {
        double[] adInPercent = new double[adsStartTime.size()];
        for(int i = 0; i < adsStartTime.size(); i++){
            adInPercent[i] = (adsStartTime.get(i) / totalTime) * 100;
        }
        return adInPercent;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCallback(CCAdBreakCollectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops the monitoring process and cleans-up the instance.
     */
    public void release() {
        stopMonitoring();
    }

    /**
     * Starts monitoring the progress of the main show.
     */
    public void startMonitoring() {
        // The flag must be set first, because resetMonitoring does nothing while it is false.
        this.isMonitoring = true;
        resetMonitoring();
    }

    /**
     * Register a Runnable using a {@link Handler} to do the
     * {@link CCAdBreakCollectionCallback#getCurrentVideoProgress() position checking}
     */
    private void resetMonitoring() {
        // Each call drops the pending runnable before posting a new one, so at most one poll is
        // queued, every 500 ms.
        if (isMonitoring) {
            if (progressHandler == null) {
                // Bound to the main looper, so polling and the callbacks always run on the main
                // thread, whichever thread started monitoring.
                progressHandler = new Handler(Looper.getMainLooper());
            } else {
                progressHandler.removeCallbacks(progressRunnable);
            }
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    // processAdAtPosition may call stopMonitoring. resetMonitoring then sees the
                    // cleared flag and stops rescheduling.
                    if (isMonitoring) {
                        if (callback != null) {
                            // The callback reports milliseconds, and the breaks use seconds. With
                            // no callback, polling goes on without processing.
                            processAdAtPosition(callback.getCurrentVideoProgress() / 1000);
                        }
                        resetMonitoring();
                    }
                }
            };
            progressHandler.postDelayed(progressRunnable, 500);
        }
    }

    /**
     * Stops the monitoring task and clears any callbacks in progress (Monitoring Handler).
     */
    public void stopMonitoring() {
        // Clearing the flag also stops a runnable that is already running from posting itself
        // again.
        this.isMonitoring = false;
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Searches for a not yet watched ad break covering the given time.
     * @param timeSeconds the position in seconds
     * @return a matching instance or null if none.
     */
    public CCAdBreak getAdBreakAtPosition(long timeSeconds) {
        CCAdBreak result = null;
        for (CCAdBreak ad : this) {
            // Both ends are inclusive, and the first unwatched match in list order wins.
            if (ad.getStartTime() <= timeSeconds && ad.getEndTime() >= timeSeconds && !ad.isWatched()) {
                result = ad;
                break;
            }
        }
        return result;
    }

    /**
     * Fetches the {@link CCAdBreak currently playing ad}. Ideally, there should be just one ad, in
     * order to simplify the logic.
     * @return the playing ad break or null if none.
     */
    public CCAdBreak getPlayingAd() {
        CCAdBreak result = null;
        for (CCAdBreak ad : this) {
            if (ad.isPlaying() && !ad.isWatched()) {
                result = ad;
                break;
            }
        }
        return result;
    }

    /**
     * Polling mechanism for getting the {@link CCAdBreak current ad break} (if any)  playing and
     * notify the callback when the ad break has stopped.
     * @param timeSeconds the position in seconds
     */
    public void processAdAtPosition(long timeSeconds) {
        // get the current ad play
        CCAdBreak ad = getAdBreakAtPosition(timeSeconds);
        // fall back to an ad break already marked as playing
        if (ad == null) {
            // Once the position is past the break end, the position search no longer finds the
            // break. The one still marked playing is picked up here so it can complete.
            ad = getPlayingAd();
        }
        if (ad != null) {

            // The first poll inside a break only starts it, and completion is checked on later
            // polls. Example: break 100–130 completes on the first later poll at 129 or after.
            if (!ad.isPlaying()) {
                ad.setPlaying(true);
                notifyAdBreakStarted(ad);
            } else if (timeSeconds >= ad.getEndTime() - 1) {
                // one second of tolerance at the end of the break
                if (!ad.isWatched()) {
                    ad.setWatched(true);
                    notifyAdBreakCompleted(ad);
                }
            }
        }

        // Equality is exact, so monitoring stops here only when a poll lands on the final second.
        if (duration == timeSeconds) {
            stopMonitoring();
        }
    }

    /**
     * Without a callback, start and completion events are dropped.
     */
    protected void notifyAdBreakStarted(CCAdBreak adBreak) {
        if (callback != null) {
            callback.onAdStarted(adBreak);
        }
    }

    protected void notifyAdBreakCompleted(CCAdBreak adBreak) {
        if (callback != null) {
            callback.onAdCompleted(adBreak);
        }
    }

    /**
     * Callback for getting the current progress of the main show and informing when the ad breaks have started
     * and completed.
     */
    public interface CCAdBreakCollectionCallback {

        /**
         * See {@link ChromeCastPlayer#getCurrentTime()}
         */
        public long getCurrentVideoProgress();

        /**
         * Notifies when an ad break has started.
         * @param adBreak the started ad break
         */
        public void onAdStarted(CCAdBreak adBreak);

        /**
         * Notifies when an ad break has been completed.
         * @param adBreak the completed ad break
         */
        public void onAdCompleted(CCAdBreak adBreak);

    }

}
