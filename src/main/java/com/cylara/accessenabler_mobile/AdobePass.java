/*
 * Adapts the AccessEnabler SDK to the app's AuthProvider and AuthModule interfaces, so callers ask
 * for authentication, provider selection, authorization, logout and zip lookups and get the
 * answers through callbacks. Public methods start SDK calls through the single accessEnabler
 * instance, and the SDK answers asynchronously through the delegate, which mostly posts its work
 * to mainHandler before updating fields or notifying callers. Callers are notified either through
 * three flow objects (authentication, its status check, and resource authorization) or through
 * one-shot callback fields that are cleared once used. After a successful authentication the
 * delegate fills in the selected provider through a chain of metadata requests, each answer
 * requesting the next. initWithConfig must run before init, because init, setRequestor,
 * loadProviders and preFlightCheck all read moduleConfig.
 */
package com.cylara.accessenabler_mobile;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.api.callback.model.AdvancedStatus;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;
import com.cylara.android.player_config.model.ModuleModel;
import com.cylara.lib.logger.Logger2;
import com.cylara.playback_auth_base.AuthProvider;
import com.cylara.playback_auth_base.AuthProvider.AuthZServiceCallback;
import com.cylara.playback_auth_base.AuthProvider.AuthenticationCallback;
import com.cylara.playback_auth_base.AuthProvider.InitAuthManagerCallback;
import com.cylara.playback_auth_base.AuthProvider.LogoutCallback;
import com.cylara.playback_auth_base.AuthProvider.LoginCanceledCallback;
import com.cylara.playback_auth_base.AuthProvider.ResourceAuthorizationCallback;
import com.cylara.playback_auth_base.AuthProvider.ServiceZipCallback;
import com.cylara.playback_auth_base.DpmiResponseTask;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.callbacks.ProviderSelectionCallback;
import com.cylara.playback_auth_base.flow.AuthenticationFlow;
import com.cylara.playback_auth_base.flow.AuthorizationFlow;
import com.cylara.playback_auth_base.flow.CheckAuthenticationFlow;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.playback_auth_base.model.DpmiResponse;
import com.cylara.playback_auth_base.model.MockAdobeError;
import com.cylara.playback_auth_base.module.AuthModule;
import com.cylara.playback_auth_base.network.response.AuthErrorResponse;
import com.cylara.playback_auth_base.shared.AuthErrorEvent2;
import com.cylara.playback_auth_base.shared.AuthSharedState;
import com.cylara.playback_auth_base.utils.AuthTrace;
import com.cylara.playback_auth_base.utils.MockAdobeErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;

/**
 * Fields are shared between the public methods and the delegate; the delegate reads some of them
 * before posting, and updates most of them in runnables posted to the main looper.
 */
public class AdobePass implements AuthProvider, AuthModule {

    private static final String TAG = "AdobePassMobile";

    /**
     * RxAndroid's main-thread scheduler, given to all three flows so that they deliver their
     * results on the UI thread.
     */
    private final Scheduler uiScheduler = AndroidSchedulers.mainThread();

    private Context context;
    /**
     * Created in init from the context's main looper; delegate callbacks post to it, so they
     * depend on init having run first.
     */
    private Handler mainHandler;
    private CheckAuthenticationFlow checkAuthenticationFlow;
    private AuthenticationFlow authenticationFlow;
    /**
     * One-shot init callback: set by init, then nulled right after onSuccess or onFailure so a
     * later status cannot report twice.
     */
    private InitAuthManagerCallback initAuthManagerCallback;
    @Nullable
    private ProviderSelectionCallback setSelectedProviderCallback;
    /**
     * Provider the user is signed in with, filled field by field by the metadata chain; cleared by
     * logout and by the logout WebView, and treated as proof of sign-in by
     * checkAuthenticationStatus once its TTL is set.
     */
    private AuthMVPD selectedMvpd;
    /**
     * Provider list from the DPMI response, loaded in init or on demand by loadProviders; null
     * until a response arrives.
     */
    private List<AuthMVPD> mvpdList;
    /**
     * Raised by setSelectedProvider so that the next completed authentication sends the broadcast
     * and runs preFlightCheck; cleared after that one use.
     */
    private volatile boolean completeAuth = false;
    /**
     * Set only when the configured requestor id is non-empty; authorizeForServiceZip reuses it as
     * the resource id.
     */
    private String requestorId;
    @Nullable
    private LogoutCallback logoutCallback;
    /**
     * Set by serviceZip; invokeServiceZipCallback clears it only if no newer callback has replaced
     * it in the meantime.
     */
    private ServiceZipCallback serviceZipCallback;
    private AccessEnabler accessEnabler;
    /**
     * Raw error mapping taken from the DPMI response; getDPIMErrorMapping returns null until a
     * response has arrived.
     */
    private HashMap adobeErrorMapping;
    /**
     * Filled from tracking data by sendTrackingData and copied onto selectedMvpd at the hba_status
     * step of the metadata chain.
     */
    private String userId;
    /**
     * Module settings that supply the environment URL, software statement, requestor id, DPMI URL
     * and resource ids.
     */
    private ModuleModel moduleConfig;
    @Nullable
    private MockAdobeError mockAdobeError;

    // Publishes the token carried by a DPMI response
    private BehaviorSubject<String> malformedDpmiResponse = BehaviorSubject.create();
    /**
     * Callback for authorizeForServiceZip; it is answered with a zip from the metadata path, or
     * with null when the token request fails.
     */
    private AuthZServiceCallback authZServiceCallback;
    /**
     * While true, the next setToken asks for zip metadata instead of passing the token on;
     * setToken or authorizeTokenFailed lower it again.
     */
    private volatile boolean authZforServiceZip;

    {
        // Instance initializer: it runs before any constructor body and assigns the final
        // authorizationFlow declared further down. The lambdas read accessEnabler only when a flow
        // calls them, after init has set it.
        authorizationFlow = new AuthorizationFlow(
                uiScheduler,
                (resourceId) -> {

                    // The result comes back later through the delegate's setToken or
                    // tokenRequestFailed, which post to authorizationFlow.
                    accessEnabler.getAuthorization(resourceId);

                    // Only the hash of the resource id is logged here, or 0 when it is null.
                    Logger2.debug(TAG, "[accessEnabler.getAuthorization] invoked; resHash: '%s'", resourceId != null ? resourceId.hashCode() : 0);
                    return Unit.INSTANCE;
                },
                () -> mockAdobeError
        );
        // getAuthentication results arrive through displayProviderDialog (provider list),
        // navigateToUrl, or the metadata chain ending in handleAuthenticationComplete.
        authenticationFlow = new AuthenticationFlow(
                uiScheduler,
                () -> {
                    accessEnabler.getAuthentication();
                    Logger2.debug(TAG, "[accessEnabler.getAuthentication] #mvpd; invoked");
                    return Unit.INSTANCE;
                }
        );
        // Receives the outcome of every checkAuthentication, setSelectedProvider and
        // getAuthenticationToken call through the delegate's status, navigation and completion
        // callbacks.
        checkAuthenticationFlow = new CheckAuthenticationFlow(uiScheduler);
    }

    /**
     * Used only on the hidden WebView built by createLogoutWebView.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Logger2.debug(TAG, "Loading URL: %s", url);
            // A URL containing "/logout" ends the session on the client: the selection is cleared,
            // the logout callback fires once, and the WebView is destroyed. Other URLs return false
            // so the WebView loads them itself.
            if (url.contains("/logout")) {
                selectedMvpd = null;
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSuccess();
                    logoutCallback = null;
                }
                // The view is destroyed as soon as the logout URL is seen, so no further pages
                // load in it.
                view.destroy();
                return true;
            }
            return false;
        }
    };

    /**
     * Registered with the static AccessEnabler.setDelegate in setRequestor; every SDK answer
     * enters the class here.
     */
    private IAccessEnablerDelegate iAccessEnablerDelegate = new IAccessEnablerDelegate() {
        @Override
        public void setRequestorComplete(int status) {

            Logger2.debug(TAG, "[delegate.setRequestorComplete] #callSign; #configDebug; status: %s", status);

            // Any status other than success or error throws, so the SDK is expected to send only
            // these two.
            switch (status) {
                case AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS:
                    if (initAuthManagerCallback != null) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                // Checked again inside the runnable because the field may have
                                // been cleared between posting and running.
                                if (initAuthManagerCallback != null) {
                                    initAuthManagerCallback.onSuccess();
                                    initAuthManagerCallback = null;
                                }
                            }
                        });
                    }
                    break;
                case AccessEnabler.ACCESS_ENABLER_STATUS_ERROR:
                    if (initAuthManagerCallback != null) {
                        mainHandler.post(new Runnable() {
                            public void run() {
                                if (initAuthManagerCallback != null) {
                                    initAuthManagerCallback.onFailure(new AuthErrorResponse(0, "Adobe Pass ConfigError", "Initialization failed. AdobePass failed to set requestor ID"));
                                    initAuthManagerCallback = null;
                                }
                            }
                        });
                    }
                    break;
                default:
                    throw new RuntimeException("setRequestor(): Unknown status code.");
            }
        }

        @Override
        public void status(AdvancedStatus advancedStatus) {
        }

        @Override
        public void setAuthenticationStatus(int status, String errorCode) {

            Logger2.debug(TAG, "[delegate.setAuthenticationStatus] #mvpd; #callSign; #configDebug; status: %s, errorCode: '%s'", status, errorCode);

            switch (status) {
                case AccessEnabler.ACCESS_ENABLER_STATUS_ERROR:
                    // An error status means the user is not signed in; handleLogoutStatus also
                    // completes a pending logout.
                    mainHandler.post(() -> handleLogoutStatus(errorCode));
                    break;
                case AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS:
                    // On success the provider is requested, and selectedProvider starts the
                    // metadata chain that ends authentication.
                    accessEnabler.getSelectedProvider();
                    HashMap<String, Object> adobeTrackingItemHashMap = new HashMap<>();
                    adobeTrackingItemHashMap.put("CPAuthMVPDId", adobeTrackingItemHashMap);
                    break;
                default:
                    throw new RuntimeException("setAuthnStatus(): Unknown status code.");
            }
        }

        private void handleLogoutStatus(String errorCode) {
            // The flow is told first; the logout callback, if any, fires after that and is then
            // nulled.
            checkAuthenticationFlow.onNotAuthenticated(errorCode);
            if (logoutCallback != null) {
                logoutCallback.onLogoutSuccess();
                logoutCallback = null;
            }
        }

        @Override
        public void setToken(String token, String resourceId) {

            int resHash = resourceId.hashCode();

            Logger2.debug(TAG, "[delegate.setToken] #callSign; resHash: '%s', authZforServiceZip: %s, resourceId: %s", resHash, authZforServiceZip, resourceId);

            // When authorizeForServiceZip started this request, the token is not forwarded; the
            // zip lookup answers through the "zip" case of setMetadataStatus, which notifies both
            // zip callbacks.
            if (authZforServiceZip) {
                MetadataKey key = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
                key.addArgument(new SerializableNameValuePair("user_metadata_name", "zip"));
                accessEnabler.getMetadata(key);

                Logger2.verbose(TAG, "[delegate.setToken] #callSign; resHash: '%s'; zip requested", resHash);
                authZforServiceZip = false;
            } else {
                // Normal path: the token reaches authorizationFlow on the main thread.
                mainHandler.post(() -> authorizeToken(resourceId, token));
            }
        }

        private void authorizeToken(String resourceId, String token) {
            authorizationFlow.onTokenReceived(resourceId, token);
        }

        @Override
        public void tokenRequestFailed(String resourceId, String errorCode, String errorDescription) {
            Logger2.error(TAG,
                    "[delegate.tokenRequestFailed] #callSign; resHash: '%s', errorCode: %s, errorDescription: %s, resourceId: %s",
                    resourceId.hashCode(), errorCode, errorDescription, resourceId
            );

            mainHandler.post(() -> authorizeTokenFailed(resourceId, errorCode, errorDescription));
        }

        private void authorizeTokenFailed(final String resourceId, final String errorCode, final String errorDescription) {
            // The failure always goes to authorizationFlow first, even when the request was made
            // for a service zip.
            authorizationFlow.onTokenRequestFailed(resourceId, errorCode, errorDescription);

            // A zip authorization that fails still answers its callback, with null, so the caller
            // is not left waiting.
            if (authZforServiceZip && authZServiceCallback != null) {
                authZServiceCallback.onServiceZipSuccess(null);
                authZforServiceZip = false;
                authZServiceCallback = null;
            }
        }

        @Override
        public void selectedProvider(Mvpd mvpd) {
            // A null provider is only ignored: no metadata chain starts.
            if (mvpd != null) {
                Logger2.debug(TAG,
                        "[delegate.selectedProvider] #mvpd; #callSign; mvpd: AdobeMvpd(id=%s, displayName=%s)",
                        mvpd.getId(),
                        mvpd.getDisplayName()
                );
                selectedMvpd = new AuthMVPD();
                // The shared id is set from the SDK's provider before the whitelist lookup.
                AuthSharedState.selectedMvpdId = mvpd.getId();
                // getProviderById returns the matching whitelist object when there is one, so the
                // setters that follow change the entry held in mvpdList.
                selectedMvpd = getProviderById(mvpd);
                // First link of the chain TTL_AUTHN → maxRating → language → hba_status →
                // upstreamUserID → handleAuthenticationComplete; each step stores its value on
                // selectedMvpd and requests the next.
                final MetadataKey key = new MetadataKey(MetadataKey.METADATA_KEY_TTL_AUTHN);
                accessEnabler.getMetadata(key);

                Logger2.verbose(TAG, "[delegate.selectedProvider] #mvpd; #callSign; ttlAuthN requested");

                Map<String, String> adobeTrackingItemHashMap = new HashMap<>();
                adobeTrackingItemHashMap.put("CPAuthMVPDId", selectedMvpd.getId());
            }
        }

        @Override
        public void displayProviderDialog(ArrayList<Mvpd> mvpds) {

            // The SDK's list is used only for logging; the list shown comes from the DPMI
            // whitelist.
            Logger2.debug(TAG, "[delegate.displayProviderDialog] #mvpd; #callSign; mvpds.size: %s", mvpds != null ? mvpds.size() : -1);

            mainHandler.post(() -> loadProviders());
        }

        private void loadProviders() {
            final String dpimUrl = moduleConfig.getDpmiUrl();
            // Without a DPMI URL nothing is loaded and authenticationFlow is never given
            // providers.
            if (TextUtils.isEmpty(dpimUrl)) {
                Logger2.warn(TAG, "[delegate.displayProviderDialog] #mvpd; #callSign; rejected (dpimUrl is null/empty)");
                return;
            }

            Logger2.verbose(TAG,
                    "[delegate.displayProviderDialog] #mvpd; #callSign; mvpdList.size: %s",
                    mvpdList != null ? mvpdList.size() : null
            );

            // The cached list is reused; a null or empty list causes a fresh DPMI request.
            if (mvpdList != null && !mvpdList.isEmpty()) {
                authenticationFlow.onProvidersLoaded(mvpdList);
            } else {
                new DpmiResponseTask(
                        context,
                        dpimUrl,
                        (response) -> {
                        handleDpmiResponse(response);
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        private void handleDpmiResponse(DpmiResponse response) {
            // Replaces the cache even when the response carries no whitelist.
            mvpdList = response.getMvpdWhitelist();
            Logger2.verbose(TAG,
                    "[delegate.displayProviderDialog.onFinished] #mvpd; #callSign; mvpdList.size: %s",
                    mvpdList != null ? mvpdList.size() : null
            );

            adobeErrorMapping = response.getAdobePassErrorMappings();
            if (response.getToken() != null) {
                malformedDpmiResponse.onNext(response.getToken());
            }
            authenticationFlow.onProvidersLoaded(mvpdList);
        }

        @Override
        public void navigateToUrl(String url) {
            boolean isAuthenticationUrl = url.indexOf("/authenticate/saml") > 0;
            boolean isLogoutUrl = url.indexOf("/logout") > 0;

            Logger2.info(TAG,
                    "[delegate.navigateToUrl] #mvpd; isAuthenticationUrl: %s, isLogoutUrl: %s, url: %s, setSelectedProviderCallback: %s",
                    isAuthenticationUrl, isLogoutUrl, url, setSelectedProviderCallback
            );

            mainHandler.post(() -> handleNavigation(isAuthenticationUrl, url, isLogoutUrl));
        }

        private void handleNavigation(boolean isAuthenticationUrl, String url, boolean isLogoutUrl) {
            // The check flow is notified on every navigation, before the URL is classified.
            checkAuthenticationFlow.onNavigateToUrl();
            if (isAuthenticationUrl) {
                if (setSelectedProviderCallback != null) {
                    // Passes whatever selectedMvpd holds at this moment, together with the
                    // authentication URL, then drops the one-shot callback.
                    setSelectedProviderCallback.onProviderSelectionSuccess(selectedMvpd, url);
                    setSelectedProviderCallback = null;
                }
            } else if (isLogoutUrl) {
                // The logout URL runs in a hidden WebView; webViewClient finishes the logout when
                // a later navigation in that view contains "/logout".
                final WebView webView = createLogoutWebView();
                webView.loadUrl(url);
            }
        }

        @Override
        public void sendTrackingData(Event event, ArrayList<String> response) {
            if (event.getType() == Event.EVENT_AUTHN_DETECTION) {
                // For this event type the user id is taken from index 2 of the response. It is copied
                // into the provider at the hba_status step.
                userId = response.get(2);
            }
        }

        @Override
        public void setMetadataStatus(MetadataKey key, MetadataStatus metadataStatus) {

            // A null key maps to -1, which reaches the default branch.
            final int keyType = key != null ? key.getKey() : -1;
            final String keyArguments = key != null ? key.getArgumentsAsString() : null;

            Logger2.debug(TAG,
                    "[delegate.setMetadataStatus] #mvpd; #callSign; metadataKeyType: %s, metadataArguments: \"%s\", metadataStatus: \"%s\"",
                    metadataKeyToString(keyType), keyArguments, metadataStatus
            );

            switch (keyType) {
                case MetadataKey.METADATA_KEY_TTL_AUTHN:
                    // If the TTL result is missing the chain stops here: no later metadata is
                    // requested and handleAuthenticationComplete does not run.
                    if (metadataStatus != null && metadataStatus.getSimpleResult() != null) {
                        final String ttl = metadataStatus.getSimpleResult();
                        selectedMvpd.setTtl(ttl);

                        Logger2.verbose(TAG, "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_TTL_AUTHN; ttl: %s", ttl);

                        final MetadataKey maxratingKey = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
                        maxratingKey.addArgument(new SerializableNameValuePair("user_metadata_name", "maxRating"));
                        accessEnabler.getMetadata(maxratingKey);

                        Logger2.verbose(TAG, "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_TTL_AUTHN; maxRating requested");
                    }
                    break;
                case MetadataKey.METADATA_KEY_TTL_AUTHZ:
                    String resourceId = key.getArgument("resource_id");
                    if (metadataStatus != null && metadataStatus.getSimpleResult() != null) {
                        String ttl = metadataStatus.getSimpleResult();
                    }
                    break;
                case MetadataKey.METADATA_KEY_DEVICE_ID:
                    if (metadataStatus != null && metadataStatus.getSimpleResult() != null) {
                        String id = metadataStatus.getSimpleResult();
                    }
                    break;
                case MetadataKey.METADATA_KEY_USER_META:
                    // The step is chosen by the "user_metadata_name" argument that the request
                    // carried; names not listed below are ignored.
                    String metadataName = key.getArgument("user_metadata_name");
                    Object metadataValue = metadataStatus != null ? metadataStatus.getUserMetadataResult() : null;

                    Logger2.verbose(TAG,
                            "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_USER_META; metadataName: %s, metadataValue: %s",
                            metadataName, metadataValue
                    );
                    switch (metadataName) {
                        case "language":
                            selectedMvpd.setLanguage(metadataValue != null ? metadataValue.toString() : null);
                            final MetadataKey languageKey = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
                            languageKey.addArgument(new SerializableNameValuePair("user_metadata_name", "hba_status"));
                            accessEnabler.getMetadata(languageKey);

                            Logger2.verbose(TAG, "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_USER_META; hba_status requested");
                            break;
                        case "hba_status":
                            // userId holds whatever sendTrackingData stored last, or null if no
                            // detection event arrived.
                            selectedMvpd.setUserId(userId);
                            selectedMvpd.setHbaStatus(metadataValue != null ? metadataValue.toString() : null);
                            final MetadataKey upstreamuserIdKey = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
                            upstreamuserIdKey.addArgument(new SerializableNameValuePair("user_metadata_name", "upstreamUserID"));
                            accessEnabler.getMetadata(upstreamuserIdKey);

                            Logger2.verbose(TAG, "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_USER_META; upstreamUserID requested");
                            break;
                        case "upstreamUserID":
                            // A missing upstream id becomes an empty string, whereas the other
                            // chain steps store null.
                            selectedMvpd.setUpstreamUserId(metadataValue != null ? metadataValue.toString() : "");
                            // Last link of the chain: completion runs on the main thread.
                            mainHandler.post(() -> handleAuthenticationComplete());
                            break;
                        case "maxRating":
                            selectedMvpd.setMaxRating(metadataValue != null ? metadataValue.toString() : null);
                            final MetadataKey languageMetaKey = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
                            languageMetaKey.addArgument(new SerializableNameValuePair("user_metadata_name", "language"));
                            accessEnabler.getMetadata(languageMetaKey);

                            Logger2.verbose(TAG, "[delegate.setMetadataStatus] #mvpd; #callSign; #METADATA_KEY_USER_META; language requested");
                            break;
                        case "encryptedZip":
                        case "zip":
                            // Both names carry the zip as a String and notify serviceZipCallback
                            // and authZServiceCallback; whichever is null is skipped with a
                            // warning.
                            String zip = (String) metadataValue;
                            notifyServiceZip(zip);
                            notifyAuthZServiceZip(zip);
                            break;
                    }
                    break;
                default:
                    throw new RuntimeException("setRequestor(): Unknown status code.");
            }
        }

        // Order: the check flow hears of success, the selection callback is dropped, the broadcast
        // and pre-authorization run only after an explicit setSelectedProvider, and
        // authenticationFlow is told last.
        private void handleAuthenticationComplete() {
            checkAuthenticationFlow.onAuthenticated(selectedMvpd);
            setSelectedProviderCallback = null;
            if (completeAuth) {
                // Stores the LocalBroadcastManager in shared state and sends the
                // "AuthenticationComplete" action.
                AuthSharedState.localBroadcastManager = LocalBroadcastManager.getInstance(context);
                Intent intent = new Intent("AuthenticationComplete");
                AuthSharedState.localBroadcastManager.sendBroadcast(intent);
                completeAuth = false;

                preFlightCheck(); //This check pre authorized resources after authentication is complete
            }
            authenticationFlow.onAuthenticated(selectedMvpd);
        }

        private void notifyAuthZServiceZip(String zip) {
            // The callback is read into a local before posting, so the runnable answers the caller
            // that was registered when the zip arrived.
            final AuthZServiceCallback finalAuthZServiceCallback = authZServiceCallback;
            if (finalAuthZServiceCallback == null) {
                Logger2.warn(TAG, "[delegate.notifyAuthZServiceZipSuccess] #callSign; rejected (authZServiceCallback is null): %s", zip);
                return;
            }

            Logger2.debug(TAG, "[delegate.notifyAuthZServiceZipSuccess] #callSign; finalAuthZServiceCallback: %s", finalAuthZServiceCallback);

            mainHandler.post(() -> invokeAuthZServiceCallback(finalAuthZServiceCallback, zip));
        }

        private void invokeAuthZServiceCallback(AuthZServiceCallback finalAuthZServiceCallback, String zip) {
            finalAuthZServiceCallback.onServiceZipSuccess(zip);

            Logger2.verbose(TAG, "[delegate.notifyServiceZipSuccess] #callSign; finalAuthZServiceCallback: %s, authZServiceCallback: %s",
                    finalAuthZServiceCallback, authZServiceCallback
            );

            // Clears the field only if it still holds the callback just answered; if
            // authorizeForServiceZip set B while A was queued, A is answered and B stays.
            if (finalAuthZServiceCallback == authZServiceCallback) {
                Logger2.verbose(TAG, "[delegate.notifyServiceZipSuccess] #callSign; drop to null 'authZServiceCallback'");
                authZServiceCallback = null;
            }
        }

        private void notifyServiceZip(String zip) {
            // Same snapshot-and-compare pattern as notifyAuthZServiceZip, applied to serviceZip
            // callers.
            final ServiceZipCallback finalServiceZipCallback = serviceZipCallback;
            if (finalServiceZipCallback == null) {
                Logger2.warn(TAG, "[delegate.notifyServiceZipSuccess] #callSign; rejected (serviceZipCallback is null): %s", zip);
                return;
            }

            Logger2.debug(TAG, "[delegate.notifyServiceZipSuccess] #callSign; metadataValue: %s, finalServiceZipCallback: %s", zip, finalServiceZipCallback);

            mainHandler.post(() -> invokeServiceZipCallback(finalServiceZipCallback, zip));
        }

        private void invokeServiceZipCallback(ServiceZipCallback finalServiceZipCallback, String zip) {
            finalServiceZipCallback.onServiceZipSuccess(zip);

            Logger2.verbose(TAG, "[delegate.notifyServiceZipSuccess] #callSign; finalServiceZipCallback: %s, serviceZipCallback: %s",
                    finalServiceZipCallback, serviceZipCallback
            );

            if (finalServiceZipCallback == serviceZipCallback) {
                Logger2.verbose(TAG, "[delegate.notifyServiceZipSuccess] #callSign; drop to null 'serviceZipCallback'");
                serviceZipCallback = null;
            }
        }

        @Override
        public void preauthorizedResources(ArrayList<String> arrayList) {
            Logger2.debug(TAG, "[delegate.preauthorizedResources] #callSign; #configDebug; arrayList: %s", arrayList);
            // Splits the configured ids: configured [a, b, c] with preauthorized [b] gives
            // authResources [b], notAuthResources [a, c] and allresources [a, b, c].
            Map<String, ArrayList<String>> map = new HashMap<>();
            ArrayList<String> nonAuthResources = new ArrayList<>();
            for (String resource : moduleConfig.getResourceIds()) {
                if (!arrayList.contains(resource)) {
                    nonAuthResources.add(resource);
                }
            }
            map.put("authResources", arrayList);
            map.put("notAuthResources", nonAuthResources);
            // The cast requires getResourceIds to return an ArrayList.
            map.put("allresources", (ArrayList<String>) moduleConfig.getResourceIds());
            AuthSharedState.notifyObserver(context, AuthSharedState.ObserverType.AuthStateObserver, AuthSharedState.EventType.PreFlight, map);
        }
    };

    @Override
    public void init(Context context, final InitAuthManagerCallback callback) {

        AuthTrace.INSTANCE.beginSection("AdobePass init ");

        this.context = context;
        this.initAuthManagerCallback = callback;

        // Set before the SDK is created, so authorizationFlow can read it once requests start.
        mockAdobeError = MockAdobeErrorUtils.createMockAdobeError(context);

        Logger2.debug(TAG, "[init] #callSign; mockAdobeError: %s", mockAdobeError);

        this.mainHandler =
                new Handler(context.getMainLooper());

        final String environmentURL = moduleConfig.getEnvironmentUrl();
        final String softwareStatement = moduleConfig.getSoftwareStatement();

        Logger2.debug(TAG, "[init] #callSign; environmentURL: %s", environmentURL);

        // The fourth argument is passed as null.
        accessEnabler = AccessEnabler.Factory.getInstance(context, environmentURL, softwareStatement, null);
        // Registers the delegate and sends the requestor id; this must follow getInstance because
        // setRequestor checks accessEnabler.
        setRequestor();

        Logger2.verbose(TAG, "[init] #callSign; dpimUrl: %s", moduleConfig.getDpmiUrl());

        // Prefetches the provider list and error mapping; unlike handleDpmiResponse it does not
        // hand providers to authenticationFlow.
        if (!TextUtils.isEmpty(moduleConfig.getDpmiUrl())) {
            new DpmiResponseTask(
                    context,
                    moduleConfig.getDpmiUrl(),
                    response -> {

                        Logger2.verbose(TAG, "[init] #callSign; received DpmiResponse");

                        mvpdList = response.getMvpdWhitelist();
                        adobeErrorMapping = response.getAdobePassErrorMappings();
                        if (response.getToken() != null) {
                            malformedDpmiResponse.onNext(response.getToken());
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        AuthTrace.INSTANCE.endSection("AdobePass init ");
    }

    private void setRequestor() {
        if (accessEnabler != null) {
            // The delegate is set before setRequestor so that setRequestorComplete has a receiver.
            AccessEnabler.setDelegate(iAccessEnablerDelegate);

            String requestorId = moduleConfig.getRequestorId();

            Logger2.debug(TAG, "[setRequestor] #callSign; requestorId: %s", requestorId);

            // With an empty requestor id only the error observer is told; initAuthManagerCallback
            // is not called on this path.
            if (!TextUtils.isEmpty(requestorId)) {
                this.requestorId = requestorId;
                ArrayList<String> urlList = new ArrayList<>();
                urlList.add(moduleConfig.getEnvironmentUrl());
                accessEnabler.setRequestor(requestorId, urlList);
            } else {
                // Records a class|line pair from the current stack as the error source of the
                // event.
                String errorSource = Thread.currentThread().getStackTrace()[2].getClassName() + "|" +
                        Thread.currentThread().getStackTrace()[2].getLineNumber();

                final AuthErrorEvent2 authErrorEvent = new AuthErrorEvent2(AuthSharedState.ErrorType.ErrorNoRequestorIdFound, "", errorSource, "", "", "", AuthSharedState.ErrorSource.Unknown);
                AuthSharedState.notifyObserver(context, AuthSharedState.ObserverType.ErrorObserver, AuthSharedState.ErrorType.ErrorNoRequestorIdFound, authErrorEvent);
            }
        } else {
            Logger2.error(TAG, "Failed to configure the AccessEnabler library.");

            String errorSource = Thread.currentThread().getStackTrace()[2].getClassName() + "|" +
                    Thread.currentThread().getStackTrace()[2].getLineNumber();

            final AuthErrorEvent2 authErrorEvent = new AuthErrorEvent2(AuthSharedState.ErrorType.ErrorAuthInitializationError, "Failed to configure the AccessEnabler library", errorSource, "", "", "", AuthSharedState.ErrorSource.Unknown);
            AuthSharedState.notifyObserver(context, AuthSharedState.ObserverType.ErrorObserver, AuthSharedState.ErrorType.ErrorAuthInitializationError, authErrorEvent);

            // When the SDK instance is missing, init fails at once through the callback instead of
            // waiting for setRequestorComplete.
            initAuthManagerCallback.onFailure(new AuthErrorResponse(0, "Adobe Pass ConfigError", "Failed to initialize AdobePass library"));
        }
    }

    @Override
    public void removeCallback(AuthenticationCallback callback) {
    }

    @Override
    public void removeCallback(AuthStatusCallback callback) {
    }

    @Override
    public void clearCallbacks() {
    }

    @Override
    public void completeAuthentication(final AuthStatusCallback callback) {
        Logger2.debug(TAG, "[completeAuthentication] #callSign; #configDebug; callback: %s", callback);

        // The token request is answered through setAuthenticationStatus, which leads to the
        // metadata chain or to onNotAuthenticated.
        checkAuthenticationFlow.check(callback, () -> {
            accessEnabler.getAuthenticationToken();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void setSelectedProvider(final String mvpdId, final AuthStatusCallback callback, final ProviderSelectionCallback setSelectedProviderCallback) {
        Logger2.debug(TAG, "[setSelectedProvider] #mvpd; #callSign; #configDebug; providerId: %s, callback: %s", mvpdId, callback);
        // The flag and the selection callback are set before the SDK call, so they are in place
        // when navigateToUrl or the metadata chain responds.
        this.completeAuth = true;
        this.setSelectedProviderCallback = setSelectedProviderCallback;
        checkAuthenticationFlow.check(callback, () -> {
            accessEnabler.setSelectedProvider(mvpdId);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void checkAuthenticationStatus(final AuthStatusCallback callback) {
        Logger2.debug(TAG, "[checkAuthenticationStatus] #callSign; #configDebug; callback: %s", callback);

        // Short-circuit: only the metadata chain sets a TTL, so a provider with one is reported as
        // signed in right away on the caller's thread, without asking the SDK.
        if (selectedMvpd != null && !TextUtils.isEmpty(selectedMvpd.getTtl())) {
            Logger2.warn(TAG, "[checkAuthenticationStatus] #callSign; #configDebug; skip (already has valid selectedMvpd): %s", selectedMvpd);
            callback.onAuthenticated(selectedMvpd);
            return;
        }

        AuthTrace.INSTANCE.beginSection("AdobePass accessEnabler.checkAuthentication");

        checkAuthenticationFlow.check(callback, () -> {
            accessEnabler.checkAuthentication();
            return Unit.INSTANCE;
        });

        AuthTrace.INSTANCE.endSection("AdobePass accessEnabler.checkAuthentication");
    }

    @Override
    public void checkAdobeAuthStatus(final AuthStatusCallback callback) {
        Logger2.debug(TAG, "[checkAdobeAuthStatus] #callSign; #configDebug; callback: %s", callback);

        // Same request as checkAuthenticationStatus, but without the cached-provider shortcut, so
        // the SDK is always asked.
        checkAuthenticationFlow.check(callback, () -> {
            accessEnabler.checkAuthentication();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void getAuthentication(final AuthenticationCallback callback) {
        Logger2.debug(TAG, "[getAuthentication] #mvpd; #callSign; #configDebug; callback: %s", callback);
        authenticationFlow.authenticate(callback);
    }

    public void loginCanceled(LoginCanceledCallback callback) {
    }

    @Override
    public void logout(LogoutCallback callback) {
        Logger2.debug(TAG, "[logout] #callSign; #configDebug; callback: %s", callback);

        // The selection is cleared at once; the callback is answered later by an error status or
        // by the logout WebView.
        this.logoutCallback = callback;
        selectedMvpd = null;
        AuthSharedState.selectedMvpdId = null;
        accessEnabler.logout();
    }

    @Override
    public void serviceZip(ServiceZipCallback callback) {
        Logger2.debug(TAG, "[getServiceZip] #callSign; no args");

        this.serviceZipCallback = callback;
        final MetadataKey key = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
        // Requires a selected provider; one specific provider id is asked for "encryptedZip" and
        // every other one for "zip".
        if (selectedMvpd.getId().equals("Comcast_SSO")) {
            key.addArgument(new SerializableNameValuePair("user_metadata_name", "encryptedZip"));

            Logger2.verbose(TAG, "[getServiceZip] #callSign; encryptedZip requested");
        } else {
            key.addArgument(new SerializableNameValuePair("user_metadata_name", "zip"));

            Logger2.verbose(TAG, "[getServiceZip] #callSign; zip requested");
        }
        accessEnabler.getMetadata(key);
    }

    @Override
    public void authorizeForServiceZip(AuthZServiceCallback callback) {
        // The requestor id serves as the resource id; the raised flag makes setToken request the
        // zip instead of forwarding the token.
        final String requestorId = getRequestorId();
        Logger2.debug(TAG, "[authorizeForserviceZip] #callSign; requestorId: %s", requestorId);
        this.authZServiceCallback = callback;
        authZforServiceZip = true;
        accessEnabler.getAuthorization(requestorId);
    }

    @Override
    public void preFlightCheck() {

        Logger2.debug("configDebug", "AdobePass preFlightCheck");
        // Skipped before init or without configured resource ids; the result arrives in
        // preauthorizedResources and is broadcast to observers.
        if (accessEnabler != null && moduleConfig.getResourceIds() != null) {
            accessEnabler.checkPreauthorizedResources((ArrayList<String>) moduleConfig.getResourceIds());
        }
    }

    /**
     * Final field with no initializer; Java lets the instance initializer block assign it.
     */
    private final AuthorizationFlow authorizationFlow;

    @Override
    public void authorizeResource(String resourceId, ResourceAuthorizationCallback callback) {
        Logger2.debug(TAG, "[authorizeResource] resHash: '%s', callback: %s, resourceId: %s", resourceId.hashCode(), callback, resourceId);

        authorizationFlow.authorize(resourceId, callback);
    }

    @Override
    public void initWithConfig(ModuleModel moduleModel) {
        this.moduleConfig = moduleModel;
    }

    public String getRequestorId() {
        return requestorId;
    }

    @Override
    public ModuleModel getConfig() {
        return this.moduleConfig;
    }

    public AuthMVPD getSelectedMvpd() {
        return selectedMvpd;
    }

    @Override
    public HashMap getDPIMErrorMapping() {
        return adobeErrorMapping;
    }

    public String getVersion() {
        return AccessEnabler.getVersion();
    }

    public List<AuthMVPD> getProviders() {
        return mvpdList;
    }

    private AuthMVPD getProviderById(final Mvpd mvpd) {
        // Fallback built from the SDK's id and name: id "X" with a whitelist entry "X" returns
        // that entry, and with no match returns this new object.
        final AuthMVPD adobeMvpd = new AuthMVPD(mvpd.getId(), mvpd.getDisplayName());
        if (mvpdList != null && !mvpdList.isEmpty()) {
            for (AuthMVPD provider : mvpdList) {
                if (provider != null && provider.getId() != null && provider.getId().equals(mvpd.getId())) {
                    return provider;
                }
            }
        }
        return adobeMvpd;
    }

    private WebView createLogoutWebView() {
        // The view is created with GONE visibility and is not attached to any layout by this code;
        // it exists only to load the logout URL.
        WebView webView = new WebView(context);
        webView.setVisibility(View.GONE);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(webViewClient);
        return webView;
    }

    @Override
    public BehaviorSubject<String> getMalformedAdobeResponse() {
        return malformedDpmiResponse;
    }

    /**
     * Used only for log text; for a null key, keyType -1 gives "METADATA_KEY_UNKNOWN(-1)".
     */
    private static String metadataKeyToString(final int keyType) {
        switch (keyType) {
            case MetadataKey.METADATA_KEY_TTL_AUTHN:
                return "METADATA_KEY_TTL_AUTHN";
            case MetadataKey.METADATA_KEY_TTL_AUTHZ:
                return "METADATA_KEY_TTL_AUTHZ";
            case MetadataKey.METADATA_KEY_DEVICE_ID:
                return "METADATA_KEY_DEVICE_ID";
            case MetadataKey.METADATA_KEY_USER_META:
                return "METADATA_KEY_USER_META";
            default:
                return String.format("METADATA_KEY_UNKNOWN(%s)", keyType);
        }
    }
}
