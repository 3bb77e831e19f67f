/*
 * Runs the launch screen: it starts the app initializer when the device is online, shows a retry
 * view on failure or when offline, and hands off to a dark-mode or home activity once
 * initialization finishes. Initializer callbacks, lifecycle methods and sign-in callbacks all
 * converge on loadMainActivityIfReady, which starts the next screen at most once, only after init
 * has completed and only when no device update is pending. When no user is logged in and the
 * device is in neither guest nor kids mode, a SmartLockManager fetches saved credentials. Sign-in
 * with those credentials is deferred until the auth repository reports ready. On some devices, a
 * blocking dialog replaces the hand-off when a companion package is older than the configured
 * minimum.
 */
package com.cylara.commonui.components.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.authhandlers.SignInCallback;
import com.cylara.commonui.components.ui.smartlock.SmartLockManager;
import com.cylara.commonui.components.ui.smartlock.SmartlockCallback;
import com.cylara.commonui.databinding.DeviceUpdateDialogBinding;
import com.cylara.commonui.utils.ActivityHelper;
import com.cylara.commonui.utils.AppInitializer;
import com.cylara.commonui.utils.ConnectivityUtils;
import com.cylara.commonui.widgets.ThreeDotLoadingView;
import com.cylara.config.AppConfig;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.managers.iterable.IterableSession;
import com.cylara.logic.model.AuthMessage;
import com.cylara.logic.utils.DeviceConfig;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.logic.utils.Trace;
import com.cylara.smartlock.activity.SmartLockActivity;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.Objects;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The base splash screen. Loading, error state, and screen transition are handled here.
 */
public class SplashScreen extends DaggerAppCompatActivity {

    private static final String TAG = "SplashScreen";

    /**
     * Request code passed to startResolutionForResult in onStatusReceived; onActivityResult
     * matches it to route the credential picker's result back into smartlockCallback.
     */
    private static final int SMART_LOCK_REQUEST_CODE = 3;

    /**
     * Filled by dagger through SplashScreen_MembersInjector during super.onCreate; it is read when
     * onPostCreate and onTapRetry start the initializer.
     */
    @Inject
    AppConfig appConfig;

    protected AppInitializer appInitializer;
    /**
     * True between onPause and onResume; onInitComplete checks it so the next activity is not
     * started while this one is paused.
     */
    private boolean paused = false;
    /**
     * Set when init completes while paused, so onResume performs the deferred hand-off;
     * checkDeviceUpdate clears it when an update is required.
     */
    private boolean startMainOnResume = false;
    /**
     * Blocks loadMainActivityIfReady while the update dialog is up; it is set only in
     * checkDeviceUpdate, which runs in onCreate before the initializer is created.
     */
    private boolean deviceUpdateNeeded = false;
    /**
     * Guards the hand-off so loadMainActivity runs at most once, even though init, resume and
     * several sign-in paths all call loadMainActivityIfReady.
     */
    protected boolean loadScreenStarted;
    private boolean initCompleted = false;
    /**
     * Together with smartLockOnAuthReady, pendingUsername and pendingPassword, this lets
     * credentials that arrive before the auth repository is ready be replayed from
     * onAuthRepositoryReady.
     */
    private boolean authRepositoryReady = false;
    private boolean smartLockOnAuthReady = false;
    protected ViewGroup errorMessageContainer;
    protected ThreeDotLoadingView loadingView;
    /**
     * Null when a user is already logged in or the device is in guest or kids mode, hence the null
     * checks in onPause and onResume.
     */
    private SmartLockManager smartLockManager;
    private String pendingUsername;
    private String pendingPassword;
    /**
     * Set once credentials have been requested; it prevents a second request and keeps onResume
     * from resuming the manager again.
     */
    private boolean smartLockConnected;

    protected AppInitializer.AppInitializerCallback initCallback = new AppInitializer.AppInitializerCallback() {
        @Override
        public void onInitFailed() {
            // The error view is posted through runOnUiThread so it is shown on the main thread
            // whichever thread reports the failure; nothing is shown if the activity is already
            // finishing.
            boolean finishing = isFinishing();
            Logger2.error(TAG, "[initFailed] isFinishing: %s", finishing);

            if (!finishing) {
                showErrorOnUiThread();
            }
        }

        @Override
        public void onInitComplete() {
            boolean finishing = isFinishing();
            Logger2.debug(TAG, "[initComplete] isFinishing: %s, isPaused: %s", finishing, paused);
            Trace.instance.begin("SplashScreen initComplete()");
            // Recorded before the paused check so that loadMainActivityIfReady's initCompleted
            // test passes whether the hand-off happens now or later from onResume.
            initCompleted = true;
            if (paused) {
                startMainOnResume = true;
            } else if (!finishing) {
                loadMainActivityIfReady();
            }
            Trace.instance.end("SplashScreen initComplete()");
        }


        @Override
        public void onAuthRepositoryReady() {
            Logger2.debug(TAG, "[onAuthRepositoryReady] authSmartlockOnAuthReady: %s", smartLockOnAuthReady);
            authRepositoryReady = true;
            // Replays only if signInWithCredentials stashed credentials earlier; the stored
            // password is passed unchanged.
            if (smartLockOnAuthReady) {
                if (pendingUsername != null) {
                    signInWithCredentials(pendingUsername, pendingPassword);
                }
            }
        }

        @Override
        public void onConfigDownloadComplete() {
            Logger2.debug(TAG, "[configDownloadComplete] no args");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_splash_screen);
        StatusBarUtils.setColor(this, ResourceIds.Color.colorPrimaryDark);
        ActivityHelper.configure(this);
        StatusBarUtils.makeTranslucent(this);
        // The update check runs before the initializer exists, so deviceUpdateNeeded is already
        // settled when any init callback can reach loadMainActivityIfReady.
        if (DeviceConfig.getInstance().isAmazonDevice() && SessionManager2.shouldShowSplash()) {
            checkDeviceUpdate();
        }
        initAnalytics();
        bindViews();
        // The initializer reports back through initCallback; it is created here but started later,
        // in onPostCreate or onTapRetry.
        appInitializer = AppInitializer.create(getApplication(), initCallback);

        initSmartLock();
    }

    @CallSuper
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Trace.instance.begin("SplashScreen onPostCreate");
        super.onPostCreate(savedInstanceState);
        // Passes the current user id to ConfigManager before the subclass hook runs and before the
        // initializer starts.
        ConfigManager.getInstance().setUser(AuthManager.getInstance().getUserId());
        onAfterPostCreate();

        loadingView.fadeIn(false);
        // When offline the initializer is not started; the error view is shown so the user can tap
        // retry.
        if (needsPermissions()) {
            appInitializer.start(appConfig);
        } else {
            showErrorState();
        }
        Trace.instance.end("SplashScreen onPostCreate");
    }

    public void initAnalytics() {
        AnalyticsTracker2.getInstance().init(getApplicationContext());
        AnalyticsTracker2.getInstance().startSession();
    }

    @CallSuper
    @Override
    protected void onPause() {
        // Set before the SmartLock manager is paused, so any init completion from here on is
        // deferred to onResume.
        paused = true;
        if (smartLockManager != null) {
            smartLockManager.pause();
        }
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onResume() {
        Logger2.debug(TAG, "[onResume] startMainActivityOnResume: %s", startMainOnResume);
        paused = false;
        Trace.instance.begin("SplashScreen onResume");
        super.onResume();
        // Once credentials have been requested, the manager is left paused instead of being
        // resumed.
        if (smartLockManager != null && !smartLockConnected) {
            smartLockManager.resume();
        }

        // Picks up a hand-off deferred by onInitComplete; loadMainActivityIfReady still rechecks
        // the update and already-started flags.
        if (startMainOnResume && !isFinishing()) {
            loadMainActivityIfReady();
        }
        Trace.instance.end("SplashScreen onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    protected void bindViews() {
        errorMessageContainer = findViewById(ResourceIds.Id.errorMessage);
        loadingView = findViewById(ResourceIds.Id.loading_view);
    }

    /**
     * Starts the main activity once initialization has completed, unless a device update is
     * required or the main activity has already been started.
     */
    protected void loadMainActivityIfReady() {
        Logger2.debug(TAG,
                "[loadMainActivityIfReady] loadScreenStarted: %s, initCompleted: %s, deviceUpdateNeeded: %s",
                loadScreenStarted, initCompleted, deviceUpdateNeeded);

        // For example, with init complete and no update pending, a second call after the first
        // start does nothing; a pending device update keeps the splash up until the dialog button
        // finishes the activity.
        if (!loadScreenStarted && initCompleted && !deviceUpdateNeeded) {
            loadScreenStarted = true;
            loadMainActivity();
        }
    }

    protected void loadMainActivity() {
        Timber.d("configDebug SplashScreen loadMainActivity start");
        Intent newIntent;
        // Dark-mode content with more than one member takes precedence; on that path the launch
        // intent's data and extras are not forwarded.
        if (hasExtraContent(SessionManager2.getDarkModeContent())) {
            newIntent = new Intent(this,
                    NavigationManager.getInstance().getNavigator().getDarkModeActivity());
            newIntent.putExtra("dark_model_content", SessionManager2.getDarkModeContent().toString());
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            newIntent = new Intent(this,
                    NavigationManager.getInstance().getNavigator().getHomeActivity());
            // Forwards the launch URI and extras so the home activity receives whatever the splash
            // was launched with.
            Uri data = getIntent().getData();
            if (data != null) {
                newIntent.setData(data);
            }
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                newIntent.putExtras(bundle);
            }
        }

        // The splash-end event is sent only while the session's event list is empty;
        // requireNonNull in sendSplashEndEvent throws if the API is absent.
        if (SessionManager2.isIterableEnabled() && ConfigManager.getInstance().isSplashEventEnabled()
                && IterableSession.instance.getEvents().isEmpty()) {
            sendSplashEndEvent();
        }

        // setFlags replaces any earlier flags, so on these devices the CLEAR_TOP set for dark mode
        // is dropped and the next activity starts in a fresh task.
        if (DeviceConfig.getInstance().shouldClearTask()) {
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Marks the splash phase done before starting the next activity; the fade transition is
        // applied after startActivity and finish so that it covers the switch.
        AppInitializer.completeSplash();
        startActivity(newIntent);
        finish();
        overridePendingTransition(ResourceIds.Anim.fade_in_long, ResourceIds.Anim.fade_out_long);
        Logger2.debug(TAG, "[loadMainActivity] configDebug SplashScreen end");
    }

    /**
     * Returns true only for more than one member: an empty or single-member object gives false,
     * while two or more members give true.
     */
    private boolean hasExtraContent(JsonObject jsonObject) {
        if (jsonObject.size() > 1) {
            return true;
        }
        return false;
    }

    private void sendSplashEndEvent() {
        // A failure adding the platform field is logged, and the event is still sent with whatever
        // the payload holds.
        JSONObject playLoad = new JSONObject();
        try {
            playLoad.put("Platform", DeviceConfig.getInstance().getPlatform());
        } catch (Exception e) {
            Timber.e("Iterable Api DataField Error");
        }
        Objects.requireNonNull(IterableSession.instance.getApi()).sendEvent("Splash Screen End", playLoad);
    }

    protected void showErrorOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorState();
            }
        });
    }

    // Hook for subclasses, called from onPostCreate
    @CallSuper
    protected void onAfterPostCreate() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result, whatever its request code, is forwarded so the initializer can
        // continue.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.debug(TAG, "[onRequestPermissionsResult] requestCode: %s, grantResults: %s, permissions", requestCode, grantResults, permissions);
        appInitializer.onPermissionsResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SMART_LOCK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK carries a Credential whose id and password feed the same sign-in
                    // path as a direct retrieval; any other result counts as a cancel.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    smartlockCallback.onCredentialPairReceived(credential.getId(), credential.getPassword());
                } else {
                    smartlockCallback.onCancelled();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @SuppressWarnings("unused")
    public void onTapRetry(View view) {
        Logger2.debug(TAG, "[onTapRetry] #appConfig; no args");
        showLoadingState();
        appInitializer.start(appConfig);
    }

    /**
     * This method and showLoadingState toggle the same two views in opposite directions, so
     * exactly one of them is visible.
     */
    protected void showErrorState() {
        errorMessageContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    protected void showLoadingState() {
        errorMessageContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets ConfigManager keep its state across activity recreation through the bundle;
        // onRestoreInstanceState reads it back.
        ConfigManager.getInstance().saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ConfigManager.getInstance().restoreState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the splash image on each orientation change, with view bounds adjusted to the
        // image's aspect ratio.
        ImageView splashView = findViewById(ResourceIds.Id.splashScreen);
        splashView.setAdjustViewBounds(true);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            splashView.setImageResource(ResourceIds.Drawable.dark_splash);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            splashView.setImageResource(ResourceIds.Drawable.dark_splash);
        }

    }

    /**
     * @return whether the app initializer should be started from onPostCreate
     */
    protected boolean needsPermissions() {
        // Returns current connectivity; onPostCreate starts the initializer only when this is
        // true.
        return ConnectivityUtils.isConnected(this);
    }

    private void initSmartLock() {
        // SmartLock is set up only for a signed-out user who is in neither guest nor kids mode.
        if (!AuthManager2.isLoggedIn(PreferencesStore.getInstance())
                && !DeviceConfig.getInstance().isGuestMode()
                && !DeviceConfig.getInstance().isKidsMode()) {
            smartLockManager = new SmartLockManager(this, smartlockCallback, PreferencesStore.getInstance());
        }
    }

    private void signInWithCredentials(String username, String password) {
        // Until onAuthRepositoryReady fires, the credentials are held in fields and the sign-in is
        // replayed from there; a later call made before readiness overwrites the held pair.
        if (!authRepositoryReady) {
            smartLockOnAuthReady = true;
            pendingUsername = username;
            pendingPassword = password;
            return;
        }
        AuthManager2 authManager = AuthManager2.getInstance();
        authManager.getAuthInfo().setSignInType("Email");
        authManager.getAuthInfo().setAuthType("Network Login");
        // The hand-off is attempted before sign-in starts, so it does not wait for the sign-in
        // result; the callback only records the SmartLock preference and marks the user info.
        loadMainActivityIfReady();
        authManager.signIn(username, password, new SignInCallback(AuthManager2.getInstance(), null, this) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                saveSmartLockPreference(true);
                userInfo.setFromSmartLock(true);
                super.onSuccess(userInfo);
            }

            @Override
            protected void onFailure(@NonNull AuthMessage authMessage) {
                super.onFailure(authMessage);
                saveSmartLockPreference(false);
            }
        });
    }

    private void saveSmartLockPreference(Boolean preference) {
        // Stores the outcome under "smart_lock": true after a SmartLock sign-in succeeds, false
        // after a failure or cancel.
        PreferencesStore.getInstance().edit().putBoolean("smart_lock", preference).apply();
    }

    private SmartlockCallback smartlockCallback = new SmartlockCallback() {
        @Override
        public void onCredentialPairReceived(String username, String password) {
            Logger2.debug(TAG, "[onCredentialsRetrieved] user: %s", username);

            signInWithCredentials(username, password);
        }

        @Override
        public void onCancelled() {
            Logger2.debug(TAG, "[onCancelCredentialRequest] no args");

            saveSmartLockPreference(false);
        }

        @Override
        public void onCredentialReceived(Credential credential) {
            Logger2.debug(TAG, "[onCancelCredentialRequest] credential: %s", credential);
            onCredentialPairReceived(credential.getId(), credential.getPassword());
        }

        @Override
        public void onStatusReceived(Status status) {
            Logger2.debug(TAG, "[checkForRequestingResolution] status: %s", status);
            // A resolvable status opens the resolution UI, whose result returns through
            // onActivityResult; an unresolvable status or a failed launch is treated as a cancel.
            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    status.startResolutionForResult(SplashScreen.this, SMART_LOCK_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    onCancelled();
                }
            } else {
                onCancelled();
            }
        }

        @Override
        public void onExtrasReceived(@NonNull Bundle bundle) {
            Logger2.debug(TAG, "[onConnected] bundle: %s", bundle);
            // Credentials are requested at most once per activity instance.
            if (!smartLockConnected) {
                smartLockManager.requestCredentials();
                smartLockConnected = true;
            }
        }

        @Override
        public void onErrorCode(int i) {
            Logger2.debug(TAG, "[onConnected] i: %s", i);
        }
    };

    /**
     * Unlike signInWithCredentials, this path signs in without checking auth repository readiness,
     * and it calls loadMainActivityIfReady only after success, failure or cancel.
     */
    private SmartLockActivity.CredentialListener credentialListener = new SmartLockActivity.CredentialListener() {
        @Override
        public void onCredentialsRequested(String username, String password) {
            Logger2.debug(TAG, "[onCredentialsRequested] user: %s", username);
            AuthManager2 authManager = AuthManager2.getInstance();
            authManager.getAuthInfo().setSignInType("Email");
            authManager.getAuthInfo().setAuthType("Network Login");
            authManager.signIn(username, password, new SignInCallback(AuthManager2.getInstance(), null, SplashScreen.this) {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    Logger2.debug(TAG, "[onSignInSuccess] userInfo: %s", userInfo);
                    saveSmartLockPreference(true);
                    userInfo.setFromSmartLock(true);
                    super.onSuccess(userInfo);
                    loadMainActivityIfReady();
                }

                @Override
                protected void onFailure(@NonNull AuthMessage authMessage) {
                    Logger2.error(TAG, "[onSignInSuccess] authMessage: %s", authMessage);
                    super.onFailure(authMessage);
                    saveSmartLockPreference(false);
                    loadMainActivityIfReady();
                }
            });
        }

        @Override
        public void onCancel() {
            Logger2.debug(TAG, "[onCancelCredentialRequest] no args");

            saveSmartLockPreference(false);
            loadMainActivityIfReady();
        }
    };

    protected void checkDeviceUpdate() {

        // If the companion package is missing, currentVersion stays 0, so any minimum above 0, say
        // 5, sets deviceUpdateNeeded and shows the dialog; a version equal to or above the minimum
        // clears the flag.
        int minDeviceVersion = ConfigManager.getInstance().getMinDeviceVersion();

        int currentVersion = 0;
        try {
            currentVersion = getApplicationContext().getPackageManager()
                    .getPackageInfo("com.amazon.tv.ottssocompanionapp", PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Logger2.error(TAG, "Failed to get Amazon Adobe Companion App Version");
        }

        if (currentVersion < minDeviceVersion) {
            startMainOnResume = false;
            deviceUpdateNeeded = true;

            // The dialog cannot be cancelled, so the button is the only way out: it clears the
            // update flag, resets CloudPathManager, starts the home deep-link intent and finishes
            // this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    ResourceIds.Style.device_update_dialog_fullscreen);
            // The first child of the content view serves only as the layout parent for inflation;
            // attachToParent is false, so the inflated view is handed to the dialog instead.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this
                    .findViewById(android.R.id.content)).getChildAt(0);
            DeviceUpdateDialogBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(this), ResourceIds.Layout.dialog_device_update_required_popup, viewGroup, false);
            builder.setView(binding.getRoot());
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();

            binding.dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfigManager.getInstance().clearDeviceUpdateFlag();
                    CloudPathManager.getInstance().reset();
                    startActivity(DeepLinkActivity.createHomeIntent(getApplicationContext()));
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            deviceUpdateNeeded = false;
        }
    }
}
