/*
 * A lazily created singleton that reads and writes String, boolean and int values in the app's
 * default SharedPreferences. It holds no preference state itself. Each call resolves the store
 * from the given context's application context, and the getters return the supplied default when
 * the key is absent.
 */
package com.aldetia.tve.client.mobile.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class VideoSharedPreferences {
    public static final String LOG_TAG = VideoSharedPreferences.class.getSimpleName();
    private static VideoSharedPreferences mVideoSharedPreferences = null;

    private VideoSharedPreferences() {
    }

    /**
     * The static synchronized method and the inner block both lock the class object, so one
     * instance is created even when threads race on the first call.
     */
    public static synchronized VideoSharedPreferences getInstance() {
        VideoSharedPreferences videoSharedPreferences;
        synchronized (VideoSharedPreferences.class) {
            if (mVideoSharedPreferences == null) {
                mVideoSharedPreferences = new VideoSharedPreferences();
            }
            videoSharedPreferences = mVideoSharedPreferences;
        }
        return videoSharedPreferences;
    }

    public void setString(Context pContext, String pKey, String pCode) {
        // Using the application context means any caller context, such as an activity, reaches the
        // same default store.
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext());
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(pKey, pCode);
        // apply() updates the in-memory values at once, so a following get sees them, and it
        // writes to disk in the background without reporting failure.
        editor.apply();
    }

    public void setBoolean(Context pContext, String pKey, boolean pCode) {
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext());
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(pKey, pCode);
        editor.apply();
    }

    public void setInteger(Context pContext, String pKey, int pCode) {
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext());
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putInt(pKey, pCode);
        editor.apply();
    }

    /**
     * A key stored under another type makes the typed getter throw ClassCastException rather than
     * return the default.
     */
    public String getString(Context pContext, String pKey, String pDefault) {
        return PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext()).getString(pKey, pDefault);
    }

    public Boolean getBoolean(Context pContext, String pKey, boolean pDefault) {
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext()).getBoolean(pKey, pDefault));
    }

    public int getInteger(Context pContext, String pKey, int pDefault) {
        return PreferenceManager.getDefaultSharedPreferences(pContext.getApplicationContext()).getInt(pKey, pDefault);
    }
}
