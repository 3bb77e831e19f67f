/*
 * Shared constants, event enums and static helpers. sendBroadcastWithEvent publishes in-process
 * events through LocalBroadcastManager, using a CPEventType name as both the intent action and the
 * extra key, so receivers register by that name. getErrorDetails turns an error type, code and
 * message into a map of error fields, choosing an omnitureCode per type and code and building the
 * map through errorMap. The other helpers derive the app version, device class, content type,
 * merged module settings, ad position labels and a beacon schedule. Public static fields are
 * mutable process-wide state.
 */
package com.cylara.cpc.cloudpathshared;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cylara.cpc.core.model.CPMediaItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;

public class CloudpathShared {

    /**
     * Both version strings are public and non-final; getConfigServerVersion returns whatever
     * configFileVersion holds at call time.
     */
    public static String cloudpathVersion = "3.1.4.4";
    public static String configFileVersion = "2.4";
    /**
     * Overwritten by every sendBroadcastWithEvent call, so a manager set through
     * setBroadCastManager lasts only until the next event is sent.
     */
    public static LocalBroadcastManager broadCastManager;
    /**
     * Bundle key under which sendBroadcastWithEvent stores the optional payload.
     */
    public static String info = "data";
    public static String  googleAdId;
    public static boolean isLimitedAds;
    public static boolean isGoogleLimitedAds;
    public static String amazonAdId;
    public static boolean isAmazonLimitedAds;
    /**
     * getContentType compares the event ID to this value, exactly and case-sensitively, to detect
     * a live stream.
     */
    public static String CPLive = "Live";
    public static String resumeFromKey = "resumeFromKey";
    public static String mediaTokenKey = "mediaTokenKey";
    public static String externalAdvertiseIdKey = "externalAdvertiseIdKey";
    public static String currentLiveEventID = "id";
    public static String currentLiveEventData = "eventData";
    public static String geoLookupType = "geoLookupType";
    public static String callsign = "callsign";
    public static String geoStation = "geo-station";
    public static String currentEvent = "current_event";
    public static String CPIsBeginKey = "CPIsBeginKey";
    public static String CPAdIdKey = "CPAdIdKey";
    public static String CPAdDurationKey = "CPAdDurationKey";
    public static String CPAdPodDurationKey = "CPAdPodDurationKey";
    public static String CPAdPositionsKey = "CPAdPositionsKey";
    public static String CPNumAdsKey = "CPNumAdsKey";
    public static String CPAdIndexKey = "CPAdIndexKey";
    public static String CPAdBreakTypeKey = "CPAdBreakTypeKey";
    public static String CPAdURL = "CPAdURL";
    public static String CPAdTrackingURL = "CPADTrackingURL";

    public static String CPAuthMVPDUrl = "CPAuthMVPDUrl";
    public static String CPAuthZToken = "CPAuthZToken";
    public static String CPAuthResourceId = "CPAuthResourceId";
    public static String CPAuthMVPDId = "CPAuthMVPDId";
    public static String CPAuthErrorCode = "CPAuthErrorCode";
    public static String CPAuthErrorDescription = "CPAuthErrorDescription";
    public static String CPAuthTrackingEventType = "CPAuthTrackingEventType";
    public static String CPAuthTrackingEventData = "CPAuthTrackingEventData";
    public static String errorMessage = "Message";
    /**
     * These start as null, as Java leaves unassigned static fields, until some caller assigns
     * them.
     */
    public static String adAdmBaseUrl;
    public static String appName;
    public static String appSessionId;
    public static String mParticleId;
    public static String userAgent;
    public static String mvpdAdvertisingKey;
    public static String idmid;
    public static String mvpdId;


    public static LocalBroadcastManager getBroadCastManager() {
        return broadCastManager;
    }

    public static void setBroadCastManager(LocalBroadcastManager broadCastManager) {
        CloudpathShared.broadCastManager = broadCastManager;
    }

    /**
     * Builds an intent whose action is eventType's name and puts event in the extras under that
     * same name, plus data under the "data" key when it is non-null. Example: CastOptionsProvider
     * sends action "CPChromecastState" with extra "CPChromecastState" holding
     * CPChromecastStateRecieverIDNotAvailable. Delivery stays within the app's process because it
     * goes through LocalBroadcastManager.
     */
    public static  void sendBroadcastWithEvent(Context context, CPEventType eventType, Object event, Serializable data)
    {
        Bundle extras = null;

                // Fetched from the given context on every call and stored in the static field,
                // replacing any earlier value.
                broadCastManager = LocalBroadcastManager.getInstance(context);
                Intent broadcast = new Intent(eventType.toString());

                extras = new Bundle();
                // The cast throws ClassCastException when event is not Serializable; the enum
                // constants of this class pass, since every Java enum is Serializable.
                extras.putSerializable(eventType.toString(), (Serializable) event);
                // With null data no "data" key is added, so receivers must treat it as optional.
                if (data != null) {
                    extras.putSerializable(info, data
                    );

                }

                broadcast.putExtras(extras);
                // sendBroadcast queues the intent, so receivers run later on the main thread, not
                // inside this call.
                broadCastManager.sendBroadcast(broadcast);

    }

    /**
     * Returns null for any type outside the listed cases, such as CPErrorObserverNetworkError;
     * otherwise a map from errorMap. errorType must be non-null, since switching on a null enum
     * throws NullPointerException.
     */
    public static HashMap getErrorDetails(CPErrorObserver errorType,
                                          String errorCode,
                                          String errorMessage,
                                          String MVPD_Id,
                                          String rating)
    {
        HashMap hashMap = null;
        // Empty means no omnitureCode entry, because errorMap skips empty values; the last four
        // cases and unlisted codes therefore yield maps without it.
        String omnitureCode = "";
        switch (errorType)
        {
            case CloudPathAuthenticationError:
            case CloudPathAuthorizationError:
                // errorMessage must be non-null here. The substring match is case-sensitive, and
                // "Service Zip" is tested first, so a message holding both phrases gets F3.
                if (errorMessage.contains("Service Zip")){
                    hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,"F3");
                }
                else if (errorMessage.contains("Parental Control settings")){
                    hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,"F2");
                }else {
                    hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,"F1");
                }
                break;

            case CloudPathTVEEntitlementError:
                // errorCode must be non-null for this string switch. Example: "304" gives F3,
                // while an unlisted code such as "301" leaves omnitureCode empty.
                switch (errorCode){
                    case "300":
                    case "304":
                        omnitureCode = "F3";
                        break;
                    case "354" :
                        omnitureCode = "F6";
                        break;
                    case "346" :
                        omnitureCode = "F4";
                        break;
                    case "380" :
                        omnitureCode = "F5";
                        break;
                }
                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;

            case CloudPathVideoLoadError:
                // Two steps: codes first collapse to an index, so "-204" and "10" share index 1,
                // then each index picks a code and replaces the message. An unlisted code keeps
                // index -1, the caller's message and no omnitureCode.
                int errorCodeIndex = -1;
                switch (errorCode){
                    case "-204" :errorCodeIndex = 1;
                        break;
                    case "-205" :errorCodeIndex = 2;
                        break;
                    case "10"   :errorCodeIndex = 1;
                        break;
                    case "-999" :errorCodeIndex = 3;
                        break;
                    case "-301" :errorCodeIndex = 4;
                        break;
                    }

                // Example: "-999" gives index 3, so the map gets omnitureCode F9 and
                // errorDescription "LOAD_FAIL_TYPE_NETWORK_FAILURE" in place of the message passed
                // in.
                switch(errorCodeIndex) {
                    case 1: omnitureCode = "F7";
                            errorMessage = "LOAD_FAIL_ANVATO_CHANNEL_RESTRICTION";
                        break;
                    case 2: omnitureCode = "F5";
                            errorMessage = "LOAD_FAIL_TYPE_ANVATO_DEVICE_RESTRICTION";
                        break;
                    case 3: omnitureCode = "F9";
                            errorMessage = "LOAD_FAIL_TYPE_NETWORK_FAILURE";
                        break;
                    case 4: omnitureCode = "F8";
                            errorMessage = "LOAD_FAIL_TYPE_DEVELOPER";
                        break;
                }

                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;

            // These four types pass the arguments through with an empty omnitureCode.
            case CloudPathTKXServerError:
                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;

            case CloudPathRatingLoadError:
                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;

            case CloudPathMPXError:
                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;

            case CloudpathDPIMMvpdListError:
                hashMap = errorMap(errorCode,errorMessage,MVPD_Id,rating,omnitureCode);
                break;
            default:break;
        }

        return  hashMap;
    }

    /**
     * Adds only non-empty values, so all-empty input gives an empty map, never null. Key names
     * differ from the parameters: errorType holds the code, errorDescription the message,
     * maxRating the rating.
     */
    private static HashMap errorMap(String errorCode,String errorMessage,String mvpdId,String rating,String omnitureCode){
        HashMap hashMap =  new HashMap();
        if (!TextUtils.isEmpty(errorCode)) hashMap.put("errorType", errorCode);
        if (!TextUtils.isEmpty(omnitureCode)) hashMap.put("omnitureCode", omnitureCode);
        if (!TextUtils.isEmpty(errorMessage)) hashMap.put("errorDescription", errorMessage);
        if (!TextUtils.isEmpty(mvpdId)) hashMap.put("mvpdId", mvpdId);
        if (!TextUtils.isEmpty(rating)) hashMap.put("maxRating", rating);

        return hashMap;

    }

    public enum CPPlaybackStatus
    {
        CPPlaybackStatusUnknown, //0
        CPPlaybackStatusPlaying, //1
        CPPlaybackStatusPaused, //2
        CPPlaybackStatusStopped, //3
        CPPlaybackStatusSeeking, //4
        CPPlaybackStatusCaptionsOff,
        CPPlaybackStatusCaptionsOn
    }

    public enum CPContentLoadStatus
    {
        CPContentLoadStatusUnknown, //0
        CPContentLoadStatusReady, //1
        CPContentLoadStatusPlayerReady, //2
        CPContentLoadStatusChromeCastReady, //3
        CPContentLoadStatusFailure, //4
        CPContentLoadStatusReAuthorize, //5
        CPContentLoadStatusAuthZTokenVerified, //6
        CPContentLoadStatusAuthZTokenFailure, //7
        CPContentLoadPreviouslyOnSequence,
        CPContentLoadStatusAdsModuleData,
        CPContentLoadStatusMediaMetadata,
        CPContentLoadTeaseSequence,
        CPContentLoadTitleSequence,
        CloudpathLiveTempPassPaused,
        CloudpathLiveTempPassResumed,
        CloudpathLiveTempPassStopped,
        CloudpathLoadStatusAuthZVerifiedwithIDM
    }

    public enum CPPlaybackProgressObserver
    {
        CPPlaybackProgressObserverUnknown, //0
        CPPlaybackProgressObserverStarted, //1
        CPPlaybackProgressObserverReachedTheEnd, //2
        CPPlaybackProgressObserverBuffering, //3
        CPPlaybackProgressObserverNewProgram, //4
        CPPlaybackProgressObserverBitrateChanged,
        CPPlaybackProgressObserverEndCard,
        CPPlaybackProgressObserverFirstFrame,
        CPPlaybackProgressObserverNewProgramPlaymaker
    }

    public enum CPAdObserver
    {
        CPAdObserverUnknown, //0
        CPAdObserverAdBreak, //1
        CPAdObserverAdBreakInstance, //2
        CPAdObserverAdPoints, //3
        CPAdObserverAdBreakEnded, //4
        CPAdObserverAdBreakInstanceEnded //5
    }

    /**
     * getErrorDetails handles only the eight constants from CloudPathAuthenticationError through
     * CloudpathDPIMMvpdListError; any other gives null there.
     */
    public enum CPErrorObserver
    {
        CPErrorObserverNetworkError, //0
        CPErrorObserverSdkError, //1
        CPErrorObserverMediaError, //2
        CPErrorObserverGPSDisable, //3
        CPErrorObserverServiceZipRequired, //4
        CPErrorObserverModuleNotAvailable, //5
        CPErrorObserverAuthInitializationError, //6
        CPErrorObserverPlayerNotCreated, //7
        CPErrorObserverCCEnable, //8
        CPErrorUserNotEntitled, //9
        CPErrorObserverLocationNotAvailable, //10
        CPErrorObserverReTransURLNotAvaialble, //11
        CPErrorObserverMetaDataURLNotAvaialble, //12
        CPErrorObserverMetaDataNotAvailable, //13
        CPErrorObserverUserIsNotAuthenticated, //14
        CPErrorObserverUnabletoRetriveDataForChannelId, //15
        CloudPathAuthenticationError, //16
        CloudPathAuthorizationError,  //17
        CloudPathTVEEntitlementError, //18
        CloudPathVideoLoadError,      //19
        CloudPathTKXServerError,      //20
        CloudPathRatingLoadError,     //21
        CloudPathMPXError,            //22
        CloudpathDPIMMvpdListError,   //23
        CloudpathChromeCastRecieverError, //24
        CloudpathNoModuleAvalableForNielsenOptOut, //25
        CloudPathErrorAuthentication,
        CloudPathErrorAuthorization,
        CloudpathErrorAccessRequestFailed,
        CloudpathErrorDeviceNotAllowed,
        CloudpathErrorEntitledDataIsNullError,
        CloudpathErrorFailedSwitchingToLocalStream,
        CloudpathErrorFreeEpisodeNotAuthorized,
        CloudpathErrorGeneric,
        CloudpathErrorGeoZipNotRecognized,
        CloudpathErrorGooglePlayServicesUpdateRequired,
        CloudpathErrorHomeZipWarning,
        CloudpathErrorIDMEpisodeTrialNotAvailable,
        CloudpathErrorInvalidCuePoint,
        CloudpathErrorManifestRequestFailed,
        CloudpathErrorMetaDataNotAvailable,
        CloudpathErrorMetadataUrlNotAvailable,
        CloudpathErrorModuleNotAvailable,
        CloudpathErrorNoConfiguration,
        CloudpathErrorPlayerNotCreated,
        CloudpathErrorRetransChannelRights,
        CloudpathErrorRetransMVPDNotAvailableBlacklist,
        CloudpathErrorRetransMVPDNotAvailableWhitelist,
        CloudpathErrorRetransStationRights,
        CloudpathErrorRetransUserMVPDBlacklisted,
        CloudpathErrorServiceZipBlank,
        CloudpathErrorServiceZipNotAvailable,
        CloudpathErrorServiceZipNotRecognized,
        CloudpathErrorServiceZipRequired,
        CloudpathErrorSiteSectionIdNotFound,
        CloudpathErrorStreamingUserMVPDBlacklisted,
        CloudpathErrorTempPassExpired,
        CloudpathErrorTokenRequestFailedParentalRestriction,
        CloudpathErrorVideoLoadFailure,
        CloudpathErrorVideoLoadPlayback,
        CloudpathErrorVideoPlayback,
        ExoPlayerExoPlaybackUndefinedException,
        ExoPlayerGenericException,
        ExoPlayerMediaSourceException,
        ExoPlayerOutOfMemoryException,
        ExoPlayerRemoteException,
        ExoPlayerRendererException,
        ExoPlayerUnexpectedException,
        PlayMakerErrored,
        PlayMakerFatallyErrored,
        PlayerErrorNullAppKey,
        PlayerErrorNullChannel,
        PlayerErrorNullContext,
        PlayerErrorNullSecret,
        PlayerErrorUnexpectedPayload,
        PlayerPlayNullException,
        PlayerViewNull,
        PlayerInitializationException,
        toString,
        CloudPathErrorMPX,
        CloudPathErrorSsoMetaDataFailed,
        CloudpathErrorAdMetaDataNotFound,
        CloudpathErrorAuthInitializationError,
        CloudpathErrorChromeCastReciever,
        CloudpathErrorConfigurationAlreadyLoaded,
        CloudpathErrorContentLoadFailure,
        CloudpathErrorContextPlatformEntries,
        CloudpathErrorContextRatingsImageDownload,
        CloudpathErrorContextValidateAuthZ,
        CloudpathErrorDPIMMvpdList,
        CloudpathErrorExternalVODContentLoadFailure,
        CloudpathErrorFreeEpisodeInvalidResponse,
        CloudpathErrorHeartBeatResponseFailure,
        CloudpathErrorInitializationFailure,
        CloudpathErrorInvalidAnvack,
        CloudpathErrorLocationNotAvailable,
        CloudpathErrorNoRequestorIdFound,
        CloudpathErrorPermissionDenied,
        CloudpathErrorProviderNotSelected,
        CloudpathErrorResponseFailure,
        CloudpathErrorRetransUrlNotAvailable,
        CloudpathErrorSSONotAvailable,
        CloudpathErrorStreamingChannelRights,
        CloudpathErrorTempPassNotAvailable,
        CloudpathErrorTerminateFailure,
        CloudpathErrorTrickplayNotAvailable,
        CloudpathErrorUnableToGetLiveMetadata,
        CloudpathErrorUnableToRetrieveShowTitle,
        CloudpathErrorUnabletoRetrieveDataForChannelId,
        CloudpathErrorUserNotAuthenticated,
        CloudpathErrorVODRetransRequestFailed,
        CloudpathErrorVideoLoadDeveloper
    }

    public enum CPContentType
    {
        CPContentTypeAds, //0
        CPContentTypeMaster, //1
        CPContentTypeSlate, //2
    }

    public enum CPContentSecurityLevel
    {
        CPContentSecurityLevelFull, //0
        CPContentSecurityLevelMediaToken, //1
        CPContentSecurityLevelNone, //2
        CPContentSecurityLevelUnknown, //3
    }

    /**
     * The constant names become the broadcast action strings and extra keys in
     * sendBroadcastWithEvent, so renaming one changes what receivers must listen for.
     */
    public enum CPEventType
    {
        CPEventTypeUnknown, //0
        CPContentLoadStatus, //1
        CPPlaybackStatus, //2
        CPPlaybackProgressObserver, //3
        CPAdObserver, //4
        CPErrorObserver, //5
        CPAuthenticationObserver, //6
        CPAuthorizationObserver, //7
        CPContentType, //8
        CPChromecastState, //9
        CPChromecastSession, //10
        CPChromecastMediaMetadata //11
    }

    public enum CPChromecastMediaMetadata{
        CPChromecastMediaMetadataUnknown,
        CPChromecastMediaMetadataProgramChanged,
        CPChromecastMediaMetadataLoaded
    }

    public enum CPChromecastSession{
        CPChromecastStateSessionStarting,
        CPChromecastStateSessionStarted,
        CPChromecastStateSessionStartFailed,
        CPChromecastStateSessionSuspended,
        CPChromecastStateSessionResuming,
        CPChromecastStateSessionResumed,
        CPChromecastStateSessionResumedNotSuspended,
        CPChromecastStateSessionResumeFailed,
        CPChromecastStateSessionEnding,
        CPChromecastStateSessionEnded

    }

    /**
     * Payload type for the CPChromecastState event, as CastOptionsProvider sends it.
     */
    public enum CPChromecastState{

        CPChromecastStateConnected,
        CPChromecastStateConnecting,
        CPChromecastStateDisconnected,
        CPChromecastStateNoDeviceAvailable,
        CPChromecastStateRecieverIDNotAvailable

    }

    /**
     * The values getContentType returns.
     */
    public enum CPErrorContentType { Live, LongForm, ShortForm, ExternalVOD, Unknown }

    public enum CPErrorFeature { Authentication, Authorization, BionicPlayer, Chromecast, Cloudpath, CloudpathPlayer, Concurrency, ContentLoad, FreeEpisodeTrial, TVEEntitlement, Trickplay }

    public enum CPErrorSeverity { Fatal, NonFatal }

    public enum CPErrorSource { Access, Adobe, Bionic, Cloudpath, DPIM, MPX }

    public enum CPErrorOmnitureCode { NA, OMNITURE_CODE_F1, OMNITURE_CODE_F2, OMNITURE_CODE_F3, OMNITURE_CODE_F4, OMNITURE_CODE_F8, OMNITURE_CODE_F10, OMNITURE_CODE_F11 }

    /**
     * The app's version name, "" when the package is unknown.
     */
    public static String getAppVersion(Context context) {
        try {
            // A null context throws NullPointerException, a RuntimeException, so it also yields
            // "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getConfigServerVersion() {
        return configFileVersion;
    }

    /**
     * "Tablet" on a large screen, else "Phone"; "Android" without a context.
     */
    public static String getDevice(Context context) {
        if (context == null) {
            return "Android";
        }
        // The masked value is the screen size class; large and xlarge both give "Tablet", while an
        // undefined size, which is 0, falls to "Phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "Tablet" : "Phone";
    }

    /**
     * Live for the live event, ExternalVOD for an item played from an outside URL, else long or
     * short form by whether the item is a full episode; Unknown without an item.
     */
    public static CPErrorContentType getContentType(String eventID, CPMediaItem mediaItem) {
        // Tested before the null check, so a live event ID gives Live even without a media item;
        // the external URL is then tested before the full-episode flag.
        if (CPLive.equals(eventID)) {
            return CPErrorContentType.Live;
        }
        if (mediaItem == null) {
            return CPErrorContentType.Unknown;
        }
        if (!TextUtils.isEmpty(mediaItem.getExternalURL())) {
            return CPErrorContentType.ExternalVOD;
        }
        return mediaItem.isFullEpisode() ? CPErrorContentType.LongForm : CPErrorContentType.ShortForm;
    }

    /**
     * A channel's settings over the global ones: every field the channel sets replaces the global
     * one, the rest stay. Either side may be null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T mergeModules(T global, T channel) {
        // When one side is null the other argument is returned itself, not a copy.
        if (global == null) {
            return channel;
        }
        if (channel == null) {
            return global;
        }
        // Default Gson leaves out null fields and the isJsonNull test skips any that remain, so
        // only fields the channel sets override. Primitive fields are never null, so a channel's
        // boolean false or int 0 still replaces the global value.
        Gson gson = new Gson();
        // T must serialize to a JSON object; getAsJsonObject throws IllegalStateException
        // otherwise, for example for a String.
        JsonObject merged = gson.toJsonTree(global).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> entry : gson.toJsonTree(channel).getAsJsonObject().entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                merged.add(entry.getKey(), entry.getValue());
            }
        }
        // Deserializes into global's runtime class, giving a new object and leaving both inputs
        // unchanged. Example: global {timeout 30, url "a"} with channel {url "b", timeout null}
        // gives {timeout 30, url "b"}.
        return (T) gson.fromJson(merged, global.getClass());
    }

    /**
     * Conviva's ad position for a break type (CPAdBreakTypePreroll/Midroll/Postroll):
     * "Pre-roll", "Mid-roll", "Post-roll"; anything else is "N/A".
     */
    public static String convivaPodPosition(String adBreakType) {
        // Needed because switching on a null String throws NullPointerException; the matching
        // below is exact and case-sensitive.
        if (adBreakType == null) {
            return "N/A";
        }
        switch (adBreakType) {
            case "CPAdBreakTypePreroll":
                return "Pre-roll";
            case "CPAdBreakTypeMidroll":
                return "Mid-roll";
            case "CPAdBreakTypePostroll":
                return "Post-roll";
            default:
                return "N/A";
        }
    }

    /**
     * The FreeWheel video-view beacon schedule of a VOD play: seconds of content played to the
     * seconds since the previous beacon (ct). The first beacon goes at 0; past 420 s one goes every
     * 300 s.
     */
    public static HashMap<Integer, Integer> fwVideoViewTimes() {
        // A new map on each call, so callers may change it. Each value is its key minus the
        // previous key: 60-0=60, 180-60=120, 420-180=240, 720-420=300. HashMap keeps no order, so
        // a caller wanting the sequence must sort the keys.
        HashMap<Integer, Integer> times = new HashMap<>();
        times.put(0, 0);
        times.put(60, 60);
        times.put(180, 120);
        times.put(420, 240);
        times.put(720, 300);
        return times;
    }
}
