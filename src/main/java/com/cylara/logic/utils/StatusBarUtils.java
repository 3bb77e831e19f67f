package com.cylara.logic.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status-bar and system-bar helpers for the app's activities.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The device can lay screens under the status bar (API 21 and later). */
    public static boolean isSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /** Draws the status bar background so that the bar colour can be set. */
    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Sets the status bar to the colour resource. */
    public static void setColor(Activity activity, int colorRes) {
        setupStatusBar(activity);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        setColor(activity, colorRes);
    }

    /** Lays the content out under a transparent status bar. */
    public static void makeTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Hides the status and navigation bars (the live tab plays full screen). */
    public static void enterFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void exitFullScreen(Activity activity) {
        showSystemBars(activity);
    }

    /** The device's orientation now (Configuration.ORIENTATION_*). */
    public static int getOrientation() {
        return android.content.res.Resources.getSystem().getConfiguration().orientation;
    }

    public static boolean isPortrait() {
        return getOrientation() != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return getOrientation() == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen's size in pixels, as oriented now. */
    public static android.graphics.Point getScreenSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static float dpToPx(int dp, android.content.Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Shows the status and navigation bars again. */
    public static void showSystemBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** The status bar in the app's dark colour. */
    public static void applyDefaultStatusBarColor(Activity activity) {
        setColor(activity, com.cylara.commonui.R.color.colorPrimaryDark);
    }

    /** The app's default status-bar style for a screen: drawn bar background, no translucency. */
    public static void apply(Activity activity) {
        setupStatusBar(activity);
    }

    /** The default style; in night mode (Configuration.UI_MODE_NIGHT_YES, 32) the bar in the app's dark colour. */
    public static void apply(Activity activity, int nightMode) {
        apply(activity);
        if (nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            applyDefaultStatusBarColor(activity);
        }
    }
}
