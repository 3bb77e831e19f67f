/*
 * Decides whether an episode can play, checking in turn network connection, Wi-Fi or allowed
 * mobile data, and whether the asset is free or the user is authenticated. When all pass, it opens
 * the video player through the navigation delegate. When authentication is missing, it subscribes
 * to auth events, asks the auth manager to authenticate, and calls playEpisode again on success.
 * Disallowed mobile data leads to a dialog pointing to playback settings, and no connection leads
 * to a network error dialog.
 */
package com.aldetia.tve.client.mobile.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.auth.utils.DialogUtils;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.mobile.R;

import org.parceler.Parcels;

public class MobilePlayerConnectivityCheck extends PlayerConnectivityCheck {

    @Override
    public void playEpisode(Context context, CPCEntity entity, @NonNull final NavigationDelegate navigationDelegate) {
        // Passing false means a missing login always takes the immediate-authenticate path rather
        // than waiting for auth initiation.
        this.playEpisode(context, entity, navigationDelegate, false);
    }

    @Override
    public void playEpisode(final Context context, CPCEntity entity, @NonNull final NavigationDelegate navigationDelegate, boolean authInitiated) {
        // The application context serves connectivity queries, strings and the player Intent,
        // while the original context is kept for dialogs that need an Activity.
        final Context appContext = context.getApplicationContext();
        final AuthEventEmitter authEventEmitter = AuthManager.getInstance().getAuthEventEmitter();

        ConnectivityStatusManager connectivityMgr = ConnectivityStatusManager.getInstance();
        if (connectivityMgr.isConnected(appContext)) {
            if (connectivityMgr.isWiFiAvailable(appContext) || connectivityMgr.isMobileDataAllowed(appContext)) {
                if (!isFreeAsset(entity) && !AuthManager.getInstance().isAuthenticated()) {
                    // Waiting for the auth-initiated event happens only when the caller passed
                    // true and the manager is not yet instantiated.
                    if (!authInitiated || AuthManager.getInstance().isInstantiated()) {
                        // take(1) replays playback for the first authenticated event only, and
                        // takeUntil drops the subscription once a not-authenticated event arrives.
                        // Subscribing before authenticate lets it see an event emitted during that
                        // call.
                        authEventEmitter.getAuthenticated().take(1)
                                .takeUntil(authEventEmitter.getNotAuthenticated())
                                .subscribe(authenticationEvent -> playEpisode(context, entity, navigationDelegate));

                        AuthManager.getInstance().authenticate(true);
                    } else {
                        // Auth is not set up yet: wait for its initiation before authenticating
                        authEventEmitter.getAuthInitiated().take(1)
                                .subscribe(next -> {
                                    authEventEmitter.getAuthenticated().take(1)
                                            .takeUntil(authEventEmitter.getNotAuthenticated())
                                            .subscribe(authenticationEvent -> playEpisode(context, entity, navigationDelegate, true));
                                    AuthManager.getInstance().authenticate(true);
                                });

                    }
                } else {
                    Intent videoPlayerIntent = new Intent(appContext, VideoPlayerActivity.class);
                    // The player reads the entity under CPC_ENTITY, wrapped with Parceler.
                    videoPlayerIntent.putExtra(CPCEntity.CPC_ENTITY, Parcels.wrap(entity));
                    navigationDelegate.launchActivity(videoPlayerIntent);
                }
            } else {
                // The cast requires the caller's context to be an Activity, or it throws
                // ClassCastException.
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity)context);
                builder.setMessage(appContext.getString(R.string.dialog_playback_settings_message))
                        .setPositiveButton(appContext.getString(R.string.dialog_playback_settings_confirm), (dialog, id) -> {
                            Bundle bundle = new Bundle();
                            // The bundle names the playback settings item for the settings screen
                            // selected below.
                            bundle.putString(SettingsFragment.SETTINGS_ITEM_ID_BUNDLE_KEY, context.getString(R.string.settings_playback_title));
                            navigationDelegate.onNavigationDrawerItemSelected(5, bundle);
                        })
                        .setNegativeButton(appContext.getString(R.string.dialog_playback_settings_cancel), (dialog, id) -> {
                            dialog.dismiss();
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            DialogUtils.showNetworkErrorDialog(context);
        }
    }

    @Override
    protected boolean isFreeAsset(CPCEntity entity) {
        // Matching ignores case, so "FREE" counts, and a null entitlement returns false.
        return "free".equalsIgnoreCase(entity.getEntitlement());
    }

}
