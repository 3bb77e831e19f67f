/*
 * Shows the how-to-sign-in screen: it supplies the layout through initUserSession, sets up the
 * title, toolbar, Branch identity, cast button and logo click inside the initAnalytics hook, and
 * closes on the home button or a logo tap.
 */
package com.cylara.commonui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylara.commonui.ResourceIds;

public class HowToSignActivity extends ToolBarActivity
        implements View.OnClickListener {

    @Override
    protected void initAnalytics(Bundle savedInstanceState) {
        super.initAnalytics(savedInstanceState);

        // The lookups are not null-checked, so the layout must contain toolbar_title, toolbar and
        // app_logo.
        TextView toolbarTitle = findViewById(ResourceIds.id.toolbar_title);
        toolbarTitle.setText(ResourceIds.string.settings_link);

        Toolbar toolbar = findViewById(ResourceIds.id.toolbar);
        setSupportActionBar(toolbar);
        identifyBranchUser();
        hideCastButton();

        View appLogo = findViewById(ResourceIds.id.app_logo);
        appLogo.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns the screen's layout resource id rather than doing any session work.
     */
    @Override protected int initUserSession() {
        return ResourceIds.layout.activity_how_to_sign_in;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close call does not return early, so super.onOptionsItemSelected still runs for the
        // home item.
        if (item.getItemId() == android.R.id.home) {
            super.closeActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The only view given this listener is app_logo, so a logo tap closes the screen.
        super.closeActivity();
    }
}
