/*
 * Hosts the settings screen. onCreate restores the selected page index, inflates the layout and
 * sets the toolbar logo's content description. startAnalytics styles the toolbar and puts a
 * SettingsFragment into contentFrame; when the extras deep-link to "networks", it then swaps in a
 * NetworksFragment. Each resume turns cloud-path playback off and refreshes the toolbar's provider
 * state. As a SettingsHost, the activity rebuilds the fragment's list when a setting is dismissed
 * and keeps the page index that is saved across recreation.
 */
package com.cylara.commonui.components.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.activity.ActivityCallbacks;
import com.cylara.commonui.components.base.activity.ActivityToolbarManager;
import com.cylara.commonui.components.base.activity.BaseActivity;
import com.cylara.commonui.components.ui.authentication.helper.AuthActivityIntentHelper;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.utils.AppConfig;

public class SettingsActivity extends BaseActivity implements ActivityCallbacks.PageSelectionListener, SettingsHost {
    private SettingsFragment settingsFragment;
    ActivityToolbarManager toolbarManager;
    /**
     * Defaults to 0. It is written under "SELECTED_PAGE" in onSaveInstanceState, read back in
     * onCreate and changed only through setSelectedPage.
     */
    private int selectedPage = 0;

    @Override
    protected void startAnalytics(Bundle savedInstanceState) {
        super.startAnalytics(savedInstanceState);

        toolbarManager.initToolbar();
        toolbarManager.setupBackArrow();
        toolbarManager.setTitle(getResources().getString(R.string.top_navigation_more));
        toolbarManager.setToolbarColor(getResources().getColor(R.color.black));

        // The fragment must be committed before the deep-link check below, so a "networks" link
        // replaces it in the same container rather than being replaced by it.
        initContentFragment();


        if (getIntent().getExtras() != null) {
            // The "" default sends an absent key past every case, so only the exact value
            // "networks" changes the content.
            switch (getIntent().getExtras().getString("DEEPLINK_TO", "")) {
                case "networks":
                    NetworksFragment networksFragment = new NetworksFragment();
                    networksFragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.contentFrame, networksFragment)
                            .commitAllowingStateLoss();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            selectedPage = savedInstanceState.getInt("SELECTED_PAGE", 0);
        }

        setContentView(R.layout.activity_settings);
        ViewGroup toolbar = findViewById(R.id.toolbar);
        ImageView appLogo = toolbar.findViewById(R.id.app_logo);
        // The toolbar layout must contain an app_logo view, or this call throws a
        // NullPointerException.
        appLogo.setContentDescription(ConfigManager.getInstance().getAppLogoContentDescription());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initContentFragment() {
        Logger2.debug("SettingsActivity", "[initContentFragment] no args");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        settingsFragment = SettingsFragment.newInstance();

        if (getIntent().getExtras() != null) {
            // getBoolean returns false for a missing key, so extras without "contact_us_prompt"
            // leave the prompt off.
            settingsFragment.setContactUsPrompt(getIntent().getExtras().getBoolean("contact_us_prompt"));
        }

        transaction.replace(R.id.contentFrame, settingsFragment);
        // Unlike the deep-link swap, a plain commit throws IllegalStateException if it runs after
        // the activity's state is saved.
        transaction.commit();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, is treated as back navigation.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSettingsDismissed() {
        // settingsFragment is assigned in initContentFragment, so this callback depends on
        // startAnalytics having run first.
        settingsFragment.getViewModel().refreshItems();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_PAGE", selectedPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!AppConfig.getInstance().isAuthPromptDisabled()) {
            // Only these two request codes are handled, and then only with result code 20. For
            // example, request 10 with result 20 and no signed-in user opens the
            // TV_PROVIDER_LINKED auth scene.
            if (requestCode == 30 || requestCode == 10) {
                if (resultCode == 20 && !AuthManager2.getInstance().isUserSignedIn()) {
                    startActivity(AuthActivityIntentHelper.createAuthIntentForScene(SettingsActivity.this, AuthScene.TV_PROVIDER_LINKED));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is disabled on every resume, not just the first, so returning from another
        // screen cannot leave it on.
        disableCloudPathPlayback();

        toolbarManager.refreshMvpd();
    }

    private void disableCloudPathPlayback() {
        CloudPathManager.getInstance().getPlaybackController().setPlaybackEnabled(false);
    }

    @Override
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }
}
