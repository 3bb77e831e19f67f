/*
 * Builds a serializable error record whose type, feature, source, severity, tracking code and
 * description are all settled while the object is being constructed. A caller either names a
 * CPErrorObserver type directly, or passes a null type so that defineErrorType infers one from the
 * source code or the description, or hands over an ExoPlaybackException whose type picks the
 * observer. Every constructor path ends in setErrorDetails, which uses the resolved type to fill
 * errorFeature, errorSource, errorOmnitureCode and errorSeverity, and which supplies a default
 * description only when none was given. The mvpdId is copied from the static
 * CloudpathShared.mvpdId at creation, and toString puts every field on one log line.
 */
package com.cylara.cpc.cloudpathshared;

import android.media.MediaCodec;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.Serializable;

/**
 * The fields that defineErrorType or setErrorDetails may assign after a constructor has stored
 * them are left non-final. The rest are final and are set once by whichever of the four
 * constructors runs, so the class has no way to change them later.
 */
public class CloudpathError implements Serializable {

    /**
     * Whatever text the caller passed, which the seven-argument constructor may leave null.
     * setErrorDetails replaces a null or empty value with its type's default text. The exception
     * is CloudpathErrorUnabletoRetrieveDataForChannelId, whose default is itself empty.
     */
    private String errorDescription;
    /**
     * Holds the caller's code on the observer path and the ExoPlaybackException type as decimal
     * text on the player path. It is non-final because setErrorDetails clears it to "" for five
     * observer types, so a code that picked one of those types is not kept on the finished object.
     */
    private String errorSourceCode;
    private final String locationInCodebase;
    /**
     * Copied from the static field when the constructor runs. If CloudpathShared.mvpdId is
     * reassigned later, this record still holds the value from creation time.
     */
    private final String mvpdId;
    /**
     * Typed as Object, so any value can be attached. The four- and five-argument constructors
     * store the empty string "" here, not null.
     */
    private final Object location;
    private final String guid;
    private final CloudpathShared.CPErrorContentType contentType;
    /**
     * Never null once a constructor has finished. Both constructors resolve it before calling
     * setErrorDetails, because a switch on a null enum throws NullPointerException.
     */
    private CloudpathShared.CPErrorObserver errorType;
    /**
     * The same literal is written in both full constructors, so a change to the version text must
     * be made in both places.
     */
    private final String CPVersion;
    /**
     * errorFeature, errorSeverity, errorSource and errorOmnitureCode are assigned only in
     * setErrorDetails. Every branch there, including default, sets all four.
     */
    private CloudpathShared.CPErrorFeature errorFeature;
    private CloudpathShared.CPErrorSeverity errorSeverity;
    private CloudpathShared.CPErrorSource errorSource;
    private CloudpathShared.CPErrorOmnitureCode errorOmnitureCode;


    /**
     * Passes an empty description, an empty source code and "" as the location. If observer is
     * null, defineErrorType finds an empty code and a non-null empty description. It therefore
     * picks CloudPathErrorAuthorization, and setErrorDetails then fills in that type's default
     * token-failure text.
     */
    public CloudpathError(CloudpathShared.CPErrorObserver observer, String locationInCodebase, String guid, CloudpathShared.CPErrorContentType contentType) {
        this(observer, "", locationInCodebase, "", "", guid, contentType);
    }

    /**
     * Like the four-argument form, but the caller's description is kept. With a null observer, the
     * description alone decides the type: "Service Zip" or "Parental Control settings" inside it
     * select specific types, other text selects CloudPathErrorAuthorization, and a null
     * description selects CloudpathErrorGeneric.
     */
    public CloudpathError(CloudpathShared.CPErrorObserver observer, String errorDescription, String locationInCodebase, String guid, CloudpathShared.CPErrorContentType contentType) {
        this(observer, errorDescription, locationInCodebase, "", "", guid, contentType);
    }

    /**
     * The main constructor. It stores every input before resolving the type, because
     * defineErrorType reads errorSourceCode and errorDescription back through their getters.
     * Inferring the type before those assignments would always fall through to
     * CloudpathErrorGeneric.
     */
    public CloudpathError( CloudpathShared.CPErrorObserver  errorType, String errorDescription, String locationInCodebase, String errorSourceCode, Object location, String guid,
                           CloudpathShared.CPErrorContentType contentType) {

        this.errorDescription = errorDescription;
        this.locationInCodebase = locationInCodebase;
        this.errorSourceCode = errorSourceCode;
        // Read at construction, so the record keeps the value the shared state held when the error
        // was created.
        this.mvpdId = CloudpathShared.mvpdId;
        this.location = location;
        this.guid = guid;
        this.contentType = contentType;
        this.CPVersion = "4.10.71.2";
        // A non-null observer is used as given, even if the source code or description would have
        // inferred a different type.
        if(errorType != null){
            this.errorType = errorType;
        } else {
            defineErrorType();
        }
        // Must run after the type is known. It may also rewrite errorDescription and
        // errorSourceCode, so values read before this call can differ from the final ones.
        setErrorDetails(this.errorType);
    }

    /**
     * The player path. It never calls defineErrorType, so the string source-code table does not
     * apply here. The type comes only from the exception's type field and, for unexpected errors,
     * from the class of the wrapped exception.
     */
    public CloudpathError(ExoPlaybackException exoPlayerError, String description, String locationInCodebase, Object location, String guid,
                          CloudpathShared.CPErrorContentType contentType){
        this.locationInCodebase = locationInCodebase ;
        this.mvpdId = CloudpathShared.mvpdId;
        this.location = location;
        this.guid = guid;
        this.contentType = contentType;
        this.CPVersion = "4.10.71.2";

        // Turning null into "" lets the isEmpty checks in every branch below run without a null
        // check. An empty description means "use the exception's own text".
        if(description == null){
            description = "";
        }

        // Each branch calls only the typed getter that matches its type constant, because
        // ExoPlaybackException's getRendererException, getSourceException and
        // getUnexpectedException check the type before returning the cause.
        switch (exoPlayerError.type){
            case ExoPlaybackException.TYPE_UNEXPECTED:
                RuntimeException exception = exoPlayerError.getUnexpectedException();
                // The integer type constant is concatenated with "" to make decimal text, so
                // errorSourceCode holds that number as a string rather than one of the codes
                // matched in defineErrorType.
                this.errorSourceCode = exoPlayerError.type + "";
                // A caller description wins. Otherwise the wrapped exception's toString, which
                // usually holds its class name and message, becomes the description, so
                // setErrorDetails will rarely need its default text on this path.
                this.errorDescription = description.isEmpty() ? exoPlayerError.getUnexpectedException().toString() : description;

                // Among unexpected errors, only a MediaCodec.CodecException is treated as video
                // playback. Any other runtime exception is filed as generic and so ends up
                // NonFatal.
                if(exception instanceof MediaCodec.CodecException){
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorVideoPlayback;
                } else {
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorGeneric;
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                this.errorSourceCode = exoPlayerError.type + "";
                this.errorDescription = description.isEmpty() ? exoPlayerError.getRendererException().toString() : description;
                // Every renderer failure maps to CloudpathErrorVideoPlayback, the same type as a
                // codec exception, which setErrorDetails marks Fatal.
                this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorVideoPlayback;
                break;
            case ExoPlaybackException.TYPE_SOURCE:
                this.errorSourceCode = exoPlayerError.type + "";
                this.errorDescription = description.isEmpty() ? exoPlayerError.getSourceException().toString() : description;
                // A source failure maps to CloudpathErrorVideoLoadPlayback, which setErrorDetails
                // files under the BionicPlayer feature and marks Fatal.
                this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorVideoLoadPlayback;
                break;
            // Any other type value gets an empty source code and keeps the description as given,
            // which may be "". In that case the CloudpathErrorGeneric branch of setErrorDetails
            // supplies "Unknown Error".
            default:
                this.errorSourceCode = "";
                this.errorDescription = description;
                this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorGeneric;
                break;
        }

        // errorType is set in every branch of the switch above, so this call never receives null.
        setErrorDetails(this.errorType);

    }

    /**
     * The source code is checked before the description. A non-empty code decides the type even if
     * the description contains one of the matched phrases, and an unknown code gives
     * CloudpathErrorGeneric without the description ever being looked at.
     */
    private void defineErrorType() {
        // TextUtils.isEmpty is true for both null and "", so the string switch below never sees
        // null. A String switch on null would throw NullPointerException.
        if (!TextUtils.isEmpty(getErrorSourceCode())) {
            switch (getErrorSourceCode()) {
                // Cases match exact strings, so "004" selects this type while "4" or " 004" drop
                // to the default. All three codes here lead to the same observer.
                case "004":
                case "005":
                case "354":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorRetransUserMVPDBlacklisted;
                    break;
                // Both codes lead to CloudpathErrorServiceZipBlank. Its branch in setErrorDetails
                // then clears errorSourceCode, so for example an incoming "304" shows as an empty
                // code in toString.
                case "300":
                case "304":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorServiceZipBlank;
                    break;
                // Two codes share one type here, as in the other multi-label cases. The code text
                // itself stays on the record, because this type's branch in setErrorDetails leaves
                // errorSourceCode alone.
                case "301":
                case "311":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorServiceZipNotRecognized;
                    break;
                case "305":
                case "321":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorGeoZipNotRecognized;
                    break;
                // Only "345" leads to the streaming blacklist type, while the retrans blacklist
                // type above has three codes.
                case "345":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorStreamingUserMVPDBlacklisted;
                    break;
                case "346":
                case "356":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorRetransChannelRights;
                    break;
                // "351" selects CloudpathErrorRetransStationRights, whose setErrorDetails branch
                // also resets errorSourceCode to "".
                case "351":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorRetransStationRights;
                    break;
                case "353":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorRetransMVPDNotAvailableBlacklist;
                    break;
                case "355":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorRetransMVPDNotAvailableWhitelist;
                    break;
                // "380" is the only code that selects CloudpathErrorDeviceNotAllowed, which
                // setErrorDetails marks Fatal.
                case "380":
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorDeviceNotAllowed;
                    break;

                // Any non-empty code not listed above lands here. For example, "999" gives
                // CloudpathErrorGeneric, which setErrorDetails marks NonFatal, and the unmatched
                // code stays in errorSourceCode.
                default:
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorGeneric;
                    break;
            }
        } else  if(getErrorDescription() != null){
            // String.contains is case-sensitive, so "service zip" in lower case does not match.
            // Because this phrase is tested first, a description containing both phrases becomes
            // CloudpathErrorServiceZipNotAvailable.
            if(getErrorDescription().contains("Service Zip")) {
               this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorServiceZipNotAvailable;
            } else {
                // Matches only the exact capitalised phrase, and the parental-restriction type it
                // selects is Fatal in setErrorDetails.
                if(getErrorDescription().contains("Parental Control settings")){
                    this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorTokenRequestFailedParentalRestriction;
                } else {
                    // The catch-all for any other non-null description, including "". This is why
                    // the short constructors with a null observer produce a NonFatal authorization
                    // error.
                    this.errorType = CloudpathShared.CPErrorObserver.CloudPathErrorAuthorization;
                }
            }
        } else {
            // The only way to reach CloudpathErrorGeneric here without a code is a null source
            // code and a null description, which only the seven-argument constructor can pass.
            this.errorType = CloudpathShared.CPErrorObserver.CloudpathErrorGeneric;
        }

    }

    /**
     * Fills the four classification fields for the given type and writes a default description
     * only when the current one is null or empty, so caller text is never overwritten. Five
     * branches also clear errorSourceCode. The argument must be non-null, since the enum switch
     * would otherwise throw.
     */
    private void setErrorDetails(CloudpathShared.CPErrorObserver errorType) {
        // Case labels are bare enum constants. Any CPErrorObserver value without its own label
        // reaches the default branch, which, unlike CloudpathErrorGeneric, marks the error Fatal.
        switch (errorType){
            case CloudpathErrorAdMetaDataNotFound:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                // The same guard appears in every branch: TextUtils.isEmpty treats null and ""
                // alike, so both a missing description and an empty one from the short
                // constructors get this default.
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Ad Metadata not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case  CloudpathErrorAuthInitializationError:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "access enabler has failed to configure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // First of the five branches that blank errorSourceCode, so a code passed along with
            // an explicit CloudpathErrorConfigurationAlreadyLoaded observer does not show on the
            // record.
            case CloudpathErrorConfigurationAlreadyLoaded:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorSourceCode = "";
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Configuration already loaded";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorContentLoadFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                // Writes the same field without the this prefix. Like the neighbouring clears, it
                // discards any source code the caller supplied with this type.
                errorSourceCode = "";
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; No asset ID or channel ID";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorChromeCastReciever:
                this.errorFeature = CloudpathShared.CPErrorFeature.Chromecast;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "chromecast receiver error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorContextPlatformEntries:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.MPX;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Request response != 200";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorContextRatingsImageDownload:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.DPIM;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Ratings image request response >= 400";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorContextValidateAuthZ:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authorization;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authorization; Token request response >= 400";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // The type that the "380" source code resolves to. It is Fatal and filed under the
            // TVEEntitlement feature.
            case CloudpathErrorDeviceNotAllowed:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; User is not entitled because device is not in the allowed device list";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorDPIMMvpdList:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.DPIM;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "DPIM ; when getting mvpds, response code is not 200";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorEntitledDataIsNullError:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Geoendpointdata has come back as null";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorExternalVODContentLoadFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; External VOD playVideo options dictionary wrong";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorFreeEpisodeInvalidResponse:
                this.errorFeature = CloudpathShared.CPErrorFeature.FreeEpisodeTrial;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Free Episode Trial; Invalid response";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorFreeEpisodeNotAuthorized:
                this.errorFeature = CloudpathShared.CPErrorFeature.FreeEpisodeTrial;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Free Episode Trial; Authorization error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorGooglePlayServicesUpdateRequired:
                this.errorFeature = CloudpathShared.CPErrorFeature.Chromecast;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Google Play Services Update is required";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorHeartBeatResponseFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.Concurrency;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Concurrency; Heartbeat request response >= 400";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorIDMEpisodeTrialNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.FreeEpisodeTrial;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "IDM Trial is not setup";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorInitializationFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.Concurrency;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Concurrency; Request failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // Clears errorSourceCode and uses OMNITURE_CODE_F8. It is one of the few branches that
            // sets a tracking code other than NA.
            case CloudpathErrorInvalidAnvack:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorSourceCode = "";
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F8;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Invalid anvack";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorInvalidCuePoint:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "CuePoint not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // NonFatal even though it carries a non-NA tracking code, so a caller cannot tell
            // severity from errorOmnitureCode alone.
            case CloudpathErrorLocationNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F4;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Device location not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorMetadataUrlNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Metadata unavailable";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorManifestRequestFailed:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Manifest request failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorMetaDataNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "No metadata is available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorModuleNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(this.getErrorDescription())) {
                    this.errorDescription = "Module is not available in config";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorNoConfiguration:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "No configuration";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorNoRequestorIdFound:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authentication; No requester ID found";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorPlayerNotCreated:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "The player view could not be initialized";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorPermissionDenied:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "external vod error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorProviderNotSelected:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authentication; MVPD not provided";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorResponseFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "General request response >= 400";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorRetransUrlNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Retrans not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorSiteSectionIdNotFound:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Site Section Id not Found";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorSSONotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authentication; SSO permission denied";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorTempPassExpired:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authorization;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authorization; Temp Pass expired";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorTempPassNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F1;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authentication; No Temp Pass MVPD ID";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorTerminateFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.Concurrency;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Concurrency; Terminate failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // Reached either directly or from a description containing "Parental Control
            // settings". Since that description is non-empty, the default text here applies only
            // when the type was passed explicitly with no description.
            case CloudpathErrorTokenRequestFailedParentalRestriction:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authorization;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F2;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authorization; Token request failure due to parental restriction";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // Its default is the empty string, so a null description becomes "" and an empty one
            // stays empty. toString then shows an empty description rather than "null".
            case CloudpathErrorUnabletoRetrieveDataForChannelId:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorUnableToGetLiveMetadata:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Geo request failure due to response serialization";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorUnableToRetrieveShowTitle:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.MPX;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Content Load; Unable to retrieve show title ";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorUserNotAuthenticated:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F1;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Authentication; User not authenticated";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorVideoLoadDeveloper:
                this.errorFeature = CloudpathShared.CPErrorFeature.CloudpathPlayer;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Cloudpath Player; Video load failure - ANV_DATA_EVENT_VIDEO_LOAD_FAIL";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;

            case CloudpathErrorVideoLoadFailure:
                this.errorFeature = CloudpathShared.CPErrorFeature.CloudpathPlayer;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Cloudpath Player; Video load failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            // The type the ExoPlayer constructor assigns to TYPE_SOURCE failures. It is the only
            // branch filed under the BionicPlayer feature.
            case CloudpathErrorVideoLoadPlayback:
                this.errorFeature = CloudpathShared.CPErrorFeature.BionicPlayer;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Bionic Player; Playback failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            // Shared by TYPE_RENDERER failures and unexpected MediaCodec.CodecException failures
            // on the ExoPlayer path, so both report as Fatal CloudpathPlayer errors.
            case CloudpathErrorVideoPlayback:
                this.errorFeature = CloudpathShared.CPErrorFeature.CloudpathPlayer;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Cloudpath Player; Playback failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            case CloudPathErrorMPX:
                this.errorFeature = CloudpathShared.CPErrorFeature.ContentLoad;
                this.errorSource = CloudpathShared.CPErrorSource.MPX;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Metadata response code is not 200";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            case CloudPathErrorSsoMetaDataFailed:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Adobe responded with MVPD endpoint is not responding.";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            case CloudPathErrorAuthentication:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authentication;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F1;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "AccessEnabler error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;

            // The fallback type of defineErrorType for any non-null description that matches
            // neither phrase. It is NonFatal, so inferred authorization errors are never
            // escalated.
            case CloudPathErrorAuthorization:
                this.errorFeature = CloudpathShared.CPErrorFeature.Authorization;
                this.errorSource = CloudpathShared.CPErrorSource.Adobe;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Access Enabler error. The token request has failed";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;

            case CloudPathTVEEntitlementError:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "User is not tveAuthorized in geo check request";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // Reached from the codes "004", "005" and "354". This branch keeps errorSourceCode, so
            // the finished record still shows which of the three codes arrived.
            case CloudpathErrorRetransUserMVPDBlacklisted:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; User's MVPD is in blacklist for retrans rule";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorRetransMVPDNotAvailableWhitelist:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Channel subject to MVPD whitelist for retrans rules but user's MVPD is not known";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorStreamingUserMVPDBlacklisted:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; User's MVPD is in MVPD blacklist (streaming rights)";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // Reached from a description containing "Service Zip". Because that description is
            // non-empty, the default text here is used only for an explicit observer with no
            // description.
            case CloudpathErrorServiceZipNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Service zip not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorServiceZipRequired:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "ServiceZip has not been set";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorRetransMVPDNotAvailableBlacklist:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Channel subject to MVPD blacklist for retrans rules but user's MVPD is not known";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorStreamingChannelRights:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Channel does not have TVE streaming rights";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorRetransChannelRights:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Channel does not have retrans rights";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // Reached from "351". Clearing errorSourceCode here means an error built from "351"
            // reports an empty code, with only the type and the default text showing its origin.
            case CloudpathErrorRetransStationRights:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorSourceCode = "";
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Service station does not have retrans rights";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            case CloudpathErrorGeoZipNotRecognized:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; GDT does not contain data for the specified geo zip code";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorServiceZipNotRecognized:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Bionic;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; GDT does not contain data for the specified service zip code";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorHomeZipWarning:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F11;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Home zip not provided";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // Reached from "300" or "304". It clears errorSourceCode, so both codes look the same
            // on the finished record and can be told apart only by a caller-supplied description.
            case CloudpathErrorServiceZipBlank:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorSourceCode = "";
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F3;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; Service zip not provided";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorTrickplayNotAvailable:
                this.errorFeature = CloudpathShared.CPErrorFeature.Trickplay;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Trickplay is not available";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            case CloudpathErrorVODRetransRequestFailed:
                this.errorFeature = CloudpathShared.CPErrorFeature.TVEEntitlement;
                this.errorSource = CloudpathShared.CPErrorSource.Access;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.OMNITURE_CODE_F10;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "TVE Entitlement; VOD retrans request failure";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
            // Where unknown source codes, null-description cases and non-codec unexpected player
            // errors all end up. Unlike the default branch below, it is NonFatal.
            case CloudpathErrorGeneric:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Unknown Error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.NonFatal;
                break;
            // Covers observer values without their own case. It uses the same feature, source and
            // text as CloudpathErrorGeneric, but Fatal severity.
            default:
                this.errorFeature = CloudpathShared.CPErrorFeature.Cloudpath;
                this.errorSource = CloudpathShared.CPErrorSource.Cloudpath;
                this.errorOmnitureCode = CloudpathShared.CPErrorOmnitureCode.NA;
                if(TextUtils.isEmpty(getErrorDescription())) {
                    this.errorDescription = "Unknown Error";
                }
                this.errorSeverity = CloudpathShared.CPErrorSeverity.Fatal;
                break;
        }
    }


    /**
     * Builds one line from all thirteen stored fields, in a fixed order that starts with type,
     * severity and description.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null". location uses its own toString, so
        // the short constructors show an empty value there.
        return "CloudpathError{" +
                "Error Type ='" + errorType + '\'' +
                ", Error Severity = '" + errorSeverity + '\'' +
                ", Error Description = '" + errorDescription + '\'' +
                ", Content Type = '" + contentType + '\'' +
                ", GUID = '" + guid + '\'' +
                ", MVPD = '" + mvpdId + '\'' +
                ", Location In Codebase = '" + locationInCodebase + '\'' +
                ", Error Feature = '" + errorFeature + '\'' +
                ", Error Source = '" + errorSource + '\'' +
                ", Error Source Code = '" + errorSourceCode + '\'' +
                ", Error Omniture Code = '" + errorOmnitureCode + '\'' +
                ", Location = '" + location + '\'' +
                ", CP Version = '" + CPVersion + '\'' +
                '}';
    }


    /**
     * Set in every setErrorDetails branch, so it is non-null once construction has finished.
     */
    public CloudpathShared.CPErrorSeverity getErrorSeverity() {
        return errorSeverity;
    }

    public CloudpathShared.CPErrorFeature getErrorFeature() {
        return errorFeature;
    }

    /**
     * Returns the value after setErrorDetails has run. That may be "" even when the caller passed
     * a code, because five types clear it.
     */
    public String getErrorSourceCode() {
        return errorSourceCode;
    }

    public CloudpathShared.CPErrorOmnitureCode getErrorOmnitureCode() {
        return errorOmnitureCode;
    }

    public String getLocationInCodebase() {
        return locationInCodebase;
    }

    /**
     * May be the caller's text, an exception's toString, or a per-type default. It is empty only
     * when the type is CloudpathErrorUnabletoRetrieveDataForChannelId and no text was given.
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * The value copied from CloudpathShared.mvpdId when this record was constructed.
     */
    public String getMvpdId() {
        return mvpdId;
    }

    /**
     * Returns the stored Object as it was passed. The short constructors store "".
     */
    public Object getLocation() {
        return location;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Either the caller's non-null observer, the type inferred by defineErrorType, or the type
     * chosen from the ExoPlaybackException.
     */
    public CloudpathShared.CPErrorObserver getErrorType() {
        return errorType;
    }

}
