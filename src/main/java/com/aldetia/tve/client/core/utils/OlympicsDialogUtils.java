/*
 * Builds and shows a dialog with two actions: play the earliest live schedule entry, or open a
 * configured deep link in another app, with a store link as fallback. The dialog holds one Realm
 * instance, opened when the method starts and closed by the dismiss listener. Both button handlers
 * dismiss the dialog, so the Realm stays open while either handler runs.
 */
package com.aldetia.tve.client.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Window;
import android.widget.LinearLayout;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.base.delegates.NavigationDelegate;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;

import io.realm.Realm;

import java.util.List;

public class OlympicsDialogUtils {

    public static void showOlympicsDialog(final Context context){
        Realm realm = Realm.getDefaultInstance();
        final Dialog dialog = new Dialog(context);
        // requestFeature must be called before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The phone layout is used whenever the size bucket is below LARGE.
        if(DeviceProfileUtils.isPhone(context)){
            dialog.setContentView(R.layout.olympics_live_custom_dialog_phone);
        }
        else {
            dialog.setContentView(R.layout.olympics_live_custom_dialog);
        }

        LinearLayout btnCustom = (LinearLayout) dialog.findViewById(R.id.olympics_watch_live_button);
        btnCustom.setOnClickListener(v -> {
            // Queries through the dialog's Realm, which is still open here because it closes only
            // on dismiss, and dismiss comes after this lookup.
            LiveScheduleEntry liveScheduleEntry = LiveStreamingContentManager.getInstance().fetchEarliestLiveEntry(realm);
            if (liveScheduleEntry!=null) {
                AuthManager.getInstance().setInProcessOfPlayingContent(true);
                // The context is cast to NavigationDelegate, so this dialog has to be shown from a
                // context that implements it.
                PlayerConnectivityCheck.getInstance().playEpisode(context, new CPCEntity(liveScheduleEntry, "LIVE"), (NavigationDelegate) context);
            }
            // Dismisses whether or not a live entry was found, which also closes the Realm.
            dialog.dismiss();
        });
        LinearLayout btnDownload = (LinearLayout) dialog.findViewById(R.id.nbc_sports_deeplink_button);
        btnDownload.setOnClickListener(v -> {
            // Open the sports app if installed, otherwise its market page
            Intent sportsAppDeeplinkintent = new Intent(Intent.ACTION_VIEW);
            sportsAppDeeplinkintent.setData(Uri.parse
                    (AppConfigurationManager.getInstance().mSportsDeeplink));
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList =
                    manager.queryIntentActivities(sportsAppDeeplinkintent, 0);
            boolean isSportAppInstalled = false;
            // A non-empty resolve list means at least one installed activity handles the deep link
            // URI.
            if (resolveInfoList.size() >
                    0) {
                isSportAppInstalled =
                        true;
            }
            if (isSportAppInstalled) {
                context.startActivity(sportsAppDeeplinkintent);
            } else {
                // Otherwise opens the configured market link.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse
                                (AppConfigurationManager.getInstance().mMarketDeepLink)));
            }
            dialog.dismiss();
        });

        dialog.setOnDismissListener(d -> realm.close());
        dialog.show();
    }
}
