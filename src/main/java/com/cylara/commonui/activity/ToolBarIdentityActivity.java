/*
 * Adds a custom action bar view, with a title and a go-back label, on top of the base toolbar.
 * setupToolbar runs the base setup, then inflates the custom view, binds the app logo again and
 * makes the go-back label trigger onBackPressed; setToolbarTitle and reinitIdentity both rely on
 * that custom view.
 */
package com.cylara.commonui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.cylara.commonui.ResourceIds.Id;
import com.cylara.commonui.ResourceIds.Layout;

public abstract class ToolBarIdentityActivity extends ToolBarActivity {

    private TextView goBackTextView;

    /**
     * Writes into the custom view's title, so it must be called after setupToolbar has set that
     * view.
     */
    protected void setToolbarTitle(String title) {
        if (getSupportActionBar() != null)
            ((TextView) getSupportActionBar().getCustomView().findViewById(Id.toolbar_title)).setText(title);
    }

    /**
     * The base class's reinitIdentity is private, so this method does not override it and
     * restartSession still runs the base version; this one only hides and disables the go-back
     * label.
     */
    public void reinitIdentity() {
        if (getSupportActionBar() != null) {
            TextView tv = getSupportActionBar().getCustomView().findViewById(Id.go_back_textView);
            tv.setVisibility(View.GONE);
            tv.setEnabled(false);
        }
    }

    protected void setAppLogoVisible(boolean visible) {
        if (appLogo != null) {
            if (visible) {
                appLogo.setVisibility(View.VISIBLE);
            } else {
                appLogo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(Layout.view_custom_toolbar);

            View customView = actionBar.getCustomView();
            // The logo is looked up again once the custom view is in place, so a logo inside that
            // view can be found.
            appLogo = findViewById(Id.app_logo);
            goBackTextView = customView.findViewById(Id.go_back_textView);
            goBackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolBarIdentityActivity.this.onBackPressed();
                }
            });
        }
    }
}
