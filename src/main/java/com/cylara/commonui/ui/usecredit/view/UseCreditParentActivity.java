/*
 * Hosts the credit confirmation screen for a video taken from the launching intent and serves as
 * the UseCreditListener of the activity-scoped UseCreditAuthViewModel. During initAnalytics it
 * unwraps the video, sets up that view model, configures toolbar, identity and window, and then
 * shows a UseCreditFragment with a fade. Listener callbacks end the activity with a fixed result
 * code, start authentication for a video, or pass on the result code of a returning activity. Back
 * press always finishes with result 1499.
 */
package com.cylara.commonui.ui.usecredit.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.ToolBarIdentityActivity;
import com.cylara.commonui.ui.usecredit.viewmodel.UseCreditAuthViewModel;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.logic.managers.ListenerRegistry;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

/**
 * Parent activity for the {@link UseCreditFragment}.
 */
public class UseCreditParentActivity extends ToolBarIdentityActivity implements UseCreditListener {

    public Video video;
    private UseCreditAuthViewModel viewModel;
    /**
     * Lazily created token that stands for this activity in ListenerRegistry, and the same
     * instance is registered in onStart and unregistered in onStop.
     */
    private Object listenerToken;

    public Object getListenerToken() {
        if(listenerToken == null) {
            listenerToken = new Object() {};
        }
        return listenerToken;
    }


    @Override
    public void onStop() {
        super.onStop();
        ListenerRegistry.unregister(getListenerToken());
    }

    @Override
    public void onStart() {
        super.onStart();
        ListenerRegistry.register(getListenerToken());
    }

    @Override
    protected void initAnalytics(Bundle state) {
        super.initAnalytics(state);

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            Parcelable wrapped = bundle.getParcelable("video");
            // The video must be set before markPaused, which builds the fragment from it.
            video = Parcels.unwrap(wrapped);
        }

        initViewModel();
        identifyBranchUser();
        subscribeAnalyticsEvents();
        // Runs last, after the view model has its listener and the video has been read.
        markPaused();
    }

    /**
     * Sets up the toolbar and the window
     */
    private void subscribeAnalyticsEvents() {
        identifyBranchUser();
        setAppLogoVisible(true);
        reinitIdentity();
        setToolbarTitle("");

        configureWindow();
    }

    private void initViewModel() {
        getViewModel();
    }

    private UseCreditAuthViewModel getViewModel() {
        if(viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(UseCreditAuthViewModel.class);
            viewModel.setListener(getListener());
        }
        return viewModel;
    }

    protected void markPaused() {
        // Each call replaces whatever is in contentFrame with a new UseCreditFragment and pushes
        // the change onto the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Fade in and fade out
        transaction.setCustomAnimations(ResourceIds.Anim.fade_in, ResourceIds.Anim.fade_out);

        // Replace the contents of the container with the new fragment
        transaction.replace(ResourceIds.Id.contentFrame, UseCreditFragment.newInstance(video));

        // Add the transaction to the back stack so the user can navigate back
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the fragment back stack; instead it ends the activity with result 1499
        // through markResumed.
        markResumed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // There is no return here, so the home item still reaches super.onOptionsItemSelected
            // after closeActivity.
            closeActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override protected int initUserSession() {
        return ResourceIds.Layout.activity_nbc_auth_credit_vod;
    }

    /**
     * Passes the result on and closes this activity
     * @param requestCode The request code
     * @param resultCode The result code
     * @param data Any passed in data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is forwarded, and the returned data Intent is dropped.
        setResult(resultCode);
        finish();

    }

    @Override
    public void markResumed() {
        setCancelledResult();
        finish();
    }


    @Override
    public void commitPendingFragment() {
        // Ends the activity with result code 1501, which differs from the 1499 set by
        // setCancelledResult.
        setResult(1501);
        finish();
    }

    /**
     * Sets the result for a cancelled use of the credit
     */
    private void setCancelledResult() {
        setResult(1499);
    }

    @Override
    public void requestAuthentication(Video video) {
        startAuthentication(video);
    }

    /**
     * Start the authentication for the selected video
     */
    protected void startAuthentication(Video video) {
        // Uses the "mainAuthentication" tag and the video given by the caller, which need not be
        // the field read from the intent.
        CloudPathManager.getInstance().getAuthenticator().authenticate(this, NavigationManager.getInstance().getConfiguration().getAuthConfig(), "mainAuthentication", video);
    }

    /**
     * Configures window
     */
    private void configureWindow() {
        WindowUtils.configureWindow(this, false);
    }

    private UseCreditListener getListener() {
        return this;
    }
}
