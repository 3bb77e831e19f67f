/*
 * Runs the provider sign-in screen: it shows a provider list, opens a web sign-in page for the
 * chosen provider, and reports the outcome to the caller as an activity result code, sometimes
 * with the video attached. onCreate sets the preferred-provider flag and reads the optional video
 * extra. restartSession then inflates the layout, and markResumed asks the auth provider for a
 * provider list, which loads the providers fragment. A provider choice goes through the cloud auth
 * provider, whose callbacks either open the web fragment or complete linking. The view model's two
 * tabs and the inherited navigationMode field together decide what back does.
 */
package com.cylara.commonui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.tracing.TracingProviderListCallback;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.analytics.AnalyticsTracker2;
import com.cylara.commonui.databinding.AuthenticationBinding;
import com.cylara.commonui.fragment.MvpdSignInWebViewFragment;
import com.cylara.commonui.fragment.ProvidersFragment;
import com.cylara.commonui.identity.MvpdListFormatter;
import com.cylara.commonui.identity.PreferredProviderHelper;
import com.cylara.commonui.utils.ColorAlphaUtils;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.commonui.utils.MvpdUtils;
import com.cylara.commonui.viewmodel.AuthViewModel2;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.SessionManager2;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.AppConfig;
import com.cylara.logic.utils.StatusBarUtils;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.callbacks.ProviderSelectionCallback;
import com.cylara.playback_auth_base.model.AuthMVPD;
import com.cylara.playback_auth_base.tracing.TracingAuthStatusCallback;

import org.parceler.Parcels;

import java.util.List;

public class MvpdAuthActivity extends ToolBarActivity implements
        View.OnClickListener,
        MvpdSignInWebViewFragment.SignInListener,
        ProvidersFragment.ProviderSelectionListener
{
    // region Fields
    private static final String TAG = "MobileMvpdAuthActivity";

    /**
     * Optional video from the "video" extra, null when absent. It feeds result selection, the
     * playback flags, abandon analytics and the providers fragment arguments.
     */
    protected Video video;

    /**
     * Built lazily by getViewModel; always read through that getter so tab state lives in one
     * instance.
     */
    private AuthViewModel2 viewModel;

    /**
     * Set only by reinitIdentity. While it is null, displayProvidersFragment builds a new one
     * instead of reusing it.
     */
    ProvidersFragment providersFragment;

    // endregion

    // region AppCompatActivity
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "[onCreate] #mvpd; savedInstanceState: %s, intent: %s", savedInstanceState, getIntent());

        super.onCreate(savedInstanceState);
        // Stores true for the preferred-provider flag on every creation; reinitIdentity builds the
        // providers fragment only while that flag is true.
        initializeProvider();
        getExtrasFromIntent();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "[onPostCreate] #mvpd; savedInstanceState: %s", savedInstanceState);

        super.onPostCreate(savedInstanceState);
    }
    // endregion

    // region ToolBarActivity Impls

    @Override
    protected void initAnalytics(@Nullable Bundle savedInstanceState) {
        Logger2.debug(TAG, "[init] #mvpd; savedInstanceState: %s", savedInstanceState);
        super.initAnalytics(savedInstanceState);
        StatusBarUtils.apply(this, 32);
        ColorAlphaUtils.apply(this);
    }

    @Override
    protected void restartSession() {
        Logger2.debug(TAG, "[onCloudPathInitialised] #mvpd; no args");
        super.restartSession();
        // Inflates the layout returned by initUserSession and binds the shared view model; the
        // toolbar lookups below need this layout to be set first.
        AuthenticationBinding binding = DataBindingUtil.setContentView(this, initUserSession());
        binding.setViewModel(getViewModel());
        TextView tv = findViewById(ResourceIds.Id.toolbar_title);
        tv.setText(ResourceIds.StringIds.settings_link);
        setSupportActionBar(findViewById(ResourceIds.Id.toolbar));
        // resetIdentity sets navigationMode to 0 before the base behaviour runs.
        resetIdentity();
        findViewById(ResourceIds.Id.app_logo).setOnClickListener(this);
        hideCastButton();
        // Starts the authentication check; its provider-list callback selects the providers tab
        // and loads the providers fragment.
        markResumed();
    }

    // endregion

    // region Initialize Arguments
    private void getExtrasFromIntent() {
        // The extra is optional; when it is missing, video keeps its current value, which is null
        // on a fresh instance.
        Parcelable parcelable = getIntent().getParcelableExtra("video");
        if(parcelable != null) {
            video = Parcels.unwrap(parcelable);
        }
        Logger2.debug(TAG, "[getExtrasFromIntent] #mvpd; video: %s", video);
    }
    // endregion

    // region ViewModel
    private AuthViewModel2 getViewModel() {
        if (viewModel == null) {
            viewModel = new AuthViewModel2(this);
        }
        return viewModel;
    }
    // endregion

    // region Identity

    protected void reinitIdentity() {
        // Stops once the activity is finishing or destroyed, so no fragment transaction runs on
        // it; callers include the auth callback in markResumed and sign-in cancellation.
        if(isFinishing() || isActivityDestroyed()) {
            Logger2.warn(TAG, "[loadProvidersFragment] #mvpd; rejected (activity destroyed or finishing)");
            return;
        }

        Logger2.debug(TAG, "[loadProvidersFragment] #mvpd; isPreferredProvider: %s", PreferredProviderHelper.isPreferredProvider());
        // With the preferred flag false nothing is shown and providersFragment keeps its old
        // value.
        if(PreferredProviderHelper.isPreferredProvider()) {
            providersFragment = ProvidersFragment.newInstance(this);
            providersFragment.setArguments(createProvidersArguments());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.Id.contentFrame, providersFragment)
                    .commitAllowingStateLoss();
        }
    }

    // endregion

    // region Providers Fragment

    private void displayProvidersFragment() {
        Logger2.debug(TAG, "[displayProvidersFragment] #mvpd; providersFragment: %s", providersFragment);
        // The first call goes through reinitIdentity, which creates and stores the fragment; later
        // calls reuse the stored instance.
        if (providersFragment == null) {
            reinitIdentity();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.Id.contentFrame, providersFragment)
                    .commit();
        }
    }

    private Bundle createProvidersArguments() {
        Bundle args = new Bundle();
        // Hands the same video to the providers fragment under the same "video" key this activity
        // reads.
        args.putParcelable("video", Parcels.wrap(video));
        return args;
    }

    // endregion

    // region Abstract Impls

    @Override
    protected int initUserSession() {
        // Layout id that restartSession passes to setContentView.
        return ResourceIds.Layout.activity_authentication;
    }

    // endregion

    // region LiveStreamAuth Sets

    private void finalizeResult(@NonNull Boolean isAuthenticated) {
        // Picks the result code from sign-in state, the isAuthenticated argument and the video.
        // Example when signed in and authenticated: a live video makes isVideoPlayable false, so
        // code 100 is sent; a non-live video goes to resultWithVideo and code 20 with data. Signed
        // in but not authenticated and not entitled gives 40. Not signed in and not authenticated
        // always gives 1499.
        boolean isSignedIn = AuthManager2.getInstance().isSignedIn();
        boolean shouldPlayVideo = shouldPlayVideo();
        Logger2.debug(TAG, "[finalizeResult] #mvpd; isAuthenticated: %s, isSignedIn: %s, shouldPlayVideo: %s", isAuthenticated, isSignedIn, shouldPlayVideo);

        if(isSignedIn) {
            if(isVideoPlayable(isAuthenticated)) {
                resultWithVideo();
            } else if(isAuthenticated) {
                sendResult(100);
            } else  /* !isAuthenticated */ {
                sendResult(40);
            }
        } else /* !isSignedIn */ {
            if(isAuthenticated) {
                // Not signed in but authenticated: a non-live, unrestricted video gives 20 with no
                // data, a live or restricted video is returned in the data with 20, and no video
                // gives 20.
                if(shouldPlayVideo) {
                    sendResult(20);
                } else if(video != null) {
                    resultWithVideo();
                } else {
                    sendResult(20);
                }
            } else /* !isAuthenticated */ {
                sendResult(1499);
            }
        }
    }

    private boolean shouldPlayVideo() {
        // True only for a non-live video when MvpdUtils reports playback as unrestricted; a null
        // video gives false.
        return video != null && !video.isLive() && !MvpdUtils.isPlaybackRestricted();
    }

    private void resultWithVideo() {
        Logger2.debug(TAG, "[resultWithVideo] #mvpd; no args");
        Intent resultIntent = new Intent();
        // Sent back under the "video" key, the same key the launch intent uses.
        resultIntent.putExtra("video", Parcels.wrap(video));
        sendResultWithData(20, resultIntent);
    }

    private boolean isVideoPlayable(@NonNull Boolean isAuthenticated) {
        AuthManager2 authManager = AuthManager2.getInstance();
        // A non-live video counts as playable when the user is entitled or the caller reports
        // authentication. A null or live video never does, which sends finalizeResult to its
        // code-only branches.
        return (video != null && !video.isLive()) && (authManager.isUserEntitled() || isAuthenticated);
    }

    // endregion

    // region Set up

    private void initializeProvider() {
        Logger2.debug(TAG, "[initializeProvider] #mvpd; preferredProvider: %s, video: %s", true, video);
        // onBackPressed calls this again to restore the flag to true.
        PreferredProviderHelper.setPreferredProvider(true);
    }

    // endregion

    // region Provider Selection

    @Override
    public void onProviderSelected(String tokenRequestor, String providerUrl, boolean userInitiated) {
        Logger2.debug(TAG, "[onProviderSelected] #mvpd; mvpdId: %s, url: %s, mvpdBypass: %s", tokenRequestor, providerUrl, userInitiated);

        // The sign-in tab is selected before the provider call, so back and onResume treat the
        // screen as in sign-in even before the web fragment is added.
        getViewModel().selectSignInTab();
        // Sets navigationMode to 1, which the second and third branches of onBackPressed require.
        identifyBranchUser();
        // The status callback completes linking when the provider answers that the user is
        // authenticated. The selection callback opens the sign-in page at the URL it receives.
        CloudPathManager.getInstance().getAuthProvider().selectProvider(tokenRequestor, getCheckAuthenticationStatusCallback("maa_mvpd_selected"), onIdentityReady());
        AnalyticsTracker.trackMvpdSelected(this, tokenRequestor, userInitiated);
    }

    /**
     * Builds a traced status callback tagged with callbackId. On authentication it completes
     * linking under the fixed tag "casc"; on failure it only records a link-failed event and
     * leaves the screen as it is.
     */
    @NonNull
    protected AuthStatusCallback getCheckAuthenticationStatusCallback(final String callbackId) {
        Logger2.debug(TAG, "[getCheckAuthenticationStatusCallback] #mvpd; #%s; no args", callbackId);
        return new TracingAuthStatusCallback(callbackId) {

            @Override
            public void onAuthenticated(@NonNull AuthMVPD mvpd) {
                Logger2.debug(TAG, "[getCheckAuthenticationStatusCallback] #mvpd; #%s; #onAuthenticated; mvpd: %s", super.callbackId, mvpd.getDisplayName());
                completeMvpdLinking("casc", mvpd);
            }

            @Override
            public void onNotAuthenticated(String string) {
                Logger2.error(TAG, "[getCheckAuthenticationStatusCallback] #mvpd; #%s; #onNotAuthenticated; errorCode: %s", super.callbackId, string);
                AnalyticsTracker2.getInstance().trackMvpdLinkFailed();
            }
        };
    }

    /**
     * The linking end point, reached from the status callback and from
     * restartAuthenticationProcess. The guard drops callbacks that arrive once the screen is
     * finishing or destroyed, so nothing is recorded or set after that point.
     */
    private void completeMvpdLinking(String callbackId, AuthMVPD mvpd) {
        boolean isFinishing = isFinishing();
        boolean isDestroyed = isDestroyed();
        Logger2.debug(TAG, "[completeMvpdLinking] #mvpd; #%s; isFinishing: %s, isDestroyed: %s, mvpd: %s", callbackId, isFinishing, isDestroyed, mvpd.getDisplayName());
        if((isFinishing || isDestroyed)) {
            Logger2.warn(TAG, "[completeMvpdLinking] #mvpd; #%s; rejected (finishing or destroyed): %s", callbackId, mvpd.getDisplayName());
            return;
        }

        AnalyticsTracker2.getInstance().trackMvpdLinked(mvpd);
        CreditUtils.onMvpdLinked(video);
        getViewModel().setMvpdInfo(mvpd.getLogoUrl(), mvpd.getWhiteLogoUrl(), mvpd.getDarkLogoUrl(), mvpd.getPickerLogoUrl(), mvpd.getShortName());
        // Passing true makes the result depend only on sign-in state and the video, as traced in
        // finalizeResult.
        finalizeResult(true);
        updatePlaybackPreferences();
        SessionManager2.refresh();
        PreferencesStore.setSelectedMvpdId(mvpd.getId());
        // Closes the screen; the caller receives the result set by finalizeResult above.
        finish();
    }

    /**
     * Returns a callback that opens the sign-in page at the URL it receives. The mvpd may be null,
     * and only the log line checks for that.
     */
    protected ProviderSelectionCallback onIdentityReady() {
        Logger2.debug(TAG, "[getSelectedProviderCallback] #mvpd; no args");
        return new ProviderSelectionCallback() {
            @Override
            public void onProviderSelectionSuccess(AuthMVPD mvpd, String providerSelectionUrl) {
                Logger2.debug(TAG, "[getSelectedProviderCallback] #mvpd; #onProviderSelectionSuccess; mvpd: %s, url: %s", mvpd != null ? mvpd.getDisplayName() : null, providerSelectionUrl);
                loadSignInWebViewFragment(providerSelectionUrl);
            }
        };
    }

    // endregion

    // region Navigation

    @Override
    public void onBackPressed() {
        // Four cases, checked in order. In the sign-in tab, back removes the web fragment,
        // re-checks authentication and returns to the provider list. In the providers tab with
        // navigationMode 1 and the close text visible, it records abandonment and closes. In the
        // providers tab with navigationMode 1 alone, it clears the selection and sets
        // navigationMode to 0. Otherwise it records abandonment, sets a not-authenticated result
        // and closes.
        Logger2.debug(TAG, "[onBackPressed] #mvpd; no args");

        if(getViewModel().getSignInTab().isSelected()) {
            AnalyticsTracker.trackBackClick("MVPD Login");
            if(PreferredProviderHelper.isPreferredProvider()) {
                // Sets navigationMode back to 0, but only while the preferred flag is set.
                resetIdentity();
            }
            closeSignInWebViewFragment();
            // The re-check can still complete linking and finish the screen if the user signed in
            // on the web page.
            restartAuthenticationProcess();
            getViewModel().selectProvidersTab();
            displayProvidersFragment();
        } else if (getViewModel().getProvidersTab().isSelected() &&
                navigationMode == 1 &&
                findViewById(ResourceIds.Id.close_toolbar_text).getVisibility() == View.VISIBLE ){
            markPaused();
            finish();
        } else if (getViewModel().getProvidersTab().isSelected() && navigationMode == 1) {
            initializeProvider();
            if (providersFragment != null) {
                providersFragment.resetSelection();
            }
            resetIdentity();
        } else {
            markPaused();
            finalizeResult(false);
            finish();
        }
    }

    // endregion

    // region Sign In

    protected void loadSignInWebViewFragment(String providerUrl) {
        Logger2.debug(TAG, "[loadSignInWebViewFragment] #mvpd; url: %s", providerUrl);
        // Skips all work once the activity is destroyed.
        if(isActivityDestroyed()) {
            return;
        }
        getViewModel().selectSignInTab();
        // Stores tab 1 and the URL before the fragment is added.
        saveProviderUrl(providerUrl);
        MvpdSignInWebViewFragment signInWebViewFragment = MvpdSignInWebViewFragment.newInstance(providerUrl, this);
        // The fragment is added rather than replaced, so the providers fragment stays underneath
        // and closeSignInWebViewFragment later removes only the top one.
        getSupportFragmentManager()
                .beginTransaction()
                .add(ResourceIds.Id.contentFrame, signInWebViewFragment)
                .commitAllowingStateLoss();
        // Sets navigationMode to 1 so back uses its sign-in handling.
        identifyBranchUser();
    }

    private void closeSignInWebViewFragment() {
        Logger2.debug(TAG, "[closeSignInWebViewFragment] #mvpd; no args");
        // findFragmentById returns the most recently added fragment in the container, which is the
        // web fragment while signing in; with no fragment, nothing is removed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.Id.contentFrame);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    // endregion

    // region Provider Persistence

    private void saveProviderUrl(String providerUrl) {
        Logger2.debug(TAG, "[setTabProviderSelected] #mvpd; url: %s", providerUrl);

        // apply writes in the background. Tab 1 is paired with the URL here, while saveProviderTab
        // stores only the tab.
        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putInt("tabProviderSelected", 1);
        editor.putString("urlProviderSelected", providerUrl);
        editor.apply();
    }

    private void saveProviderTab(int selectedProviderTab) {
        Logger2.debug(TAG, "[setTabProviderSelected] #mvpd; selectedProviderTab: %s", selectedProviderTab);

        SharedPreferences.Editor editor = PreferencesStore.getPreferences().edit();
        editor.putInt("tabProviderSelected", selectedProviderTab);
        editor.apply();
    }

    // endregion

    // region UI Components

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow runs the same back logic, and the super call still follows it.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(TAG, "[onClick] #mvpd; no args");
        // restartSession registers this listener on the app logo, so a logo tap runs the back
        // logic.
        onBackPressed();
    }

    @Override
    public void resetIdentity() {
        // Set before super runs; with 0, neither navigationMode 1 branch of onBackPressed matches.
        navigationMode = 0;
        Logger2.debug(TAG, "[displayCloseButton] #mvpd; no args");
        super.resetIdentity();
    }

    @Override
    public void identifyBranchUser() {
        Logger2.debug(TAG, "[displayBackArrow] #mvpd; no args");
        // With 1, onBackPressed's providers-tab branches can match.
        navigationMode = 1;
        super.identifyBranchUser();
    }

    private void displayCloseTextButton() {
        Logger2.debug(TAG, "[displayCloseTextButton] #mvpd; no args");
        setCloseButtonVisibility();
    }

    private void setCloseButtonVisibility() {
        Logger2.debug(TAG, "[setCloseButtonVisibility] #mvpd; no args");
        // Only ever made visible here; the second branch of onBackPressed checks this visibility.
        findViewById(ResourceIds.Id.close_toolbar_text).setVisibility(View.VISIBLE);
    }

    // endregion

    // region Mparticle Calls

    protected void markPaused() {
        Logger2.debug(TAG, "[trackMParticleMvpdAbandon] #mvpd; no args");
        // Every argument may be null; each helper below checks the video and its parts step by
        // step.
        AnalyticsTracker.trackMvpdAbandon(this, getShowShortTitle(), getSeasonNumber(), getVideoGuid(), getBrandName());
    }

    private String getShowShortTitle() {
        return video != null && video.getShow() != null ? video.getShow().getShortTitle() : null;
    }

    private String getSeasonNumber() {
        return video != null ? video.getSeasonNumber() : null;
    }

    private String getVideoGuid() {
        // A guid equal to the literal "Live" is reported as null, as is a missing guid.
        return video != null && video.getGuid() != null && !video.getGuid().equals("Live") ? video.getGuid() : null;
    }

    private String getBrandName() {
        return video != null && video.getBrand() != null ? video.getBrand() : null;
    }

    // endregion

    // region Reload Necessary Views

    protected void markResumed() {
        Logger2.debug(TAG, "[loadNecessaryView] #mvpd; no args");

        // Only the provider-list answer acts: it shows the providers tab and loads the fragment.
        // An authenticated answer is only logged, so no result is set here.
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("maa_load_auth") {
            @Override
            public void onAuthenticationRequested(@NonNull List<AuthMVPD> mvpdList) {
                Logger2.verbose(TAG, "[loadNecessaryView] #mvpd; #onAuthenticationRequested; mvpdList: %s", MvpdListFormatter.format(mvpdList));
                getViewModel().selectProvidersTab();
                reinitIdentity();
            }

            @Override
            public void onAuthenticated(@NonNull AuthMVPD mvpd) {
                Logger2.verbose(TAG, "[loadNecessaryView] #mvpd; #onAuthenticated; mvpd: %s", mvpd);
            }
        });
    }

    // endregion

    // region Authentication

    private void restartAuthenticationProcess() {
        Logger2.debug(TAG, "[restartAuthenticationProcess] #mvpd; no args");

        // The reverse of markResumed: a provider list is only logged, while an authenticated
        // answer completes linking under the tag "rap".
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("maa_restart_auth") {
            @Override
            public void onAuthenticationRequested(@NonNull List<AuthMVPD> mvpdList) {
                Logger2.verbose(TAG, "[restartAuthenticationProcess] #mvpd; #onAuthenticationRequested; mvpdList: %s", MvpdListFormatter.format(mvpdList));
            }

            @Override
            public void onAuthenticated(@NonNull AuthMVPD mvpd) {
                Logger2.verbose(TAG, "[restartAuthenticationProcess] #mvpd; #onAuthenticated; mvpd: %s", mvpd);
                completeMvpdLinking("rap", mvpd);
            }
        });
    }

    private boolean shouldShowBackArrowAndCloseButton() {
        // Reads the live flag for a live video and the VOD flag for any other case, including a
        // null video; updatePlaybackPreferences sets these flags.
        boolean authHandled = video != null && video.isLive()
                ? PreferencesStore.isLiveAuthHandled()
                : PreferencesStore.isVodAuthHandled();
        // Example: preferred flag true and VOD auth not yet handled gives true, so
        // setToolbarNavigation shows the back arrow and the close text.
        return PreferredProviderHelper.isPreferredProvider() && !authHandled;
    }

    public void onCloseTextButtonPressed(View v) {
        Logger2.debug(TAG, "[onCloseTextButtonPressed] #mvpd; no args");
        // Unlike back, this also marks the video's auth as handled, so
        // shouldShowBackArrowAndCloseButton then returns false for that kind of video.
        markPaused();
        updatePlaybackPreferences();
        finalizeResult(false);
        finish();
    }

    private void updatePlaybackPreferences() {
        // Does nothing without a video; a live video sets the live flags and any other video sets
        // the VOD flags.
        if (video != null && video.isLive()) {
            setLivePreferences();
        } else if (video != null) {
            setVodPreferences();
        }
    }

    private void setLivePreferences() {
        PreferencesStore.setLiveAuthHandled(true);
        PreferencesStore.setLiveAuthSeen(true);
    }

    private void setVodPreferences() {
        PreferencesStore.setVodAuthHandled(true);
        PreferencesStore.setVodAuthSeen(true);
    }
    // endregion

    // region Closure
    private void setToolbarNavigation() {
        // When the app config disables toolbar navigation, navigationMode and the close text stay
        // as they are.
        if(AppConfig.getInstance().isToolbarNavigationDisabled()) {
            return;
        }

        // Leads to either navigationMode 1 with the close text shown, or navigationMode 0; with
        // the preferred flag false, neither runs.
        if(shouldShowBackArrowAndCloseButton()) {
            Logger2.debug(TAG, "[setToolbarNavigation] #mvpd; shouldShowBackArrowAndCloseButton == true");
            setBackArrowAndCloseNavigation();
        } else if (PreferredProviderHelper.isPreferredProvider()) {
            Logger2.debug(TAG, "[setToolbarNavigation] #mvpd; isPreferredProvider == true");
            resetIdentity();
        }
    }

    private void setBackArrowAndCloseNavigation() {
        Logger2.debug(TAG, "[setToolbarNavigation] #mvpd; no args");
        identifyBranchUser();
        displayCloseTextButton();
    }

    @Override
    public void commitPendingFragment() {
        Logger2.debug(TAG, "[onSignInCancelled] #mvpd; no args");
        // replace in reinitIdentity swaps out every fragment in the container, which also drops
        // the web fragment.
        reinitIdentity();
        getViewModel().selectProvidersTab();
    }

    @Override
    public void onSignInSuccess(AuthMVPD mvpd) {
        // Follows the same steps as completeMvpdLinking, but stores tab 0, skips CreditUtils and
        // SessionManager2, and closes through closeActivity instead of finish.
        Logger2.debug(TAG, "[onSignInSuccess] #mvpd; mvpd: %s", mvpd.getDisplayName());
        saveProviderTab(0);
        AnalyticsTracker2.getInstance().trackMvpdLinked(mvpd);
        getViewModel().setMvpdInfo(mvpd.getLogoUrl(), mvpd.getWhiteLogoUrl(), mvpd.getDarkLogoUrl(), mvpd.getPickerLogoUrl(), mvpd.getShortName());
        finalizeResult(true);
        updatePlaybackPreferences();
        PreferencesStore.setSelectedMvpdId(mvpd.getId());
        super.closeActivity();
    }

    @Override
    public void subscribeAnalyticsEvents() {
        // Only records a link-failed event; the fragments and tab state stay unchanged.
        Logger2.warn(TAG, "[onSignInFailed] #mvpd; no args");
        AnalyticsTracker2.getInstance().trackMvpdLinkFailed();
    }

    // endregion

    // region Lifecycle Callbacks

    @Override
    protected void onResume() {
        Logger2.debug(TAG, "[onResume] #mvpd; no args");
        super.onResume();
        // Navigation is reapplied on every resume. If the sign-in tab is still selected,
        // authentication is re-checked and the provider list replaces the web fragment.
        setToolbarNavigation();
        if(getViewModel().getSignInTab().isSelected()) {
            restartAuthenticationProcess();
            getViewModel().selectProvidersTab();
            displayProvidersFragment();
        }
    }

    @Override
    public void onStart() {
        Logger2.debug(TAG, "[onStart] #mvpd; no args");
        super.onStart();
    }

    @Override
    protected void onPause() {
        Logger2.debug(TAG, "[onPause] #mvpd; no args");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logger2.debug(TAG, "[onStop] #mvpd; no args");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(TAG, "[onDestroy] #mvpd; no args");
        super.onDestroy();
    }

    @Override
    public void finish() {
        Logger2.debug(TAG, "[finish] #mvpd; no args");
        super.finish();
    }
    // endregion

    // region Send Result

    /**
     * Sets the result code delivered to the calling activity.
     */

    private void sendResult(int result) {
        // Activity.setResult with only a code clears any result data set earlier.
        Logger2.debug(TAG, "[sendResult] #mvpd; result: %s", result);
        setResult(result);
    }

    /**
     * Sets the result code and data delivered to the calling activity.
     */

    private void sendResultWithData(int result, @NonNull Intent resultIntent) {
        Logger2.debug(TAG, "[sendResult] #mvpd; result: %s, data: %s", result, resultIntent);
        setResult(result, resultIntent);
    }

    // endregion
}
