/*
 * Builds the Google Cast options from the receiver application ID held by the CloudpathGoogleCast
 * singleton, so that ID must be set before the Cast framework asks this provider for options. A
 * missing ID only triggers a CPChromecastState broadcast, and the options are still built. The
 * media options add a notification with four transport actions and name the activity used as the
 * expanded controller.
 */
package com.cylara.cpc.chromecast;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    /**
     * Returns the configuration for Google Cast, providing an instance of
     * {@link CastOptions}.
     *
     * @param context application context.
     */
    @Override
    public CastOptions getCastOptions(Context context) {
        // Receiver application ID configured on the shared cast helper.
        String appRecieverID = CloudpathGoogleCast.getInstance().getApplicationRecieverId();

        // A null or empty ID only sends the broadcast; the options below are still built with that
        // same value.
        if(TextUtils.isEmpty(appRecieverID)){
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateRecieverIDNotAvailable,null);
        }

        // Notification actions and their indices in the compact view
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);
        // Each index points into buttonActions, so 0 to 3 shows all four actions in the compact
        // notification; removing or reordering an action must keep these in range.
        int[] compatButtonActionsIndices = new int[] {0, 1, 2, 3};

        //Custom Notification Options
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName("com.cylara.commonui.activity.ExpandedControlsActivity")
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId(appRecieverID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null adds no extra session providers.
        return null;
    }
}
