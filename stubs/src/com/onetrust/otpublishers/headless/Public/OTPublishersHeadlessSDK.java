/*
 * Stand-in for the OneTrust headless SDK (consent-management service, not served here and not
 * rebuilt): the consent service is never reachable, so init reports failure and no consent data
 * is held.
 */
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONObject;

public class OTPublishersHeadlessSDK {
    public OTPublishersHeadlessSDK(Context context) {
    }

    public void initOTSDKData(String domainUrl, String domainId, String languageCode, OTSdkParams params, OTCallback callback) {
        callback.onFailure(new OTResponse(503, "consent service " + domainUrl + " not available"));
    }

    /** The consent data downloaded by init; none. */
    public String getOTSDKData() {
        return null;
    }

    public JSONObject getDomainGroupData() {
        return new JSONObject();
    }
}
