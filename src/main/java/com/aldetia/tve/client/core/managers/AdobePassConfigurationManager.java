/*
 * Stores three string settings, an endpoint, a requestor and a signed requestor id, in the app's
 * default shared preferences through BaseManager's getString and set. initialize creates the
 * single instance and replaces any earlier one. getInstance returns it, or throws
 * IllegalStateException if initialize has not run. initWithAppConfig copies the three values from
 * the app config's global values map.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldetia.tve.client.core.model.config.AppConfig;

import java.util.HashMap;

public class AdobePassConfigurationManager extends BaseManager {
    public static final String LOG_TAG = AdobePassConfigurationManager.class.getSimpleName();

    /**
     * Values already saved are read back only under these exact key strings, so they must stay the
     * same.
     */
    private static final String PREF_ADOBE_PASS_ENDPOINT_KEY = "adode_pass_endpoint";
    private static final String PREF_ADOBE_PASS_REQUESTOR_KEY = "adobe_pass_requestor";
    private static final String PREF_ADOBE_PASS_SIGNED_REQUESTOR_ID_KEY = "adode_pass_signedrequestorid";

    private static AdobePassConfigurationManager sInstance;

    public static synchronized AdobePassConfigurationManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must initialize a manager before using it. Initialize in App.Oncreate");
        }
        return sInstance;
    }

    public static synchronized void initialize(Context context) {
        // The preferences come from the application context, not directly from the passed one.
        sInstance = new AdobePassConfigurationManager(context, PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }

    private AdobePassConfigurationManager(Context context, SharedPreferences preferences) {
        super(context, preferences);
    }

    public String getAdobePassEndpoint() {
        // Returns null until a value has been stored under this key.
        return getString(PREF_ADOBE_PASS_ENDPOINT_KEY, null);
    }

    public void setAdobePassEndpoint(String adobePassEndpoint) {
        set(PREF_ADOBE_PASS_ENDPOINT_KEY, adobePassEndpoint);
    }

    public String getAdobePassRequestor() {
        return getString(PREF_ADOBE_PASS_REQUESTOR_KEY, null);
    }

    public void setAdobePassRequestor(String adobePassRequestor) {
        set(PREF_ADOBE_PASS_REQUESTOR_KEY, adobePassRequestor);
    }

    public String getAdobePassSignedRequestorId() {
        return getString(PREF_ADOBE_PASS_SIGNED_REQUESTOR_ID_KEY, null);
    }

    public void setAdobePassSignedRequestorId(String adobePassSignedRequestorId) {
        set(PREF_ADOBE_PASS_SIGNED_REQUESTOR_ID_KEY, adobePassSignedRequestorId);
    }

    public void initWithAppConfig(AppConfig appConfig) {
        HashMap<String, String> appConfigs = appConfig.getGlobalValues();
        // A key missing from the global values map gives null, and that null is passed straight to
        // the setter.
        setAdobePassEndpoint(appConfigs.get("adode_pass_endpoint"));
        setAdobePassRequestor(appConfigs.get("adobe_pass_requestor"));
        setAdobePassSignedRequestorId(appConfigs.get("adode_pass_signedrequestorid"));
    }

    @Override
    public void updateValues(String environmentName) {
        // nothing to update for this manager
    }
}
