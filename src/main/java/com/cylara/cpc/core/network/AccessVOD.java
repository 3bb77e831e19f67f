/*
 * Requests a VOD playback manifest from an access service in the background and returns the parsed
 * result to a listener. The constructor copies the module's keys and URL, looks up optional values
 * in the bundle, and resolves the FreeWheel network id, all before the task runs. doInBackground
 * signs the current time with HMAC-SHA256 to build the authorization header. It then builds the
 * JSON body from those fields and from static CloudpathShared values read at that moment, and
 * POSTs it. Failed requests are broadcast as CloudpathErrors, but the body is always handed to
 * ParsingVODManifest. onPostExecute passes the resulting ManifestObject to the CompletionListener.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.cylara.cpc.cloudpathshared.CloudpathError;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.config.NielsenOCR;
import com.cylara.cpc.core.launchdarkly.LaunchDarklyManager;
import com.cylara.cpc.core.model.HttpUtilResponse;
import com.cylara.cpc.metadata.AdMetaData;
import com.cylara.cpc.player.cloudpath.ManifestObject;
import com.cylara.cpc.player.cloudpath.ParsingVODManifest;
import com.cylara.cpc.player.preferences.OneTrustPreferencesImpl;
import com.cylara.lib.android.context.AppContextUtils;
import com.cylara.lib.logger.Logger2;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessVOD extends AsyncTask<Void, Void, ManifestObject> {
    private static final String TAG = "AccessVodTask";

    private static final String HTTPS_ACC_ACCESS = "https://qa-access";
    private static final String HTTPS_STAGE_ACCESS = "https://stage-access";
    private static final String DEBUG_PARAM = "?debug=true";

    /**
     * Fallback "nw" value, used only when the module config chain cannot supply a FreeWheel
     * network id.
     */
    private static final String FW_NETWORK_ID = "169843";

    private Module module;
    private String url;
    private String appkey;
    private String secretKey;

    /**
     * The value "ExternalVOD" switches the request to the base URL and adds the externalUrl field
     * to the body; any other value is appended to the access URL as the path.
     */
    private final String eventId;

    private final CompletionListener taskListener;
    private Context context;
    private String externalAdId;
    private String mpxAccountId;
    private NielsenOCR nielsenOCR;
    private static final String MPXACCOUNT_ID = "mpxAccountID";
    private AdMetaData adMetaData;
    private String playerVersion;
    private static final String PLAYER_VERSION = "playerVersion";
    private String serviceZip;
    private static final String SERVICE_ZIP = "serviceZip";
    private final boolean isDebuggableBuild;
    private boolean isLocked;
    private String externalUrl;
    private final int playerW;
    private final int playerH;
    /**
     * Must not be null, because constructAccessVodJson calls isEmpty on it while building every
     * request.
     */
    private final List<Pair<String, String>> amazonBidding;
    /**
     * Resolved once at construction, so later changes to the module config do not reach a task
     * that was already built.
     */
    private final String fwNetworkId;
    /**
     * Sent as the "prefetch" flag and stays false unless the second constructor supplies it.
     */
    private boolean isPrefetch = false;

    public interface CompletionListener {
        void onFinished(ManifestObject manifestObject);
    }

    /**
     * Builds a non-prefetch request. Bundle keys that are absent become empty strings, and an
     * empty playerVersion or serviceZip changes how the body is built. A present key whose value
     * is null would throw in toString.
     */
    public AccessVOD(Context context, Module module, String eventId, String externalAdId, boolean isLocked, String externalUrl, Hashtable bundle, NielsenOCR nielsenOCR, AdMetaData adMetaData, int playerW, int playerH, List<Pair<String, String>> amazonBidding, CompletionListener taskCompleted) {
        Logger2.debug(TAG, "<init~2> eventId: %s, externalAdId: %s, isLocked: %s, externalUrl: %s", eventId, externalAdId, isLocked, externalUrl);
        this.module = module;
        this.context = context;
        this.appkey = module.getAppKey();
        this.secretKey = module.getSecretKey();
        this.externalAdId = externalAdId;
        this.taskListener = taskCompleted;
        this.eventId = eventId;
        this.url = module.getAccessUrl();
        this.mpxAccountId = bundle.containsKey(MPXACCOUNT_ID) ? bundle.get(MPXACCOUNT_ID).toString() : "";
        this.nielsenOCR = nielsenOCR;
        this.playerVersion = bundle.containsKey(PLAYER_VERSION) ? bundle.get(PLAYER_VERSION).toString() : "";
        this.serviceZip = bundle.containsKey(SERVICE_ZIP) ? bundle.get(SERVICE_ZIP).toString() : "";
        this.adMetaData = adMetaData;
        this.isDebuggableBuild = isDebuggable(context);
        this.fwNetworkId = getFreewheelNetworkId(module);
        this.isLocked = isLocked;
        this.externalUrl = externalUrl;
        this.playerW = playerW;
        this.playerH = playerH;
        this.amazonBidding = amazonBidding;
    }

    /**
     * Identical to the other constructor except that it also records isPrefetch, which goes into
     * the request body as "prefetch".
     */
    public AccessVOD(Context context, Module module, String eventId, String externalAdId, boolean isLocked, String externalUrl, Hashtable bundle, NielsenOCR nielsenOCR, AdMetaData adMetaData, int playerW, int playerH, List<Pair<String, String>> amazonBidding, CompletionListener taskCompleted, boolean isPrefetch) {
        Logger2.debug(TAG, "<init~1> eventId: %s, externalAdId: %s, isLocked: %s, isPrefetch: %s, externalUrl: %s",
                eventId, externalAdId, isLocked, isPrefetch, externalUrl);
        this.module = module;
        this.context = context;
        this.appkey = module.getAppKey();
        this.secretKey = module.getSecretKey();
        this.externalAdId = externalAdId;
        this.taskListener = taskCompleted;
        this.eventId = eventId;
        this.url = module.getAccessUrl();
        this.mpxAccountId = bundle.containsKey(MPXACCOUNT_ID) ? bundle.get(MPXACCOUNT_ID).toString() : "";
        this.nielsenOCR = nielsenOCR;
        this.playerVersion = bundle.containsKey(PLAYER_VERSION) ? bundle.get(PLAYER_VERSION).toString() : "";
        this.serviceZip = bundle.containsKey(SERVICE_ZIP) ? bundle.get(SERVICE_ZIP).toString() : "";
        this.adMetaData = adMetaData;
        this.isPrefetch = isPrefetch;
        this.isDebuggableBuild = isDebuggable(context);
        this.fwNetworkId = getFreewheelNetworkId(module);
        this.isLocked = isLocked;
        this.externalUrl = externalUrl;
        this.playerW = playerW;
        this.playerH = playerH;
        this.amazonBidding = amazonBidding;
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of the message under the given key bytes. For SHA-256
     * the 32-byte digest becomes a 64-character string.
     */
    private String generateHash(String message, byte[] secret) throws InvalidKeyException, NoSuchAlgorithmException {
        Key secretKey = new SecretKeySpec(secret, "HmacSHA256");
        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);
        // getBytes uses the platform default charset, which matters only if the message were not
        // plain ASCII digits.
        byte hash[] = mac.doFinal(message.getBytes());
        return toHexString(hash);
    }

    /**
     * Writes each byte as two hex digits. For a Byte argument, %x adds 256 to negative values, so
     * byte -1 prints as "ff" rather than a sign.
     */
    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        String ret = formatter.toString();
        // Closing the Formatter after toString is harmless because the text has already been
        // copied out.
        formatter.close();

        return ret;
    }

    @Override
    protected ManifestObject doInBackground(Void... params) {
        String hash = "";
        // Milliseconds since the epoch, sent both as the signed message and as the "time" header
        // field, so the server can recompute the same hash.
        String time = String.valueOf(new Date().getTime());

        try {
            // If signing fails, the hash stays an empty string and the request is still sent with
            // "hash=" left blank.
            hash = generateHash(time, secretKey.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, "[doInBackground] #%s; failed: %s", "CPC", e);
        } catch (InvalidKeyException e) {
            Logger2.error(TAG, "[doInBackground] #%s; failed: %s", "CPC", e);
        }

        JSONObject requestBody = constructAccessVodJson();

        String requestURL = url;
        // requestURL is rebuilt here on every run, so a URL field ending in a separator yields
        // base plus eventId, for example base "…/" and id "123" give "…/123".
        if (eventId.equals("ExternalVOD")) {
            requestURL = url;
        } else {
            requestURL = url + eventId;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        headers.put("authorization", "NBC-Security key=" + appkey +
                ",version=" + CloudpathShared.getConfigServerVersion() +
                ",hash=" + hash +
                ",time=" + time);

        String requestAcceptKey = "accept";
        String requestAcceptValue = "application/access-v1+json";
        headers.put(requestAcceptKey, requestAcceptValue);

        headers.put("app-session-id", !TextUtils.isEmpty(CloudpathShared.appSessionId) ? CloudpathShared.appSessionId : "");
        headers.put("cache-control", "no-cache");

        Logger2.debug(TAG,
                "[doInBackground] #sensitive; #access_service; eventId: %s, requestURL: %s,\n    headers: %s,\n    body: %s",
                eventId, requestURL, headers, requestBody);
        HttpUtilResponse response = new HttpUtil().createRequestWithResponseCode(HttpUtil.Request.POST, requestURL.toString(), headers, requestBody.toString());
        Logger2.verbose(TAG, "[doInBackground] #sensitive; #access_service; eventId: %s, response: %s", eventId, response);

        String manifestJson = null;

        if (response != null && response.getBody() != null) {

            manifestJson = response.getBody();

            // An error is broadcast only when the status is outside 2xx and the body lacks the
            // word "entitled". A 403 whose body mentions entitlement is therefore parsed silently,
            // like any other body.
            if (!isResponseHttpSuccess(response.getCode()) && !response.getBody().contains("entitled")) {
                // Records the class and line of the stack frame two levels above getStackTrace as
                // "Class|line" for the error report.
                String occuredIn = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
                CloudpathError error = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed, (requestURL + " " + response.getBody()), occuredIn, String.valueOf(response.getCode()), "", "", CloudpathShared.CPErrorContentType.Unknown);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed, error);
            }
        } else {
            // A null response or body reaches this branch, so manifestJson stays null and the
            // parser receives null.
            String occuredIn = Thread.currentThread().getStackTrace()[2].getClassName() + "|" + Thread.currentThread().getStackTrace()[2].getLineNumber();
            CloudpathError error = new CloudpathError(CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed, requestURL.toString(), occuredIn, "", "", "", CloudpathShared.CPErrorContentType.Unknown);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudpathErrorAccessRequestFailed, error);
        }

        ParsingVODManifest parsingVODManifest = new ParsingVODManifest();
        // Parsing runs on every path, so the listener receives whatever the parser makes of a
        // failed or null body.
        return parsingVODManifest.parseManifestObject(manifestJson, adMetaData);
    }

    private JSONObject constructAccessVodJson() {

        String appv_Version = AppContextUtils.getVersionName(context);
        long appv_Code = AppContextUtils.getVersionCode(context);

        // The literal string "null" is sent when no version is known; otherwise, for example,
        // version 2.18 becomes "exoplayer_2.18".
        String playerv = "null";
        if (!playerVersion.isEmpty()) {
            playerv = "exoplayer_" + playerVersion;
        }

        JSONObject jsonObjectPayload = new JSONObject();
        // Uses the application label resource, so this assumes the app declares a labelRes rather
        // than a plain label string.
        String app = context.getString(context.getApplicationInfo().labelRes);

        // -1 marks an unknown version code or player size
        String am_appv = appv_Version.isEmpty() ? "null" : appv_Version;
        String am_buildv = appv_Code == -1L ? "null" : String.valueOf(appv_Code);
        String player_height = playerH == -1 ? "null" : String.valueOf(playerH);
        String player_width = playerW == -1 ? "null" : String.valueOf(playerW);

        // Any JSONException stops the puts at that point, and the partly filled payload is still
        // returned and sent.
        try {
            jsonObjectPayload.put("device", CloudpathShared.getDevice(context));
            jsonObjectPayload.put("auth", isLocked);
            // The zip code is sent only for locked (authenticated) content and only when the
            // bundle supplied one.
            if (isLocked && !serviceZip.isEmpty()) {
                jsonObjectPayload.put("serviceZip", serviceZip);
            }
            jsonObjectPayload.put("adobeMvpdId", !TextUtils.isEmpty(CloudpathShared.mvpdId) ? CloudpathShared.mvpdId : "");
            jsonObjectPayload.put("deviceId", getDeviceID());
            jsonObjectPayload.put("device_type", "google_advertising_id");
            jsonObjectPayload.put("nw", fwNetworkId);
            jsonObjectPayload.put("mParticleId", !TextUtils.isEmpty(CloudpathShared.mParticleId) ? CloudpathShared.mParticleId : "");
            jsonObjectPayload.put("externalAdvertiserId", externalAdId);
            jsonObjectPayload.put("did", getdid());
            jsonObjectPayload.put("uuid", getuuid());
            // Joins the app label and version name, so label L with version 5.1 gives "L_5.1"; an
            // empty version sends "null".
            jsonObjectPayload.put("appv", TextUtils.isEmpty(appv_Version) ? "null" : (app + "_" + appv_Version));
            jsonObjectPayload.put("buildv", TextUtils.isEmpty(appv_Version) ? "null" : appv_Version);
            jsonObjectPayload.put("am_appv", am_appv);
            jsonObjectPayload.put("am_buildv", am_buildv);
            jsonObjectPayload.put("player_height", player_height);
            jsonObjectPayload.put("player_width", player_width);
            jsonObjectPayload.put("sdkv", CloudpathShared.getDevice(context) + "_4.10.71.2");
            jsonObjectPayload.put("playerv", playerv);
            jsonObjectPayload.put("bundleId", context.getPackageName());
            if (eventId.equals("ExternalVOD")) {
                // Stores a Uri object, which JSONObject serialises through toString.
                jsonObjectPayload.put("externalUrl", Uri.parse(externalUrl));
            }
            jsonObjectPayload.put("us_privacy_string", getUsPrivacyString());

            JSONObject mpx = new JSONObject();
            mpx.put("accountId", mpxAccountId);
            jsonObjectPayload.put("mpx", mpx);

            JSONObject jsonObjTracking = constructTrackingJson();
            // The tracking object is empty unless Nielsen OCR is enabled, so in that case the
            // "tracking" key is left out entirely.
            if (jsonObjTracking.length() > 0) {
                jsonObjectPayload.put("tracking", jsonObjTracking);
            }

            jsonObjectPayload.put("prefetch", isPrefetch);

            if (!amazonBidding.isEmpty()) {
                // Repeated "amznslots" keys are numbered so they don't overwrite each other
                int count = 1;
                // Pairs (amznslots,a), (AMZNSLOTS,b) and (x,c) give keys amznslots1=a,
                // AMZNSLOTS2=b and x=c; the match ignores case but the key keeps its original
                // casing. A repeated key other than amznslots replaces the earlier value.
                for (Pair<String, String> next : amazonBidding) {
                    if (next.first.equalsIgnoreCase("amznslots")) {
                        jsonObjectPayload.put(next.first + count, next.second);
                        ++count;
                        continue;
                    }
                    jsonObjectPayload.put(next.first, next.second);
                }
            }


        } catch (JSONException e) {
            Logger2.error(TAG, "[constructAccessVodJson] #%s; failed: %s", "CPC", e);
        }

        return jsonObjectPayload;
    }

    /**
     * Returns an empty object unless nielsenOCR is present and enabled, so the caller can test its
     * length to decide whether to attach it.
     */
    private JSONObject constructTrackingJson() {
        boolean isTab = context.getResources().getBoolean(R.bool.isTab);
        JSONObject jsonObjectTracking = new JSONObject();
        // The defaults "none" and "optout" are sent whenever the ad-id condition below is false.
        String adid = "none";
        String deviceId = "optout";
        try {
            if (nielsenOCR != null && nielsenOCR.isEnable()) {

                // True when the platform's own advertising id is available and ad limiting is off.
                // Amazon devices check the Amazon id and flag, and other devices check the Google
                // ones.
                if (isAmazon() && !CloudpathShared.isAmazonLimitedAds && !TextUtils.isEmpty(CloudpathShared.amazonAdId) ||
                        !isAmazon() && !CloudpathShared.isGoogleLimitedAds && !TextUtils.isEmpty(CloudpathShared.googleAdId)) {
                    deviceId = CloudpathShared.googleAdId;
                    // The model name has its spaces replaced with underscores, so "Pixel 7"
                    // becomes "Pixel_7".
                    adid = Build.MODEL.replaceAll(" ", "_");
                }

                // Tablets are detected from the isTab resource and receive the separate tablet
                // device group.
                jsonObjectTracking.put("deviceGroup", isTab ? nielsenOCR.getDevice_group_tab() : nielsenOCR.getDevice_group());
                jsonObjectTracking.put("platform", nielsenOCR.getPlatform());
                jsonObjectTracking.put("appId", nielsenOCR.getApp_id());
                jsonObjectTracking.put("androidId", getuuid());
                jsonObjectTracking.put("comscore_device", adid);
                jsonObjectTracking.put("googleAdId", deviceId);

            }
        } catch (JSONException e) {
            Logger2.error(TAG, "[constructTrackingJson] #%s; failed: %s", "CPC", e);
        }
        return jsonObjectTracking;
    }

    private String modifyRequestURL(String requestURL) {
        if (requestURL == null) {
            return null;
        }

        if (!isDebuggableBuild) {
            return requestURL;
        }

        if (!requestURL.startsWith(HTTPS_STAGE_ACCESS) &&
                !requestURL.startsWith(HTTPS_ACC_ACCESS)) {
            return requestURL;
        }

        return requestURL + DEBUG_PARAM;
    }

    private boolean isDebuggable(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private static String formatValue(String prefix, String value) {
        if (prefix == null || prefix.isEmpty()) {
            Logger2.warn(TAG, "[formatValue] prefix is null or empty");
            return "";
        }

        if (value == null || value.isEmpty()) {
            Logger2.warn(TAG, "[formatValue] value is null or empty");
            return "";
        }

        return prefix + ":" + value;
    }

    /**
     * The Throwable catch covers a null anywhere in the config chain as well as any other failure,
     * returning the fixed default instead.
     */
    private static String getFreewheelNetworkId(Module module) {
        try {
            return module.getSpecificConfig().getFreewheel().getZefault().getNetwork_id();
        } catch (Throwable ex) {
            Logger2.error(TAG, "[getFreewheelNetworkId] failed (use default FW_NETWORK_ID): %s", ex);
            return FW_NETWORK_ID;
        }
    }

    /**
     * Returns an empty string when the OneTrust flag is off or when reading preferences throws.
     */
    private String getUsPrivacyString() {
        try {
            String usPrivacyString = "";
            if (LaunchDarklyManager.isOneTrustEnabled()) {
                final OneTrustPreferencesImpl otp = new OneTrustPreferencesImpl(context);
                usPrivacyString = otp.getUsPrivacyString();
            }
            return usPrivacyString;
        } catch (Throwable t) {
            Logger2.error(TAG, "[getUsPrivacyString] failed: %s", t);
            return "";
        }
    }

    private String getDeviceID() {
        // Concatenating with "" turns a null ANDROID_ID into the four-character string "null"
        // instead of null.
        return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends the ANDROID_ID only under the same ad-id condition used for tracking, and an empty
     * string otherwise.
     */
    private String getdid() {
        if (isAmazon() && !CloudpathShared.isAmazonLimitedAds && !TextUtils
                .isEmpty(CloudpathShared.amazonAdId) || !isAmazon() &&
                !CloudpathShared.isGoogleLimitedAds && !TextUtils.isEmpty(CloudpathShared.googleAdId)) {
            return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            return "";
        }
    }

    /**
     * Picks the advertising id that matches the device maker. An Amazon device with ad limiting
     * off gets the Amazon id, another device gets the Google id, and everything else gets "".
     */
    private String getuuid() {
        if (isAmazon() && !CloudpathShared.isAmazonLimitedAds && !TextUtils
                .isEmpty(CloudpathShared.amazonAdId)) {
            return CloudpathShared.amazonAdId;
        } else if (!isAmazon() && !CloudpathShared.isGoogleLimitedAds && !TextUtils
                .isEmpty(CloudpathShared.googleAdId)) {
            return CloudpathShared.googleAdId;
        } else {
            return "";
        }
    }

    private boolean isAmazon() {
        // The case-insensitive match means "amazon" or "AMAZON" also count as Amazon devices.
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }

    @Override
    protected void onPostExecute(ManifestObject manifestObject) {
        super.onPostExecute(manifestObject);

        if (taskListener != null) {
            taskListener.onFinished(manifestObject);
        }
    }

    private boolean isResponseHttpSuccess(int code) {
        // Only 200–299 count as success, so a 204 passes while a 304 redirect is treated as a
        // failure.
        return code >= 200 && code < 300;
    }
}
