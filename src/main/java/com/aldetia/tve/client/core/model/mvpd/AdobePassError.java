/*
 * Holds one error entry as parsed from JSON (a title, a body and a useAdobeDesc value kept as a
 * raw string) and writes itself back out as JSON in toString. The map-parsing getters in
 * GlobalSettings and ServiceProvider produce these as map values.
 */
package com.aldetia.tve.client.core.model.mvpd;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.aldetia.tve.client.core.utils.JSONUtils;

public class AdobePassError {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("useAdobeDesc")
    private String mUseAdobeDesc;

    @SerializedName("body")
    private String mBody;


    /**
     * Plain-text category names; nothing in this class reads them, and none is tied to the fields
     * above.
     */
    public static final String INTERNAL_ERROR = "Internal Error";
    public static final String INTERNAL_AUTHORIZATION_ERROR = "Internal Authorization Error";
    public static final String GENERIC_AUTHORIZATION_ERROR = "Generic Authorization Error";
    public static final String INTERNAL_AUTHENTICATION_ERROR = "Internal Authentication Error";
    public static final String GENERIC_AUTHENTICATION_ERROR = "Generic Authentication Error";
    public static final String USER_NOT_AUTHENTICATED_ERROR = "User Not Authenticated Error";
    public static final String USER_NOT_AUTHORIZED_ERROR = "User Not Authorized Error";
    public static final String DEFAULT_ERROR = "Default Error";

    public String getUseAdobeDesc() {
        return mUseAdobeDesc;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getBody() {
        return mBody;
    }

    public void setUseAdobeDesc(String pUseAdobeDesc) {
        mUseAdobeDesc = pUseAdobeDesc;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public void setBody(String pBody) {
        mBody = pBody;
    }

    @Override
    public String toString() {
        // Serializes through the shared Gson from JSONUtils, so the output uses the SerializedName
        // keys title, useAdobeDesc and body rather than the field names.
        Gson pGson = JSONUtils.getRealmSafeGson();
        return pGson.toJson(this);
    }
}
