package com.cylara.commonui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cylara.commonui.ResourceIds;

/**
 * The app's small dialogs.
 */
public final class Dialogs {
    private Dialogs() {
    }

    /** Streaming is set to Wi-Fi only and Wi-Fi is off: the dialog's button runs the action. */
    public static void showNoWifiDialog(Activity activity, Runnable onClose) {
        new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.StringIds.no_wifi_title)
                .setMessage(ResourceIds.StringIds.no_wifi_message)
                .setCancelable(false)
                .setPositiveButton(ResourceIds.StringIds.no_wifi_close, (dialog, which) -> onClose.run())
                .show();
    }
}
