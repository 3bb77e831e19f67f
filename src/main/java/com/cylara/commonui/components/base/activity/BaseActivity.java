/*
 * Ties each screen's lifecycle to shared config, locale, analytics and identity setup. onCreate
 * refreshes config before the superclass runs, then applies status bar styling, forwards intent
 * extras and makes sure user data exists. onPostCreate starts an analytics session and then the
 * identity flow, which may wait on an asynchronous auth init before identifying the user. Locale
 * is applied when the base context is attached and on every configuration change, and analytics
 * sessions start on resume and end on pause.
 */
package com.cylara.commonui.components.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cylara.authentication.dataaccess.model.NBCAuthData;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CastHelper;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.analytics.AnalyticsListener;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.utils.AppInitializer;
import com.cylara.commonui.utils.LocaleUtils;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.user.UserDataStore;
import com.cylara.logic.managers.InitializationManager;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.DebugLog;
import com.cylara.logic.utils.StatusBarUtils;

public abstract class BaseActivity extends DispatcherActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so config is refreshed, initialized and restored from the
        // saved bundle before any superclass creation code runs.
        initConfig(savedInstanceState);
        super.onCreate(savedInstanceState);
        checkSecurity();
        // Extras are delivered inside onCreate, so a subclass's onIntentExtras runs before
        // BaseBindingActivity creates its view model and binding.
        handleIntentExtras();
        ensureUserSession();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after every subclass's onCreate has finished, so the view model and binding already
        // exist when analytics and identity start.
        startAnalytics(savedInstanceState);
        startAuthFlow();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale wrapper must be applied to the context before it is attached; applyLocale
        // then sets the locale on the activity itself.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after each configuration change so the activity keeps the app's locale
        // settings.
        LocaleUtils.applyLocale(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing null means that on resume config is only refreshed, initialized or reset as
        // needed, never restored from a bundle.
        initConfig(null);
        // Paired with endSession in onPause; on first launch startAnalytics has already started a
        // session in onPostCreate.
        AnalyticsTracker2.getInstance().startSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker2.getInstance().endSession();
    }

    private void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        onIntentExtras(extras);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so getIntent in handleIntentExtras returns the new intent rather
        // than the one that created the activity.
        setIntent(intent);
        handleIntentExtras();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so restoreState in initConfig can read it back when the activity is
        // recreated.
        ConfigManager.getInstance().saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Override this method for special initialization or analytics in subclass
     *
     * You should call super() method as we use the call to start a new tracking session if needed
     */
    protected void startAnalytics(Bundle savedInstanceState) {
        AnalyticsTracker2.getInstance().startSession(this);
    }

    /**
     * Initializes the user data store if it has no user data yet.
     */
    private void ensureUserSession() {
        if(!UserDataStore.getInstance().hasUserData()) {
            UserDataStore.getInstance().init(getApplicationContext());
        }
    }

    private void startAuthFlow() {
        initAuthAndAnalytics();
    }

    /**
     * Static, so it is shared by all activities in the process and remembers which cast helper
     * already got an AnalyticsListener. The first activity finds null and adds one, later
     * activities with the same helper skip, and a new helper instance gets its own listener.
     */
    private static CastHelper sCastListenerHelper;

    protected void initAuthAndAnalytics() {
        reinitIdentity();
        CastHelper castHelper = CloudPathManager.getInstance().getCastHelper();
        if(sCastListenerHelper != castHelper) {
            castHelper.addListener(new AnalyticsListener());
            sCastListenerHelper = castHelper;
        }
    }

    private void reinitIdentity() {
        // When not yet identified, auth init runs asynchronously and onIdentityReady waits for its
        // callback. The callback copies the user id into UserDataStore and goes on whether or not
        // success is true.
        if(!AuthManager2.getInstance().isIdentified()) {
            final AppInitializer instance = AppInitializer.create(getApplication(), null);
            android.util.Log.d("NBCAuth", "reinit Identity... userId == " + AuthManager2.getInstance().getUserId());
            instance.initAuth(false, new AppInitializer.IdentityInitCallback() {
                @Override
                public void onAuthInitComplete(boolean success) {
                    android.util.Log.d("NBCAuth", "reinit Identity complete... userId == " + AuthManager2.getInstance().getUserId());
                    UserDataStore.getInstance().setUserId(AuthManager2.getInstance().getUserId());
                    onIdentityReady();
                }
            });
        } else {
            onIdentityReady();
        }
    }

    private void onIdentityReady() {
        identifyUser();

        // A full identify runs only when the app config does not skip identity and UserDataStore
        // still has no user data.
        if(!AppConfig.getInstance().isSkipIdentity() && !UserDataStore.getInstance().hasUserData()) {
            initIdentity();
        }
    }

    private void initIdentity() {
        AppInitializer.create(getApplication(), null).identify((AppInitializer.IdentifyCallback) null);
    }

    private void identifyUser() {
        final AuthManager2 authManager = AuthManager2.getInstance();
        final String userId = authManager.getUserId();
        final String anonymousUserId = AuthManager.getAnonymousUserId();
        DebugLog.put("[BaseActivity].mParticleUserId", userId);
        DebugLog.put("[BaseActivity].anonymousUserId", anonymousUserId);

        // Nothing happens unless both the user id and the anonymous id are known. The identify
        // call is made only for an anonymous user whose id equals the anonymous id, and its result
        // becomes the Branch identity.
        if(userId != null && anonymousUserId != null) {
            AnalyticsTracker.init(getApplicationContext());
            final NBCAuthData authData = authManager.getAuthData();
            if(authManager.isAnonymous() && userId.equals(anonymousUserId)) {
                authManager.identify(new AuthManager2.UserIdentifiedListener() {
                    @Override
                    public void onUserIdentified(long userId) {
                        setBranchUserId(userId, authData);
                    }
                }, getApplicationContext());
            }
        }
    }

    private void setBranchUserId(long userId, NBCAuthData authData) {
        if(io.branch.referral.Branch.getInstance(getApplicationContext()) != null) {
            // The numeric id is set as its decimal string, so 42 becomes "42".
            io.branch.referral.Branch.getInstance(getApplicationContext()).setIdentity(Long.toString(userId));
        }
    }


    /**
     * Log for analysis
     */
    protected void logDeepLink(String linkPart1, String linkPart2, String linkPart3, boolean fromAlexa, boolean fromBranchLink) {
        // The activity's simple class name is logged so entries show which screen handled the
        // link.
        Logger2.log("BaseActivity", "[%s.gotoDeepLink] #deepLink; linkPart1: '%s', linkPart2: '%s', linkPart3: '%s', fromAlexa: %s, fromBranchLink: %s", getClass().getSimpleName(), linkPart1, linkPart2, linkPart3, fromAlexa, fromBranchLink);
    }

    /**
     * Configure the configManager if required.
     */
    private void initConfig(Bundle savedInstanceState) {
        // Order matters: a stale config is refreshed and initialization runs before saved state is
        // restored, and needsReset is checked last, after any restore.
        if(ConfigManager.getInstance().isStale()) {
            ConfigManager.getInstance().refresh(getApplicationContext());
        }
        if (InitializationManager.getInstance().isInitRequired()) {
            InitializationManager.getInstance().init(getApplication());
        }
        if(savedInstanceState != null) {
            ConfigManager.getInstance().restoreState(savedInstanceState);
        }

        if(ConfigManager.getInstance().needsReset()) {
            ConfigManager.getInstance().reset();
        }
    }

    protected NavigationManager getAppManager() {
        return NavigationManager.getInstance();
    }

    private void checkSecurity() {
        if(isSecurityCheckEnabled()) {
            StatusBarUtils.apply(this);
        }
    }

    /**
     * Subclasses return false to skip the check.
     */
    protected boolean isSecurityCheckEnabled() {
        return true;
    }

    /**
     * Called from onCreate and onNewIntent with the intent's extras, so subclasses can
     * act on passed intent params.
     * @param bundle Intent #Bundle#Extras
     */
    protected void onIntentExtras(Bundle bundle) {
    }
}
