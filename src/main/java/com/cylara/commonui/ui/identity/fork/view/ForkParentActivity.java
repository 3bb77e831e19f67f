/*
 * Activity that runs the authentication fork for one video. onPostCreate loads the wrapped video
 * from the intent, creates ForkActivityViewModel with this activity as its callbacks, and on a
 * fresh start either shows MVPDForkFragment or launches the auth screen directly. Child results
 * arrive in onActivityResult. On most finishing paths, updateUserPrefs records live or VOD
 * preferences before the activity closes, with result code 1499 passed up on several of them.
 * updateUserPrefs and trackClick read video without a null check, so it must be present by the
 * time they run.
 */
package com.cylara.commonui.ui.identity.fork.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.ToolBarActivity;
import com.cylara.commonui.analytics.AnalyticsTracker;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.commonui.components.ui.authentication.helper.AuthComingFrom;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.ui.identity.fork.viewmodel.ForkActivityViewModel;
import com.cylara.commonui.utils.CreditUtils;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.commonui.utils.MvpdUtils;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

public class ForkParentActivity extends ToolBarActivity implements ForkCallbacks {

    /**
     * authRequestCode (20) is used by startAuth and forkRequestCode (100) by startAuthFrom;
     * onActivityResult tells the two apart by these values.
     */
    private static int authRequestCode = 20;
    private static int forkRequestCode = 100;

    protected Video video;

    private ForkActivityViewModel viewModel;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The order matters: the video is loaded before initSdks reads it, and the view model
        // exists before any callback or trackClick can use it.
        loadVideoFromIntent();
        initViewModel();
        initSdks(savedInstanceState);
        configureWindow();
        reinitIdentity();
    }

    private void loadVideoFromIntent() {
        Intent intent = getIntent();
        Parcelable videoParcel = intent.getParcelableExtra("video");
        if (videoParcel != null) {
            video = Parcels.unwrap(videoParcel);
        }
    }

    private void initViewModel() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(ForkActivityViewModel.class);
            viewModel.setCallbacks(this);
        }
    }

    protected void reinitIdentity() {
        resetIdentity();
        if (castContainer != null) {
            castContainer.setVisibility(View.GONE);
        }
    }

    private void initSdks(Bundle savedInstanceState) {
        // On recreation, nothing is re-added or re-launched; the restored fragment and the earlier
        // child launch stay as they were.
        if (savedInstanceState != null)
            return;
        
        if (MvpdUtils.requiresMvpd(video)) {
            Fragment fragment = markPaused();
            showFragment(fragment);
        } else {
            onIdentityReady();
        }
    }

    protected void onIdentityReady() {
        // Uses forkRequestCode, so a result code of 20 from this launch takes the first branch of
        // onActivityResult.
        startAuthFrom(AuthComingFrom.NONE);
    }

    protected void showFragment(Fragment fragment) {
        KeyboardUtils.replaceFragment(getSupportFragmentManager(), fragment, ResourceIds.Id.contentFrame);
    }

    protected Fragment markPaused() {
        // Builds a new MVPDForkFragment carrying the current video; it is used at startup and when
        // backing out of the marketing screen.
        Fragment fragment = MVPDForkFragment.newInstance();
        Bundle bundle = createVideoArgs();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Bundle createVideoArgs() {
        Bundle args = new Bundle();
        Parcelable wrappedVideo = Parcels.wrap(video);
        args.putParcelable("video", wrappedVideo);
        return args;
    }

    @Override
    protected void restartSession() {
        super.restartSession();

        // Reattaches the toolbar after the base restartSession, then runs identifyBranchUser.
        setSupportActionBar((Toolbar) findViewById(ResourceIds.Id.toolbar));
        identifyBranchUser();
    }

    @Override
    protected int initUserSession() {
        // Supplies the activity_fork layout id to the base class.
        return ResourceIds.Layout.activity_fork;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            trackClick("Close");
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: requestCode 100 with resultCode 20 gives setResult(20), then the prefs are
        // updated and the activity finishes.
        if (requestCode == forkRequestCode && resultCode == 20) {
            setResult(resultCode);
            finishWithResult();
        } else if (shouldShowAuth()) {

            // A video returned by the auth screen replaces the current one; if none is returned,
            // the existing video is kept.
            Parcelable parcelable = null;
            if (data != null && data.getExtras() != null) {
                parcelable = data.getExtras().getParcelable("video");
            }
            if (parcelable != null) {
                video = Parcels.unwrap(parcelable);
            }

            if (video != null) {
                Intent returnIntent = new Intent();
                Parcelable videoParcel = Parcels.wrap(video);
                returnIntent.putExtra("video", videoParcel);
                setResult(resultCode, returnIntent);
            } else {
                setResult(resultCode);
            }

            finishWithResult();
        } else if (resultCode == 1499) {
            subscribeAnalyticsEvents();
        } else if (resultCode == RESULT_CANCELED) {
            finishWithResult();
        }
    }

    private boolean shouldShowAuth() {
        // Returns true only for non-live video when the user is authenticated or credit is
        // enabled; a live video always gives false.
        if (video == null) {
            return false;
        } else if ((AuthManager2.getInstance().isAuthenticated() || isSignedIn())
                && !video.isLive()) {
            // No need to show fork screen if user is logged in and watching VOD.
            return true;
        } else {
            return false;
        }
    }

    private boolean isSignedIn() {
        return CreditUtils.isCreditEnabled();
    }

    @Override
    public void startAuth(AuthScene authScene) {
        // The auth type is set before the intent is built, and the same label is sent to
        // analytics.
        AuthManager2.getInstance().getAuthInfo().setAuthType("VOD Asset");
        CreditUtils.setCreditVideo(video);
        Intent intent = AuthActivityIntentHelper.createAuthIntentForVideoScene(this, video, authScene);
        AnalyticsTracker.trackAuthType("VOD Asset");
        startActivityForResult(intent, authRequestCode);
        // Right after the launch, this sets result 1499 and finishes through
        // subscribeAnalyticsEvents.
        subscribeAnalyticsEvents();
    }

    private void startAuthFrom(AuthComingFrom authComingFrom) {
        Intent intent = AuthActivityIntentHelper.createAuthIntentForVideoFrom(this, video, authComingFrom);
        startActivityForResult(intent, forkRequestCode);
    }

    @Override
    public void markResumed() {

        // Sends a "videoAuthentication" event tagged with the current screen name and the video.
        CloudPathManager.getInstance().getTracker().sendEvent(this,
                NavigationManager.getInstance().getCurrentScreen().getName(), "videoAuthentication", video);
    }

    @Override
    public void commitPendingFragment() {
        trackClick("Acme Media Profile");
        // Starts auth with the FORK_SCREEN origin and forkRequestCode.
        startAuthFrom(AuthComingFrom.FORK_SCREEN);
    }

    @Override
    public void subscribeAnalyticsEvents() {
        updateUserPrefs();
        setResult(1499);
        finish();
    }

    private void finishWithResult() {
        updateUserPrefs();
        finish();
    }

    private void updateUserPrefs() {
        // For a live video this sets the MVPD live-auth flag and the live prefs; otherwise it sets
        // the three VOD prefs.
        if (video.isLive()) {
            MvpdUtils.setLiveAuth(true);
            setLivePrefs();
        } else {
            setVodPrefs();
        }
    }

    private void setLivePrefs() {
        PreferencesStore.setLiveAuthHandled(true);
        PreferencesStore.setLiveAuthSeen(true);
    }

    private void setVodPrefs() {
        PreferencesStore.setVodAuthHandled(true);
        PreferencesStore.setVodAuthSeen(true);
        PreferencesStore.setVodPlayable(true);
    }

    @Override
    public void onBackPressed() {
        // When the marketing fragment is shown in back-arrow mode, back swaps in a fresh
        // MVPDForkFragment instead of leaving the activity.
        if (isMarketingShowing() && isBackArrowMode()) {
            resetIdentity();
            Fragment fragment = markPaused();
            KeyboardUtils.replaceFragment(getSupportFragmentManager(), fragment, ResourceIds.Id.contentFrame);
        } else {
            // Any other back press leaves with 1499, the same code subscribeAnalyticsEvents sets.
            setResult(1499);
            super.onBackPressed();
        }
    }

    private boolean isMarketingShowing() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.Id.contentFrame) instanceof MVPDMarketingFragment;
    }

    @Override
    public void onAuthSuccess() {
        // Only the VOD prefs are set here, whether or not the video is live.
        setVodPrefs();
    }

    private void trackClick(String clickedItem) {
        // Uses the view model's application as the context, so initViewModel must have run first.
        AnalyticsTracker.trackCtaClick(viewModel.getApplication(), clickedItem, video.getShowTitle(), video.getSeasonNumber(), video.getBrandDisplayTitle(), null);
    }

    private void configureWindow() {
        WindowUtils.setFullScreen(this, false);
    }
}
