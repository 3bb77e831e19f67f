/*
 * Adapts the VideoPlayerCallbacks and VideoPlayerStatus methods to RxJava BehaviorSubjects, so UI
 * code can subscribe to public subjects instead of implementing the interfaces. Most methods push
 * their argument, or null for argument-less signals, into the subject named after them. Because
 * these are BehaviorSubjects, a subscriber that arrives late at once receives the latest value
 * emitted. Some methods pass on only part of their arguments.
 */
package com.aldetia.tve.client.core.views.video;

import android.os.Bundle;
import android.support.v4.util.Pair;

import com.cylara.cpc.core.CPCController;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class VideoPlayerObservableWrapper implements VideoPlayerCallbacks, VideoPlayerStatus {

    /**
     * Void subjects only ever carry null, so subscribers should treat them as plain signals.
     */
    public final BehaviorSubject<Void> handleLiveLayout = BehaviorSubject.create();
    public final BehaviorSubject<String> handleVodLayout = BehaviorSubject.create();
    /**
     * Carries only the current ad duration; numberOfAdsLeft and totalDuration are not forwarded.
     */
    public final BehaviorSubject<Integer> handleAdLayout = BehaviorSubject.create();
    public final BehaviorSubject<String> handleEndCardLayout = BehaviorSubject.create();
    /**
     * Filled by handleSetAdMarkers with a boxed list built from the caller's array rather than the
     * array itself.
     */
    public final BehaviorSubject<List<Double>> handleSetAdMarkers = BehaviorSubject.create();
    public final BehaviorSubject<Integer> handleSetSecondsCountdown = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> handleSetIsWaiting = BehaviorSubject.create();
    public final BehaviorSubject<Void> handleInitializeCurrentAdNumber = BehaviorSubject.create();
    /**
     * Receives the messages passed to handleErrorObserver.
     */
    public final BehaviorSubject<String> handdleErrorObserver = BehaviorSubject.create();
    public final BehaviorSubject<Bundle> handleLiveEventInfo = BehaviorSubject.create();
    public final BehaviorSubject<Void> reAuthorize = BehaviorSubject.create();


    /**
     * Fed by setCPCControllerConfig with the controller object.
     */
    public final BehaviorSubject<CPCController> setVersion = BehaviorSubject.create();
    public final BehaviorSubject<Void> createVideoPlayer = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> isPlayerReady = BehaviorSubject.create();
    /**
     * Holds state and message; the indeterminate flag given to setLoadingLayout is not kept.
     */
    public final BehaviorSubject<Pair<Integer, String>> setLoadingLayout = BehaviorSubject.create();
    public final BehaviorSubject<Integer> totalDuration = BehaviorSubject.create();
    public final BehaviorSubject<Void> postProgressEvent = BehaviorSubject.create();
    public final BehaviorSubject<Void> stopPlayer = BehaviorSubject.create();
    public final BehaviorSubject<Void> checkLivePlayer = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> isPlaying = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> isPlayerStopped = BehaviorSubject.create();


    public VideoPlayerObservableWrapper() {

    }

    @Override
    public void liveStreamingTokenCheck() {

    }

    @Override
    public void handleLiveLayout() {
        handleLiveLayout.onNext(null);
    }

    @Override
    public void handleVodLayout(String duration) {
        handleVodLayout.onNext(duration);
    }

    @Override
    public void handleAdLayout(int currentAdDuration, int numberOfAdsLeft, int totalDuration) {
        handleAdLayout.onNext(currentAdDuration);
    }

    @Override
    public void handleEndCardLayout(String duration) {
        handleEndCardLayout.onNext(duration);
    }

    @Override
    public void handleSetAdMarkers(double[] adMarkers) {
        ArrayList<Double> newAdMarkers = new ArrayList<>();
        // Example: {12.5, 30.0} becomes [12.5, 30.0]; an empty array emits an empty list.
        for (int i = 0; i < adMarkers.length; ++i) {
            newAdMarkers.add(adMarkers[i]);
        }
        handleSetAdMarkers.onNext(newAdMarkers);
    }

    @Override
    public void handleSetSecondsCountdown(int secondsLeft) {
        handleSetSecondsCountdown.onNext(secondsLeft);
    }

    @Override
    public void handleInitializeCurrentAdNumber() {
        handleInitializeCurrentAdNumber.onNext(null);
    }

    @Override
    public void handleSetIsWaiting(boolean isWaiting) {
        handleSetIsWaiting.onNext(isWaiting);
    }

    @Override
    public void handleErrorObserver(String errorMessage) {
        handdleErrorObserver.onNext(errorMessage);
    }

    @Override
    public void handleLiveEventInfo(Bundle eventInfo) {
        handleLiveEventInfo.onNext(eventInfo);
    }

    @Override
    public void reAuthorize() {
        reAuthorize.onNext(null);
    }

    @Override
    public void setCPCControllerConfig(CPCController cpcController) {
        setVersion.onNext(cpcController);
    }

    @Override
    public void createVideoPlayer() {
        createVideoPlayer.onNext(null);
    }

    @Override
    public void isPlayerReady(boolean isPlayerReady) {
        this.isPlayerReady.onNext(isPlayerReady);
    }

    @Override
    public void setLoadingLayout(int state, String message, boolean indeterminate) {
        setLoadingLayout.onNext(new Pair<>(state, message));
    }

    @Override
    public void totalDuration(int totalDuration) {
        this.totalDuration.onNext(totalDuration);
    }

    @Override
    public void postProgressEvent() {
        postProgressEvent.onNext(null);
    }

    @Override
    public void stopPlayer() {
        stopPlayer.onNext(null);
    }

    @Override
    public boolean checkLivePlayer() {
        // Subjects send nothing back to the caller, so this returns false whatever the subscribers
        // do.
        checkLivePlayer.onNext(null);
        return false;
    }

    @Override
    public void isPlaying(boolean isPlaying) {
        this.isPlaying.onNext(isPlaying);
    }

    @Override
    public void isPlayerStopped(boolean isPlayerStopped) {
        this.isPlayerStopped.onNext(isPlayerStopped);
    }
}
