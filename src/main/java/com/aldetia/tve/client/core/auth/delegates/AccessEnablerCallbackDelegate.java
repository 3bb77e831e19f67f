package com.aldetia.tve.client.core.auth.delegates;

import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.aldetia.tve.client.core.auth.ProviderFactory;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitterImpl;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.auth.IVideoItem;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.utils.Timber;

import java.util.ArrayList;

import rx.Observable;

/**
 * Base implementation of the Adobe Access Enabler callback delegate. This class implements the
 * IAccessEnablerDelegate interface which defines a set of callback functions the
 * Adobe Access Enabler object executes as it carries out the authentication and
 * authorization processes. These callback functions provide information to use
 * for tracking, changing browser location, display provider dialog, and so on.
 * This class implements some default behavior when specific callback functions are reached.
 */
public class AccessEnablerCallbackDelegate implements IAccessEnablerDelegate {
    private static final String LOG_TAG = AccessEnablerCallbackDelegate.class.getSimpleName();

    /* Initialization error: initialization with Access Enabler failed */
    public static final int ERROR_TYPE_INIT = 0;

    /* Authentication error: authentication check with provider failed */
    public static final int ERROR_TYPE_AUTHN = 10;

    /* Authorization error: authorization of the resource failed */
    public static final int ERROR_TYPE_AUTHZ = 20;

    /**
     * Behavior relays replay their latest value to new subscribers and never terminate, so setup
     * code that subscribes after a callback has fired still sees that callback's result.
     */
    private final BehaviorRelay<Void> internalSetRequestorCompleteEvent = BehaviorRelay.create();
    private final BehaviorRelay<AuthEventEmitter.AuthenticationInitiationEvent> internalAuthenticationEvent = BehaviorRelay.create();
    private final BehaviorRelay<AuthEventEmitter.SelectedProviderEvent> internalProviderEvent = BehaviorRelay.create();

    /** Indicates that the VideoAuthentication SDK has been initialized */
    protected boolean isInitiated = false;

    /** The current video entity */
    protected IVideoItem videoItem;

    /** The current episode entity */
    protected Episode episodeItem;

    /** The current cpc entity */
    protected CPCEntity cpcEntity;

    /** The current provider */
    protected IProvider currentProvider = null;

    /**
     * This is a boxed Boolean, so callers comparing it must unbox it or use equals.
     */
    protected Boolean isLoggingOut = false;

    private boolean mAuthenticatedFromPlayer = false;

    private boolean mAuthorizedFromPlayer = false;

    /**
     *
     * Event emitter interface
     */
    protected AuthEventEmitterImpl mAuthEventEmitter;

    /**
     * Constructor
     */
    protected AccessEnablerCallbackDelegate() {
    }

    /**
     * Constructor
     * @param eventEmitter Event emitter implementation used in this callback
     */
    protected AccessEnablerCallbackDelegate(AuthEventEmitterImpl eventEmitter) {
        mAuthEventEmitter = eventEmitter;
    }

    /*====================*
     * Helpers
     *====================*/

    /**
     * Dispatch an authentication error event
     * @param type Type of error
     * @param message Error message
     * @param details More details about the error
     */
    public void dispatchAuthError(Integer type, String message, String details) {
        // mAuthEventEmitter is only assigned by the one-argument constructor. Subclasses using the
        // no-argument constructor must set it before any callback or dispatch runs.
        mAuthEventEmitter.authError.call(new AuthEventEmitter.AuthErrorEvent(type, message, details));
    }

    /**
     * Dispatch an authentication not initiated error event
     * @param type Type of error
     * @param message Error message
     * @param details More details about the error
     */
    public void dispatchAuthNotInitiatedError(Integer type, String message, String details) {
        mAuthEventEmitter.notInitiated.call(new AuthEventEmitter.APINotInitiatedEvent(type, message, details));
    }

    /**
     * Sets the initiated flag to true and dispatches an initiated event containing the isAuthenticated and current provider
     * @param isAuthenticated True if the user is authenticated
     * @param provider Current logged in provider
     * @param errorCode Error code from the calling function
     */
    protected void initiated(Boolean isAuthenticated, IProvider provider, String errorCode) {

        Timber.d("=> initiated isAuthenticated: %s errorCode: %s", isAuthenticated, errorCode);
        // The flag is set before the event is emitted, so callbacks fired by subscribers of
        // authInitiated are already routed to the public emitter.
        isInitiated = true;

        // The player flags are read when the event is built, so they must be set before initiation
        // for this event to carry them.
        mAuthEventEmitter.authInitiated.call(
            new AuthEventEmitter.AuthenticationInitiationEvent(isAuthenticated, provider, errorCode, isAuthorizedFromPlayer(), isAuthenticatedFromPlayer())
        );
    }

    /*=======================================================*
     * Implementation of Adobe Pass API callback delegate
     * (IAccessEnablerDelegate)
     *=======================================================*/

    /**
     * On setRequestor complete
     * @param responseCode the exit status from attempting to SetRequestorId
     */
    @Override
    public void setRequestorComplete(int responseCode) {
        // A response code of 0 is reported as an initialization error, and the internal relay does
        // not fire. Any other value counts as success.
        if (responseCode == 0) {
            dispatchAuthError(ERROR_TYPE_INIT, "Adobe Pass initialization failed",
                "The SetRequestor call failed. Please review the requestorId and signedRequestorId");
        } else {
            // A Void relay can carry no value but null. Subscribers only learn that the requestor
            // was set.
            internalSetRequestorCompleteEvent.call(null);
        }
    }

    /**
     * On setAuthenticationStatus
     * @param status Authentication status as an int
     * @param errorCode Error code from last function call
     */
    @Override
    public void setAuthenticationStatus(int status, String errorCode) {
        Timber.deprecatedD(LOG_TAG, "=> setAuthenticationStatus status: " + status + " errorCode: " + errorCode);
        // Any authentication status callback clears isLoggingOut, whatever the status value.
        isLoggingOut = false;

        // Only status 1 counts as authenticated. Every other value is reported as not
        // authenticated.
        Boolean isAuthenticated = (status == 1);

        // Until initiated() sets isInitiated, status changes go only to the internal relay and not
        // to the public emitter. Afterwards they go only to the public emitter.
        if (isInitiated) {
            mAuthEventEmitter.authEvent.call(new AuthEventEmitter.AuthenticationInitiationEvent(isAuthenticated, currentProvider, errorCode, isAuthorizedFromPlayer(), isAuthenticatedFromPlayer()));
        } else {
            internalAuthenticationEvent.call(new AuthEventEmitter.AuthenticationInitiationEvent(
                isAuthenticated, currentProvider, errorCode, isAuthorizedFromPlayer(), isAuthenticatedFromPlayer())
            );
        }
    }

    /**
     * On setToken
     * @param token Token string
     * @param resourceId Resource that was authorized
     */
    @Override
    public void setToken(String token, String resourceId) {
        Timber.d("=> setToken: requestedResourceId: " + resourceId);
        // The authorized event carries the stored cpcEntity, not resourceId. cpcEntity is kept
        // after this call, while the video and episode are cleared.
        mAuthEventEmitter.authorized.call(new AuthEventEmitter.AuthorizedEvent(cpcEntity, token));

        videoItem = null;
        episodeItem = null;
    }

    /**
     * On setTokenRequestFailed
     * @param resourceId Resource id that failed
     * @param errorCode Error code
     * @param errorDetail Details about the error
     */
    @Override
    public void tokenRequestFailed(String resourceId, String errorCode, String errorDetail) {
        Timber.d("=> tokenRequestFailed:  requestedResourceId: %s  errorCode: %S errorDescription: %s", resourceId, errorCode, errorDetail);
        mAuthEventEmitter.notAuthorized.call(new AuthEventEmitter.NotAuthorizedEvent(resourceId, errorCode, errorDetail));

        // A failed token request clears the same items as a successful one, so neither outcome
        // leaves a stale video or episode for the next authorization.
        videoItem = null;
        episodeItem = null;
    }

    /**
     * Sets the current provider and dispatches event/internal event depending
     * on whether or not the API has been initiated.
     * @param mvpd Currently selected Multi-Video Provider dictionary object
     */
    @Override
    public void selectedProvider(Mvpd mvpd) {
        isLoggingOut = false;
        // The provider is rebuilt from each Mvpd and replaces any earlier one. Later status and
        // navigation events carry this value.
        currentProvider = ProviderFactory.createProvider(mvpd);

        // Same routing rule as setAuthenticationStatus: internal relay before initiation, public
        // gotProvider event after it.
        if (isInitiated) {
            mAuthEventEmitter.gotProvider.call(new AuthEventEmitter.SelectedProviderEvent(currentProvider));
        } else {
            internalProviderEvent.call(new AuthEventEmitter.SelectedProviderEvent(currentProvider));
        }
    }

    /**
     * On displayProviderDialog
     * @param providersList List of available providers
     */
    @Override
    public void displayProviderDialog(ArrayList<Mvpd> providersList) {
        Timber.tag("ProviderDisplayTag").d("=> displayProviderDialog:  ProviderList: %s", providersList);
        isLoggingOut = false;

        // The providers are converted before dispatch, so listeners only ever receive IProvider
        // objects, never Mvpd.
        ArrayList<IProvider> providers = ProviderFactory.createProviderArray(providersList);

        mAuthEventEmitter.displayProvidorSelector.call(new AuthEventEmitter.DisplayProviderDialogEvent(providers));
    }

    /**
     * Default handler for navigateToUrl callback event
     */
    @Override
    public void navigateToUrl(String url) {
        Timber.d("=> navigateToUrl:  Url: %s", url);

        // if URL is requesting a new login session ...
        if (url.indexOf("/authenticate/saml") > 0) {
            mAuthEventEmitter.openLoginUrl.call(new AuthEventEmitter.NavigateToUrlEvent(url, currentProvider));
        } else {
            mAuthEventEmitter.logout.call(new AuthEventEmitter.NavigateToUrlEvent(url, currentProvider));
        }
    }

    /**
     * log the call to Adobe Pass tracking events
     *
     * @param trackingEvent Event thrown
     * @param args          Args sent for tracking
     */
    @Override
    public void sendTrackingData(Event trackingEvent, ArrayList<String> args) {
        // trackingEvent must be non-null, because only its type is forwarded.
        mAuthEventEmitter.authTracking.call(new AuthEventEmitter.AuthTrackingEvent(trackingEvent.getType(), args));
    }

    /**
     * On setMetadataStatus
     *
     * @param metadataKey Metadata key name
     * @param status      Status of callback
     */
    @Override
    public void setMetadataStatus(MetadataKey metadataKey, MetadataStatus status) {
        mAuthEventEmitter.gotMetaData.call(new AuthEventEmitter.MetaDataStatusEvent(metadataKey, status));
    }

    /**
     * On preauthorizedResources
     * @param resources List of preauthorized resources
     */
    @Override
    public void preauthorizedResources(ArrayList<String> resources) {
        mAuthEventEmitter.preAuthorized.call(new AuthEventEmitter.PreauthorizedEvent(resources));
    }

    /*===============*
     * Getters/Setters
     *===============*/

    /**
     * Return the internal set requestor complete event
     */
    public Observable<Void> getInternalSetRequestorCompleteEvent() {
        return internalSetRequestorCompleteEvent;
    }

    /**
     * Return the internal authentication status event
     */
    public Observable<AuthEventEmitter.AuthenticationInitiationEvent> getInternalAuthenticationEvent() {
        return internalAuthenticationEvent;
    }

    /**
     * Return the internal selected provider event, only when a provider is set
     */
    public Observable<AuthEventEmitter.SelectedProviderEvent> getGotInternalProviderEvent() {
        // Both provider streams filter the same replaying relay, so each late subscriber gets only
        // the latest selection and only if it matches. Events with a null provider go to
        // getNoInternalProviderEvent only.
        return internalProviderEvent.filter(e -> e.provider != null);
    }

    /**
     * Set true if the player has user the auth challenge to authenticate the user
     * @param v True if authenticated from the player
     */
    public void setAuthenticatedFromPlayer(boolean v) {
        mAuthenticatedFromPlayer = v;
    }

    /**
     * Return true if the player has user the auth challenge to authenticate the user
     */
    public boolean isAuthenticatedFromPlayer() {
        return mAuthenticatedFromPlayer;
    }

    /**
     * Return the internal selected provider event, only when no provider is set
     */
    public Observable<AuthEventEmitter.SelectedProviderEvent> getNoInternalProviderEvent() {
        return internalProviderEvent.filter(e -> e.provider == null);
    }

    /**
     * Returns true if the user selected a Mvpd within the auth challenge.
     */
    public boolean isAuthorizedFromPlayer() {
        return mAuthorizedFromPlayer;
    }

    /**
     * Set if the user selected a Mvpd within the auth challenge.
     */
    public void setAuthorizedFromPlayer(boolean authorizedFromPlayer) {
        mAuthorizedFromPlayer = authorizedFromPlayer;
    }

    /**
     * Return the internal logout event
     */
    public Observable<AuthEventEmitter.NavigateToUrlEvent> getInternalLogoutEvent() {
        // This returns the public emitter's logout stream, the same one navigateToUrl feeds for
        // URLs that are not login requests.
        return mAuthEventEmitter.logout;
    }
}
