/*
 * Drives media playback on a Cast receiver through the Google Cast SDK's CastSession and
 * RemoteMediaClient, behind the app's player interface. init takes the session from ChromecastData
 * and registers a custom message channel. The setters for channel, media item, config, tokens, zip
 * and advertising key fill fields that play() later turns into a JSON custom-data payload and a
 * load request. A status callback registered at load time turns receiver status updates into app
 * broadcasts through CloudpathShared. Methods with no Cast counterpart return fixed values or do
 * nothing, and the pause and play flags record only the last command sent from here.
 */
package com.cylara.cpc.player.ottchromecast;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.cylara.cpc.chromecast.ChromecastData;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Default;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.model.PlayerAnalytics;
import com.cylara.cpc.core.model.PlayerAnalyticsData;
import com.cylara.cpc.core.model.PlayerAnalyticsLive;
import com.cylara.cpc.core.nielsen.NielsenTracking;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.PlaybackPayload;
import com.cylara.cpc.player.helper.PlayerTrack;
import com.cylara.cpc.player.preferences.OneTrustPreferencesImpl;
import com.cylara.lib.logger.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one session reference and one custom channel at a time. init replaces the session
 * reference, and each initChromecastReceiver call replaces the channel.
 */
public class OTTCastPlayer implements com.cylara.cpc.core.module.Module, CPCPlayer {
    private static final String TAG                   = "Chromecast-Player";
    public static final  String CHROMECAST            = "ChromeCast";
    /**
     * A caption fontSize equal to this value maps to a font scale of 1.0 in
     * setClosedCaptionFormat.
     */
    public static final  int    DEFAULT_FONT_SIZE     = 14;

    /**
     * Joins prefix and value with a colon, and returns an empty string with a warning when either
     * is null or empty; for example ("p", "v") gives "p:v" and ("p", null) gives "". Its only
     * caller is fillBionicParams, which uses it to build fw_did.
     */
    private static String formatValue(String ssid, String referrerParameter) {
        if (ssid != null && !ssid.isEmpty()) {
            if (referrerParameter == null || referrerParameter.isEmpty()) {
                Logger2.warn(TAG, "[formatValue] value is null or empty; prefix: %s", ssid);
                return "";
            }
            return ssid + ":" + referrerParameter;
        }
        Logger2.warn(TAG, "[formatValue] prefix is null or empty");
        return "";
    }

    /**
     * Taken from ChromecastData in init. Playback methods check it and its RemoteMediaClient for
     * null and do nothing when either is absent, but the receiver registration and load paths
     * dereference it directly.
     */
    private CastSession mCastSession;
    private Context context;
    private CPMediaItem mediaItem;
    private String channelId;
    private String streamAccessName;
    private String serviceZip;
    private String eventID;
    private Channel channel;
    private boolean isSeeking;
    /**
     * Resume position in whole seconds. It is set only for a Chromecast payload and otherwise
     * stays 0, so the load starts at position 0.
     */
    private int resumeFromSec;

    /**
     * Volume on a 0 to 10 scale, cached by getVolume and setVolume.
     */
    private int currentVolume = 0;
    /**
     * Set true on the first playing status and never reset in this class, so the Started and
     * content-type broadcasts go out once per instance.
     */
    private boolean mVideoStarted = false;
    /**
     * Tracks whether the previous status update was playing, so the Playing broadcast fires only
     * on a transition into playing.
     */
    private boolean mWasVideoPlaying = false;
    private boolean isPlayerInitialized;
    private boolean isClosedCaptionEnabled;
    private ClosedCaptionsFormat format = null;
    /**
     * Main-looper handler that stop() posts to; it can be replaced through setMainHandler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives messages on the OTT namespace. isAdPlaying and isCastSessionReady depend on it, so
     * seek, duration and position stay inert until initChromecastReceiver has run.
     */
    private OTTCastCustomChannel ottCastCustomChannel;
    /**
     * Together with statusCallback, remembers the last registered status listener, so the next
     * load can unregister it before registering a new one.
     */
    private RemoteMediaClient statusClient;
    private RemoteMediaClient.Callback statusCallback;


    private boolean isReleased;
    /**
     * These two flags reflect the last pause, resume, play or stop issued here, not the state the
     * receiver reports.
     */
    private boolean isPaused;
    private boolean isPlaying;
    private String jwtToken;
    /**
     * Config set by initWithConfig. fillBionicParams reads it for the freewheel defaults and the
     * override permission, and a null config leads to an empty csid when no remote override is
     * set.
     */
    private Module module;
    private String mvpd;
    private String mvpdAdvertisingKey;


    /**
     * Reads the current session, the event id and, for a Chromecast payload, the resume seconds.
     * It then registers the custom channel and reports initialised synchronously. The session must
     * be non-null here because initChromecastReceiver uses it unchecked, and eventID must be
     * non-null for getContentId and isLive later.
     */
    @Override
    public CPCPlayer init(Context context, PlaybackPayload payload, NielsenTracking nielsenTrackingCallback, OnVideoPlayerInitialisedCallback onVideoPlayerInitialisedCallback) {
        mCastSession = ChromecastData.getInstance().getCastSession();
        this.context = context;
        this.eventID = payload.getEventId();
        if (payload instanceof PlaybackPayload.Chromecast) {
            resumeFromSec = ((PlaybackPayload.Chromecast) payload).getResumeFromSec();
        }
        initChromecastReceiver();
        onVideoPlayerInitialisedCallback.onInitialized();
        return this;
    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup playerView) {
        isReleased = false;
        isPlayerInitialized = true;
        return this;
    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup playerView, boolean ads) {
        return createPlayer(context, playerView);
    }

    @Override
    public boolean isMuted() {
        // Reports the session's device mute state, and false when there is no session.
        return mCastSession != null && mCastSession.isMute();
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void mute() {
        // Mutes the media stream first and then the device. An IOException is logged and not
        // rethrown, and nothing happens without a session and client.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(true);
                mCastSession.setMute(true);
            } catch (IOException e) {
                Logger2.error(TAG, "[mute] failed: %s", e);
            }
        }
    }

    @Override
    public void unMute() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(false);
                mCastSession.setMute(false);
            } catch (IOException e) {
                Logger2.error(TAG, "[unMute] failed: %s", e);
            }
        }
    }

    @Override
    public int getVolume() {
        // Session volume runs from 0.0 to 1.0, so multiplying by 10 and rounding maps it onto the
        // 0 to 10 scale; 0.73 gives 7.3, which rounds to 7. Without a session it caches and
        // returns 0.
        currentVolume = mCastSession != null ? (int) Math.round(mCastSession.getVolume() * 10) : 0;
        return currentVolume;
    }

    @Override
    public void setVolume(int volume) {
        // Values outside 0 to 10, or a missing session or client, are ignored without notice. A
        // volume of 7 becomes 0.7 for both the stream and the device.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && volume >= 0 && volume <= 10) {
            currentVolume = volume;
            Logger2.debug(TAG, "[setVolume] volume: %s", volume);
            try {
                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                final double streamVolume = volume / 10.0;
                remoteMediaClient.setStreamVolume(streamVolume);
                mCastSession.setVolume(streamVolume);
            } catch (IOException e) {
                Logger2.error(TAG, "[setVolume] failed: %s", e);
            }
        }
    }

    @Override
    public void play() {
        Logger2.debug(TAG, "[play] no args");
        buildAndLoadMediaInformation();
        isPaused = false;
        isPlaying = true;
    }

    @Override
    public void pause() {
        // Sends pause without waiting for the result; the flags change only when a client exists.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().pause();
            isPaused = true;
            isPlaying = false;
        }
    }

    @Override
    public void pause(boolean adjustSound) {
        // adjustSound has no effect for casting.
        pause();
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void resume(boolean adjustSound) {
        // Sends play to the client to continue the current media, with no reload. adjustSound is
        // ignored.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().play();
            isPaused = false;
            isPlaying = true;
        }
    }

    @Override
    public void stop() {
        // Posting to the main looper lets stop be called from any thread, and the session is
        // checked when the runnable runs. The Stopped and Unknown broadcasts follow the stop
        // request and do not wait for confirmation.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().stop();
                    isPlaying = false;
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
                }
            }
        });
    }

    @Override
    public void onEndCardTriggered() {

    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public void seekToLive() {
        // Does not seek. It re-runs initChromecastReceiver, which installs a new custom channel
        // and broadcasts Ready again.
        initChromecastReceiver();
    }

    @Override
    public boolean isClosedCaptioningEnabled() {
        return isClosedCaptionEnabled;
    }

    @Override
    public void setClosedCaptioningEnabled(boolean enabled) {
        // Rebuilds the active track list: it keeps every active non-text track, drops all active
        // text tracks and, when enabling, appends one text track, which is the first active one if
        // any, otherwise the first text track in the media info. Example with text tracks [3,4]:
        // active [1,3,4] gives [1,3] when enabling and [1] when disabling, and active [1] gives
        // [1,3] when enabling. Enabling needs at least one text track in the media info. The flag
        // is set once the request is sent, without waiting for the result.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null &&
                mCastSession.getRemoteMediaClient().getMediaInfo() != null &&
                mCastSession.getRemoteMediaClient().getMediaStatus() != null) {
            final ArrayList<Long> ccTracks = getTextTracks(
                    mCastSession.getRemoteMediaClient().getMediaInfo().getMediaTracks());
            final long[] activeTracks = mCastSession.getRemoteMediaClient()
                    .getMediaStatus().getActiveTrackIds();
            final ArrayList<Long> tracksWithoutCC = new ArrayList<Long>();
            ArrayList<Long> tracksWithCC = new ArrayList<Long>();
            if (activeTracks != null) {
                for (final long activeTrack : activeTracks) {
                    if (ccTracks.indexOf(activeTrack) >= 0) {
                        tracksWithCC.add(activeTrack);
                    } else {
                        tracksWithoutCC.add(activeTrack);
                    }
                }
            }
            final long[] tracks;
            int counter = 0;
            if (enabled) {
                // One extra slot is reserved for the single caption track that is appended below.
                tracks = new long[tracksWithoutCC.size() + 1];
            } else {
                tracks = new long[tracksWithoutCC.size()];
            }

            for (int i = 0; i < tracksWithoutCC.size(); i++) {
                tracks[counter++] = tracksWithoutCC.get(i);
            }
            if (enabled) {
                if (tracksWithCC.size() > 0) {
                    tracks[counter] = tracksWithCC.get(0);
                } else {
                    tracks[counter] = ccTracks.get(0);
                }
            }
            mCastSession.getRemoteMediaClient().setActiveMediaTracks(tracks);
            isClosedCaptionEnabled = enabled;
        }
    }

    /**
     * Returns the ids of TYPE_TEXT tracks in list order, or an empty list for a null input.
     * Callers pass a primitive long to indexOf, which autoboxes it to Long so that equals compares
     * values.
     */
    private ArrayList<Long> getTextTracks(final List<MediaTrack> mediaTracks) {
        final ArrayList<Long> ccTracks = new ArrayList<Long>();
        if (mediaTracks != null) {
            for (final MediaTrack track : mediaTracks) {
                if (track.getType() == MediaTrack.TYPE_TEXT) {
                    ccTracks.add(track.getId());
                }
            }
        }
        return ccTracks;
    }

    @Override
    public void disableCc() {

    }

    @Override
    public void enterFullScreen(boolean isByFullScreenButton) {

    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return format;
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat format) {
        // Starts from the device's system caption style and overrides the colours, the scale and,
        // if given, the font family. The format is stored only when a client exists and the format
        // is non-null, so getClosedCaptionFormat otherwise keeps its earlier value.
        // Color.parseColor throws IllegalArgumentException for an unparseable colour string.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && format != null) {
            this.format = format;
            final TextTrackStyle chromecastTextStyle =
                    TextTrackStyle.fromSystemSettings(context);
            chromecastTextStyle.setBackgroundColor(
                    Color.parseColor(format.getARGBBackgroundColor()));
            chromecastTextStyle.setForegroundColor(
                    Color.parseColor(format.getARGBFontColor()));
            // The float cast avoids integer division: fontSize 21 gives 21/14 = 1.5, whereas int
            // division would give 1.
            chromecastTextStyle.setFontScale(
                    (float) format.fontSize / DEFAULT_FONT_SIZE);
            if (format.fontFamily != null) {
                chromecastTextStyle.setFontFamily(format.fontFamily);
            }
            mCastSession.getRemoteMediaClient().setTextTrackStyle(chromecastTextStyle);
        }
    }

    @Override
    public boolean isAdPlaying() {
        // False until a custom channel exists, and after that delegated to the channel.
        return ottCastCustomChannel == null ? false : ottCastCustomChannel.isAdPlaying();
    }

    @Override
    public void onAdInteraction() {

    }

    @Override
    public boolean isPlayerInitialized() {
        return isPlayerInitialized;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public void setChannel(Channel channel) {
        // The channel must be non-null because getId is called on it. One specific id is rewritten
        // to a shorter id and every other id passes through. channelId is the content id for Live
        // loads and the payload's channelId.
        this.channel = channel;
        if (channel.getId() != null && channel.getId().equalsIgnoreCase("nbcnews-playmaker")) {
            channelId = "nbcnews";
        } else {
            channelId = channel.getId();
        }
    }

    @Override
    public void setStreamAccessName(String streamAccessName) {
        this.streamAccessName = streamAccessName;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void releaseCPC() {
        // Only flips the two flags. Remote playback and the registered callbacks are left as they
        // are.
        isReleased = true;
        isPlayerInitialized = false;
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override
    public void seek(float seconds) {
        // Ignored unless a client and custom channel exist and no ad is playing. isSeeking is
        // cleared in the result callback whatever the outcome.
        if (isCastSessionReady() && !isAdPlaying()) {
            isSeeking = true;
            // Seconds are converted to milliseconds before the cast, so 12.7 seeks to 12700 ms.
            mCastSession.getRemoteMediaClient().seek((long) (seconds * 1000)).setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
                @Override
                public void onResult(RemoteMediaClient.MediaChannelResult mediaChannelResult) {
                    isSeeking = false;
                }
            });
        }
    }

    @Override
    public int getVODDuration() {
        // Returns the stream duration in milliseconds narrowed to int, or 0 for live or when not
        // ready. isLive is only reached when the session is ready, because of short-circuit
        // evaluation.
        if (isCastSessionReady() && !isLive()) {
            return (int) mCastSession.getRemoteMediaClient().getStreamDuration();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentTime() {
        // Returns the approximate position in milliseconds, or 0 for live or when not ready.
        if (isCastSessionReady() && !isLive()) {
            return mCastSession.getRemoteMediaClient().getApproximateStreamPosition();
        } else {
            return 0;
        }

    }

    @Override
    public void globalConfig(GlobalConfig config) {

    }

    @Override
    public Channel getChannelById(String id) {
        return null;
    }

    @Override
    public List<PlayerTrack> getCcTracks() {
        return null;
    }

    @Override
    public List<PlayerTrack> getAudioTracks() {
        return null;
    }

    @Override
    public List<PlayerTrack> getVideoTracks() {
        return null;
    }

    @Override
    public void changeTrack(PlayerTrack track) {

    }

    @Override
    public void openTrackSelectionDialog() {

    }

    @Override
    public String getAnvatosVerion() {
        // Both version getters return the same constant.
        return CHROMECAST;
    }

    @Override
    public String getVersion() {
        return CHROMECAST;
    }

    @Override
    public void updateBrightlineFrame(int top, int left) {

    }

    @Override
    public void setGeoZip(Object geoZip) {

    }

    @Override
    public void setRestricted(boolean ready) {

    }

    @Override
    public void adFriendlyObstructions(List<View> views) {
    }

    /**
     * Creates a new custom channel and registers it for messages from the receiver
     */
    @Override
    public void initChromecastReceiver() {
        // Each call replaces ottCastCustomChannel with a new instance tagged with the current
        // eventID and registers it for the namespace, so any earlier channel's ad state is
        // dropped. A registration IOException is logged, and the Ready broadcast is still sent.
        Logger2.debug(TAG, "[initChromecastReceiver] no args");
        ottCastCustomChannel = new OTTCastCustomChannel(context);
        ottCastCustomChannel.setEventId(eventID);
        try {
            mCastSession.setMessageReceivedCallbacks(ChromecastData.getNamespaceOTT(), ottCastCustomChannel);
        } catch (IOException e) {
            Logger2.error(TAG, "[initChromecastReceiver] failed: %s", e);
        }
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);
    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void onNewProgramAuthorized(CPMediaItem cpMediaItem) {
        this.mediaItem = cpMediaItem;
    }

    private void setCustomMessageCallbacks() {
        // Unlike initChromecastReceiver, it keeps an existing channel. A channel it creates here
        // gets no event id.
        if (ottCastCustomChannel == null)
            ottCastCustomChannel = new OTTCastCustomChannel(context);
        try {
            mCastSession.setMessageReceivedCallbacks(ChromecastData.getNamespaceOTT(), ottCastCustomChannel);
        } catch (IOException e) {
            Logger2.error(TAG, "[setCustomMessageCallbacks] failed: %s", e);
        }
    }

    /**
     * Build MediaInformation and Load media
     */
    private void buildAndLoadMediaInformation() {
        // Stream type is chosen by a case-insensitive match on "Live". Only JSONException is
        // caught, so a NullPointerException from an unset mediaItem, channel, channel vod or
        // analytics origin propagates to play().
        try {
            final int streamType;
            if ("Live".equalsIgnoreCase(eventID)) {
                streamType = MediaInfo.STREAM_TYPE_LIVE;
            } else {
                streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            }
            Logger2.info(TAG, "[buildAndLoadMediaInformation] streamType: %s", streamType);

            final PlayerAnalyticsData analytics = mediaItem.getPlayerAnalytics();
            JSONObject videoPayload = new JSONObject();
            // Shared values that are empty become "" so their keys stay present. A field passed as
            // null, such as channelId, streamAccessName or authToken, is not stored, because
            // org.json drops the key on put with a null value.
            videoPayload.put("externalAdvertiserId", mediaItem.getExternalAdvertiseId());
            videoPayload.put("deviceId", CloudpathShared.getDevice(context));
            videoPayload.put("mpx", new JSONObject()
                    .put("accountId", TextUtils.isEmpty(channel.getVod().getMpxAccountId()) ? "" : channel.getVod().getMpxAccountId()));
            videoPayload.put("appName", TextUtils.isEmpty(CloudpathShared.appName) ? "" : CloudpathShared.appName);
            videoPayload.put("adobeMvpdId", TextUtils.isEmpty(CloudpathShared.mvpdId) ? "" : CloudpathShared.mvpdId);
            videoPayload.put("channelId", channelId);
            videoPayload.put("streamAccessName", streamAccessName);
            videoPayload.put("auth", mediaItem.isLocked());
            // serviceZip is sent only for locked media and is "" otherwise.
            videoPayload.put("serviceZip", mediaItem.isLocked() ? serviceZip : "");

            videoPayload.put("callsign", TextUtils.isEmpty(CloudpathShared.callsign) ? "" : CloudpathShared.callsign);
            videoPayload.put("brandDisplayTitle", analytics.getOrigin().getBrandTitle());
            videoPayload.put("crossId1", analytics.getOrigin().getTmsId());
            videoPayload.put("appVersion", TextUtils.isEmpty(CloudpathShared.getAppVersion(context)) ? "" : CloudpathShared.getAppVersion(context));
            videoPayload.put("mParticleId", TextUtils.isEmpty(CloudpathShared.mParticleId) ? "" : CloudpathShared.mParticleId);
            videoPayload.put("appSessionId", TextUtils.isEmpty(CloudpathShared.appSessionId) ? "" : CloudpathShared.appSessionId);
            videoPayload.put("videoInitialized", TextUtils.isEmpty(mediaItem.getVideoInitiate()) ? "" : mediaItem.getVideoInitiate());
            videoPayload.put("mvpd", mediaItem.getMvpd() == null ? "" : mediaItem.getMvpd().getId());

            videoPayload.put("upstreamUserId", mediaItem.getMvpd() != null ? mediaItem.getMvpd().getUpStreamUserId() : "");
            videoPayload.put("kGCKMetadataNlsKeyDeviceID", mediaItem.getNielsenDemographicId());
            videoPayload.put("kGCKMetadataNlsKeyOptout", mediaItem.getNielsenOptOutStatus());

            final Long length = mediaItem.getPlayerAnalytics().getNielsen().getLengthInMs();
            final long lengthInMs = length != null ? length : 0;

            CastDevice castDevice = mCastSession.getCastDevice();
            // Device fields are added only when the session knows its device; otherwise those keys
            // are absent.
            if (castDevice != null) {
                videoPayload.put("ottStatus", "1");
                videoPayload.put("ottName", castDevice.getFriendlyName());
                videoPayload.put("ottDeviceID", castDevice.getDeviceId());
                videoPayload.put("ottDeviceModel", castDevice.getModelName());
                videoPayload.put("ottDeviceVersion", castDevice.getDeviceVersion());
            }
            videoPayload.put("authToken", jwtToken);

            // Live metadata and bionic parameters are added after the base fields, and bionic keys
            // overwrite any base key of the same name. The mParticle filler runs last.
            fillLiveMetadata(videoPayload);
            fillBionicParams(videoPayload);

            OTTCastAnalyticsFillerKt.fillMParticleVideoData(videoPayload, analytics.getMParticle());

            // the auth token is left out of the logged copy
            final JSONObject loggedPayload = new JSONObject(videoPayload.toString());
            // The copy is made by serialising and reparsing, so removing the token here leaves
            // videoPayload, which is sent, unchanged.
            loggedPayload.remove("authToken");
            Logger2.debug(TAG, "[buildAndLoadMediaInformation] videoPayload: %s", loggedPayload);
            MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);

            // getContentId supplies the content id, the content type is the HLS mime type, and the
            // metadata is an empty TV-show entry.
            MediaInfo mediaInfo = new MediaInfo.Builder(getContentId())
                    .setContentType("application/x-mpegurl")
                    .setStreamType(streamType)
                    .setMetadata(metadata)
                    .setCustomData(videoPayload).build();

            if (mediaInfo != null) {
                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                // Without a client it returns before loading, and no status callback is
                // registered.
                if (remoteMediaClient == null)
                    return;
                // The multiplication is done in long milliseconds, so 90 seconds becomes 90000 ms
                // without int overflow. Autoplay starts playback once the media is loaded.
                final MediaLoadRequestData requestData = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).setCurrentTime(resumeFromSec * 1000L).build();
                Logger2.verbose(TAG, "[buildAndLoadMediaInformation] mediaInfo: %s", mediaInfo);
                PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult = remoteMediaClient.load(requestData);
                // The listener runs on completion whether the load succeeded or not, and it
                // broadcasts ChromeCastReady in either case.
                pendingResult.addStatusListener(status -> {
                    Logger2.verbose(TAG, "[buildAndLoadMediaInformation.onComplete] status: %s", status);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusChromeCastReady, null);
                });
                // Removing the previous listener keeps repeated play() calls from stacking
                // callbacks and sending each broadcast more than once.
                if (statusClient != null && statusCallback != null) {
                    statusClient.unregisterCallback(statusCallback);
                }
                statusClient = remoteMediaClient;
                statusCallback = new RemoteMediaClient.Callback() {
                    @Override
                    public void onStatusUpdated() {
                        // Playing sends Started once per instance and Playing on each transition.
                        // Any non-playing update clears the transition flag so that a later play
                        // counts again.
                        if (remoteMediaClient.isPlaying()) {
                            if (!mVideoStarted) {
                                mVideoStarted = true;
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted, null);
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
                            }
                            if (!mWasVideoPlaying) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                            }

                            mWasVideoPlaying = true;
                        } else {
                            mWasVideoPlaying = false;

                            // Paused takes priority over buffering, and other non-playing states
                            // send no playback broadcast.
                            if (remoteMediaClient.isPaused()) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused, null);
                            } else if (remoteMediaClient.isBuffering()) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering, null);
                            }
                        }

                        // A caption state is broadcast on every update that has media info and
                        // status. It is On when any active id is a text track and Off otherwise.
                        if (remoteMediaClient.getMediaStatus() != null &&
                                remoteMediaClient.getMediaInfo() != null) {
                            final List<MediaTrack> mediaTracks =
                                    remoteMediaClient.getMediaInfo().getMediaTracks();
                            final long[] activeTracks = remoteMediaClient.getMediaStatus()
                                    .getActiveTrackIds();
                            final ArrayList<Long> mtextTracks = getTextTracks(mCastSession
                                    .getRemoteMediaClient()
                                    .getMediaInfo().getMediaTracks());
                            final ArrayList<Long> tracksWithCC = new ArrayList<>();
                            if (activeTracks != null) {
                                for (long activeTrack : activeTracks) {
                                    if (mtextTracks.indexOf(activeTrack) >= 0) {
                                        tracksWithCC.add(activeTrack);
                                    }
                                }
                            }
                            if (tracksWithCC.size() > 0) {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOn, null);
                            } else {
                                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusCaptionsOff, null);
                            }
                        }
                    }
                };
                remoteMediaClient.registerCallback(statusCallback);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "[buildAndLoadMediaInformation] failed: %s", e);
        }
    }

    private void fillLiveMetadata(final JSONObject out) throws JSONException {
        // Adds nothing unless the event is Live and the analytics origin is a PlayerAnalyticsLive.
        if ("Live".equalsIgnoreCase(eventID) == false) {
            Logger2.warn(TAG, "[fillLiveMetadata] rejected (not Live)");
            return;
        }

        final PlayerAnalyticsData analytics = mediaItem.getPlayerAnalytics();
        final PlayerAnalytics liveAnalytics = analytics.getOrigin();
        if ((liveAnalytics instanceof PlayerAnalyticsLive) == false) {
            Logger2.warn(TAG, "[fillLiveMetadata] rejected (analytics not Live)");
            return;
        }

        final PlayerAnalyticsLive analyticsLive = (PlayerAnalyticsLive) liveAnalytics;
        final JSONObject data = new JSONObject();
        final List<PlayerAnalyticsLive> liveStations = analyticsLive.getAll();
        // Entries are keyed by tmsId, and stations without one are skipped. A repeated tmsId
        // overwrites the earlier entry, so ids A, null, A give one entry A holding the third
        // station. Null field values are omitted from stationJson.
        for (final PlayerAnalyticsLive station : liveStations) {
            final String tmsId = station.getTmsId();
            if (tmsId == null) {
                continue;
            }

            final JSONObject stationJson = new JSONObject();
            stationJson.put("id", tmsId);
            stationJson.put("title", station.getTitle());
            stationJson.put("duration", station.getDurationInSeconds());
            stationJson.put("originalAirDate", station.getAirDate());
            stationJson.put("seriesTitle", station.getSeriesOrMovie());
            stationJson.put("season", station.getSeasonNumber());
            stationJson.put("episode", station.getEpisodeNumber());
            stationJson.put("category", station.getListOfGenres());
            stationJson.put("geostation", station.getCallSign());
            stationJson.put("thumbnail", station.getImageUri());
            stationJson.put("xyFallback", station.getOriginXY());
            data.put(tmsId, stationJson);
        }

        Logger2.verbose(TAG, "[fillLiveMetadata] liveMetadata: %s", data);
        out.put("liveMetadata", data);
    }

    private void fillBionicParams(final JSONObject out) throws JSONException {
        // Runs only for Live events, matched case-insensitively as in the load path.
        final boolean isLive = "Live".equalsIgnoreCase(eventID);
        if (!isLive) {
            Logger2.warn(TAG, "[fillBionicParams] rejected (not Live)");
            return;
        }

        Logger2.debug(TAG, "[fillBionicParams] isLive: %s", isLive);
        final Default zeFault = getFreewheelDefault(module);
        // isOverrideSettings is false when mediaItem is null.
        final boolean isOverrideSettings = mediaItem != null && mediaItem.isOverrideSettings();
        final String google_advertising_id = CloudpathShared.googleAdId;
        final boolean is_lat = CloudpathShared.isGoogleLimitedAds;

        String bionic_csid_override = LaunchDarklyManager.getBionicCsidOverride();

        // The csid precedence is: a non-blank remote override from LaunchDarklyManager first.
        // Otherwise the Chromecast site section id is used, unless both the item's override flag
        // and the config's permission are set, in which case the tablet or phone override id is
        // used. Each lookup gives "" when the freewheel defaults are missing.
        if (!isNotNullOrBlank(bionic_csid_override)) {
            if (isOverrideSettings == false || isAllowOverrideSettings(module) == false) {
                bionic_csid_override = getSSIDChromeCast(zeFault);
            } else {
                bionic_csid_override = getSSIDOverride(zeFault);
            }
        }

        // With limited ads it is "", otherwise the advertising id behind its prefix, as in
        // "google_advertising_id:<id>", or "" when no id is set.
        String fw_did = is_lat ? "" : formatValue("google_advertising_id", google_advertising_id);
        // The advertising key from setMvpdAdvertisingKey, with null sent as "".
        String fw_mvpd = mvpdAdvertisingKey != null ? mvpdAdvertisingKey : "";

        String privacy = new OneTrustPreferencesImpl(context).getUsPrivacyString();
        String brightLine = Build.MODEL.replaceAll(" ", "_");
        // With limited ads it is "none", otherwise the advertising id, falling back to the Android
        // ID when that id is null.
        String com_did_x = is_lat ? "none" : (google_advertising_id != null ? google_advertising_id : androidID());
        String source = is_lat ? "1" : "0";
        // An authenticated item is labelled "Free"; a null or unauthenticated item is labelled
        // "Unauthenticated".
        String profile = (mediaItem != null && mediaItem.isAuthenticated()) ? "Free" : "Unauthenticated";

        JSONObject bionicParams = new JSONObject();
        bionicParams.put("isBionicStream", true);
        bionicParams.put("bionic_csid_override", bionic_csid_override);
        bionicParams.put("fw_mvpd", fw_mvpd);
        bionicParams.put("fw_did", fw_did);
        bionicParams.put("us_privacy_string", privacy);
        bionicParams.put("com_device", brightLine);
        bionicParams.put("com_did_x", com_did_x);
        bionicParams.put("user_opt_in_out", source);
        bionicParams.put("profile", profile);
        Logger2.verbose(TAG, "[fillBionicParams] bionicParams: %s", bionicParams);

        // Copies every bionic key into the payload, replacing any existing value under the same
        // key.
        for (final Iterator<String> iterator = bionicParams.keys(); iterator.hasNext(); ) {
            final String key = iterator.next();
            out.put(key, bionicParams.get(key));
        }
    }

    @Override
    public Module getConfig() {
        return module;
    }

    @Override
    public void initWithConfig(Module config) {
        Logger2.debug(TAG, "[initWithConfig] #conviva; moduleConfig: %s", config);
        // Must run before play() for the csid and override settings to take effect.
        module = config;
    }

    private String getContentId() {
        // The match is exact and case-sensitive, and a null eventID throws NullPointerException in
        // the switch. Live uses the channel id and ExternalVOD the item's external URL. Any other
        // value, VOD included, is itself the content id.
        switch (eventID) {
            case "Live":
                return getChannelId();
            case "ExternalVOD":
                return mediaItem.getExternalURL();
            case "VOD":
            default:
                return eventID;
        }
    }

    private boolean isCastSessionReady() {
        // Ready requires the session, its client and the custom channel, so seek and the time
        // getters wait for initChromecastReceiver.
        return mCastSession != null && mCastSession.getRemoteMediaClient() != null && ottCastCustomChannel != null;
    }

    private boolean isLive() {
        // The comparison is case-sensitive and throws if eventID is null.
        return eventID.equals("Live");
    }

    public CastSession getmCastSession() {
        return mCastSession;
    }

    public void setmCastSession(CastSession mCastSession) {
        // Swapping the session here does not register the custom channel on the new session.
        this.mCastSession = mCastSession;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public int getResumeFromSec() {
        return resumeFromSec;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public OTTCastCustomChannel getOttCastCustomChannel() {
        return ottCastCustomChannel;
    }

    public void setOttCastCustomChannel(OTTCastCustomChannel ottCastCustomChannel) {
        this.ottCastCustomChannel = ottCastCustomChannel;
    }

    @Override
    public void setMvpdId(String token) {
        this.mvpd = token;
    }

    @Override
    public void setMvpdAdvertisingKey(String referrerParameter) {
        Logger2.debug(TAG, "[setMvpdAdvertisingKey] mvpdAdvertisingKey: %s", referrerParameter);
        // Becomes fw_mvpd in the bionic parameters of the next Live load.
        this.mvpdAdvertisingKey = referrerParameter;
    }

    @Override
    public void setServiceZip(String serviceZip) {
        // Sent as serviceZip only when the media item is locked.
        this.serviceZip = serviceZip;
    }


    public void onCastSessionEnded() {

    }

    @Override
    public void setJwtToken(String token) {
        // Logs whether a token exists, never its value. The token is sent as authToken on the next
        // load.
        Logger2.debug(TAG, "[setJwtToken] hasToken: %s", token != null);
        this.jwtToken = token;
    }

    private String getSSID(final Default zeFault) {
        return zeFault == null ? "" : zeFault.getSite_section_id();
    }

    private String getSSIDChromeCast(final Default zeFault) {
        // Returns "" when the freewheel defaults are missing.
        return zeFault == null ? "" : zeFault.getSite_section_id_chromecast();
    }

    private String getSSIDOverride(final Default zeFault) {
        if (zeFault == null) return "";
        // Returns the tablet variant when isTablet is true and the phone variant otherwise.
        return isTablet() ? zeFault.getSite_section_id_tablet_override() : zeFault.getSite_section_id_override();
    }

    private boolean isTablet() {
        // Reads the isTab boolean resource, which resource qualifiers can set differently per
        // device class.
        return context.getResources().getBoolean(com.cylara.cpc.core.R.bool.isTab);
    }

    private String androidID() {
        // Used only as the com_did_x fallback when ads are not limited and no advertising id is
        // set.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private Default getFreewheelDefault(final Module js_config) {
        // Walks the config chain and returns null at the first missing level; callers turn null
        // into an empty site section id.
        if (js_config == null) {
            return null;
        }

        if (js_config.getSpecificConfig() == null) {
            return null;
        }

        if (js_config.getSpecificConfig().getFreewheel() == null) {
            return null;
        }
        return js_config.getSpecificConfig().getFreewheel().getZefault();
    }

    private boolean isAllowOverrideSettings(final Module js_config) {
        // Returns false at the first missing level, so an override is allowed only when the config
        // explicitly permits it.
        if (js_config == null) {
            return false;
        }

        if (js_config.getSpecificConfig() == null) {
            return false;
        }

        if (js_config.getSpecificConfig().getConfig() == null) {
            return false;
        }
        return js_config.getSpecificConfig().getConfig().isAllowOverrideSetting();
    }

    private boolean isNotNullOrBlank(final String s) {
        // Kotlin's isBlank treats whitespace-only text as blank, so "   " counts as absent, as
        // null and "" do.
        return s != null && !StringsKt.isBlank(s);
    }
}
