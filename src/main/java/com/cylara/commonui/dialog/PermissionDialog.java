/*
 * Shows a location-permission dialog that cannot be cancelled, and its wording and action depend
 * on mode. Mode 1 explains the permission and triggers the system request, and any other value
 * sends the user to the app's details page in system settings. The accepting path records in
 * preferences which of the two prompts was accepted. A decline goes straight to the listener.
 */
package com.cylara.commonui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.cylara.commonui.ResourceIds;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;

/**
 * Asks for a permission the screen needs. Mode 1 explains it and asks the system for it; mode 2
 * (the system will not ask again) leads to the app's settings. Declining tells the listener.
 */
public class PermissionDialog {
    /**
     * Passed to requestPermissions, so the activity's onRequestPermissionsResult receives the
     * outcome under this value.
     */
    public static final int REQUEST_CODE = 1600;

    /** Told when the user declines. */
    public interface PermissionDialogListener {
        void onPermissionDeclined();
    }

    private final Activity activity;
    private final String permission;
    private final PermissionDialogListener listener;
    private final int mode;

    public PermissionDialog(Activity activity, String permission, PermissionDialogListener listener, int mode) {
        this.activity = activity;
        this.permission = permission;
        this.listener = listener;
        this.mode = mode;
    }

    public void show() {
        // With setCancelable(false), back or an outside tap cannot close the dialog, so it only
        // ends through one of its two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceIds.StringIds.location_permission_title)
                .setMessage(mode == 1 ? ResourceIds.StringIds.location_permission_message
                        : ResourceIds.StringIds.location_permission_settings_message)
                .setCancelable(false)
                .setPositiveButton(mode == 1 ? ResourceIds.StringIds.location_permission_allow
                        : ResourceIds.StringIds.location_permission_settings, (dialog, which) -> onAccepted())
                .setNegativeButton(ResourceIds.StringIds.location_services_cancel,
                        (dialog, which) -> listener.onPermissionDeclined())
                .show();
    }

    private void onAccepted() {
        if (mode == 1) {
            // The flag is written before the system prompt opens, so it is set whether or not the
            // user then grants the permission.
            PreferencesStore.getPreferences().edit().putBoolean("popupPermissionLocShowed", true).apply();
            ActivityCompat.requestPermissions(activity, new String[] {permission}, REQUEST_CODE);
        } else {
            PreferencesStore.getPreferences().edit().putBoolean("popupPermissionSettingsLocShowed", true).apply();
            // The package: URI built from this app's package name opens the app's own details page
            // in settings.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
