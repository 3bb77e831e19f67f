package com.cylara.logic.managers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.launchdarkly.android.LDClient;
import com.launchdarkly.android.LaunchDarklyException;

/**
 * Session values of the older flag keys: the order of the onboarding screens.
 */
public final class SessionManager {
    private SessionManager() {
    }

    /** The "onboarding_order" flag (screen names in order); empty when the flag is not set. */
    public static JsonArray getOnBoardingOrder() {
        try {
            JsonElement order = LDClient.get().jsonVariation("onboarding_order", new JsonArray());
            return order.isJsonArray() ? order.getAsJsonArray() : new JsonArray();
        } catch (LaunchDarklyException e) {
            return new JsonArray();
        }
    }
}
