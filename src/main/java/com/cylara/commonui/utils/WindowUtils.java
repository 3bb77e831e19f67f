package com.cylara.commonui.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Window set-up of the screens: status/navigation bar colours and hidden system bars.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** Colours the status bar; lightStatusBar asks for dark status-bar icons. */
    @SuppressWarnings("deprecation")
    public static void setStatusBarColor(Activity activity, boolean lightStatusBar, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The status bar back in the app's dark colour. */
    public static void resetStatusBarColor(Activity activity) {
        if (activity != null) {
            setStatusBarColor(activity, false, com.cylara.commonui.R.color.colorPrimaryDark);
        }
    }

    /** Colours both the status and the navigation bar. */
    public static void applySystemBarColor(Activity activity, boolean lightStatusBar, int colorRes) {
        setStatusBarColor(activity, lightStatusBar, colorRes);
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Hides the status and navigation bars (immersive: a swipe shows them for a while). */
    @SuppressWarnings("deprecation")
    public static void hideSystemBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Lays the screen out under a translucent status bar (true), or below an opaque one (false). */
    @SuppressWarnings("deprecation")
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Shows the screen over the status bar (true), or below it (false). */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The window of the identity screens: shown full screen or below the status bar. */
    public static void configureWindow(Activity activity, boolean fullScreen) {
        setFullScreen(activity, fullScreen);
    }
}
