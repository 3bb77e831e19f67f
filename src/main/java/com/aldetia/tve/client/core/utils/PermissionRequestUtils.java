package com.aldetia.tve.client.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Util for checking permissions
 */
public final class PermissionRequestUtils {
    /**
     * Request code for location permission request.
     *
     * @see #requestPermission(Activity, Permission)
     */
    public static final int REQUEST_LOCATION = 1;
    /**
     * This request code marks the combined request, so onRequestPermissionsResult can tell it
     * apart from the single requests.
     */
    public static final int REQUEST_PERMISSIONS = 123;

    /**
     * Permissions required for location access.
     */

    public static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final int REQUEST_EXTERNAL_STORAGE = 4;
    public static String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This enum lists all supported permissions by {@link PermissionRequestUtils}.
     * Permission items added here must be also added to the AndroidManifest to be effective.
     */
    public enum Permission {
        LOCATION,
        EXTERNAL_STORAGE
    }

    public static boolean requiresPermissionRequest() {
        // Runtime permission requests exist only from API 23. Below that, permissions are granted
        // at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int checkSelfPermission(Activity activity, Permission permission) {
        int result = 0;

        switch (permission) {
        case LOCATION:
            int permissionFineLoc = ContextCompat.checkSelfPermission(activity, Manifest
                    .permission.ACCESS_FINE_LOCATION);
            int permissionCoarseLoc = ContextCompat.checkSelfPermission(activity, Manifest
                    .permission
                    .ACCESS_COARSE_LOCATION);

            // Location counts as granted only when both fine and coarse are granted.
            result = permissionFineLoc != PackageManager.PERMISSION_GRANTED || permissionCoarseLoc != PackageManager
                    .PERMISSION_GRANTED ?
                    PackageManager.PERMISSION_DENIED :
                    PackageManager.PERMISSION_GRANTED;
            break;
        case EXTERNAL_STORAGE:
            int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            result = permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED ?
                    PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            break;
        default:
            // No current enum value reaches this case, but any new constant defaults to denied.
            result = PackageManager.PERMISSION_DENIED;
        }

        return result;
    }

    /**
     * Returns {@code true} if the app requires to request the specified permission to comply with the
     * Android guidelines. The permission details are shown to the user.
     *
     * @param activity   the host activity for the request
     * @param permission the permission to request
     * @return {@code true} to show permission details; {@code false} otherwise
     */
    public static boolean showPermissionRationale(Activity activity, Permission permission) {
        boolean showRationale = false;

        switch (permission) {
        case LOCATION:
            // The non-short-circuit & evaluates both calls. The rationale is shown only when both
            // permissions call for it.
            showRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            & ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            break;
        case EXTERNAL_STORAGE:
            showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE);
            break;
        }

        // A permission with no case here returns false.
        return showRationale;
    }

    /**
     * Requests the specified permission.
     * The result is returned to the Activity's onRequestPermissionsResult() callback.
     *
     * @param activity   the host activity for the request
     * @param permission the permission to request
     */
    public static void requestPermission(Activity activity, Permission permission) {
        String[] permissions;

        // Every permission other than LOCATION falls through to the storage request, so a new enum
        // value needs its own branch.
        if (permission == Permission.LOCATION) {
            permissions = PERMISSIONS_LOCATION;
            int requestCode = REQUEST_LOCATION;

            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_EXTERNAL_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    public static void requestMultiplePermissions(Activity activity) {
        String loc = Manifest.permission.ACCESS_FINE_LOCATION;
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int locPermission = checkSelfPermission(activity, Permission.LOCATION);
        int storagePermission = checkSelfPermission(activity, Permission
                .EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        // Each permission type is added only when its check reports it missing. For location, that
        // means fine or coarse is not granted.
        if (locPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(loc);
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(storage);
        }

        // When everything is already granted, no request is made and no REQUEST_PERMISSIONS
        // callback arrives.
        if (!listPermissionsNeeded.isEmpty()) {
            String[] params = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
            ActivityCompat.requestPermissions(activity, params, REQUEST_PERMISSIONS);
        }
    }
}
