/*
 * Holds the ad breaks of one video and maps positions between the full timeline, which includes ad
 * time, and the ad-free timeline. It uses these mappings for seeking, chapter lengths and
 * progress-bar markers given as percentages. While monitoring is on, a runnable on the main looper
 * reads the position from the callback every 100 ms. Each poll moves breaks and their ad instances
 * from not playing to playing to watched, sending start and completion callbacks. Instance beacons
 * are keyed by whole seconds and recorded in a shared set so a key is not fired again until
 * cleared, and the same URLs feed Moat and Open Measurement quartile events. Several methods
 * assume the list is ordered by start time.
 */
package com.cylara.cpc.player.adsModel;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.moat.analytics.mobile.nbz.MoatAdEventType;
import com.cylara.cpc.core.analytics.CPMoatController;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.core.freewheel.FreewheelEvent;
import com.cylara.cpc.core.network.FireBeacons;
import com.cylara.lib.logger.Logger2;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBreakCollection extends ArrayList<AdBreak> {
    private static final String TAG = "AdBreak-Collection";
    private static final String EVENT_BREAK_START = "breakStart";
    private final OkHttpClient okHttpClient;
    /**
     * Passed to every FireBeacons task as its URL check and bound to the platform
     * URLUtil.isValidUrl.
     */
    private final Function1<String, Boolean> isValidUrl = URLUtil::isValidUrl;
    /**
     * Gates the polling loop: the runnable reschedules itself only while this is true.
     */
    private boolean isMonitoring;
    /**
     * Treated as the length with ad time included, since getAdlessDurationInSeconds subtracts
     * every break's duration from it. processAdBreakAtPosition stops monitoring once progress
     * reaches it.
     */
    private double mediaDurationInSeconds;
    private Handler progressHandler;
    private Runnable progressRunnable;
    /**
     * Static, so every collection shares it: it holds the beacon keys, in rounded seconds, that
     * fireAdInstance has already sent.
     */
    private static HashSet<Integer> adComplete;
    private AdBreakCollectionCallback callback;
    /**
     * Set only when an instance starts while a grace period exists, and cleared when that instance
     * completes. fireAdEvent sends event beacons only for this instance.
     */
    private AdBreakInstance ongoingAdInstance;
    /**
     * Null until initializeGracePeriod is called. While it is null, breaks and instances start
     * without break-start beacons and without recording an ongoing instance.
     */
    private GracePeriod gracePeriod;

    private CPMoatController moatController;
    private boolean isMoatEnabled;
    private ViewGroup rootView;
    private Moat playermoat;

    private OpenMeasurementController omController;
    /**
     * Pod counters passed to onAdInstanceStarted. The total is set from the break's ad list at
     * break start and the index counts each instance start. Both reset to zero at break completion
     * and change only when a callback is set.
     */
    private int totalAdsInPod;
    private int currentAdIndex;

    /**
     * Leaves the media duration at zero until setMediaDurationInSeconds is called.
     */
    public AdBreakCollection() {
        Logger2.info(TAG, "<init> no args");
        this.okHttpClient = new OkHttpClient();
    }

    public AdBreakCollection(double mediaDurationInSeconds) {
        Logger2.info(TAG, "<init> mediaDurationInSeconds: %s", mediaDurationInSeconds);
        this.mediaDurationInSeconds = mediaDurationInSeconds;
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * Uses the given client for all beacon requests instead of creating one.
     */
    public AdBreakCollection(OkHttpClient okHttpClient, double mediaDurationInSeconds) {
        Logger2.info(TAG, "<init> mediaDurationInSeconds: %s, okHttpClient: %s", mediaDurationInSeconds, okHttpClient);
        this.okHttpClient = okHttpClient;
        this.mediaDurationInSeconds = mediaDurationInSeconds;
    }

    /**
     * Appends one AdBreak per entry that has numeric start and end values, and returns this for
     * chaining. An entry that fails to parse is logged and skipped, and the rest continue. The
     * optional ads and trackingUrl values are cast directly to lists and default to empty lists.
     */
    public AdBreakCollection applyJson(JSONArray config) {
        for (int i = 0; i < config.length(); i++) {
            try {
                JSONObject json = config.getJSONObject(i);
                float start = (float) json.getDouble("start");
                float end = (float) json.getDouble("end");
                ArrayList<AdBreakInstance> ads = new ArrayList<>();
                ArrayList<TrackingUrls> trackingUrls = new ArrayList<>();
                if (json.has("ads"))
                    ads = (ArrayList<AdBreakInstance>) json.get("ads");
                if (json.has("trackingUrl"))
                    trackingUrls = (ArrayList<TrackingUrls>) json.get("trackingUrl");
                add(new AdBreak(start, end, ads, trackingUrls));
                // Replaces the shared beacon-key set with an empty one, so keys fired earlier by
                // this or any other collection can fire again.
                adComplete = new HashSet<>();
            } catch (JSONException e) {
                Logger2.error(TAG, "[parseJson] #%s; failed: %s", "CPC", e);
            }
        }
        return this;
    }

    /**
     * Builds breaks from start and end only, with no ads or tracking URLs, and logs and skips bad
     * entries. Unlike applyJson it leaves the shared beacon-key set untouched.
     */
    public static AdBreakCollection parseJson(JSONArray config, long mediaDurationInSeconds) {
        AdBreakCollection adBreaks = new AdBreakCollection(mediaDurationInSeconds);
        for (int i = 0; i < config.length(); i++) {
            try {
                JSONObject json = config.getJSONObject(i);
                float start = (float) json.getDouble("start");
                float end = (float) json.getDouble("end");
                AdBreak tempAdBreak = new AdBreak(start, end);
                adBreaks.add(tempAdBreak);
            } catch (JSONException e) {
                Logger2.error(TAG, "[parseJson] #%s; failed: %s", "CPC", e);
            }
        }
        return adBreaks;
    }

    /**
     * Gives progress-bar markers for unwatched breaks only. Each start is truncated to whole
     * seconds, mapped to ad-free time and divided by the ad-free media length. Example: breaks at
     * 0–30 and 300–330 in 630 s map the second start to 300 - 30 = 270 and the length to 630 - 60
     * = 570, giving about 47.4.
     */
    public double[] getStartTimes() {
        List<Double> startTimes = new ArrayList<>();
        for (AdBreak adBreak : this) {
            double startTimeInMillis = adBreak.getStartTime().longValue() * 1000L;
            double adlessStartTimeInSeconds = getAdlessProgressInMillis(startTimeInMillis) / 1000;
            if (!adBreak.isWatched()) startTimes.add(adlessStartTimeInSeconds);
        }
        double videoDurationInMillis = mediaDurationInSeconds * 1000;
        double videoDurationInSeconds = getAdlessProgressInMillis(videoDurationInMillis) / 1000;
        return adTimeToPercentage(startTimes, videoDurationInSeconds);
    }

    /**
     * Same mapping as getStartTimes but keeps watched breaks, so the result has one entry per
     * break in list order.
     */
    public double[] getAllStartTimes() {
        List<Double> startTimes = new ArrayList<>();
        for (AdBreak adBreak : this) {
            double startTimeInMillis = adBreak.getStartTime().longValue() * 1000L;
            double adlessStartTimeInSeconds = getAdlessProgressInMillis(startTimeInMillis) / 1000;
            startTimes.add(adlessStartTimeInSeconds);
        }
        double videoDurationInMillis = mediaDurationInSeconds * 1000;
        double videoDurationInSeconds = getAdlessProgressInMillis(videoDurationInMillis) / 1000;
        return adTimeToPercentage(startTimes, videoDurationInSeconds);
    }

    /**
     * Turns percentages back into seconds of the given duration. The product is cast to int before
     * the integer division by 100, so fractions are dropped at both steps: 47.4 and 570 give 27018
     * and then 270.
     */
    public static int[] getStartTimeInSeconds(double[] adStartTimes, double videoDuration) {
        int[] startTimeSeconds = new int[adStartTimes.length];
        for (int i = 0; i < adStartTimes.length; i++) {
            startTimeSeconds[i] = (int) (adStartTimes[i] * videoDuration) / 100;
        }
        return startTimeSeconds;
    }

    /**
     * Goes through seconds and back, so the result keeps sub-second precision.
     */
    public double getAdlessProgressInMillis(double progressInMillis) {
        double progressInSeconds = progressInMillis / 1000;
        return getAdlessProgressInSeconds(progressInSeconds) * 1000;
    }

    /**
     * Removes the ad time that lies before the position, counting every break that starts before
     * it. A break that has already ended takes off its full duration. A break still running takes
     * off only the part played so far, so any position inside a break maps to that break's start.
     * Example: with a break at 0–30, a position of 20 gives 20 - (20 - 0) = 0, and a position of
     * 50 gives 50 - 30 = 20.
     */
    public double getAdlessProgressInSeconds(double progressInSeconds) {
        List<AdBreak> previousAds = getAdsBeforeLongerProgress(progressInSeconds);
        double adlessProgressInSeconds = progressInSeconds;
        if (previousAds.size() > 0) {
            for (AdBreak adBreak : previousAds) {
                if (adBreak.getEndTime() > progressInSeconds)
                    adlessProgressInSeconds -= progressInSeconds - adBreak.getStartTime();
                else
                    adlessProgressInSeconds -= adBreak.getDuration().floatValue();
            }
        }
        return adlessProgressInSeconds;
    }

    /**
     * Counts every break whether watched or not, so the result stays the same as breaks play.
     */
    public double getAdlessDurationInSeconds() {
        double adTime = 0.0;
        for (AdBreak adBreak : this) {
            double AdbreakDuration = adBreak.getDuration();
            adTime += AdbreakDuration;
        }
        return mediaDurationInSeconds - adTime;
    }

    public double getAdlessDurationInMillis() {
        return getAdlessDurationInSeconds() * 1000;
    }

    /**
     * Maps an ad-free position onto the full timeline by adding the duration of each break passed.
     * Example: with breaks 0–30 and 300–330, an input of 100 counts the first break and raises the
     * threshold to 130. The second break starts after that, so the result is 100 + 30 = 130.
     */
    public long getProgressWithAds(long progressInMillis) {
        long progressWithAds = progressInMillis;
        List<AdBreak> previousAds = getAdsBeforeShorterProgress(progressInMillis);
        if (previousAds.size() > 0)
            for (AdBreak adBreak : previousAds) {
                progressWithAds += adBreak.getDuration();
            }
        // Only a result of exactly zero is replaced, and only by the duration of a first break
        // that is a watched pre-roll.
        if (progressWithAds == 0 && !this.isEmpty() && this.get(0) != null &&
                this.get(0).isPreRoll() && this.get(0).isWatched())
            progressWithAds = this.get(0).getDuration().longValue();
        return progressWithAds;
    }

    /**
     * Scans the whole list for breaks starting strictly before the position. A break starting
     * exactly at the position is left out.
     */
    private List<AdBreak> getAdsBeforeLongerProgress(double progressInSeconds) {
        List<AdBreak> previousAds = new ArrayList<>();
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime() < progressInSeconds) previousAds.add(adBreak);
        }
        return previousAds;
    }

    /**
     * Stops at the first break starting at or after the threshold. Each break it takes pushes the
     * threshold later by that break's duration, because the ad-free timeline falls behind the full
     * one by that much. This relies on start-time order.
     */
    private List<AdBreak> getAdsBeforeShorterProgress(long progressInSeconds) {
        List<AdBreak> previousAds = new ArrayList<>();
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime() < progressInSeconds) {
                previousAds.add(adBreak);
                long adDuration = adBreak.getDuration().longValue();
                progressInSeconds += adDuration;
            } else {
                break;
            }
        }
        return previousAds;
    }

    /**
     * Divides the input by 1000 and returns the start, in whole seconds, of the last unwatched
     * break in list order that starts before that point, or -1 if there is none. Example: an input
     * of 400000 with unwatched breaks at 0 and 300 returns 300.
     */
    public long getTimeOfLastUnplayedAdBeforeProgress(long unmodifiedSeekSeconds) {
        unmodifiedSeekSeconds = unmodifiedSeekSeconds / 1000;
        List<AdBreak> previousAds = new ArrayList<>();
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime().longValue() < unmodifiedSeekSeconds) {
                if (adBreak.isWatched() == false)
                    previousAds.add(adBreak);
            }
        }
        if (previousAds.size() > 0) {
            int lastIndex = previousAds.size() - 1;
            return previousAds.get(lastIndex).getStartTime().longValue();
        }
        return -1;
    }

    /**
     * Orders the two values after dividing each by 1000, then returns the start of the last break,
     * watched or not, lying strictly between them, or -1. A break exactly at either bound is
     * excluded. Example: 400000 and 100000 give bounds 100 and 400, so a break at 300 is returned.
     */
    public long getTimeOfLastPlayedAdBetweenSeekValues(long seekValue1, long seekValue2) {
        long upper = ((seekValue1 / 1000) > (seekValue2 / 1000)) ? (seekValue1 / 1000) : (seekValue2 / 1000);
        long lower = ((seekValue1 / 1000) < (seekValue2 / 1000)) ? (seekValue1 / 1000) : (seekValue2 / 1000);
        List<AdBreak> adsBetweenSeekValues = new ArrayList<>();
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime().longValue() < upper && adBreak.getStartTime().longValue() > lower) {
                adsBetweenSeekValues.add(adBreak);
            }
        }
        if (adsBetweenSeekValues.size() > 0) {
            int lastIndex = adsBetweenSeekValues.size() - 1;
            return adsBetweenSeekValues.get(lastIndex).getStartTime().longValue();
        }
        return -1;
    }

    /**
     * Divides the input by 1000 and returns the start of the first unwatched break in list order
     * that starts strictly after that point, or -1.
     */
    public long getTimeOfNextUnplayedAdAfterProgress(long unmodifiedSeekMillis) {
        unmodifiedSeekMillis = unmodifiedSeekMillis / 1000;
        List<AdBreak> nextAds = new ArrayList<>();
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime().longValue() > unmodifiedSeekMillis) {
                if (adBreak.isWatched() == false)
                    nextAds.add(adBreak);
            }
        }
        if (nextAds.size() > 0) {
            return nextAds.get(0).getStartTime().longValue();
        }
        return -1;
    }

    /**
     * Uses double division, so a zero duration yields infinite or NaN entries instead of throwing.
     */
    private double[] adTimeToPercentage(List<Double> adTimes, double videoDuration) {
        double[] percentages = new double[adTimes.size()];
        for (int j = 0; j < adTimes.size(); j++) {
            double val = (adTimes.get(j) / videoDuration) * 100;
            percentages[j] = val;
        }
        return percentages;
    }

    public double getMediaDurationInSeconds() {
        return mediaDurationInSeconds;
    }

    /**
     * Accepts whole seconds only, although the field it sets is a double.
     */
    public void setMediaDurationInSeconds(long mediaDurationInSeconds) {
        this.mediaDurationInSeconds = mediaDurationInSeconds;
    }

    public void setCallback(AdBreakCollectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stops the polling loop; the breaks, callback and grace period are kept.
     */
    public void release() {
        Logger2.debug(TAG, "[release] no args");
        stopMonitoring();
    }

    /**
     * The flag is set first because resetMonitoring refuses to schedule while it is false.
     */
    public void startMonitoring() {
        Logger2.debug(TAG, "[startMonitoring] isMonitoring: %s", isMonitoring);
        isMonitoring = true;
        resetMonitoring();
    }

    /**
     * Schedules one poll 100 ms ahead on the main looper and first removes any pending poll, so at
     * most one is queued. Each run calls back into this method, forming a loop that ends once
     * isMonitoring is false.
     */
    private void resetMonitoring() {
        if (!isMonitoring) {
            Logger2.warn(TAG, "[resetMonitoring] rejected (isMonitoring is false)");
            return;
        }

        if (this.progressHandler == null) {
            this.progressHandler = new Handler(Looper.getMainLooper());
        } else {
            this.progressHandler.removeCallbacks(progressRunnable);
        }

        this.progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isMonitoring) {
                    if (callback != null) {
                        // The callback reports milliseconds, while break and instance times are in
                        // seconds.
                        float progressSec = callback.getCurrentVideoProgress() / 1000F;
                        // Breaks are processed before instances, so the pod total set in
                        // notifyAdBreakStarted is in place before an instance starting in the same
                        // poll reads it.
                        processAdBreakAtPosition(progressSec);
                        processAdInstanceAtPosition(progressSec);
                        if (gracePeriod != null)
                            gracePeriod.update(progressSec);
                    }

                    resetMonitoring();
                }
            }
        };

        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * When this is called from inside a poll, as at the media end, the resetMonitoring call that
     * follows sees the cleared flag and schedules nothing.
     */
    public void stopMonitoring() {
        Logger2.debug(TAG, "[stopMonitoring] isMonitoring: %s", isMonitoring);
        isMonitoring = false;
        if (progressHandler != null)
            progressHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Returns the first unwatched break whose range contains the position, with both ends
     * inclusive, or null.
     */
    public AdBreak getAdBreakAtPosition(float progressSec) {
        for (AdBreak adBreak : this) {
            if (adBreak.getStartTime() <= progressSec &&
                    adBreak.getEndTime() >= progressSec &&
                    !adBreak.isWatched()) {
                return adBreak;
            }
        }
        return null;
    }

    /**
     * Searches every break's ads the same way and returns the first unwatched instance whose range
     * includes the position.
     */
    private AdBreakInstance getAdBreakInstanceAtPosition(float progressSec) {
        for (AdBreak adBreak : this) {
            for (AdBreakInstance adBreakInstance : adBreak.getAds()) {
                if (adBreakInstance.getStartTime() <= progressSec && adBreakInstance.getEndTime() >= progressSec && !adBreakInstance.isWatched())
                    return adBreakInstance;
            }
        }
        return null;
    }

    /**
     * Used when the position lies outside every range, so a break already marked playing still
     * gets its end check after playback has moved past it.
     */
    public AdBreak getPlayingAd() {
        for (AdBreak adBreak : this)
            if (adBreak.isPlaying() && !adBreak.isWatched()) {
                return adBreak;
            }
        return null;
    }

    private AdBreakInstance getPlayingAdInstance() {
        for (AdBreak adBreak : this) {
            for (AdBreakInstance adBreakInstance : adBreak.getAds()) {
                if (adBreakInstance.isPlaying() && !adBreakInstance.isWatched())
                    return adBreakInstance;
            }
        }
        return null;
    }

    /**
     * Besides receiving lifecycle notifications, the implementation supplies the position in
     * milliseconds that each poll reads.
     */
    public interface AdBreakCollectionCallback {
        void onAdBreakStarted(AdBreak adBreak);

        void onAdBreakCompleted(AdBreak adBreak);

        void onAdInstanceStarted(AdBreakInstance adBreakInstance, int currentAdIndex, int totalAdsInPod, CPMoatController moatController);

        void onAdInstanceCompleted(AdBreakInstance adBreakInstance);

        long getCurrentVideoProgress();
    }

    /**
     * Advances one break's state for the current position. A break not yet playing is started,
     * unless a grace period exists and is active, in which case the start is retried on the next
     * poll. Break-start beacons fire only when a grace period exists. A playing break is marked
     * watched and reported complete once the position reaches its end. Example: a break at 300–330
     * completes at the first poll at or past 330; past 330 it is found through getPlayingAd.
     */
    public void processAdBreakAtPosition(float progressSec) {

        AdBreak adBreak = getAdBreakAtPosition(progressSec);

        if (adBreak == null) {
            adBreak = getPlayingAd();
        }

        if (adBreak != null) {
            int progressRounded = Math.round(progressSec);

            // 1.
            if (!adBreak.isPlaying()) {

                if (adBreak.isWatched())
                    return;

                // 1.a.
                if (gracePeriod != null) {
                    if (!gracePeriod.isInGracePeriod()) {
                        final int adBreakStartTimeRounded = Math.round(adBreak.getStartTime());
                        Logger2.verbose(TAG, "[processAdBreakAtPosition] #1; positionSec: %s, adBreakStartTimeRounded(%s): %s",
                                progressSec, progressRounded, adBreakStartTimeRounded);
                        adBreak.setPlaying(true);
                        notifyAdBreakStarted(adBreak);
                        fireAdBreak(adBreakStartTimeRounded, adBreak);
                    }
                }
                // 1.b.
                else {
                    Logger2.verbose(TAG, "[processAdBreakAtPosition] #2; positionSec: %s", progressSec);
                    adBreak.setPlaying(true);
                    notifyAdBreakStarted(adBreak);
                }
            } else {

                double adBreakEndTime = adBreak.getEndTime();

                // 2.
                if (progressSec >= adBreakEndTime && !adBreak.isWatched()) {
                    Logger2.verbose(TAG, "[processAdBreakAtPosition] #3; positionSec: %s, adBreakEndTime: %s", progressSec, adBreakEndTime);
                    adBreak.setWatched(true);
                    notifyAdBreakCompleted(adBreak);
                }
            }
        }

        // This check runs on every poll, even when no break matched.
        if (progressSec >= mediaDurationInSeconds) {
            // No further processing.
            Logger2.verbose(TAG, "[processAdBreakAtPosition] #4; positionSec: %s, duration: %s", progressSec, mediaDurationInSeconds);
            stopMonitoring();
        }
    }

    /**
     * Advances one ad instance per poll. Each poll first fires any beacons keyed by the rounded
     * current second, once per key. The instance then either starts, or completes when the
     * position is within half a second of its end. On completion the end key is fired and then
     * removed from the shared set.
     */
    private void processAdInstanceAtPosition(float progressSec) {

        AdBreakInstance adBreakInstance = getAdBreakInstanceAtPosition(progressSec);

        if (adBreakInstance == null) {
            adBreakInstance = getPlayingAdInstance();
        }

        if (adBreakInstance != null) {

            int progressRounded = Math.round(progressSec);
            // Sends whatever URLs are stored under the rounded position; for example, 312.4 s
            // gives key 312.
            fireAdInstance("#1;", progressRounded, adBreakInstance);

            // 2.
            if (!adBreakInstance.isPlaying()) {
                // While a grace period is active, the instance stays unstarted and is retried on
                // the next poll.
                if (gracePeriod != null) {
                    if (gracePeriod.isInGracePeriod())
                        return;

                    final int adStartTimeRounded = Math.round(adBreakInstance.getStartTime());
                    Logger2.verbose(TAG, "[processAdInstanceAtPosition] #2; positionSec: %s, adStartTimeRounded: %s",
                            progressSec, adStartTimeRounded);
                    adBreakInstance.setPlaying(true);
                    notifyAdInstanceStarted(adBreakInstance);
                    // Fires the beacons keyed at the instance's rounded start, which can differ
                    // from the position key fired above.
                    fireAdInstance("#2;", adStartTimeRounded, adBreakInstance);
                    // Recorded only in this branch, so fireAdEvent works only for instances
                    // started while a grace period exists.
                    ongoingAdInstance = adBreakInstance;
                }
                // 3.
                else {
                    Logger2.verbose(TAG, "[processAdInstanceAtPosition] #3; positionSec: %s", progressSec);
                    adBreakInstance.setPlaying(true);
                    notifyAdInstanceStarted(adBreakInstance);
                }
            }
            // 4.
            else {
                boolean isWatched = adBreakInstance.isWatched();
                double adEndTime = adBreakInstance.getEndTime();
                int adEndTimeRounded = (int) Math.round(adEndTime);
                // Completion is declared from half a second before the end: an instance ending at
                // 330.0 completes at the first poll at or after 329.5 s.
                if (progressSec >= adEndTime - 0.5 && !isWatched) {
                    Logger2.verbose(TAG, "[processAdInstanceAtPosition] #4; positionSec: %s, adEndTime: %s, adEndTimeRounded: %s", progressSec, adEndTime, adEndTimeRounded);
                    adBreakInstance.setPlaying(false);
                    adBreakInstance.setWatched(true);
                    fireAdInstance("#4;", adEndTimeRounded, adBreakInstance);
                    // Removing the end key lets that same key fire again for another instance
                    // whose beacons use it.
                    adComplete.remove(adEndTimeRounded);
                    notifyAdBreakInstanceCompleted(adBreakInstance);
                    ongoingAdInstance = null;
                }
            }
        }
    }

    /**
     * Sends the URLs registered under the event's alias on the ongoing instance. Nothing is sent
     * unless that instance is playing and not yet watched, or when no URLs exist for the alias.
     */
    public void fireAdEvent(FreewheelEvent event) {
        fireAdEvent(event.getAlias());
    }

    private void fireAdEvent(String eventType) {
        if (ongoingAdInstance != null && ongoingAdInstance.isPlaying() && !ongoingAdInstance.isWatched()) {
            Map<String, List<String>> eventTrackingUrls = ongoingAdInstance.getEventTrackingUrls();
            if (eventTrackingUrls != null && !eventTrackingUrls.isEmpty()) {
                List<String> adTrackingUrls = eventTrackingUrls.get(eventType);
                if (adTrackingUrls != null && !adTrackingUrls.isEmpty()) {
                    Logger2.info(TAG, "[fireAdEvent] eventType: %s", eventType);
                    fireBeacons(adTrackingUrls);
                }
            }
        }
    }

    /**
     * Sends each URL whose event name equals breakStart as its own request task, and ignores other
     * events in the list.
     */
    private void fireAdBreak(int adBreakStartTime, AdBreak adBreak) {
        List<TrackingUrls> trackingUrlsList = adBreak.getTrackingUrls();
        if(trackingUrlsList == null) {
            return;
        }
        Logger2.info(TAG, "[fireAdBreak] key: %s, adBreak: %s", adBreakStartTime, adBreak);
        for (TrackingUrls trackingUrls : trackingUrlsList) {
            String event = trackingUrls.getEvent();
            String url = trackingUrls.getUrl();
            if(event != null && url != null && event.equals(EVENT_BREAK_START)){
                fireBeacons(Collections.singletonList(url));
            }
        }
    }

    /**
     * A key is recorded only after its URLs are sent. A key with no URLs is not recorded and is
     * checked again on the next poll. Moat and Open Measurement events are derived from the same
     * URLs.
     */
    private void fireAdInstance(String logPrefix, int beaconKey, AdBreakInstance adBreakInstance) {
        if (adComplete.contains(beaconKey))
            return;
        List<String> beaconUrls = getBeaconUrls(beaconKey, adBreakInstance);
        if (beaconUrls.isEmpty())
            return;
        Logger2.info(TAG, "[fireAdInstance] %s key: %s, adBreakInstance: %s", logPrefix, beaconKey, adBreakInstance);
        fireBeacons(beaconUrls);
        fireMoatEvents(beaconKey, adBreakInstance);
        adComplete.add(beaconKey);
    }

    /**
     * Each call starts a separate FireBeacons task that uses the shared client and URL check.
     */
    private void fireBeacons(List<String> urls) {
        new FireBeacons(okHttpClient, isValidUrl, urls).execute();
    }

    private void fireMoatEvents(int beaconKey, AdBreakInstance adBreakInstance) {
        List<String> beaconUrls = getBeaconUrls(beaconKey, adBreakInstance);
        for (String url : beaconUrls) {
            if (url != null && !url.isEmpty())
                fireMoatEvents(url, beaconKey, adBreakInstance);
        }
    }

    /**
     * Never returns null: a missing map or a missing key gives an empty list.
     */
    private static List<String> getBeaconUrls(int beaconKey, AdBreakInstance adBreakInstance) {
        HashMap<Integer, List<String>> trackingUrls = adBreakInstance.getTrackingUrls();
        List<String> urls = (trackingUrls != null) ? trackingUrls.get(beaconKey) : null;
        return (urls != null) ? urls : Collections.emptyList();
    }

    /**
     * Maps a beacon URL to a quartile event by its lowercase cn= marker and reports it to Moat and
     * Open Measurement where each is set. The Moat elapsed time is the key second minus the
     * instance start, in milliseconds; for example, key 315 on an instance starting at 307.6 gives
     * 315000 - 307600 = 7400. If a URL carries several markers, the later checks win.
     */
    private void fireMoatEvents(String url, int beaconKey, AdBreakInstance adBreakInstance) {
        int timeElapsed = (beaconKey * 1000) - Math.round(adBreakInstance.getStartTime() * 1000);
        OpenMeasurementController.omSDKEvent omSDKTrackingEvent = null;
        MoatAdEventType eventType = null;
        url = url.toLowerCase();
        if (url.contains("cn=firstquartile")) {
            eventType = MoatAdEventType.AD_EVT_FIRST_QUARTILE;
            omSDKTrackingEvent = OpenMeasurementController.omSDKEvent.FIRST;
        }

        if (url.contains("cn=midpoint")) {
            eventType = MoatAdEventType.AD_EVT_MID_POINT;
            omSDKTrackingEvent = OpenMeasurementController.omSDKEvent.SECOND;
        }

        if (url.contains("cn=thirdquartile")) {

            eventType = MoatAdEventType.AD_EVT_THIRD_QUARTILE;
            omSDKTrackingEvent = OpenMeasurementController.omSDKEvent.THIRD;
        }

        if (url.contains("cn=complete")) {
            // For completion, the elapsed time is the rounded instance duration times 1000
            // instead.
            timeElapsed = Math.round(adBreakInstance.getDuration()) * 1000;
            eventType = MoatAdEventType.AD_EVT_COMPLETE;
            omSDKTrackingEvent = OpenMeasurementController.omSDKEvent.COMPLETE;
        }

        if (moatController != null && eventType != null) {
            moatController.fireTrackingEventInsideAd(timeElapsed, eventType);
        }

        if (omController != null && omSDKTrackingEvent != null) {
           omController.fireOMEvents(omSDKTrackingEvent, adBreakInstance);
        }
    }

    /**
     * Moat turns on only when both arguments are non-null, and then follows the config's enable
     * flag. The config itself is stored in every case.
     */
    public void enableMoat(ViewGroup rootView, Moat moat) {
        if (moat != null && rootView != null) {
            this.isMoatEnabled = moat.isEnable();
            this.rootView = rootView;
        }
        playermoat = moat;
    }

    public void enableOpenMeasurement(OpenMeasurementController omController) {
        this.omController = omController;
    }

    /**
     * Stores the pod size for the instance indexes that follow, and does nothing when no callback
     * is set.
     */
    protected void notifyAdBreakStarted(AdBreak adBreak) {
        Logger2.debug(TAG, "[notifyAdBreakStarted] adBreak: %s", adBreak);
        if (callback != null) {
            totalAdsInPod = adBreak.getAds().size();
            callback.onAdBreakStarted(adBreak);
        }
    }

    protected void notifyAdBreakCompleted(AdBreak adBreak) {
        Logger2.debug(TAG, "[notifyAdBreakCompleted] adBreak: %s", adBreak);
        if (callback != null) {
            totalAdsInPod = 0;
            currentAdIndex = 0;
            callback.onAdBreakCompleted(adBreak);
        }
    }

    /**
     * Builds a new Moat controller for each instance when Moat is enabled. When the instance has
     * verification data, it opens an Open Measurement session and fires loaded and then start; a
     * MalformedURLException is only logged, and the callback still runs. The index is incremented
     * before the callback, so the first instance in a pod is reported as 1.
     */
    protected void notifyAdInstanceStarted(AdBreakInstance adBreakInstance) {
        Logger2.debug(TAG, "[notifyAdInstanceStarted] adInstance %s", adBreakInstance);

        if (isMoatEnabled) {
            moatController = new CPMoatController(adBreakInstance, playermoat, rootView);
        }

        if (omController != null && adBreakInstance.getOmVerification() != null && !adBreakInstance.getOmVerification().isEmpty()) {
            try {
                omController.createNativeAdSession(adBreakInstance.getOmVerification());
                omController.fireOMEvents(OpenMeasurementController.omSDKEvent.LOADED, adBreakInstance);
                omController.fireOMEvents(OpenMeasurementController.omSDKEvent.START, adBreakInstance);
            } catch (MalformedURLException e) {
                Logger2.error(TAG, "[notifyAdInstanceStarted] failed: %s", e);
            }
        }

        if (callback != null) {
            currentAdIndex++;
            callback.onAdInstanceStarted(adBreakInstance, currentAdIndex, totalAdsInPod, moatController);
        }
    }

    protected void notifyAdBreakInstanceCompleted(AdBreakInstance adBreakInstance) {
        Logger2.debug(TAG, "[notifyAdInstanceCompleted] adInstance %s", adBreakInstance);
        if (callback != null) {
            callback.onAdInstanceCompleted(adBreakInstance);
        }
    }

    /**
     * Replaces any earlier grace period with a new one of the given length; starting it is a
     * separate call.
     */
    public void initializeGracePeriod(float duration) {
        gracePeriod = new GracePeriod(duration);
    }

    public void startGracePeriod() {
        if (gracePeriod != null)
            gracePeriod.start();
    }

    /**
     * Returns false when no grace period was initialized.
     */
    public boolean isInGracePeriod() {
        return gracePeriod != null && gracePeriod.isInGracePeriod();
    }

    /**
     * Find the duration of the chapter according to the specified time.
     */
    public double getChapterDuration(long myTime) {
        // Converts milliseconds to seconds through float and returns the length of the gap that
        // contains that time, or the whole media length when the list is empty or no gap matches.
        // Example: breaks at 0–30 and 300–330 in 630 s with an input of 100000 give 300 - 30 =
        // 270. A time inside a break matches no gap.
        double time = (float) myTime / 1000;

        if (!isEmpty()) {

            int rightIndex = size() - 1;
            // Reads the last element as the final break, relying on start-time order.
            Float lastEndTime = this.get(rightIndex).getEndTime();

            // After the last ad break the chapter runs to the end of the video
            if (!(time < lastEndTime)) {
                return getMediaDurationInSeconds() - lastEndTime.doubleValue();
            }

            // No pre-roll and the time is before the first ad break: use its start
            if (this.get(0).getStartTime() != 0 && time < this.get(0).getStartTime()) {
                return this.get(0).getStartTime();
            }

            // A time exactly at a break's end belongs to the following chapter.
            for (int i = 0; i < size() - 1; i++) {
                float endTime = this.get(i).getEndTime();
                float startTimeOfNextAd = this.get(i + 1).getStartTime();
                if (endTime <= time && startTimeOfNextAd > time) {
                    return startTimeOfNextAd - endTime;
                }
            }
        }

        return getMediaDurationInSeconds();
    }
}
