/*
 * Hosts the out-of-credit fragment for a video passed in the launching intent and acts as its
 * listener. onCreate unwraps the video, creates the activity-scoped OutOfCreditAuthViewModel with
 * this activity as listener, adds the fragment once, hides the cast container and configures the
 * window. When identity is ready it starts authentication for the video. When a started activity
 * returns, its result code is passed on before this screen finishes.
 */
package com.cylara.commonui.ui.outofcredit.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.activity.ToolBarActivity;
import com.cylara.commonui.ui.outofcredit.viewmodel.OutOfCreditAuthViewModel;
import com.cylara.commonui.utils.KeyboardUtils;
import com.cylara.commonui.utils.WindowUtils;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.model.Video;

import org.parceler.Parcels;

public class OutOfCreditParentActivity extends ToolBarActivity implements OutOfCreditListener {

    private Video video;
    private OutOfCreditAuthViewModel viewModel;


    @Override
    protected void initAnalytics(Bundle state) {
        super.initAnalytics(state);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get video argument
        Parcelable wrapper = (Parcelable) getIntent().getParcelableExtra("video");
        // Without the extra, video stays null and the fragment is created with a null video.
        if (wrapper != null) {

            video = (Video) Parcels.unwrap(wrapper);
        }

        markPaused();
        addOutOfCreditFragment();
        subscribeAnalyticsEvents();
        configureWindow();
    }

    private void markPaused() {
        // Only creates the shared view model and sets its listener, and the fragment later fetches
        // this same instance from the activity's store.
        getViewModel();
    }

    private OutOfCreditAuthViewModel getViewModel() {
        if(viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(OutOfCreditAuthViewModel.class);
            viewModel.setListener(getOutOfCreditListener());
        }
        return viewModel;
    }

    /**
     * Hides the cast container
     */
    private void subscribeAnalyticsEvents() {
        identifyBranchUser();

        if (castContainer != null) {
            castContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the "Out of Credit" fragment unless one is already shown
     */
    private void addOutOfCreditFragment() {

        OutOfCreditFragment outOfCreditFragment;

        // After recreation the fragment manager restores the fragment into contentFrame, so this
        // check keeps a second copy from being added.
        outOfCreditFragment = (OutOfCreditFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Id.contentFrame);
        if (outOfCreditFragment == null) {
            outOfCreditFragment = OutOfCreditFragment.newInstance(video);

            KeyboardUtils.addFragment(
                    getSupportFragmentManager(), outOfCreditFragment, ResourceIds.Id.contentFrame);
        }
    }
    /**
     * Gives the base class the layout resource for this activity, and later code looks up
     * contentFrame and toolbar by id inside it.
     */
    @Override protected int initUserSession() {
        return ResourceIds.Layout.activity_out_of_credit;
    }

    /**
     * Sets the toolbar as the action bar
     */
    @Override protected void restartSession() {
        super.restartSession();

        setSupportActionBar((Toolbar) findViewById(ResourceIds.Id.toolbar));
        identifyBranchUser();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation behaves like back, and returning true marks the item handled so super
            // is not reached.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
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

        // Only the result code is forwarded, and the returned data Intent is not.
        setResult(resultCode);
        closeScreen();
    }

    public void closeScreen() {
        finish();
    }


    @Override
    public void onIdentityReady() {
        // The video read in onCreate is passed along under the "videoAuthentication" tag, with
        // this activity as the context.
        CloudPathManager.getInstance().getAuthenticator().authenticate(this, NavigationManager.getInstance().getConfiguration().getAuthConfig(),
                "videoAuthentication", video );
    }


    /**
     * Configures window
     */
    private void configureWindow() {
        WindowUtils.configureWindow(this, false);
    }


    private OutOfCreditListener getOutOfCreditListener() {
        return this;
    }

}
