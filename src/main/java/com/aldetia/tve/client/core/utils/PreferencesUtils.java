package com.aldetia.tve.client.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

public final class PreferencesUtils {

    public static final String LOG_TAG = PreferencesUtils.class.getSimpleName();

    /**
     * Private constructor.
     */
    private PreferencesUtils(){

    }

    /**
     * Sets a {@link String} in the shared preferences.
     *
     * @param context
     * @param key
     * @param code
     */
    public static void setString(Context context, String key, String code){
        Timber.deprecatedD(LOG_TAG, "=> setString " + key + " " + code);
        // Every method here reads and writes the default shared preferences of the application
        // context, so the getters see what the setters store.
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putString(key, code);
        // apply() makes the value visible to later reads in this process at once, while the write
        // to disk finishes in the background.
        editor.apply();
    }

    /**
     * Sets a boolean in the shared preferences.
     *
     * @param context
     * @param key
     * @param code
     */
    public static void setBoolean(Context context, String key, boolean code){
        Timber.deprecatedD(LOG_TAG, "=> setString " + key + " " + code);
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        SharedPreferences.Editor editor = sSharedPreferences.edit();
        editor.putBoolean(key, code);
        editor.apply();
    }

    /**
     * Sets a collection of {@link String} in the shared preferences.
     *
     * @param context
     * @param map HashMap<Key, value>
     */
    public static void setStrings(Context context, Map<String, String> map){
        Timber.deprecatedD(LOG_TAG, "=> setString map: " + map);
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = sSharedPreferences.edit();

        // A null map writes nothing. Otherwise every entry goes into one editor, so all values are
        // applied together by a single apply().
        if(map!=null){

            Set<String> keyset = map.keySet();

            for(String key : keyset){
                editor.putString(key, map.get(key));
            }
            editor.apply();
        }
    }

    /**
     * Get an specific {@link String} from the shared preferences.
     *
     * @param context
     * @param key
     */
    public static String getString(Context context, String key){
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Returns null when the key is absent.
        return sSharedPreferences.getString(key, null);
    }

    /**
     * Get an specific {@link String} from the shared preferences.
     *
     * @param context
     * @param key
     * @param defaultValue default value to return
     */
    public static String getString(Context context, String key, String defaultValue){
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        return sSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Get an specific boolean from the shared preferences.
     *
     * @param context
     * @param key
     * @param defaultValue default value to return
     */
    public static Boolean getBoolean(Context context, String key, boolean defaultValue){
        Timber.deprecatedD(LOG_TAG, "=> getString key: " + key + " defaultValue: " + defaultValue);
        SharedPreferences sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // The primitive result is boxed, so this never returns null.
        return sSharedPreferences.getBoolean(key, defaultValue);
    }

}
