/*
 * Drives playback on a Google Cast receiver through the app's `CPCPlayer` contract instead of a
 * local view. `initWithConfig` must run before `init`, because `init` and `setFreeWheel` read the
 * module config. `init` captures the current `CastSession`, the keys and the resume point, and
 * configures the ad plugin. `play()` builds the custom message channel and sends a verification
 * payload; the returned token is used to load the media with encrypted custom data. Transport,
 * volume and caption calls go through the session's `RemoteMediaClient`. The ad break collection
 * delivered to `onAdsReceived` converts stream positions between the with-ads and without-ads
 * timelines for `getCurrentTime` and `getVODDuration`.
 */
package com.cylara.cpc.player.chromecast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anvato.androidsdk.integration.AnvatoConfig;
import com.anvato.androidsdk.util.UtilitiyChromecastFunctions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.anvato.VideoPlayer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastPlayer implements CPCPlayer, com.cylara.cpc.core.module.Module, AnvatoCastCustomChannel.AnvatoCastCustomChannelCallback {
    private static final String TAG = "ChromeCastPlayer";

    private static final int DEFAULT_FONT_SIZE = 14;

    private Context context;
    private String eventID;
    /**
     * Last volume seen or set, on the player's 0..10 scale rather than the session's 0..1 scale.
     */
    private int currentVolume = 0;
    private boolean isLive;

    /**
     * Token from the receiver's verification reply, written by both verification callbacks.
     */
    private String vericationToken;
    private String channelId;
    private String externalAdvertiseID;

    private boolean isMuted;
    private boolean isPaused;
    private boolean isPlaying;
    private boolean isReleased;
    /**
     * Resume point in seconds; it becomes the load position in milliseconds and the fallback
     * progress before the session is ready.
     */
    private int resumeFromSec;

    /**
     * Set only by `initWithConfig`; `init` and `setFreeWheel` dereference it, so a null here makes
     * `init` throw.
     */
    private com.cylara.cpc.core.config.Module module;

    /**
     * Null until `play()` or `seekToLive()` creates it, and replaced by a new instance on each of
     * those calls; the ready check also needs its ad break collection.
     */
    private AnvatoCastCustomChannel anvatoCastCustomChannel;

    private String appKey;
    private String secretKey;
    private boolean isClosedCaptionEnabled;

    /**
     * Assigned only in `init`, so every later call acts on the session that was current at that
     * moment.
     */
    private CastSession mCastSession;

    @Override
    public CPCPlayer init(Context context, String eventID, String externalAdvertiseId, int resumeFromSec, VideoPlayer.OnVideoPlayerInitialisedCallback onVideoPlayerInitialisedCallback) {
        mCastSession = CloudpathGoogleCast.getInstance().getCastSession();
        this.context = context;
        this.eventID = eventID;
        this.externalAdvertiseID = externalAdvertiseId;
        this.resumeFromSec = resumeFromSec;

        // These keys feed both the ad plugin config and the verification and custom payloads sent
        // to the receiver.
        appKey = module.getSpecificConfig().getAppKey();
        secretKey = module.getSpecificConfig().getSecretKey();

        // Runs after the field assignments above, because it reads `context` and
        // `externalAdvertiseID`.
        setFreeWheel();
        onVideoPlayerInitialisedCallback.initialised();
        return null;
    }

    private void setFreeWheel() {

        boolean freewheel_enable = module.getSpecificConfig().getConfig().isEnableFreewheel();
        // Resource flag that picks the tablet or phone site section id below.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTab);

        if (freewheel_enable) {
            // A fresh SDK config with empty JSON options is created first; every parameter below
            // is then set on that instance through `getInstance()`.
            AnvatoConfig.createNew(context, appKey, secretKey, new org.json.JSONObject());
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.freewheel);

            String network_id = module.getSpecificConfig().getFreewheel().getZefault().getNetwork_id();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.network_id, network_id);

            String site_section_id = isTablet ? module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_tablet() : module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.site_section_id, site_section_id);

            String server_url = module.getSpecificConfig().getFreewheel().getZefault().getServer_url();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.server_url, server_url);

            String video_asset_id = module.getSpecificConfig().getFreewheel().getZefault().getVideo_asset_id();
            // A non-empty external advertise id overrides the configured asset id; a null or empty
            // one keeps the configured value.
            video_asset_id = !TextUtils.isEmpty(externalAdvertiseID) ? externalAdvertiseID : video_asset_id;
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.video_asset_id, video_asset_id);

            String profile_id = module.getSpecificConfig().getFreewheel().getZefault().getProfile_id();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.profile_id, profile_id);

        } else {
            // No new config is created on this path; the plugin is switched off on the instance
            // `getInstance()` returns.
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.freewheel);
        }

    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup videoPlayerFrame) {
        // No view is created and `videoPlayerFrame` is ignored; this only clears the released flag
        // so that `isReleased()` reports false again.
        isReleased = false;
        return this;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void mute() {
        // Mutes both the media stream and the session (device) volume; `isMuted` is updated even
        // when the session call throws, as long as a media client exists.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(true);
                mCastSession.setMute(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCastSession.getRemoteMediaClient().setStreamMute(true);
            isMuted = true;
        }
    }

    @Override
    public void unMute() {
        // Mirrors `mute()`: the flag changes whenever a media client exists, even if the session
        // call throws.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            try {
                mCastSession.getRemoteMediaClient().setStreamMute(false);
                mCastSession.setMute(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            isMuted = false;
        }
    }

    @Override
    public int getVolume() {
        // session volume is 0..1, the player API uses 0..10
        currentVolume = (int) Math.round(mCastSession.getVolume() * 10);
        return currentVolume;
    }

    @Override
    public void setVolume(int volume) {
        // Values outside 0..10, or calls without a media client, are ignored silently; for
        // example, volume 7 is sent as 0.7F to both the stream and the session.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && volume >= 0 && volume <= 10) {
            currentVolume = volume;
            Log.d(TAG, "Setting volume to " + volume);
            try {
                mCastSession.getRemoteMediaClient().setStreamVolume(volume / 10F);
                mCastSession.setVolume(volume / 10F);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void play() {
        // No play command is sent here; the flags flip at once, and playback starts later when the
        // media loads with autoplay after verification.
        isPaused = false;
        isPlaying = true;
        setCustomMessageCallbacks();
    }

    @Override
    public void pause() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // The paused and playing flags change only when a media client exists, so without one
            // they keep their previous values.
            mCastSession.getRemoteMediaClient().pause();
            isPaused = true;
            isPlaying = false;
        }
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
    public void resume() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().play();
            isPaused = false;
            isPlaying = true;
        }
    }

    @Override
    public void stop() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            mCastSession.getRemoteMediaClient().stop();
            isPlaying = false;
            // Broadcasts the stopped status and resets the content load status to unknown for
            // listeners in the app.
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
        }
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void seekToLive() {
        // Rebuilds the channel and re-verifies, but unlike `play()` the verification callback does
        // not load media.
        initChromecastReciever();
    }

    @Override
    public boolean isClosedCaptioningEnabled() {
        return isClosedCaptionEnabled;
    }

    @Override
    public void setClosedCaptioningEnabled(boolean closedCaptioningEnable) {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null && anvatoCastCustomChannel != null) {
            // Sends an rpc message to the receiver: the first argument "en" shows captions and an
            // empty string hides them, and the list names the languages offered. The flag changes
            // only when the message is sent.
            String caption = String.format("{\"type\":\"rpc\",\"content\":{\"name\":\"toggleCaption\",\"args\":[\"%s\",[\"en\",\"es\"]]}}", closedCaptioningEnable ? "en" : "");
            anvatoCastCustomChannel.sendMessage(mCastSession, caption);
            isClosedCaptionEnabled = closedCaptioningEnable;
        }
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat format) {

        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // Starts from the device's system caption settings, then overrides colours, scale and
            // style from the format.
            TextTrackStyle trackStyle = TextTrackStyle.fromSystemSettings(context);

            // `Color.parseColor` accepts "#RRGGBB" or "#AARRGGBB" strings and throws
            // `IllegalArgumentException` on anything else.
            int intBackgroundColor = Color.parseColor(format.getARGBBackgroundColor());
            trackStyle.setBackgroundColor(intBackgroundColor);

            int intForegroundColor = Color.parseColor(format.getARGBFontColor());
            trackStyle.setForegroundColor(intForegroundColor);

            // Scale is relative to the 14 pt default; for example, fontSize 21 gives 21 / 14 =
            // 1.5.
            float fontScale = (float) format.fontSize / DEFAULT_FONT_SIZE;
            trackStyle.setFontScale(fontScale);

            if (format.fontStyle != null) {
                trackStyle.setFontStyle(format.fontStyle.getStyle());
            }

            mCastSession.getRemoteMediaClient().setTextTrackStyle(trackStyle);
        }
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return null;
    }

    @Override
    public void enterFullScreen(boolean shouldChange) {
    }

    @Override
    public void exitFullScreen() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isAdPlaying() {
        // Delegates to the channel, so `play()` or `seekToLive()` must have run first.
        return anvatoCastCustomChannel.isAdPlaying();
    }

    @Override
    public boolean isPlayerInitialized() {
        return false;
    }

    @Override
    public void setServiceZip(String serviceZip) {
        //ignore
    }

    @Override
    public void setGeoZip(Object location) {
    }

    @Override
    public Channel getChannelById(String channelId) {
        return null;
    }

    @Override
    public void setChannelID(String channelID) {
        this.channelId = channelID;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getVersion() {
        return "ChromeCast";
    }

    @Override
    public String getAnvatosVerion() {
        return "ChromeCast";
    }

    @Override
    public void releaseCPC() {
        // Only marks the player released and stops ad polling; the cast session and remote
        // playback are left running.
        isReleased = true;

        // Stops polling any ads that could have been playing (when enabled)
        if (anvatoCastCustomChannel != null && anvatoCastCustomChannel.getAdBreakCollection() != null) {
            anvatoCastCustomChannel.getAdBreakCollection().stopMonitoring();
        }
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override
    public void seek(float vodInNonLinear) {
        if (isCastSessionReady() && !isAdPlaying()) {
            // Seconds are converted to milliseconds before the cast to int. Example: 12.7 seeks
            // to 12700 ms.
            mCastSession.getRemoteMediaClient().seek((int) (vodInNonLinear * 1000));
        }
    }

    @Override
    public int getVODDuration() {
        int result = 0;
        // Live streams, or sessions without a client, channel or ad breaks, report 0.
        if (isCastSessionReady() && !isLive) {
            // The stream duration includes ads and is converted to show time. The result is
            // truncated to whole seconds and returned in milliseconds.
            result = (int) anvatoCastCustomChannel.getAdBreakCollection().getProgressWithoutAds(mCastSession.getRemoteMediaClient().getStreamDuration());
        }
        return result;
    }

    @Override
    public long getCurrentTime() {
        long result = 0;
        if (isCastSessionReady() && !isLive) {
            // Same conversion applied to the position. For example, 75400 ms inside a break from
            // 60 to 90 s becomes 75 s, minus the 15 s already aired in that break, giving 60000
            // ms.
            result = anvatoCastCustomChannel.getAdBreakCollection().getProgressWithoutAds(mCastSession.getRemoteMediaClient().getApproximateStreamPosition());
        }
        return result;
    }

    @Override
    public void setRating(String rating) {

    }

    @Override
    public void setMVPD(String mvpd) {

    }

    @Override
    public void setRestricted(boolean isRestricted) {

    }

    @Override
    public void setNielsenUrl(String staticURL) {

    }

    @Override
    public void initChromecastReciever() {
        // A new channel is registered as the session's receiver for the app namespace; a
        // registration `IOException` is only logged, and the verification message is still sent.
        anvatoCastCustomChannel = new AnvatoCastCustomChannel(context);
        anvatoCastCustomChannel.setCallback(this);
        try {
            mCastSession.setMessageReceivedCallbacks(CloudpathGoogleCast.getInstance().getNamespace(), anvatoCastCustomChannel);
        } catch (IOException e) {
            Log.e(TAG, "Exception while creating channel", e);
        }

        anvatoCastCustomChannel.sendMessage(mCastSession, getChromeCastVerificationPayload(), new AnvatoCastCustomChannel.VerificationCompletion() {
            @Override
            public void onResult(String token) {
                vericationToken = token;
                // The reply token is stored and content is announced as ready, but no media is
                // loaded on this path.
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);
            }
        });
    }

    @Override
    public void enableComscore(Comscore comscore) {

    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {

    }

    @Override
    public String getNielsenOptOutURL() {
        return null;
    }

    public void setCustomMessageCallbacks() {
        // Same channel setup as `initChromecastReciever`, but the verification callback also loads
        // the media.
        anvatoCastCustomChannel = new AnvatoCastCustomChannel(context);
        anvatoCastCustomChannel.setCallback(this);
        try {
            mCastSession.setMessageReceivedCallbacks(CloudpathGoogleCast.getInstance().getNamespace(), anvatoCastCustomChannel);
        } catch (IOException e) {
            Log.e(TAG, "Exception while creating channel", e);
        }

        anvatoCastCustomChannel.sendMessage(mCastSession, getChromeCastVerificationPayload(), new AnvatoCastCustomChannel.VerificationCompletion() {
            @Override
            public void onResult(String token) {
                vericationToken = token;
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);

                // Media is loaded only when an event id is present; the token is passed on to
                // build the encrypted payload.
                if (!TextUtils.isEmpty(eventID)) {
                    mediaInformation(token);
                }
            }

        });
    }

    public String getChromeCastVerificationPayload() {
        // Payload built by the SDK utility from the app and secret keys, before any token exists.
        return UtilitiyChromecastFunctions.getChromecastVerificationPayload(appKey, secretKey);
    }

    public void mediaInformation(String token) {

        JSONObject customData = null;
        try {
            // The encrypted payload carries the app key, token, content id and resume seconds, and
            // is wrapped under the "encrypted" key of the custom data.
            String payload = getChromeCastCustomPayload(token, resumeFromSec);

            customData = new JSONObject();
            customData.put("encrypted", payload);

            MediaMetadata showMetaData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);

            Log.d(TAG, customData.toString());

            // The content id is the channel id for the live sentinel event, or else the event id
            // itself.
            MediaInfo mediaInfo = new MediaInfo.Builder(getContentId())
                    .setContentType("videos/mp4")
                    .setStreamType(MediaInfo.STREAM_TYPE_NONE)
                    .setMetadata(showMetaData)
                    .setCustomData(customData).build();

            if (mediaInfo != null) {
                final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                // One-shot listener: on the first status update it unregisters itself and
                // broadcasts that the cast content is ready.
                remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                    @Override
                    public void onStatusUpdated() {
                        remoteMediaClient.removeListener(this);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusChromeCastReady, null);
                    }

                    @Override
                    public void onMetadataUpdated() {
                    }

                    @Override
                    public void onQueueStatusUpdated() {
                    }

                    @Override
                    public void onPreloadStatusUpdated() {
                    }

                    @Override
                    public void onSendingRemoteMediaRequest() {
                    }

                    @Override
                    public void onAdBreakStatusUpdated() {
                    }
                });
                // Loads with autoplay on, starting at the resume point in milliseconds; for
                // example, resumeFromSec 90 starts at 90000 ms.
                remoteMediaClient.load(mediaInfo, true, resumeFromSec * 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getChromeCastCustomPayload(String token, int resumeTimeSeconds) {
        return UtilitiyChromecastFunctions.getChromecastCustomPayload(appKey, token, getContentId(), resumeTimeSeconds);
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return module;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module module) {
        this.module = module;
    }

    private String getContentId() {
        // `equals` is called on `eventID`, so this needs a non-null event id.
        return eventID.equals(CloudpathShared.CPLive) ? getChannelId() : eventID;
    }

    /*
     * Returns true if the chrome cast remote media client has been initialised
     * and the ad management has been set on the callback.
     */
    private boolean isCastSessionReady() {
        return mCastSession != null && mCastSession.getRemoteMediaClient() != null && anvatoCastCustomChannel != null && anvatoCastCustomChannel.getAdBreakCollection() != null;
    }


    @Override
    public void onAdsReceived(CCAdBreakCollection adBreakCollection) {
        // Connects the collection's 500 ms polling to the session position, and its ad start and
        // completion events to the channel.
        adBreakCollection.setCallback(new CCAdBreakCollection.CCAdBreakCollectionCallback() {
            @Override
            public long getCurrentVideoProgress() {
                // Before the session and ads are ready, this falls back to resumeFromSec in
                // milliseconds.
                return isCastSessionReady() ? mCastSession.getRemoteMediaClient().getApproximateStreamPosition() : resumeFromSec * 1000L;
            }

            @Override
            public void onAdStarted(CCAdBreak adBreak) {
                // Uses the current channel field, which may be a newer instance than the one that
                // delivered these ads if `play()` ran again.
                anvatoCastCustomChannel.notifyAdStarted();
            }

            @Override
            public void onAdCompleted(CCAdBreak adBreak) {
                anvatoCastCustomChannel.notifyAdCompleted();
            }

        });
    }
}
