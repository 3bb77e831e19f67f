/*
 * Stand-in for the Anvato video SDK's configuration (com.anvato.androidsdk.integration.AnvatoConfig),
 * which no registry serves: it keeps the plugins, parameters and settings the player hands it.
 */
package com.anvato.androidsdk.integration;

import android.content.Context;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public final class AnvatoConfig {
    public enum Plugin { freewheel, nielsenocr, openpixel, comscorevce, heartbeat, akamaiqos, comscore }

    public enum FWParam { network_id, profile_id, server_url, site_section_id, video_asset_id }

    public enum NielsenOCRParam { app_id, device_group, did_android_id, did_google_adv_id, platform, C9 }

    public enum OpenPixelParam { dv_app, dv_sdk, dv_type, ximpid }

    public enum ComscoreVCEParam { device, did_x, impl_type, platform }

    public enum HeartBeatParams { channel, job_id, ovp, publisher, sdk, tracking_server }

    public enum AkamaiQosParam { config_url, viewer_id }

    public enum UserInfo { encryptedHomezip, homezip, latitude, longitude, geoZip, mvpdId }

    /** Parameters of one kind, by name. */
    public static class Params<K extends Enum<K>> {
        public final Map<K, String> values;

        Params(Class<K> type) {
            values = new EnumMap<>(type);
        }
    }

    public static final class PluginSet {
        public final EnumSet<Plugin> enabled = EnumSet.noneOf(Plugin.class);

        public void enablePlugin(Plugin plugin) {
            enabled.add(plugin);
        }

        public void disablePlugin(Plugin plugin) {
            enabled.remove(plugin);
        }
    }

    public static class Switch {
        public boolean enabled;

        public void setPluginEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class FreeWheel extends Params<FWParam> {
        FreeWheel() { super(FWParam.class); }

        public void setFWParam(FWParam key, String value) { values.put(key, value); }
    }

    public static final class NielsenOCR extends Params<NielsenOCRParam> {
        NielsenOCR() { super(NielsenOCRParam.class); }

        public void setNielsenOCRParam(NielsenOCRParam key, String value) { values.put(key, value); }
    }

    public static final class OpenPixel extends Params<OpenPixelParam> {
        OpenPixel() { super(OpenPixelParam.class); }

        public void setOpenPixelParam(OpenPixelParam key, String value) { values.put(key, value); }
    }

    public static final class ComscoreVCE extends Params<ComscoreVCEParam> {
        ComscoreVCE() { super(ComscoreVCEParam.class); }

        public void setComscoreVCEParam(ComscoreVCEParam key, String value) { values.put(key, value); }
    }

    public static final class HeartBeat extends Params<HeartBeatParams> {
        public final Switch heartbeatNielsen = new Switch();
        public boolean mIsUsingUTC;

        HeartBeat() { super(HeartBeatParams.class); }

        public void setHeartBeatParam(HeartBeatParams key, String value) { values.put(key, value); }
    }

    public static final class AkamaiQos extends Params<AkamaiQosParam> {
        AkamaiQos() { super(AkamaiQosParam.class); }

        public void setAkamaiQosParam(AkamaiQosParam key, String value) { values.put(key, value); }
    }

    public static final class User extends Params<UserInfo> {
        User() { super(UserInfo.class); }

        public void setUserInfo(UserInfo key, String value) { values.put(key, value); }
    }

    public static final class Video {
        public int gracePeriod;
        public boolean resetGracePeriodForMidrolls;
        public boolean applyGracePeriodtoNaturalPlayback;
    }

    public static final class UI {
        public boolean isAdClickPopupActive;
        public boolean isAdWebViewEnabled;
    }

    private static AnvatoConfig instance;

    public final Context context;
    public final String appKey;
    public final String secretKey;
    public final JSONObject extra;
    public final PluginSet plugin = new PluginSet();
    public final FreeWheel freewheel = new FreeWheel();
    public final NielsenOCR nielsenOCR = new NielsenOCR();
    public final Switch nielsenTVR = new Switch();
    public final OpenPixel openPixel = new OpenPixel();
    public final ComscoreVCE comscoreVCE = new ComscoreVCE();
    public final HeartBeat heartbeat = new HeartBeat();
    public final AkamaiQos akamaiQos = new AkamaiQos();
    public final User userInfo = new User();
    public final Video video = new Video();
    public final UI ui = new UI();

    private AnvatoConfig(Context context, String appKey, String secretKey, JSONObject extra) {
        this.context = context;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.extra = extra;
    }

    public static synchronized AnvatoConfig createNew(Context context, String appKey, String secretKey, JSONObject extra) {
        instance = new AnvatoConfig(context, appKey, secretKey, extra);
        return instance;
    }

    public static synchronized AnvatoConfig getInstance() {
        return instance;
    }
}
