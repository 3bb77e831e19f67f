/*
 * Keeps the app's sign-in state for a pay-TV provider as one shared instance, and forwards every
 * authenticate, authorize and logout call to an AdobePassDelegate. init must run before any of
 * those calls. It stores the requestor and endpoint settings, subscribes this class's listeners
 * and the caller's own listeners to the AuthEventEmitter, then builds the delegate with that same
 * emitter. The listeners are the only code here that sets the signed-in flag, the current
 * provider, the tracking guid and the zero reset of the failed-attempt count. The Realm lookups
 * then use the current provider's id to find its stored settings and logo.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.aldetia.tve.client.core.auth.delegates.AdobePassDelegate;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitterImpl;
import com.aldetia.tve.client.core.model.auth.AdobePassConfig;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;
import com.aldetia.tve.client.core.model.mvpd.MvpdDetail;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.utils.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import rx.functions.Action1;

public final class AuthManager {

  /**
   * Created on the first getInstance call and held in a static field, so it lasts as long as the
   * class stays loaded.
   */
  private static AuthManager sAuthManager;

  public static final String BUNDLE_KEY_PROVIDERS = "providers";
  public static final String BUNDLE_KEY_PROVIDER = "provider";
  public static final String BUNDLE_KEY_IS_AUTHENTICATED = "isAuthenticated";
  public static final String BUNDLE_KEY_URL = "url";
  public static final String SESSION_GUID = "sessionGUID";

  private AdobePassConfigurationManager mAdobePassConfigurationManager;
  private String mAdobePassEndpoint;
  private String mAdobePassRequestor;
  private String mAdobePassSignedRequestorId;
  private Context mContext;
  private AuthEventEmitterImpl mAuthEventEmitter;
  private boolean mIsInProcessOfPlayingContent = false;
  private boolean mIsAuthenticated = false;
  private AdobePassDelegate mAdobePassDelegate;
  private int mAuthFailedAttemptCount = 0;
  private String adobePassGuid;

  private IProvider mSelectedIProvider;
  private IProvider mIProvider;

  private AuthManager() {
  }

  /**
   * Synchronized so two threads calling at once cannot make two instances. The emitter is made
   * only here, so every init call and the delegate share the same emitter.
   */
  public synchronized static AuthManager getInstance() {
    if (sAuthManager == null) {
      sAuthManager = new AuthManager();
      sAuthManager.mAuthEventEmitter = new AuthEventEmitterImpl();
    }
    return sAuthManager;
  }

  public void init(Context context, RegisterExternalEventEmitterListener callBack, String adobePassRequestor,
                   String adobePassSignedRequestorId, String adobePassEndpoint) {

    // Runs before any subscription below, so whatever it stops cannot include the listeners this
    // call is about to add.
    mAuthEventEmitter.stopCurrentStreams();

    this.mAdobePassRequestor = adobePassRequestor;
    this.mAdobePassSignedRequestorId = adobePassSignedRequestorId;
    this.mAdobePassEndpoint = adobePassEndpoint;

    // Only the application context is kept, because the static singleton outlives any single
    // activity.
    mContext = context.getApplicationContext();
    mAdobePassConfigurationManager = AdobePassConfigurationManager.getInstance();

    mAuthEventEmitter.getAuthError().subscribe(onErrorListener);

    // take(1) lets only the first not-initiated event and the first initiated event after this
    // init reach their listeners. Later events of those kinds are ignored.
    mAuthEventEmitter.getNotInitiated().take(1).subscribe(apiNotInitiatedListener);

    mAuthEventEmitter.getAuthInitiated().take(1).subscribe(initListener);
    mAuthEventEmitter.getAuthenticated().subscribe(authenticatedListener);
    mAuthEventEmitter.getNotAuthenticated().subscribe(notAuthenticatedListener);
    // The caller's subscribers are attached after the authentication listeners, before the
    // authorization listeners, and before the delegate exists.
    callBack.registerEvents(mAuthEventEmitter);

    mAuthEventEmitter.getAuthorized().subscribe(authorizedListener);
    mAuthEventEmitter.getNotAuthorized().subscribe(notAuthorizedListener);
    mAuthEventEmitter.getAuthError().subscribe(authErrorListener);
    mAuthEventEmitter.getAuthTracking().subscribe(authTrackingListener);
    mAuthEventEmitter.logout().subscribe(__ -> mIsAuthenticated = false);

    // Runs last so that every listener is already subscribed when the delegate is built and
    // started with the emitter.
    adobePassInitiate();
  }

  private void adobePassInitiate() {
    Timber.d("=> adobePassInitiate... ");
    mAdobePassDelegate = (AdobePassDelegate) AdobePassDelegate.getInstance(
        mContext,
        new AdobePassConfig(
            mAdobePassRequestor,
            mAdobePassSignedRequestorId,
            mAdobePassEndpoint
        ),
        mAuthEventEmitter
    );
    mAdobePassDelegate.init();

    Timber.d("=> Completed adobePassInitiate... ");
  }

  public void authenticate() {
    this.authenticate(false);
  }

  /**
   * The player flag is set on the delegate before authenticate, so the value is already in place
   * when the flow starts.
   */
  public void authenticate(boolean isAuthenticatedFromPlayer) {
    mAdobePassDelegate.setAuthenticatedFromPlayer(isAuthenticatedFromPlayer);
    mAdobePassDelegate.authenticate();
  }

  public void authenticate(IProvider provider) {
    mAdobePassDelegate.authenticate(provider);
  }

  public void logout() {
    mAdobePassDelegate.logout();
  }

  public void cancelAuthentication() {
    mAdobePassDelegate.cancelAuthentication();
  }

  public void authorize(String mvpdId, CPCEntity cpcEntity) {
    this.authorize(mvpdId, cpcEntity, false);
  }

  public void authorize(String mvpdId, CPCEntity cpcEntity, boolean isAuthorizedFromPlayer) {
    mAdobePassDelegate.authorize(mvpdId, cpcEntity);
    mAdobePassDelegate.setAuthorizedFromPlayer(isAuthorizedFromPlayer);
  }

  public void finalizeAuthentication() {
    mAdobePassDelegate.finalizeAuthentication();
  }

  public void dispatchAuthError(Integer sourceId, String mvpdId, String authErrorMessageCode) {
    mAdobePassDelegate.dispatchAuthError(sourceId, mvpdId, authErrorMessageCode);
  }

  /**
   * Returns the name of the provider from the last authenticated event, or an empty string when no
   * such event has arrived. mSelectedIProvider is a separate value, changed only through
   * setSelectedIProvider.
   */
  public String getProviderName() {
    return mIProvider == null ? "" : mIProvider.getName();
  }

  public void setSelectedIProvider(IProvider mprovider) {
      mSelectedIProvider = mprovider;
  }

  public String getSelectedProviderName() {
      return mSelectedIProvider == null ? "" : mSelectedIProvider.getName();
  }

  public boolean isAuthenticated() {
    return mIsAuthenticated;
  }

  /**
   * Returns the first stored ServiceProvider whose id equals the current provider's id. Returns
   * null when no provider has been recorded or no row matches.
   */
  @Nullable
  public ServiceProvider getServiceProvider(Realm realm) {
    if (mIProvider != null) {
      RealmResults<ServiceProvider> results = realm.where(ServiceProvider.class).equalTo("id", mIProvider.getId()).findAll();
      if (results.size() > 0) {
        return results.first();
      }
    }
    return null;
  }

  @Nullable
  public MvpdDetail getMvpdDetail(Realm realm) {
    if (mIProvider != null) {
      RealmResults<MvpdDetail> results = realm.where(MvpdDetail.class).equalTo("mvpdId", mIProvider.getId()).findAll();
      if (results.size() > 0) {
        return results.first();
      }
    }
    return null;
  }

  /**
   * Reads GlobalSettings with no filter and takes the first row. Returns null when the table is
   * empty.
   */
  @Nullable
  public GlobalSettings getGlobalMvpdSettings(Realm realm) {
    RealmResults<GlobalSettings> results = realm.where(GlobalSettings.class).findAll();
    if (results.size() > 0) {
      return results.first();
    }
    return null;
  }

  /**
   * Appends the provider's logged-in image name to the global settings file path. For a path
   * "/images" and an image "logo.png", the result is "/images/logo.png". Returns null when either
   * record is missing.
   */
  @Nullable
  public String getAppLoggedInLogoUrl(Realm realm) {
    ServiceProvider serviceProvider = getServiceProvider(realm);
    GlobalSettings globalSettings = getGlobalMvpdSettings(realm);

    if (serviceProvider != null && globalSettings != null) {
      Uri uri = Uri.parse(globalSettings.getFilePath());
      Uri appLogoUrl = Uri.withAppendedPath(uri, serviceProvider.getAppLoggedInImage());
      return appLogoUrl.toString();
    }

    return null;
  }

  /**
   * Called from outside this class. Only authenticatedListener resets the count to zero.
   */
  public void incrementFailedAttemptCount() {
    mAuthFailedAttemptCount++;
  }

  public int getAuthFailedAttemptCount() {
    return mAuthFailedAttemptCount;
  }

  public String getAdobePassGuid() {
    return adobePassGuid;
  }

  /**
   * Returns false before init, while the delegate is still null; after that the delegate's own
   * answer is returned.
   */
  public boolean isInstantiated() {
    return mAdobePassDelegate != null && mAdobePassDelegate.isInstantiated();
  }

  public AuthEventEmitter getAuthEventEmitter() {
    return mAuthEventEmitter;
  }

  Action1<AuthEventEmitter.AuthErrorEvent> onErrorListener = (t) -> {
    Timber.d("=> onErrorListener: %s", t.toString());
  };

  Action1<AuthEventEmitter.APINotInitiatedEvent> apiNotInitiatedListener = (t) -> {
    Timber.d("=> apiNotInitiatedListener: %s", t.toString());
  };

  /**
   * Receives only the first initiation event per init, and takes the signed-in state reported in
   * that event.
   */
  private Action1<AuthEventEmitter.AuthenticationInitiationEvent> initListener = (data) -> {
    Timber.d("=> initListener: %s", data.toString());
    mIsAuthenticated = data.isAuthenticated;
    Timber.d("=> initListener: mIsAuthenticated: %b", mIsAuthenticated);

    Timber.d("=> initListener Sending broadcast event: %s", data.toString());
  };

  /**
   * A successful sign-in clears the failed-attempt count and records the provider that
   * getProviderName and the Realm lookups use.
   */
  private Action1<AuthEventEmitter.AuthenticationInitiationEvent> authenticatedListener = data -> {
    mAuthFailedAttemptCount = 0;
    mIsAuthenticated = true;
    mIProvider = data.provider;
    Timber.d("=> initListener Sending broadcast event: %s", data.toString());
  };

  private Action1<AuthEventEmitter.AuthenticationInitiationEvent> notAuthenticatedListener = (data) -> {
    Timber.d("=> notAuthenticatedListener event: %s", data.toString());
    mIsAuthenticated = false;
  };

  private Action1<AuthEventEmitter.AuthorizedEvent> authorizedListener = (data) -> {
    Timber.d("=> authorizedListener event: %s", data.toString());
  };

  private Action1<AuthEventEmitter.NotAuthorizedEvent> notAuthorizedListener = (data) -> {
    Timber.e("=> notAuthorizedListener: %s", data.toString());
  };

  Action1<AuthEventEmitter.AuthErrorEvent> authErrorListener = error -> {
    Timber.e("=> authErrorListener: %s", error.toString());
  };

  /**
   * Uses only tracking events of type 0 that carry data. Their third element (index 2) is kept as
   * the value getAdobePassGuid returns.
   */
  Action1<AuthEventEmitter.AuthTrackingEvent> authTrackingListener = event -> {
    Timber.d("=> authTrackingListener: %s", event.toString());
    List<String> data = event.data;
    Integer type = event.type;
    if (data != null && type == 0) {
      adobePassGuid = data.get(2);
    }
  };

  /**
   * Only stored and read here; nothing in this class sets it apart from the setter.
   */
  public boolean isInProcessOfPlayingContent() {
    return mIsInProcessOfPlayingContent;
  }

  public void setInProcessOfPlayingContent(boolean isInProcessOfPlayingContent) {
    mIsInProcessOfPlayingContent = isInProcessOfPlayingContent;
  }

  /**
   * Implemented by the caller of init so it can attach its own subscribers to the emitter.
   */
  public interface RegisterExternalEventEmitterListener {
    void registerEvents(AuthEventEmitter authEventEmitter);
  }
}
