package com.cylara.cpc.core.entitledmetadata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's entitlement in a geo/metadata answer ("userEntitlement"): whether the TV provider
 * authorizes the stream, and if not, the reasons. An answer without the part, or one that is no
 * JSON, is not authorized.
 */
public class CloudPathUserEntitlement {
    private boolean tveAuthorized;
    private final ArrayList<CloudPathNotAuthorizedReason> notAuthorizedReasons = new ArrayList<>();

    public CloudPathUserEntitlement parseGeoEndpointEntitleData(String json) {
        try {
            JSONObject entitlement = new JSONObject(json).optJSONObject("userEntitlement");
            if (entitlement != null) {
                tveAuthorized = entitlement.optBoolean("tveAuthorized", false);
                JSONArray reasons = entitlement.optJSONArray("notAuthorizedReasons");
                for (int i = 0; reasons != null && i < reasons.length(); i++) {
                    JSONObject reason = reasons.getJSONObject(i);
                    notAuthorizedReasons.add(new CloudPathNotAuthorizedReason(reason.optString("code", null), reason.optString("description", null)));
                }
            }
        } catch (Exception e) {
            tveAuthorized = false;
        }
        return this;
    }

    public boolean isTveAuthorized() {
        return tveAuthorized;
    }

    public ArrayList<CloudPathNotAuthorizedReason> getNotAuthorizedReasons() {
        return notAuthorizedReasons;
    }

    @Override
    public String toString() {
        return "CloudPathUserEntitlement{tveAuthorized=" + tveAuthorized + ", notAuthorizedReasons=" + notAuthorizedReasons + "}";
    }
}
