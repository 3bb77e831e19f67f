/*
 * Provides the shared startup and lifecycle work for the app's screens. Before the superclass
 * onCreate it runs app initialization and restores or refreshes config, then sets up the user data
 * store and analytics. It loads the cloud path on a background thread, and when that load succeeds
 * it re-establishes identity, sends the Branch identity and attaches a cast analytics listener.
 * While the activity is resumed it forwards player events to analytics and commits any fragment
 * replacement that had to wait. Subscriptions that last the whole activity are kept in
 * disposables; the per-resume analytics subscriptions are kept in analyticsDisposables.
 */
package com.cylara.commonui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cylara.authentication.dataaccess.model.NBCAuthData;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CastHelper;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsListener;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.utils.AppInitializer;
import com.cylara.commonui.utils.LocaleUtils;
import com.cylara.commonui.utils.PendingFragment;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.user.UserDataStore;
import com.cylara.logic.managers.InitializationManager;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.CrashLogger;
import com.cylara.logic.utils.DebugLog;
import com.cylara.logic.utils.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseActivity extends AppCompatActivity {

  /**
   * Set true in onResume after super.onResume, and false in onPause after super.onPause.
   */
  private boolean isResumed;
  /**
   * Holds at most one deferred replacement, so a second deferred call before the next resume
   * overwrites the first.
   */
  private PendingFragment pendingFragment;
  private final String tag = BaseActivity.class.getSimpleName();

  /**
   * Disposed in onDestroy, after which it cannot take new subscriptions; subclasses reach it
   * through getDisposables.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Cleared, not disposed, in each onPause, so subscribeAnalyticsEvents can refill it on the next
   * resume.
   */
  private final CompositeDisposable analyticsDisposables = new CompositeDisposable();

  @Override protected void onCreate(Bundle savedInstanceState) {

    // Runs before super.onCreate so that app initialization and the config saved in
    // onSaveInstanceState are in place before the superclass restores saved fragments.
    initResources(savedInstanceState);

    super.onCreate(savedInstanceState);

    initUserSession();

    // Initialize analytics
    initAnalytics(savedInstanceState);

    // doOnComplete sits upstream of onErrorComplete, so restartSession runs only on a successful
    // load; a failure is logged and then swallowed rather than crashing or triggering the session
    // restart.
    disposables.add(CloudPathManager.getInstance().loadCloudPath(getApplication(),
        AuthManager.getInstance().getProviderId(),
        AuthManager2.getInstance().getUserId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete(this::restartSession)
        .doOnError((Consumer<Throwable>) throwable -> logError(throwable))
        .onErrorComplete()
        .subscribe());

    // Either flag on its own is enough to make the status bar black.
    if (AppConfig.getInstance().isDarkThemeEnabled() || AppConfig.getInstance().isDarkStatusBarEnabled()) {
      StatusBarUtils.setStatusBarColor(this, ResourceIds.Colors.black);
    }
  }

  private void logError(Throwable throwable) {
    Logger2.error(tag, throwable, "");
  }

  @Override protected void onDestroy() {
    // Disposing here stops a cloud path load that is still running, so restartSession cannot fire
    // after the activity is gone.
    disposables.dispose();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Stores config state in the bundle that onCreate later passes to initResources for
    // restoreState.
    ConfigManager.getInstance().saveState(outState);
    super.onSaveInstanceState(outState);
  }

  /**
   * A hook for subclasses; the base version ignores the bundle.
   */
  protected void initAnalytics(Bundle savedInstanceState) {
    AnalyticsTracker2.getInstance().init(this);
  }

  private void initUserSession() {
    // The guard makes repeated onCreate calls across screens initialize the store only once.
    if(!UserDataStore.getInstance().isInitialized()) {
      UserDataStore.getInstance().init(getApplicationContext());
    }
  }

  @Override protected void attachBaseContext(Context newBase) {
    // The superclass receives the locale-adjusted wrapper as its base context; the second call
    // also applies the locale to the activity itself.
    super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    LocaleUtils.applyLocale(this);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Reapplies the locale after each configuration change, running after the superclass has
    // handled the new configuration.
    LocaleUtils.applyLocale(this);
  }

  /**
   * Static, so it is shared by every screen in the process; the comparison is by reference, and a
   * new helper instance from CloudPathManager gets its own listener.
   */
  private static CastHelper sCastListenerHelper;

  /**
   * The shared cast helper gets one AnalyticsListener, at the first screen's call; it stays for
   * the process, so later screens add none.
   */
  protected void restartSession() {
    reinitIdentity();
    CastHelper castHelper = CloudPathManager.getInstance().getCastHelper();
    if (sCastListenerHelper != castHelper) {
      castHelper.addListener(new AnalyticsListener());
      sCastListenerHelper = castHelper;
    }
  }

  private void reinitIdentity() {
    // When identity is missing, the user id is copied into UserDataStore inside the callback
    // before onIdentityReady runs; the callback ignores the success flag, so onIdentityReady runs
    // either way.
    if (!AuthManager2.getInstance().isIdentified()) {
      AppInitializer appInitializer = AppInitializer.create(getApplication(), null);
      Log.d("NBCAuth", "reinit Identity... userId == " + AuthManager2.getInstance().getUserId());
      appInitializer.initAuth(false, new AppInitializer.IdentityInitCallback() {
        @Override
        public void onAuthInitComplete(boolean success) {
          Log.d("NBCAuth", "reinit Identity complete... userId == " + AuthManager2.getInstance().getUserId());
          UserDataStore.getInstance().setUserId(AuthManager2.getInstance().getUserId());
          onIdentityReady();
        }
      });
    } else {
      onIdentityReady();
    }
  }

  private void onIdentityReady() {
    identifyBranchUser();
    // Skipped entirely when user init is disabled in AppConfig; otherwise a full AppInitializer
    // pass runs only if the store is still uninitialized.
    if (!AppConfig.getInstance().isUserInitDisabled()) {
      if(!UserDataStore.getInstance().isInitialized()) {
        resetIdentity();
      }
    }
  }

  private void resetIdentity() {
      final AppInitializer appInitializer = AppInitializer.create(getApplication(), null);
      appInitializer.initialize(getApplication());
  }

  private void identifyBranchUser() {
    AuthManager2 authManager = AuthManager2.getInstance();
    final String particleUserId = authManager.getUserId();
    final String anonymousUserId = AuthManager.getAnonymousUserId();

    DebugLog.put("[BaseActivity].mParticleUserId", particleUserId);
    DebugLog.put("[BaseActivity].anonymousUserId", anonymousUserId);

    // Nothing happens unless both ids are present; Branch is told the identity only for an
    // authenticated user whose id still equals the anonymous id.
    if (particleUserId != null && anonymousUserId != null) {
      AnalyticsTracker.init(getApplicationContext());
      // MPID identity sent to Branch
      final NBCAuthData authData = authManager.getAuthData();
      if (authManager.isAuthenticated() && particleUserId.equals(anonymousUserId)) {
        authManager.identify(new AuthManager2.UserIdentifiedListener() {
          @Override public void onUserIdentified(long mpid) {
            sendBranchIdentity(mpid, authData);
          }
        }, getApplicationContext());
      }
    }
  }

  private void sendBranchIdentity(long mpid, NBCAuthData authData) {
    // Branch receives the mpid as a decimal string, for example 42 becomes "42".
    io.branch.referral.Branch.getAutoInstance(getApplicationContext()).setIdentity(Long.toString(mpid));
  }

  @Override
  protected void onResume() {
    // A null bundle means no restore here; this call only re-runs initialization when it is
    // required and refreshes stale config.
    initResources(null);
    // Work around a NullPointerException thrown by FragmentHostCallback.getHandler()
    try {
      super.onResume();
    } catch (NullPointerException e) {
      // The exception is logged instead of rethrown, so the rest of onResume still runs.
      CrashLogger.getInstance().log("AppCompat-v4 FragmentHostCallback.getHandler() NPE workaround");
    }

    CrashLogger.getInstance().setCurrentActivity(this);
    markResumed();

    AnalyticsTracker2.getInstance().onActivityResumed(this);
    // Runs after markResumed, once state is no longer saved, so a deferred replacement can now
    // commit.
    commitPendingFragment();

    // track events sent from Cloudpath
    subscribeAnalyticsEvents();
  }

  @Override
  protected void onPause() {
    super.onPause();
    markPaused();
    analyticsDisposables.clear();

    AnalyticsTracker2.getInstance().onActivityPaused();
  }

  private void initResources(Bundle savedInstanceState) {
    if (InitializationManager.getInstance().isInitRequired()) {
      InitializationManager.getInstance().init(this.getApplication());
    }
    if(savedInstanceState != null) {
      ConfigManager.getInstance().restoreState(savedInstanceState);
    }
    if (ConfigManager.getInstance().isStale()) {
      ConfigManager.getInstance().refresh(this.getApplicationContext());
    }
  }

  private void markPaused() {
    isResumed = false;
  }

  private void markResumed() {
    isResumed = true;
  }

  protected boolean isActivityDestroyed() {
    // isDestroyed only exists from API 17, so older devices fall back to isFinishing alone.
    return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
  }

  protected void replaceFragmentSafely(int containerViewId, Fragment fragment) {
    // The replacement is deferred when the activity is finishing or destroyed, or when state is
    // already saved; for example, a call made after onSaveInstanceState is stored and retried in
    // the next onResume.
    final boolean defer = !isActivityDestroyed() && !getSupportFragmentManager().isStateSaved() ? false : true;
    if (defer) {
      pendingFragment = new PendingFragment(containerViewId, fragment);
    }
    else {
      getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }
  }

  private void commitPendingFragment() {
    if (pendingFragment == null) {
      return;
    }
    replaceFragmentSafely(pendingFragment.getContainerId(), pendingFragment.getFragment());
    pendingFragment = null;
  }

  private void subscribeAnalyticsEvents() {
    // Subscribed on each resume and dropped on each pause, so events are only forwarded while the
    // activity is in the foreground.
    analyticsDisposables.add(
        CloudPathManager.getInstance().getPlayerEvents().mediaItemChanges()
            .subscribe(new Consumer<String>() {
              @Override public void accept(String onMediaItemChanged) {
                AnalyticsTracker.onMediaItemChanged(onMediaItemChanged);
              }
            })
    );

    analyticsDisposables.add(
        CloudPathManager.getInstance().getPlayerEvents().liveStateChanges()
            .subscribe(new Consumer<String>() {
              @Override public void accept(String onIsLiveChanged) {
                AnalyticsTracker.onIsLiveChanged(onIsLiveChanged);
              }
            })
    );
  }

  protected CompositeDisposable getDisposables() {
    return disposables;
  }
}
