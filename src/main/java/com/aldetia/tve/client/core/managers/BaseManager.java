/*
 * Gives subclasses typed access to one SharedPreferences file, plus JSON storage of whole objects
 * through a Gson instance obtained from JSONUtils on first use. Every write goes through apply, so
 * the new value can be read at once while the disk write finishes in the background. A read
 * returns the given default when the key is absent; deserialize returns null in that case.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.utils.JSONUtils;

import java.lang.reflect.Type;

public class BaseManager {
    private Gson mGson = null;

    protected final Context mContext;
    protected final SharedPreferences mSharedPreferences;

    protected BaseManager(Context context, SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        mContext = context;
    }

    protected <T> void serialize(String key, T value) {
        // Stores value as JSON, so deserialize can read it back. A String is taken to be JSON
        // already and is stored as it is.
        mSharedPreferences.edit().putString(key, value instanceof String ? (String) value : getGson().toJson(value)).apply();
    }

    /**
     * Taking a Type lets a caller read generic values, such as a list of a model class, which a
     * plain Class cannot describe.
     */
    protected <T> T deserialize(String key, Type type) {
        String data = mSharedPreferences.getString(key, null);
        return data != null ? getGson().fromJson(data, type) : null;
    }

    /**
     * The parsed result is cast without a check to whatever T the caller's assignment expects.
     */
    protected <T> T deserialize(String key, Class clazz) {
        String rawValue = mSharedPreferences.getString(key, null);
        return rawValue != null ? (T) getGson().fromJson(rawValue, clazz) : null;
    }

    protected void set(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    protected void set(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    protected void set(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    protected void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    protected String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    protected Boolean getBoolean(String key, Boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    protected Integer getInt(String key, Integer defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    protected boolean containsKey(String key) { return mSharedPreferences.contains(key); }

    /**
     * Switches the manager's values to another environment (develop, staging, production).
     * Managers with environment-dependent values override it.
     */
    public void updateValues(String environmentName) {
    }

    /**
     * Created lazily on the first serialize or deserialize call and reused after that.
     */
    protected Gson getGson() {
        if (mGson == null) {
            mGson = JSONUtils.getRealmSafeGson();
        }

        return mGson;
    }

}
