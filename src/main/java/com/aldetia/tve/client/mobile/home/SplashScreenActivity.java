/*
 * Splash screen whose home destination is built by RootActivity.deepLinkInstance from this
 * activity's launching intent.
 */
package com.aldetia.tve.client.mobile.home;

import android.content.Intent;

import com.aldetia.tve.client.core.views.splash.AbstractSplashScreenActivity;

public class SplashScreenActivity extends AbstractSplashScreenActivity {

    @Override
    protected Intent getHomeIntent() {
        return RootActivity.deepLinkInstance(this, getIntent());
    }
}
