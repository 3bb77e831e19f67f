/*
 * Stand-in for the Anvato video SDK's cast payload helpers
 * (com.anvato.androidsdk.util.UtilitiyChromecastFunctions): the payloads as plain JSON text.
 */
package com.anvato.androidsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class UtilitiyChromecastFunctions {
    private UtilitiyChromecastFunctions() {
    }

    public static String getChromecastVerificationPayload(String appKey, String secretKey) {
        try {
            return new JSONObject().put("appKey", appKey).put("secretKey", secretKey).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static String getChromecastCustomPayload(String appKey, String token, String contentId, int resumeTimeSeconds) {
        try {
            return new JSONObject().put("appKey", appKey).put("token", token).put("contentId", contentId)
                    .put("resumeTime", resumeTimeSeconds).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
