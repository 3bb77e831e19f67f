/*
 * Declares the player contract: required core calls such as play, stop, seek, volume, captions and
 * state queries, plus defaults for the rest. Several defaults forward to another member: resume()
 * to resume(false), pause(boolean) to pause(), setMVPD to setMvpdId, setMuted to mute or unMute,
 * getChannel to getChannelById, and the progress getters to getCurrentTime. The remaining defaults
 * do nothing or return empty values.
 */
package com.cylara.cpc.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.nielsen.NielsenTracking;
import com.cylara.cpc.player.helper.PlayerTrack;

import java.util.Collections;
import java.util.List;

/**
 * What both controllers call on the player a module gives them. PlayerController's players take
 * the PlaybackPayload init and the prefetching createPlayer; CPCController's take the no-argument
 * resume. A player lacking a call of the other generation leaves it without effect.
 */
public interface CPCPlayer {

    /**
     * This callback belongs to the PlaybackPayload init. The event-id init instead takes the
     * anvato VideoPlayer's callback of the same name.
     */
    interface OnVideoPlayerInitialisedCallback {
        void onInitialized();

        void onInitializationFailed(CloudpathShared.CPErrorObserver error);
    }

    /** CPCController's init: the player for an event ("" for none), calling back once it can be created. */
    default CPCPlayer init(Context context, String eventID, String externalAdvertiseID, int resumeFromSec, com.cylara.cpc.player.anvato.VideoPlayer.OnVideoPlayerInitialisedCallback callback) {
        // The default returns the player unchanged and never invokes the callback, so a caller
        // waiting on that callback gets no answer from a player that lacks this init.
        return this;
    }

    default CPCPlayer init(Context context, PlaybackPayload payload, NielsenTracking nielsenTracking, OnVideoPlayerInitialisedCallback callback) {
        return this;
    }

    CPCPlayer createPlayer(Context context, ViewGroup frame);

    /**
     * The default ignores isPrefetch and creates the player the ordinary way.
     */
    default CPCPlayer createPlayer(Context context, ViewGroup frame, boolean isPrefetch) {
        return createPlayer(context, frame);
    }

    void play();

    void pause();

    default void pause(boolean fromBackground) {
        pause();
    }

    /**
     * Forwards as a foreground resume. Since resume(boolean) is empty by default, a player must
     * override resume(boolean) for any resume call, with or without the flag, to have an effect.
     */
    default void resume() {
        resume(false);
    }

    default void resume(boolean fromBackground) {
    }

    void stop();

    void releaseCPC();

    void seek(float seconds);

    void seekToLive();

    void mute();

    void unMute();

    default void setMuted(boolean muted) {
        if (muted) {
            mute();
        } else {
            unMute();
        }
    }

    boolean isMuted();

    int getVolume();

    void setVolume(int volume);

    boolean isPlaying();

    boolean isPaused();

    boolean isSeeking();

    boolean isReleased();

    boolean isPlayerInitialized();

    boolean isAdPlaying();

    boolean isFullScreen();

    void enterFullScreen(boolean landscape);

    void exitFullScreen();

    long getCurrentTime();

    int getVODDuration();

    /**
     * Both progress getters default to getCurrentTime, so a player overrides them only when its
     * values differ.
     */
    default long getCurrentVideoProgress() {
        return getCurrentTime();
    }

    default long lastPlayheadPosition() {
        return getCurrentTime();
    }

    String getVersion();

    String getAnvatosVerion();

    String getChannelId();

    Channel getChannelById(String id);

    /**
     * Looks up the player's current channel id through getChannelById.
     */
    default Channel getChannel() {
        return getChannelById(getChannelId());
    }

    default void setChannel(Channel channel) {
    }

    default void setChannelID(String channelID) {
    }

    void setMediaItem(CPMediaItem mediaItem);

    void setGeoZip(Object geoZip);

    void setServiceZip(String serviceZip);

    void setRestricted(boolean restricted);

    default void setJwtToken(String token) {
    }

    default void setMvpdId(String mvpdId) {
    }

    default void setMVPD(String mvpd) {
        setMvpdId(mvpd);
    }

    default void setMvpdAdvertisingKey(String key) {
    }

    default void setStreamAccessName(String streamAccessName) {
    }

    default void setRating(String rating) {
    }

    default void setNielsenUrl(String nielsenUrl) {
    }

    default String getNielsenOptOutURL() {
        return "";
    }

    default void enableComscore(Comscore comscore) {
    }

    default void globalConfig(GlobalConfig globalConfig) {
    }

    default void adFriendlyObstructions(List<View> views) {
    }

    boolean isClosedCaptioningEnabled();

    void setClosedCaptioningEnabled(boolean enabled);

    ClosedCaptionsFormat getClosedCaptionFormat();

    void setClosedCaptionFormat(ClosedCaptionsFormat format);

    /**
     * Collections.emptyList is immutable, so callers must not add to these default lists.
     */
    default List<PlayerTrack> getCcTracks() {
        return Collections.emptyList();
    }

    default List<PlayerTrack> getAudioTracks() {
        return Collections.emptyList();
    }

    default List<PlayerTrack> getVideoTracks() {
        return Collections.emptyList();
    }

    default void changeTrack(PlayerTrack track) {
    }

    default void disableCc() {
    }

    default void openTrackSelectionDialog() {
    }

    /**
     * Both spellings are entry points, and this default runs into initChromecastReciever. A player
     * that overrides only that method therefore serves callers of either name.
     */
    default void initChromecastReceiver() {
        initChromecastReciever();
    }

    default void initChromecastReciever() {
    }

    default void onNewProgramAuthorized(CPMediaItem mediaItem) {
    }

    default void onEndCardTriggered() {
    }

    default void onAdInteraction() {
    }

    default void updateBrightlineFrame(int width, int height) {
    }
}
