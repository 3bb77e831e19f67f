/*
 * Keeps the signed-in account's e-mail, token and identity id in a private SharedPreferences file.
 * Each save writes one key with apply(), and the set methods only forward to the matching save, so
 * setEmail and setUserEmail write the same key. Of the three values, only the e-mail can be read
 * back.
 */
package com.cylara.authentication.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The identity account's details the social sign-ins keep: e-mail, token and identity id.
 */
public class AuthPreferences {
    private static final String NAME = "auth_preferences";
    private final SharedPreferences preferences;

    public AuthPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveEmail(String email) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getEmail right after sees the new value.
        preferences.edit().putString("email", email).apply();
    }

    public void saveToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public void saveIdmId(String idmId) {
        preferences.edit().putString("idm_id", idmId).apply();
    }

    public void setEmail(String email) {
        saveEmail(email);
    }

    public void setUserEmail(String email) {
        saveEmail(email);
    }

    public void setToken(String token) {
        saveToken(token);
    }

    public void setIdmId(String idmId) {
        saveIdmId(idmId);
    }

    public String getEmail() {
        // Null when no e-mail has been saved yet.
        return preferences.getString("email", null);
    }
}
