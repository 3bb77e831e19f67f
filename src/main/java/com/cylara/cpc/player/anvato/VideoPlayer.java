/*
 * Adapts the Anvato SDK to the CPCPlayer and Module interfaces. It builds the SDK and its plugin
 * settings from the module config, inflates the player layout into a host view, loads live
 * channels or VOD events, and turns SDK video and data callbacks into CloudpathShared broadcasts.
 * The expected order is initWithConfig, then init (which creates the SDK on a background thread
 * and calls back on the main thread), then createPlayer, then play. The SDK instance, player UI
 * and rating view are static fields, so every instance, including the shared singleton, works on
 * the same SDK and views. stop and releaseCPC close the SDK and clear that static reference, so a
 * later init builds a new one.
 */
package com.cylara.cpc.player.anvato;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anvato.androidsdk.integration.AnvatoConfig;
import com.anvato.androidsdk.integration.AnvatoGlobals;
import com.anvato.androidsdk.integration.AnvatoPlaybackOptions;
import com.anvato.androidsdk.integration.AnvatoSDK;
import com.anvato.androidsdk.integration.AnvatoSDKException;
import com.anvato.androidsdk.player.AnvatoControlBarUI;
import com.anvato.androidsdk.player.AnvatoPlayerUI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.AkamaiQoSDefault;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.HeartbeatDefault;
import com.cylara.cpc.core.config.Rating;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.model.UserInfo;
import com.cylara.cpc.player.CPCPlayer;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlayer implements CPCPlayer, com.cylara.cpc.core.module.Module {
    /**
     * Shared instance; it uses the same static SDK and view fields as any instance made through
     * the public constructor.
     */
    public static final VideoPlayer player = new VideoPlayer();
    private static final String TAG = "ANVP";

    /**
     * Static, so the readiness that isSDKReady checks is global; set by the init background thread
     * and set back to null by stop and releaseCPC.
     */
    private static AnvatoSDK mAnvatoSDK;
    private static AnvatoPlayerUI mPlayerUI;
    /**
     * Rating badge view found in the inflated layout; the badge show and hide code uses it without
     * a null check, so createPlayer must have run first.
     */
    private static ImageView rating;

    private static ClosedCaptionsFormat closedCaptionsFormat;

    private Context context;
    private ViewGroup parentView;

    private int defaultPlayerWidth;
    private int defaultPlayerHeight;
    private boolean isFullScreen;
    private boolean isPaused;
    private boolean isPlaying;
    private boolean isMuted;
    private boolean isCCEnabled;
    private String channelID;
    /**
     * Live marker or VOD event ID passed to init; isVOD compares it with the live marker, and VOD
     * playback loads it directly.
     */
    String eventID = null;
    private Channel currentChannel;
    private ViewGroup rootView;
    private ViewGroup mFullScreenView;

    private int currentVolume;
    public Handler handler;
    private UserInfo userInfo;
    private boolean isPlayerInitialized;
    private String vodrating;
    private String mvpd;
    private String serviceZip;
    /**
     * Either an android.location.Location or a String; play sends coordinates for the first, a geo
     * zip for the second, and ignores any other type.
     */
    private Object location;
    private CPMediaItem mediaItem;
    /**
     * Custom analytics payloads built by enableComscore and setAnvatoConfig and merged into one
     * object by play; a null entry is left out of that object.
     */
    private JSONObject comscoreJson, heartbeatJson, akamaiQoSJson;
    /**
     * Start offset for VOD loads; it also decides the ad grace period, which setAnvatoConfig
     * applies only when this is 0.
     */
    private int resumeFromSec;
    String externalAdvertiseID = null;
    private boolean startAsFullscreen;
    double cuePoints[];
    boolean hourRating = false;
    private boolean isRestricted = false;
    private String appKey;
    private String secretKey;
    private com.cylara.cpc.core.config.Module module;
    /**
     * Filled from the SDK status on VIDEO_STARTED when the status has a duration key; zero until
     * then.
     */
    int vodDuration;
    /**
     * True from STREAMINFO_ADPOD_STARTED until content starts, a VOD video ends or removeReference
     * runs; isAdPlaying returns it, and content start uses it to decide whether an ad-break-ended
     * broadcast is owed.
     */
    private boolean adBreak = false;
    /**
     * True once an ad in the current pod has started, so the next ad start, content start or VOD
     * end first broadcasts that the previous ad instance ended.
     */
    private boolean adbreakInstance = false;
    /**
     * Raw pod type from the last STREAMINFO_ADPOD_STARTED bundle; STREAMINFO_AD_STARTED reuses it
     * for every ad, so it depends on a pod start arriving first.
     */
    private String breakType;
    private long currentTime;
    private int lastVideoViewHeight;
    private ViewGroup wideLayoutView;
    private ViewTreeObserver.OnGlobalLayoutListener wideLayoutListener;
    private int originalRequestedOrientation = -1;
    /**
     * Set by either landscape switch and cleared by switchToOriginalOrientation; setFullScreen
     * reads it on exit to decide whether to lock back to portrait.
     */
    private boolean isOrientationChanged;
    /**
     * Set by seek and cleared when buffering completes or an ad pod starts; while set,
     * getRatingImage does not re-show cached badges.
     */
    private boolean seeking;
    /**
     * Set inside stop before the SDK is stopped, so a VIDEO_ENDED raised by stopping does not
     * broadcast reached-the-end; play clears it again.
     */
    private boolean isStopCalled = false;
    /**
     * Downloaded badge bitmaps, kept across getRatingImage calls until VIDEO_ENDED clears them for
     * VOD; a new download starts only when both are null.
     */
    private Bitmap ratingImageLarge = null;
    private Bitmap ratingImageMid = null;
    /**
     * True after init, so the first badge shown in a session uses the large image and size;
     * showRating clears it and later shows use the mid image.
     */
    private boolean large_image;

    public VideoPlayer() {
        defaultPlayerWidth = 0;
        defaultPlayerHeight = 0;
        isPaused = false;
        isPlaying = false;
        isMuted = false;
        isCCEnabled = false;
        isFullScreen = false;
        currentVolume = 0;
        handler = new Handler();

    }

    @Override
    public synchronized CPCPlayer init(final Context context, String eventID, String externalAdvertiseID, int resumeFromSec, final OnVideoPlayerInitialisedCallback callback) {
        large_image = true;
        this.context = context;
        this.eventID = eventID;
        this.externalAdvertiseID = externalAdvertiseID;
        this.resumeFromSec = resumeFromSec;
        // Keys come from the module config, so initWithConfig must have run before init, otherwise
        // getConfig returns null here.
        appKey = getConfig().getSpecificConfig().getAppKey();
        secretKey = getConfig().getSpecificConfig().getSecretKey();

        // The SDK is built only when none exists; if one already exists, nothing is created, no
        // status is broadcast and the callback is not invoked, though the new context and IDs
        // above are still stored.
        if (mAnvatoSDK == null) {
            try {
                // Config, plugin settings and the SDK instance are created off the main thread.
                // setAnvatoConfig must come after AnvatoConfig.createNew because it writes into
                // AnvatoConfig.getInstance(), and it runs before the SDK instance is requested.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        AnvatoConfig.createNew(context, appKey, secretKey, new JSONObject());
                        setAnvatoConfig(CloudpathShared.googleAdId, CloudpathShared.isLimitedAds);
                        mAnvatoSDK = AnvatoSDK.getInstance(context, new VideoEventHandler(), new DataEventHandler());
                        // The callback is posted to the main looper so the caller can go straight
                        // on to createPlayer, which inflates views, from inside it.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                callback.initialised();
                            }
                        });
                    }
                });
                t.start();

                // Sent right after the thread starts, so it reports an unknown load status while
                // the SDK is still being built; DataEventHandler reports ready later on SDK_READY.
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);

            } catch (AnvatoSDKException ex) {
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusFailure, null);
                Log.e(TAG, "Error occurred while initializing Anvato SDK :: " + ex.getMessage());
            }
        }
        return this;
    }

    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return this.module;
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module module) {
        this.module = module;
    }

    /**
     * Reads every plugin switch from the module config and writes plugin parameters into the
     * AnvatoConfig instance. It also reads player state (mediaItem, eventID, externalAdvertiseID,
     * resumeFromSec, mvpd, isRestricted), so those must be set before init to take effect. Most
     * blocks either enable and configure a plugin or disable it, and the limited-ad-tracking flag
     * swaps identifying values for placeholder strings.
     */
    public void setAnvatoConfig(String adId, boolean LimitedAdTrackingEnabled) {
        boolean freewheel_enable = module.getSpecificConfig().getConfig().isEnableFreewheel();
        boolean comscorevce_enable = module.getSpecificConfig().getConfig().isEnableComscoreVCE();
        boolean nielsenOCR_enable = module.getSpecificConfig().getConfig().isEnableNielsenOCR();
        boolean openpixel_enable = module.getSpecificConfig().getConfig().isEnableOpenPixel();
        boolean omnitureOverwrite = module.getSpecificConfig().getConfig().isOmnitureOverwrite();
        boolean comscore_enable = module.getSpecificConfig().getConfig().isEnableComscore();
        boolean heartbeat_enable = module.getSpecificConfig().getConfig().isEnableHeartbeat();
        boolean enableNielsen = module.getSpecificConfig().getConfig().isEnableNielson();
        boolean enableAkamaiQoS = module.getSpecificConfig().getConfig().isEnableAkamaiQoS();
        // Spaces become underscores so the model is a single token, e.g. a model string "Model X
        // 2" becomes "Model_X_2".
        String deviceName = Build.MODEL.replaceAll(" ", "_");
        // Boolean resource that picks the tablet variants of the site section, device group and
        // ximpid values below.
        boolean tabletSize = context.getResources().getBoolean(R.bool.isTab);
        // A non-empty MVPD in config replaces any value from setMVPD; an empty config value keeps
        // the earlier one.
        if (!TextUtils.isEmpty(module.getSpecificConfig().getConfig().getAuthenticatedMVPD())) {
            this.mvpd = module.getSpecificConfig().getConfig().getAuthenticatedMVPD();
        }
        /*
         * Freewheel
         */
        if (freewheel_enable) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.freewheel);
            String network_id = module.getSpecificConfig().getFreewheel().getZefault().getNetwork_id();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.network_id, network_id);

            String site_section_id;

            if (tabletSize) {
                site_section_id = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id_tablet();
            } else {
                site_section_id = module.getSpecificConfig().getFreewheel().getZefault().getSite_section_id();
            }

            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.site_section_id, site_section_id);

            String server_url = module.getSpecificConfig().getFreewheel().getZefault().getServer_url();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.server_url, server_url);

            String video_asset_id = module.getSpecificConfig().getFreewheel().getZefault().getVideo_asset_id();
            // For VOD, a non-empty external advertise ID from init replaces the configured asset
            // ID; live always keeps the configured one. isVOD needs a non-null eventID.
            if (isVOD()) {
                if (!TextUtils.isEmpty(externalAdvertiseID)) {
                    video_asset_id = externalAdvertiseID;
                }
            }
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.video_asset_id, video_asset_id);

            String profile_id = module.getSpecificConfig().getFreewheel().getZefault().getProfile_id();
            AnvatoConfig.getInstance().freewheel.setFWParam(AnvatoConfig.FWParam.profile_id, profile_id);
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.freewheel);
        }


        /*
         * Nielson OCR
         */
        if (nielsenOCR_enable) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.nielsenocr);
            String deviceGroup;

            if (tabletSize) {
                deviceGroup = module.getSpecificConfig().getNielsen_ocr().getzDefault().getDevice_group_tab();
            } else {
                deviceGroup = module.getSpecificConfig().getNielsen_ocr().getzDefault().getDevice_group();
            }

            String nielson_platform = module.getSpecificConfig().getNielsen_ocr().getzDefault().getPlatform();
            String nielson_appID = module.getSpecificConfig().getNielsen_ocr().getzDefault().getApp_id();
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String c9optout = module.getSpecificConfig().getNielsen_ocr().getzDefault().getC9optout();

            // Three cases: with limited ad tracking both device IDs become "optout" and C9 takes
            // the configured opt-out value; otherwise with an ad ID it is sent as the advertising
            // ID and in C9 as "devid," plus the ID, with the Android ID as "NA"; without an ad ID
            // the Android ID is sent, the advertising ID is "NA" and C9 is not set here.
            if (!LimitedAdTrackingEnabled) {
                if (adId != null) {
                    AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_google_adv_id, adId);
                    AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.C9, "devid," + adId);
                    AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_android_id, "NA");
                } else {
                    AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_android_id, android_id);
                    AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_google_adv_id, "NA");
                }
            } else {
                AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_android_id, "optout");
                AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.did_google_adv_id, "optout");
                AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.C9, c9optout);
            }

            AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.device_group, deviceGroup);
            AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.platform, nielson_platform);
            AnvatoConfig.getInstance().nielsenOCR.setNielsenOCRParam(AnvatoConfig.NielsenOCRParam.app_id, nielson_appID);
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.nielsenocr);
        }


        /*
         * Open Pixel
         */
        if (openpixel_enable) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.openpixel);
            String dv_app = module.getSpecificConfig().getOpen_pixel().getzDefault().getDv_app();

            String ximpid;

            if (tabletSize) {
                ximpid = module.getSpecificConfig().getOpen_pixel().getzDefault().getXimpid_tab();
            } else {
                ximpid = module.getSpecificConfig().getOpen_pixel().getzDefault().getXimpid();
            }


            // With limited ad tracking all four values become "none"; otherwise dv_sdk is "CPC_"
            // followed by the cloudpath version string.
            if (!LimitedAdTrackingEnabled) {
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_sdk, "CPC_" + CloudpathShared.cloudpathVersion);
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_app, dv_app);
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_type, deviceName);
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.ximpid, ximpid);
            } else {
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_sdk, "none");
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_app, "none");
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.dv_type, "none");
                AnvatoConfig.getInstance().openPixel.setOpenPixelParam(AnvatoConfig.OpenPixelParam.ximpid, "none");
            }
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.openpixel);
        }

        /*
         * Comscore VCE
         */
        if (comscorevce_enable) {

            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.comscorevce);
            String impl_type = module.getSpecificConfig().getComscore_vce().getzDefault().getImpl_type();
            String platform = module.getSpecificConfig().getComscore_vce().getzDefault().getPlatform();


            // did_x takes the ad ID when there is one and falls back to the Android ID; limited ad
            // tracking replaces all four values with "none".
            if (!LimitedAdTrackingEnabled) {
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.impl_type, impl_type);
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.platform, platform);
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.device, deviceName);
                if (adId != null) {
                    AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.did_x, adId);
                } else {
                    String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.did_x, android_id);
                }
            } else {
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.impl_type, "none");
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.platform, "none");
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.device, "none");
                AnvatoConfig.getInstance().comscoreVCE.setComscoreVCEParam(AnvatoConfig.ComscoreVCEParam.did_x, "none");
            }
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.comscorevce);
        }
        /*
         * Nielsen TVR
         */

        if (enableNielsen) {
            AnvatoConfig.getInstance().heartbeat.heartbeatNielsen.setPluginEnabled(true);
            AnvatoConfig.getInstance().nielsenTVR.setPluginEnabled(true);
        } else {
            AnvatoConfig.getInstance().heartbeat.heartbeatNielsen.setPluginEnabled(false);
            AnvatoConfig.getInstance().nielsenTVR.setPluginEnabled(false);
        }

        /*
         * HeartBeat
         */
        if (heartbeat_enable) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.heartbeat);
            HeartbeatDefault heartbeatDefault = module.getSpecificConfig().getHeartbeat().getzDefault();
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.channel, heartbeatDefault.getChannel());
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.tracking_server, heartbeatDefault.getTracking_server());
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.job_id, heartbeatDefault.getJob_id());
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.publisher, heartbeatDefault.getPublisher());
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.sdk, heartbeatDefault.getSdk());
            AnvatoConfig.getInstance().heartbeat.setHeartBeatParam(AnvatoConfig.HeartBeatParams.ovp, heartbeatDefault.getOvp());
            AnvatoConfig.getInstance().heartbeat.mIsUsingUTC = heartbeatDefault.isUsingUTC();

            // The heartbeat custom data depends on mediaItem, so setMediaItem must come before
            // init for these fields to be filled; without a media item the object stays empty but
            // play still sends it. Entitlement "free" maps to Unrestricted and anything else to
            // Restricted, and getEntitlement must be non-null.
            try {
                heartbeatJson = new JSONObject();
                if (mediaItem != null) {
                    heartbeatJson.put("videotitle", mediaItem.getTitle());
                    if (mediaItem.getEntitlement().equals("free")) {
                        heartbeatJson.put("videostatus", "Unrestricted");
                    } else {
                        heartbeatJson.put("videostatus", "Restricted");
                    }

                    // The clip type key is added only for a VOD full episode; live items and
                    // non-full episodes leave it out.
                    if (!eventID.equals(CloudpathShared.CPLive)) {
                        if (mediaItem.isFullEpisode()) {
                            heartbeatJson.put("videocliptype", "null");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.heartbeat);
        }

        // AKAMAI QOS
        if (enableAkamaiQoS) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.akamaiqos);

            AkamaiQoSDefault akamaiQoSDefault = module.getSpecificConfig().getAkamaiQoS().getzDefault();

            AnvatoConfig.getInstance().akamaiQos.setAkamaiQosParam(AnvatoConfig.AkamaiQosParam.config_url, akamaiQoSDefault.getConfig_url());

            AnvatoConfig.getInstance().akamaiQos.setAkamaiQosParam(AnvatoConfig.AkamaiQosParam.viewer_id, akamaiQoSDefault.getViewer_id());

            try {

                // mvpdName is added only when an MVPD is known at this point, from config or an
                // earlier setMVPD call.
                akamaiQoSJson = new JSONObject();

                akamaiQoSJson.put("TVEBrand", akamaiQoSDefault.getTve_brand());
                if (mvpd != null) {
                    akamaiQoSJson.put("mvpdName", mvpd);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.akamaiqos);
        }

        /*
         * Omniture Overwrite
         */
        if (omnitureOverwrite) {

            // The block runs when at least one of the app, network or video status values is
            // non-empty; the video status is added only for restricted content, and the resulting
            // map is written to the log.
            if (!(TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getApp()) && TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getNetwork()) && TextUtils.isEmpty(module.getSpecificConfig().getOmniture().getVideoStatus()))) {
            HashMap<String, HashMap<String, String>> omniture = new HashMap<String, HashMap<String, String>>();
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("tve.app", module.getSpecificConfig().getOmniture().getApp());
            data.put("tve.network", module.getSpecificConfig().getOmniture().getNetwork());
            if (isRestricted) {
                data.put("tve.videostatus", module.getSpecificConfig().getOmniture().getVideoStatus());
            }
            omniture.put("omniture", data);
            Log.e("JSON DATA", new JSONObject(omniture).toString());
            }
        }
        /*
         * COMSCORE
         */
        if (comscore_enable) {
            AnvatoConfig.getInstance().plugin.enablePlugin(AnvatoConfig.Plugin.comscore);
        } else {
            AnvatoConfig.getInstance().plugin.disablePlugin(AnvatoConfig.Plugin.comscore);
        }


        // A positive configured grace period applies only to playback from the start; for example
        // a 30 second setting with resumeFromSec 0 keeps 30, while resuming at 120 sets it to 0.
        if (module.getSpecificConfig().getConfig().getAdSkipGracePeriod() > 0 && resumeFromSec == 0) {
            AnvatoConfig.getInstance().video.gracePeriod = module.getSpecificConfig().getConfig().getAdSkipGracePeriod();
        } else {
            AnvatoConfig.getInstance().video.gracePeriod = 0;
        }
        AnvatoConfig.getInstance().video.resetGracePeriodForMidrolls = module.getSpecificConfig().getConfig().isResetMidrollGracePeriod();
        AnvatoConfig.getInstance().video.applyGracePeriodtoNaturalPlayback = module.getSpecificConfig().getConfig().isGracePeriodtoNaturalPlayback();

        // Both ad-click settings follow the same config flag.
        AnvatoConfig.getInstance().ui.isAdClickPopupActive = module.getSpecificConfig().getConfig().isDefaultAdvertiserPrompt();
        AnvatoConfig.getInstance().ui.isAdWebViewEnabled = module.getSpecificConfig().getConfig().isDefaultAdvertiserPrompt();
    }

    @Override
    public CPCPlayer createPlayer(Context context, ViewGroup parent) {
        Log.d(TAG, "Create createNBCPlayer got called");

        // Nothing is inflated while the SDK is not ready, for example when this runs before the
        // init callback; the initialized flag below is set either way.
        if (isSDKReady()) {
            parentView = parent;
            // With attachToRoot true, inflate returns parent itself, so rootView is the host view
            // passed in, not the inflated layout; setSizeToWide and setFullScreen therefore size
            // and move the host view.
            rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.player_layout, parent, true);

            if (rootView != null) {
                setSizeToWide(rootView);

                mPlayerUI = (AnvatoPlayerUI) rootView.findViewById(R.id.anvatoPlayer);
                rating = (ImageView) rootView.findViewById(R.id.rating_image);

                if(module.getSpecificConfig().getConfig().isDisableProgressIcon()) {
                    mPlayerUI.player.setProgressBarIcon(null);
                }

                final AnvatoControlBarUI mControlBarUI = (AnvatoControlBarUI) rootView.findViewById(R.id.anvatoControlBar);

                if (!module.getSpecificConfig().getConfig().isEnableAnvatoControl()) {
                    // The control bar stays in the layout but collapses to zero height when the
                    // built-in controls are disabled.
                    mControlBarUI.getLayoutParams().height = 0;
                }

                mAnvatoSDK.video.initPlayer(context, mPlayerUI);
            }
        }

        isPlayerInitialized = true;
        return this;
    }

    @Override
    public boolean isPlayerInitialized() {
        return isPlayerInitialized;
    }

    @Override
    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    @Override
    public void setGeoZip(Object location) {
        this.location = location;
    }

    @Override
    public void setRating(String rating) {
        this.vodrating = rating;

    }

    @Override
    public void setMVPD(String mvpd) {
        this.mvpd = mvpd;

    }

    @Override
    public void setRestricted(boolean flag) {
        isRestricted = flag;

    }

    @Override
    public void initChromecastReciever() {

    }

    public String getVodrating() {
        return vodrating;
    }


    private void switchToLandscape(Context mContext) {
        originalRequestedOrientation = ((Activity) mContext).getRequestedOrientation();
        //Switch Orientation to Landscape Mode
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isOrientationChanged = true;
    }

    /**
     * A true flag allows either landscape direction by sensor, false lets the sensor choose any
     * orientation; either way the change is recorded for setFullScreen's exit path.
     */
    private void switchToLandscapeSensor(Context mContext, boolean LandscapeFlag) {
        if (LandscapeFlag) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        isOrientationChanged = true;
    }

    private void switchToOriginalOrientation(Context mContext) {
        //Switch Orientation back to portrait
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isOrientationChanged = false;
    }

    @Override
    public void enterFullScreen(boolean LandscapeFlag) {
        // The state checks make repeated enter or exit calls no-ops, so the view is never
        // re-parented twice.
        if (!isFullScreen()) {
            setFullScreen(true, LandscapeFlag);
        }
    }

    @Override
    public void exitFullScreen() {
        if (isFullScreen()) {
            setFullScreen(false, false);
        }
    }

    /**
     * Entering moves the player root view out of its parent into a new black FrameLayout added to
     * the activity content view and stretches it to match parent; exiting reverses this and
     * restores the saved size. The context must be an Activity, since it is cast to reach the
     * content view.
     */
    private void setFullScreen(boolean fullScreen, boolean LandscapeFlag) {
        if (isSDKReady()) {
            Log.d(TAG, "Setting to fullscreen " + fullScreen);
            if (mPlayerUI != null) {
                ViewGroup.LayoutParams params = rootView.getLayoutParams();

                // find the activity's content view
                ViewGroup rootView = getActivityContentView(this.rootView.getContext());

                if (rootView != null) {


                    // Runs on both enter and exit, so isOrientationChanged is already true when
                    // the exit branch checks it, and exiting always ends with a portrait lock.
                    switchToLandscapeSensor(this.rootView.getContext(), LandscapeFlag);

                    if (fullScreen) {
                        mFullScreenView = createFullScreenView(this.rootView.getContext());
                        rootView.addView(mFullScreenView);

                        // The view is detached from its current parent before being added to the
                        // overlay, because an Android view can have only one parent; parentView is
                        // saved so exit can put it back.
                        parentView = (ViewGroup) this.rootView.getParent();
                        parentView.removeView(this.rootView);

                        mFullScreenView.addView(this.rootView);

                        // Recorded only while still 0, so later entries keep the first saved size;
                        // the values may be layout constants such as MATCH_PARENT (-1) rather than
                        // pixels.
                        if (defaultPlayerWidth == 0) {
                            defaultPlayerWidth = params.width;
                        }
                        if (defaultPlayerHeight == 0) {
                            defaultPlayerHeight = params.height;
                        }
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        this.rootView.setLayoutParams(params);

                        isFullScreen = true;
                    } else {
                        // Order matters: the player view leaves the overlay before it is added
                        // back to parentView, for the same single-parent rule.
                        mFullScreenView.removeView(this.rootView);
                        rootView.removeView(mFullScreenView);
                        mFullScreenView = null;

                        parentView.addView(this.rootView);

                        params.height = defaultPlayerHeight;
                        params.width = defaultPlayerWidth;
                        this.rootView.setLayoutParams(params);

                        if(isOrientationChanged){
                            switchToOriginalOrientation(this.rootView.getContext());
                        }
                        isFullScreen = false;

                    }
                    this.rootView.invalidate();
                    this.rootView.requestLayout();
                }
            }
        }
    }

    /**
     * Full-window black backdrop that fills the area around the player while in fullscreen.
     */
    private ViewGroup createFullScreenView(Context context) {
        FrameLayout viewGrp = new FrameLayout(context);
        FrameLayout.LayoutParams layoutparams
                = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
                );
        viewGrp.setLayoutParams(layoutparams);
        viewGrp.setBackgroundColor(Color.parseColor("#000000"));
        return viewGrp;
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat fmt) {
        Log.d(TAG, "Setting CC format." + fmt);

        // Styling is applied only when captions are already enabled and the player UI exists, so
        // enable captions first; a format passed while captions are off is dropped, not stored.
        if (isSDKReady() && fmt != null && isClosedCaptioningEnabled() && mPlayerUI != null) {
            if (fmt.fontStyle != null) {
                mPlayerUI.cc.setClosedCaptionTypeFace(fmt.fontStyle);
            }
            // The SDK text size is offset by 10 from the format size, e.g. a fontSize of 12 is
            // applied as 22.
            mPlayerUI.cc.setClosedCaptionTextSize(fmt.fontSize + 10);
            mPlayerUI.cc.setClosedCaptionTextColor(fmt.getFontColor());
            mPlayerUI.cc.setClosedCaptionBackgroundColor(fmt.getBackgroundColor());
            mPlayerUI.cc.setClosedCaptionBackgroundOpacity(fmt.bgOpacity);
            mPlayerUI.cc.setClosedCaptionTextOpacity(fmt.textOpacity);
            mPlayerUI.cc.setClosedCaptionHighlightColor(fmt.getHighlightColor());
            mPlayerUI.cc.setClosedCaptionHighlightOpacity(fmt.hlOpacity);
        }
    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return null;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void mute() {
        if (isSDKReady()) {
            mAnvatoSDK.video.mute();
            isMuted = true;
            Log.d(TAG, "Player muted");
        }
    }

    @Override
    public void unMute() {
        if (isSDKReady()) {
            mAnvatoSDK.video.unmute();
            isMuted = false;
            Log.d(TAG, "Player un-muted");
        }
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public int getVolume() {
        return currentVolume;
    }

    @Override
    public void setVolume(int volume) {
        // Volume uses a 0 to 10 scale and is divided by 10 for the SDK, so 7 becomes 0.7;
        // out-of-range values, or calls before the SDK is ready, are ignored. A successful call
        // also clears the muted flag.
        if (isSDKReady() && (volume >= 0 && volume <= 10)) {
            currentVolume = volume;
            Log.d(TAG, "Setting volume to " + currentVolume);
            mAnvatoSDK.video.setVolume((float) currentVolume / 10F);
            isMuted = false;
        }
    }

    @Override
    public void play() {
        if (isSDKReady()) {

            // The home zip is sent only when both a service zip and an MVPD are known; one
            // specific MVPD value, unless config asks for a plain zip, sends it as the encrypted
            // home zip, and every other case sends it plain.
            if (!TextUtils.isEmpty(serviceZip) && !TextUtils.isEmpty(mvpd)) {
                if (mvpd.equals("Comcast_SSO") && !module.getSpecificConfig().getConfig().isPlainServiceZip()) {

                    AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.encryptedHomezip, serviceZip);
                } else {
                    AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.homezip, serviceZip);
                }

            }

            if (location != null) {
                if (location instanceof Location) {
                    // Coordinates are sent as decimal strings built with String.valueOf.
                    AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.latitude, String.valueOf(((Location) location).getLatitude()));
                    AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.longitude, String.valueOf(((Location) location).getLongitude()));
                } else if (location instanceof String) {
                    AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.geoZip, (String) location);
                }
            }

            if (!TextUtils.isEmpty(mvpd)) {
                AnvatoConfig.getInstance().userInfo.setUserInfo(AnvatoConfig.UserInfo.mvpdId, mvpd);
            }

            // Combines the comscore, heartbeat and akamaiqos payloads under those keys; after stop
            // the first two are null and are left out until enableComscore or the next init
            // rebuilds them.
            JSONObject customObject = new JSONObject();
            try {
                if (comscoreJson != null) {
                    customObject.put("comscore", comscoreJson);
                }
                if (heartbeatJson != null) {
                    customObject.put("heartbeat", heartbeatJson);
                }
                if (akamaiQoSJson != null) {
                    customObject.put("akamaiqos", akamaiQoSJson);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Live loads the channel ID from setChannelID at offset 0, while VOD loads eventID at
            // resumeFromSec; both write the offset and custom data into the options object from
            // getInstance. A failed load shows a dialog and leaves the playing flags unchanged.
            if (!isVOD()) {
                AnvatoPlaybackOptions videoPlaybackOptions = AnvatoPlaybackOptions.getInstance();
                videoPlaybackOptions.videoInfo.startFromInSec = 0;
                videoPlaybackOptions.customData = customObject;
                if (!mAnvatoSDK.video.load(getChannelId(), AnvatoGlobals.VideoType.VIDEO_TYPE_MCP, videoPlaybackOptions)) {

                    if (mPlayerUI != null) {
                        mPlayerUI.player.showMessageDialog("Play Live has failed.", "OK", new Bundle());
                    }
                } else {
                    if (mPlayerUI != null) {
                        mPlayerUI.setVisibility(View.VISIBLE);
                    }
                    isPaused = false;
                    isPlaying = true;
                    if (isMuted) {
                        mAnvatoSDK.video.mute();
                    }
                }
            } else {
                AnvatoPlaybackOptions videoPlaybackOptions = AnvatoPlaybackOptions.getInstance();
                videoPlaybackOptions.videoInfo.startFromInSec = resumeFromSec;
                videoPlaybackOptions.customData = customObject;
                if (!mAnvatoSDK.video.load(eventID, AnvatoGlobals.VideoType.VIDEO_TYPE_MCP, videoPlaybackOptions)) {
                    if (mPlayerUI != null) {
                        mPlayerUI.player.showMessageDialog("Play advanced VOD has failed.", "Cont.", new Bundle());
                    }
                } else {
                    if (mPlayerUI != null) {
                        mPlayerUI.setVisibility(View.VISIBLE);
                    }
                    isPaused = false;
                    isPlaying = true;
                }
            }
            if (module.getSpecificConfig().getConfig().isDisableErrorImage()) {
                mAnvatoSDK.ui.player.setOverlayButtonIcon(AnvatoPlayerUI.OverlayButtonTypes.ERROR, null);
            }
            // Mute is reapplied after loading so a player muted before play stays muted;
            // VIDEO_STARTED, ad pod start and content start reapply it again.
            if (isMuted) {
                mAnvatoSDK.video.mute();
            }
            // Clears the flag set by stop so the next natural VOD end broadcasts reached-the-end.
            isStopCalled = false;
        }
    }

    @Override
    public void pause() {
        if (isSDKReady()) {
            // The paused broadcast comes from the VIDEO_PAUSED event, not from this call; flags
            // change only while the SDK exists.
            mAnvatoSDK.video.pause();
            isPaused = true;
            isPlaying = false;
        }
    }

    @Override
    public void resume() {
        if (isSDKReady()) {
            // The playing broadcast comes from the VIDEO_RESUMED event, not from this call.
            mAnvatoSDK.video.resume();
            isPaused = false;
            isPlaying = true;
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
    public boolean isClosedCaptioningEnabled() {
        return isCCEnabled;
    }

    @Override
    public void setClosedCaptioningEnabled(boolean enabled) {
        // Visibility and isCCEnabled change together here; hideCCNow changes only visibility
        // during ads and leaves isCCEnabled alone so content start can restore captions.
        if (isSDKReady() && mPlayerUI != null) {
            if (enabled) {
                mPlayerUI.cc.setClosedCaptionVisibitility(View.VISIBLE);
                isCCEnabled = true;
            } else {
                mPlayerUI.cc.setClosedCaptionVisibitility(View.GONE);
                isCCEnabled = false;
            }
        }
    }

    @Override
    public void stop() {
        if (isSDKReady()) {
            // removeReference runs first so isStopCalled is set before the SDK stops. Closing and
            // nulling the static SDK makes isSDKReady false for every instance until init builds a
            // new one, while the broadcasts and badge hide below happen even when no SDK existed.
            removeReference();
            mAnvatoSDK.video.stop();
            mAnvatoSDK.anvato.close();
            mAnvatoSDK = null;
            isPlaying = false;
        } else {
            Log.d(TAG, "Stop :: SDK not playing.");
        }
        currentTime = 0;
        if (rating != null) {
            hideRatingNow();
        }
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
    }

    /**
     * Resets per-playback state so the next session starts clean; setGeoZip, setServiceZip and
     * setMediaItem must be called again before the next init and play.
     */
    private void removeReference() {
        adBreak = false;
        adbreakInstance = false;
        seeking = false;
        isStopCalled = true;
        setGeoZip(null);
        setServiceZip(null);
        this.mediaItem = null;
        this.comscoreJson = null;
        this.heartbeatJson = null;
    }

    @Override
    public void releaseCPC() {
        // Unlike stop, this closes the SDK without stopping video or broadcasting, and it is what
        // makes isReleased true; with no SDK the initialized flag is left as it is.
        if (mAnvatoSDK != null) {
            mAnvatoSDK.anvato.close();
            mAnvatoSDK = null;
            this.isPlayerInitialized = false;
        }
    }

    @Override
    public boolean isReleased() {
        return !isPlayerInitialized;
    }

    public void getRatingImage() {
        // Only VOD ratings other than "nr" (any case) get a badge. With both cached bitmaps null,
        // both sizes are downloaded and onPostExecute shows them; otherwise the cached badges are
        // shown at once unless a seek is in progress.
        if (!TextUtils.isEmpty(getVodrating())) {
            if (!getVodrating().equalsIgnoreCase("nr")) {
                if (ratingImageLarge == null && ratingImageMid == null) {
                    Rating ratingSettings = module.getSpecificConfig().getRatings();

                    // Dashes are removed and the rating upper-cased to build file names, e.g.
                    // "tv-14" gives hd_large/LTV14H.png and hd_mid/MTV14H.png appended to the
                    // configured rating URL.
                    String ratings = getVodrating().replaceAll("-", "").toUpperCase();
                    String rating_url = ratingSettings.getRating_url();
                    String src_large = rating_url + "hd_large/L" + ratings + "H.png";
                    String src_mid = rating_url + "hd_mid/M" + ratings + "H.png";

                    try {
                        // An exception while starting the task is printed and no badge is shown.
                        new RatingImage().execute(src_large, src_mid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!seeking) {
                        showRating();
                    }
                }

            }
        }
    }

    /**
     * Posts to the main looper with no delay so the view work runs on the main thread whatever
     * thread calls it. Margins and sizes are config dp values turned into pixels by densityDpi /
     * 160, e.g. a 10 dp margin is 30 px at 480 dpi. Each show schedules hideRating.
     */
    public void showRating() {

        final Rating ratingSettings = module.getSpecificConfig().getRatings();

        if (ratingSettings != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (getVodrating() != null) {
                        Resources r = context.getResources();
                        DisplayMetrics metrics = r.getDisplayMetrics();

                        float margin_left = ratingSettings.getMargin_left() * (metrics.densityDpi / 160f);
                        float margin_top = ratingSettings.getMargin_top() * (metrics.densityDpi / 160f);
                        Bitmap ratingImage;
                        int image_height, image_width;

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins((int) margin_left, (int) margin_top, 0, 0);
                        // Only "left" and "right" are recognised; any other align value falls back
                        // to left.
                        switch (ratingSettings.getAlign()) {
                            case "left":
                                lp.gravity = Gravity.LEFT;
                                break;
                            case "right":
                                lp.gravity = Gravity.RIGHT;
                                break;
                            default:
                                lp.gravity = Gravity.LEFT;
                                break;
                        }
                        if (large_image) {
                            ratingImage = ratingImageLarge;
                            large_image = false;

                            // Width is 3/2 of the configured height before scaling, e.g. a height
                            // of 40 at 320 dpi gives 80 px high and 120 px wide.
                            image_height = (int) (ratingSettings.getImage_height_large() * (metrics.densityDpi / 160f));
                            image_width = (int) (((ratingSettings.getImage_height_large() * 3) / 2) * (metrics.densityDpi / 160f));
                        } else {
                            ratingImage = ratingImageMid;
                            image_height = (int) (ratingSettings.getImage_height_mid() * (metrics.densityDpi / 160f));
                            image_width = (int) (((ratingSettings.getImage_height_mid() * 3) / 2) * (metrics.densityDpi / 160f));
                        }
                        lp.height = image_height;
                        lp.width = image_width;
                        rating.setLayoutParams(lp);
                        rating.setImageBitmap(ratingImage);
                        // Config opacity goes straight to View.setAlpha, which works on a 0 to 1
                        // scale.
                        rating.setAlpha(ratingSettings.getOpacity());
                        rating.setVisibility(View.VISIBLE);
                        rating.bringToFront();
                        hideRating();
                    }
                }
            }, 0);

        }
    }


    /**
     * Posted to the main looper so stop and SDK ad events can call it from any thread.
     */
    public void hideRatingNow() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                rating.setVisibility(View.GONE);
            }
        });
    }

    public void hideCCNow(final boolean status) {

        // true shows and false hides; callers check isCCEnabled first so captions the user turned
        // off stay hidden after ads.
        Handler mainHandler = new Handler(Looper.getMainLooper());               //hides CC during ads; shown again when content starts
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mPlayerUI != null) {
                    if (status) {
                        mPlayerUI.cc.setClosedCaptionVisibitility(View.VISIBLE);
                    } else {
                        mPlayerUI.cc.setClosedCaptionVisibitility(View.GONE);
                    }

                }
            }
        });
    }

    public void hideRating() {

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // The badge is hidden ttl seconds after this call, with 15 used when the config value is
        // zero or negative; e.g. a ttl of 5 posts the hide after 5000 ms.
        int ttl = module.getSpecificConfig().getRatings().getTtl();
        final boolean fade_out = module.getSpecificConfig().getRatings().isFade_out();
        if (ttl <= 0) {
            ttl = 15;
        }
        // Post the runnable with delay
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // With fade_out set and the badge still visible it fades over 1000 ms and is set
                // GONE when the animation ends; otherwise it is hidden at once.
                if (fade_out && rating.getVisibility() == View.VISIBLE) {
                    Animation fadeOut = new AlphaAnimation(1, 0);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    fadeOut.setDuration(1000);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rating.setVisibility(View.GONE);
                        }
                    });
                    rating.startAnimation(fadeOut);
                } else {
                    rating.setVisibility(View.GONE);
                }
            }
        }, ttl * 1000);
    }

    @Override
    public void seek(float time) {
        if (isSDKReady()) {
            // Marks a seek so cached badges are not re-shown until buffering completes, which is
            // also where the playing broadcast is sent again.
            seeking = true;
            rating.setVisibility(View.GONE);
            // Seconds are scaled to ms before the cast, e.g. 12.7 becomes 12700.
            currentTime = (long) (time * 1000);
            mAnvatoSDK.video.seek(time);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusSeeking, null);
        }
    }

    @Override
    public int getVODDuration() {
        return vodDuration;
    }

    @Override
    public long getCurrentTime() {
        // Set by seek and overwritten by the position value of each VIDEO_PLAYHEAD event; stop
        // resets it to 0.
        return currentTime;
    }

    @Override
    public void seekToLive() {
        Log.d(TAG, "Seeking to live ");
        // Going live applies only to live playback; VOD calls are ignored.
        if (isSDKReady() && !isVOD()) {
            mAnvatoSDK.video.goLive();
        }
    }

    @Override
    public Channel getChannelById(String channelId) {
        return this.currentChannel;
    }

    @Override
    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    @Override
    public String getChannelId() {
        return this.channelID;
    }

    @Override
    public String getVersion() {
        return CloudpathShared.cloudpathVersion;
    }

    @Override
    public String getAnvatosVerion() {
        String sdkVersion = AnvatoSDK.getSDKVersionLong();

        return sdkVersion;
    }

    private boolean isSDKReady() {
        boolean ready = true;

        if (mAnvatoSDK == null) {
            Log.d(TAG, "SDK Ready Check : Not Ready.");
            ready = false;
        } else {
            Log.d(TAG, "SDK Ready Check : Ready.");
        }

        return ready;
    }

    /**
     * Returns the content view of the Activity with the given context
     */
    private ViewGroup getActivityContentView(Context context) {
        // The context must be an Activity or the cast throws.
        Activity act = (Activity) context;
        return (ViewGroup) act.getWindow().findViewById(android.R.id.content);
    }

    /**
     * Only the listener from the latest call stays registered, and it runs on every layout pass. lastVideoViewHeight holds the
     * last measured width, so the height is recomputed only when the width changes. This also
     * stops setLayoutParams from retriggering endlessly. For example, a width of 1080 gives 1080 *
     * 9 / 16 = 607 in integer arithmetic.
     */
    private void setSizeToWide(final ViewGroup viewGroup) {
        if (wideLayoutView != null && wideLayoutListener != null) {
            wideLayoutView.getViewTreeObserver().removeGlobalOnLayoutListener(wideLayoutListener);
        }
        final ViewTreeObserver observer = viewGroup.getViewTreeObserver();
        wideLayoutView = viewGroup;
        observer.addOnGlobalLayoutListener(wideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int videoWidthToScreenRatio = 16;
                int videoHeightToScreenRatio = 9;
                int width = viewGroup.getMeasuredWidth();
                if (lastVideoViewHeight != width) {
                    ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                    int maxHeight = width * videoHeightToScreenRatio /
                            videoWidthToScreenRatio;
                    params.height = maxHeight;
                    lastVideoViewHeight = width;
                    viewGroup.setLayoutParams(params);
                }
            }
        });
    }


    public void setVodDuration(int vodDuration) {
        this.vodDuration = vodDuration;
    }


    // To check whether Live or Vod playback
    public boolean isVOD() {
        // Any value other than the live marker counts as a VOD event ID; eventID must be set by
        // init before this is called, since equals is invoked on it.
        return !eventID.equals(CloudpathShared.CPLive);
    }

    @Override
    public boolean isAdPlaying() {
        return adBreak;
    }


    @Override
    public void enableComscore(Comscore comscore) {
        // JSON built here is passed as custom data when the video is loaded

        comscoreJson = new JSONObject();

        // The object is always replaced, but fields are added only when comscore is enabled in
        // config, so a disabled setting leaves an empty object that play still sends under the
        // comscore key.
        if (module.getSpecificConfig().getConfig().isEnableComscore()) {
            try {
                comscoreJson.put("ns_ap_an", comscore.getzDefault().getNs_ap_an());
                comscoreJson.put("ns_st_pu", comscore.getzDefault().getNs_st_pu());
                comscoreJson.put("c3", comscore.getzDefault().getC3());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        // Must be set before init so setAnvatoConfig can build the heartbeat fields;
        // removeReference clears it.
        this.mediaItem = mediaItem;
    }

    @Override
    public String getNielsenOptOutURL() {
        // Null when no SDK exists, so after stop or releaseCPC this returns null and setNielsenUrl
        // does nothing.
        return mAnvatoSDK != null ? mAnvatoSDK.analytics.getNielsenUserOptOutUrl() : null;
    }

    @Override
    public void setNielsenUrl(String nielsenUrl) {
        if (mAnvatoSDK != null) {
            mAnvatoSDK.analytics.setNielsenUserOptOutUrl(nielsenUrl);
        }
    }

    /**
     * Turns SDK data events into load-status, program and error broadcasts; events not listed
     * below are ignored.
     */
    class DataEventHandler implements AnvatoGlobals.AnvatoDataEventListener {

        @Override
        public boolean onDataEvent(AnvatoGlobals.DataEvent dataEvent, String message, Bundle bundle) {
            switch (dataEvent) {
                case SDK_READY:
                    // Follows the unknown status that init broadcasts while the SDK is being
                    // built.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);
                    break;

                case VIDEO_LOAD_SUCCESS:
                    // The video has loaded
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady, null);
                    break;
                case NEW_PROGRAM_METADATA:
                    // Metadata arrives as a JSON string that Gson parses into a map; with metadata
                    // exposure on the whole map is broadcast, otherwise only its id is sent under
                    // the current-live-event key.
                    String bundleString = (String) bundle.getSerializable("metaDataString");
                    java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    Map<String, Object> myMap = new Gson().fromJson(bundleString, type);

                    if (module.getSpecificConfig().getConfig().isExposeMetadata()) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram, (HashMap) myMap);
                    } else {
                        HashMap<String, String> currentEventId = new HashMap<>();
                        assert myMap != null;
                        currentEventId.put(CloudpathShared.currentLiveEventID, (String) myMap.get("id"));
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram, currentEventId);
                    }
                    break;
                case VIDEO_LOAD_FAILURE:
                    // The numeric SDK error code is turned into a string inside the error details.
                    int errorCode = bundle.getInt("errorCode");
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, errorCode + "", null, null, null));
                    break;
            }
            return false;
        }
    }

    /**
     * Tracks duration, playhead and ad pod and ad state from SDK video events and re-broadcasts
     * them; mute is reapplied on start, pod start and content start.
     */
    public class VideoEventHandler implements AnvatoGlobals.AnvatoVideoEventListener {

        @Override
        public boolean onVideoEvent(final AnvatoGlobals.VideoEvent videoEvent, Bundle bundle) {
            switch (videoEvent) {
                case VIDEO_STARTED:
                    // The status is read once at start, and the duration is stored only when the
                    // key exists.
                    JSONObject vod = mAnvatoSDK.video.getStatus();
                    try {
                        if (vod.has("duration")) {
                            vodDuration = (vod.getInt("duration"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isMuted()) {
                        mAnvatoSDK.video.mute();
                    }
                    break;
                case VIDEO_PLAYHEAD:

                    currentTime = bundle.getLong("position");
                    break;
                case VIDEO_PAUSED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused, null);
                    break;
                case STREAMINFO_ADPOD_STARTED:
                    // hide the rating and closed captions during the ad break

                    hideRatingNow();
                    if (isCCEnabled) {
                        hideCCNow(false);
                    }
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeAds, null);
                    seeking = false;
                    adBreak = true;
                    HashMap<String, Object> adData = new HashMap<>();
                    // Pod duration, mapped break type and ad count go into one ad-break broadcast;
                    // the type is lower-cased with Locale.ROOT so "Preroll" maps like "preroll" in
                    // any device locale.
                    adData.put(CloudpathShared.CPAdPodDurationKey, bundle.getInt("totalDur"));
                    breakType = bundle.getString("type");
                    assert breakType != null;
                    adData.put(CloudpathShared.CPAdBreakTypeKey, breakType(breakType.toLowerCase(Locale.ROOT)));
                    adData.put(CloudpathShared.CPNumAdsKey, bundle.getInt("numOfAds"));
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreak, adData);
                    if (isMuted()) {
                        mAnvatoSDK.video.mute();
                    }
                    break;
                case STREAMINFO_ADPOD_LIST:
                    // Cue point positions from the SDK are stored and broadcast unchanged.
                    cuePoints = bundle.getDoubleArray("adlist");
                    HashMap<String, Object> adDataPoints = new HashMap<>();
                    adDataPoints.put(CloudpathShared.CPAdPositionsKey, cuePoints);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdPoints, adDataPoints);
                    break;
                case STREAMINFO_AD_STARTED:
                    // An earlier ad in this pod is closed out before the next starts, so listeners
                    // get one ended event per started instance.
                    if (adbreakInstance) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                    }
                    HashMap<String, Object> adStartedData = new HashMap<>();
                    adStartedData.put(CloudpathShared.CPAdDurationKey, bundle.getInt("dur"));
                    adStartedData.put(CloudpathShared.CPAdIdKey, bundle.getString("adid"));
                    adStartedData.put(CloudpathShared.CPAdBreakTypeKey, breakType(breakType.toLowerCase(Locale.ROOT)));
                    adStartedData.put(CloudpathShared.CPAdIndexKey, bundle.getInt("seq"));
                    if (bundle.getStringArrayList("clickTrackingURL") != null) {
                        // Only the first click-tracking URL is forwarded.
                        String adTracking = bundle.getStringArrayList("clickTrackingURL").get(0);
                        adStartedData.put(CloudpathShared.CPAdTrackingURL, adTracking);
                    }
                    if (!TextUtils.isEmpty(bundle.getString("clickThroughURL"))) {
                        String adClickUrl = bundle.getString("clickThroughURL");
                        adStartedData.put(CloudpathShared.CPAdURL, adClickUrl);
                    }
                    adStartedData.put(CloudpathShared.CPIsBeginKey, true);

                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstance, adStartedData);
                    adbreakInstance = true;
                    break;

                case STREAMINFO_CONTENT_STARTED:
                    // A badge is requested only when VOD content with a rating starts while
                    // adBreak is still true, that is right after an ad pod.
                    if (isVOD() && getVodrating() != null) {
                        if (isAdPlaying()) {
                            getRatingImage();
                        }

                    }
                    if (isMuted()) {
                        mAnvatoSDK.video.mute();
                    }
                    // Ended broadcasts are sent before the flags are cleared below, so each is
                    // sent at most once per break.
                    if (adBreak) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakEnded, null);
                        if (isCCEnabled) {
                            hideCCNow(true);
                        }
                    }
                    if (adbreakInstance) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                    }
                    adBreak = false;
                    adbreakInstance = false;
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                    break;

                case STREAMINFO_SLATE_STARTED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeSlate, null);
                    break;

                case VIDEO_ENDED:
                    // Only VOD handles the end: cached badges are dropped so the next item
                    // downloads its own, open ad states are closed, and reached-the-end is sent
                    // unless stop caused the end.
                    if (isVOD()) {
                        ratingImageMid = null;
                        ratingImageLarge = null;
                        if (adBreak) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakEnded, null);
                        }
                        if (adbreakInstance) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
                        }
                        adBreak = false;
                        adbreakInstance = false;
                        if (!isStopCalled) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd, null);
                        }
                    }
                    break;

                case VIDEO_BUFFERING_STARTED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering, null);
                    break;

                case VIDEO_BUFFERING_COMPLETED:
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted, null);
                    // After a seek, finishing buffering is what reports playing again and clears
                    // seeking.
                    if (seeking) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                        seeking = false;
                    }


                    break;
                case VIDEO_PLAYBACK_ERROR:
                    // Every playback error sends a media error; a message containing "Stalled"
                    // also sends a load error with the code -999.
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMediaError, null);
                    String message = bundle.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        if (message.contains("Stalled")) {
                            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, "-999", null, null, null));
                        }

                    }
                    break;
                case VIDEO_RESUMED:

                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                    break;
            }
            return false;
        }
    }


    /**
     * Maps the lower-cased SDK pod type to CloudpathShared break-type names for VOD, with
     * unrecognised values as CPAdBreakTypeUnknown; live breaks are always reported as midroll. For
     * example "postroll" on VOD gives CPAdBreakTypePostroll.
     */
    public String breakType(String breakType) {
        String type_break;
        if (isVOD()) {
            switch (breakType) {
                case "preroll":
                    type_break = "CPAdBreakTypePreroll";
                    break;
                case "midroll":
                    type_break = "CPAdBreakTypeMidroll";
                    break;
                case "postroll":
                    type_break = "CPAdBreakTypePostroll";
                    break;
                default:
                    type_break = "CPAdBreakTypeUnknown";
                    break;
            }
        } else {
            type_break = "CPAdBreakTypeMidroll";
        }
        return type_break;
    }

    /**
     * Invoked on the main thread once init has created the SDK.
     */
    public interface OnVideoPlayerInitialisedCallback {

        void initialised();

    }

    /**
     * Downloads the large and mid badges on a background thread, one after the other, and hands
     * both to showRating on the main thread.
     */
    private class RatingImage extends AsyncTask<String, String, Bitmap[]> {
        OkHttpClient client = new OkHttpClient();

        @Override
        protected Bitmap[] doInBackground(String... args) {
            Bitmap bitmap_large = null;
            Bitmap bitmap_mid = null;

            try {
                // An exception from the first download skips the second, so both results stay
                // null.
                bitmap_large = checkresponse(args[0]);
                bitmap_mid = checkresponse(args[1]);
            } catch (Exception e) {

                e.printStackTrace();

            }
            return new Bitmap[]{bitmap_large, bitmap_mid};
        }

        /**
         * Makes a blocking request; only an HTTP 200 body is decoded, and its stream is closed
         * afterwards. Any other status, or no response, closes the body if present, broadcasts a
         * rating load error with the status code (or null) and the URL, and returns null.
         */
        private Bitmap checkresponse(String image_url) {
            client = new OkHttpClient();
            Bitmap bitmap = null;   //Create a new Request Object
            Request request = new Request.Builder()

                    .url(image_url)

                    .build();

            Response response = null;   //Now make a blocking call to check the status code
            try {

                response = client.newCall(request).execute();

            } catch (IOException e) {

                e.printStackTrace();

            }

            if (response != null && response.code() == 200) {
                InputStream inputStream;
                try {
                    // If the body stream cannot be opened the method returns null without an error
                    // broadcast.
                    inputStream = response.body().byteStream();
                } catch (IOException e) {
                    return null;
                }
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);

                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (response != null) {
                    try {
                        response.body().byteStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String responseCode = response != null ? String.valueOf(response.code()) : null;
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathRatingLoadError, CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathRatingLoadError, responseCode, image_url, null, null));
            }

            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            // Results are stored even when null; with both null, the next getRatingImage call
            // downloads again.
            ratingImageLarge = bitmaps[0];
            ratingImageMid = bitmaps[1];
            showRating();
        }
    }

}
