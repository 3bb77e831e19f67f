package com.cylara.commonui.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.R;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.model.Video;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.SessionManager2;

/**
 * Sign-in and sign-out from the navigation.
 */
public final class CreditUtils {
    private CreditUtils() {
    }

    public static boolean isSignedIn() {
        return SessionManager2.isSignedIn();
    }

    /** Whether a TV provider was picked (its id is kept in the preferences). */
    public static boolean isProviderLinked() {
        return PreferencesStore.getPreferences().getString("selected_mvpd_id", null) != null;
    }

    /**
     * The sign-in/sign-out item: a signed-in user is signed out and told so; their record (the
     * episodes they unlocked) and the spent token go with them.
     */
    public static void handleSignInOut(Activity activity) {
        if (isSignedIn()) {
            AuthManager2.getInstance().setSignedIn(PreferencesStore.getInstance(), false);
            AuthManager2.getInstance().setUserInfo(null);
            AuthManager2.getInstance().getUserData().setTokenUsed(false);
            NavigationManager.getInstance().setUserSignedIn(false);
            PreferencesStore.getPreferences().edit().putBoolean("signOutDialog", true).apply();
            showSignOutDialog(activity);
        }
    }

    /** Spends one of the signed-in user's credits on the video (the identity service keeps the count). */
    public static void useCredit(Video video) {
        setCreditVideo(video);
        AuthManager2.getInstance().useCredit(video.getGuid(), new com.cylara.authentication.dataaccess.AuthDataSource.Callback<com.cylara.authentication.dataaccess.model.UserInfo>() {
            @Override
            public void onSuccess(com.cylara.authentication.dataaccess.model.UserInfo userInfo) {
            }

            @Override
            public void onError(com.cylara.authentication.dataaccess.model.AuthError error) {
                android.util.Log.e("CreditUtils", "useCredit: " + error.getMessage());
            }
        });
    }

    /** Whether the viewer holds a trial's credits to unlock videos with. */
    public static boolean isCreditEnabled() {
        return AuthManager2.getInstance().isTrialActive();
    }

    /** The video a credit is held for (clearCredits gives it up). */
    public static void setCreditVideo(Video video) {
        if (video != null) {
            PreferencesStore.getPreferences().edit().putString("credit_video_guid", video.getGuid()).apply();
        }
    }

    /** A live or locked video that no TV provider sign-in covers plays only after the provider's sign-in. */
    public static boolean requiresCloudPath(Video video) {
        return (video.isLive() || video.isLocked()) && !AuthManager2.getInstance().isMvpdAuthenticated();
    }

    /** Before the provider's sign-in: the video plays through it, not through a credit. */
    public static void prepareCloudPath(Video video) {
        PreferencesStore.getPreferences().edit().remove("credit_video_guid").apply();
    }

    /** The user must authenticate again: a credit held for the video is given up. */
    public static void clearCredits(Video video) {
        if (video != null && video.getGuid() != null
                && video.getGuid().equals(PreferencesStore.getPreferences().getString("credit_video_guid", null))) {
            PreferencesStore.getPreferences().edit().remove("credit_video_guid").apply();
        }
    }

    /** Tells the user they were signed out, once. */
    public static void showSignOutDialog(Activity activity) {
        PreferencesStore.getPreferences().edit().putBoolean("signOutDialog", false).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.signed_out_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The TV provider was signed in to: the video plays through it, and a credit held for it is given up. */
    public static void onMvpdLinked(Video video) {
        clearCredits(video);
    }
}
