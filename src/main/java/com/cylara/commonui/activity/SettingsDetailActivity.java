/*
 * Shows one settings detail page chosen by the "url" extra. The values "playback" and
 * "closed_captions" use a native layout, and any other value uses a web layout bound to a lazily
 * built view model. All setup runs in initAnalytics, which then sets a fixed toolbar title. The
 * closed-captions view model is told when the activity stops.
 */
package com.cylara.commonui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.databinding.SettingsDetailBinding;
import com.cylara.commonui.databinding.SettingsWebDetailBinding;
import com.cylara.commonui.eventhandlers.SettingsEventHandler;
import com.cylara.commonui.viewmodel.ClosedCaptionsViewModel;
import com.cylara.commonui.viewmodel.SettingsDetailViewModel;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;

public class SettingsDetailActivity extends ToolBarActivity implements View.OnClickListener {

    private SettingsDetailViewModel viewModel;
    private ClosedCaptionsViewModel closedCaptionsViewModel;
    private String url;

    /**
     * Builds the view model once with the first URL; later calls return that instance whatever url
     * they pass.
     */
    public SettingsDetailViewModel getSettingsViewModel(String url) {
        if (viewModel == null) {
            viewModel = new SettingsDetailViewModel(this, url);
        }
        return viewModel;
    }

    @Override
    protected int initUserSession() {
        // Returns -1 instead of a layout id; the content view is set in initAnalytics.
        return -1;
    }

    @Override
    protected void initAnalytics(@Nullable Bundle savedInstanceState) {
        super.initAnalytics(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Null when the extra is missing, which selects the web layout.
        url = extras.getString("url");

        if (url != null && (url.equals("playback") || url.equals("closed_captions"))) {

            boolean isClosedCaptions = url.equals("closed_captions");

            SettingsDetailBinding binding = DataBindingUtil.setContentView(this, ResourceIds.Layout.activity_settings_detail);
            View view = binding.getRoot();
            binding.setIsClosedCaptions(isClosedCaptions);

            if (isClosedCaptions) {
                closedCaptionsViewModel = new ClosedCaptionsViewModel(this);
                binding.setClosedCaptionsViewModel(closedCaptionsViewModel);
            } else {
                binding.setEventHandler(new SettingsEventHandler());
                // The switch starts from the stored "video_playback" flag, which defaults to
                // false.
                boolean playback = PreferencesStore.getPreferences().getBoolean("video_playback", false);
                SwitchCompat playbackSwitch = view.findViewById(ResourceIds.Id.videoPlaybackSwitch);
                playbackSwitch.setChecked(playback);
            }
        } else {
            SettingsWebDetailBinding binding = DataBindingUtil.setContentView(this, ResourceIds.Layout.activity_settings_web_detail);
            binding.setViewModel(getSettingsViewModel(url));
        }

        findViews();
        initToolbar();
    }

    private void initToolbar() {
        setupToolbar();
        identifyBranchUser();
        TextView tv = getToolbarTitle();
        tv.setText(ResourceIds.StringIds.top_navigation_more);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow and onClick both close through closeActivity.
                super.closeActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.closeActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the closed-captions page creates this view model, so the other pages skip this
        // call.
        if (closedCaptionsViewModel != null) {
            closedCaptionsViewModel.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
