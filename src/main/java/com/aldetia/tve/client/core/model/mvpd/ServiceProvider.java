/*
 * One entry of a JSON whitelist, keyed in Realm by its mvpd id, with a display name, a URL, a
 * tier, an advertising key and eight image URLs in plain and _2x variants. Its error mappings
 * follow the same lazy pattern as GlobalSettings: a transient JSON string is parsed into a
 * case-insensitive map on the first call to getAdobePassErrorMappings and cached in a field that
 * Realm does not store.
 */
package com.aldetia.tve.client.core.model.mvpd;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.aldetia.tve.client.core.utils.JSONUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ServiceProvider extends RealmObject {
    /**
     * The blank line does not detach this annotation, so the primary key is the id field mapped
     * from the JSON key mvpd.
     */
    @PrimaryKey

    @SerializedName("mvpd")
    private String id;

    @SerializedName("mvpd_url")
    private String url;

    @SerializedName("mvpd_display_name")
    private String displayName;

    @SerializedName("advertisingKey")
    private String advertisingKey;

    @Ignore
    @SerializedName("adobePassErrorMappings")
    private HashMap<String, AdobePassError> adobePassErrorMappings;

    private transient String adobePassErrorMappingsString;

    @SerializedName("activationpickerImage")
    private String activationPickerImage;

    @SerializedName("activationpickerImage_2x")
    private String activationPickerImage2x;

    @SerializedName("activationloggedInImage")
    private String activationLoggedInImage;

    @SerializedName("activationloggedInImage_2x")
    private String activationLoggedInImage2x;

    @SerializedName("apppickerImage")
    private String appPickerImage;

    @SerializedName("apppickerImage_2x")
    private String appPickerImage2x;

    @SerializedName("apploggedInImage")
    private String appLoggedInImage;

    @SerializedName("apploggedInImage_2x")
    private String appLoggedInImage2x;

    @SerializedName("tier")
    private String tier;

    public HashMap<String, AdobePassError> getAdobePassErrorMappings() {
        // Example: a string holding an entry under the key AbC is parsed through
        // CaseInsensitiveMap.put, which stores it as abc, and a later get("ABC") on the returned
        // HashMap reaches the lowercasing get(Object) override and finds it. With a null string
        // Gson yields null, nothing is cached, and parsing is tried again on the next call.
        if(adobePassErrorMappings == null) {
            Type type = new TypeToken<CaseInsensitiveMap>() {
            }.getType();
            adobePassErrorMappings = JSONUtils.getRealmSafeGson().fromJson(
                    getAdobePassErrorMappingsString(), type);
        }
        return adobePassErrorMappings;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public String getAdvertisingKey() {
        return advertisingKey;
    }

    public void setAdvertisingKey(String advertisingKey) {
        this.advertisingKey = advertisingKey;
    }

    /**
     * A map set here replaces the cache, need not be a CaseInsensitiveMap, and keeps the string
     * from being parsed while it stays non-null.
     */
    public void setAdobePassErrorMappings(HashMap<String, AdobePassError> adobePassErrorMappings) {
        this.adobePassErrorMappings = adobePassErrorMappings;
    }

    public String getActivationPickerImage() {
        return activationPickerImage;
    }

    public void setActivationPickerImage(String activationPickerImage) {
        this.activationPickerImage = activationPickerImage;
    }

    public String getActivationPickerImage2x() {
        return activationPickerImage2x;
    }

    public void setActivationPickerImage2x(String activationPickerImage2x) {
        this.activationPickerImage2x = activationPickerImage2x;
    }

    public String getActivationLoggedInImage() {
        return activationLoggedInImage;
    }

    public void setActivationLoggedInImage(String activationLoggedInImage) {
        this.activationLoggedInImage = activationLoggedInImage;
    }

    public String getActivationLoggedInImage2x() {
        return activationLoggedInImage2x;
    }

    public void setActivationLoggedInImage2x(String activationLoggedInImage2x) {
        this.activationLoggedInImage2x = activationLoggedInImage2x;
    }

    public String getAppPickerImage() {
        return appPickerImage;
    }

    public void setAppPickerImage(String appPickerImage) {
        this.appPickerImage = appPickerImage;
    }

    public String getAppPickerImage2x() {
        return appPickerImage2x;
    }

    public void setAppPickerImage2x(String appPickerImage2x) {
        this.appPickerImage2x = appPickerImage2x;
    }

    public String getAppLoggedInImage() {
        return appLoggedInImage;
    }

    public void setAppLoggedInImage(String appLoggedInImage) {
        this.appLoggedInImage = appLoggedInImage;
    }

    public String getAppLoggedInImage2x() {
        return appLoggedInImage2x;
    }

    public void setAppLoggedInImage2x(String appLoggedInImage2x) {
        this.appLoggedInImage2x = appLoggedInImage2x;
    }

    public String getAdobePassErrorMappingsString() {
        return adobePassErrorMappingsString;
    }

    /**
     * Only affects the map if called before the first getAdobePassErrorMappings call that gets a
     * non-null result, since the cached map is never rebuilt.
     */
    public void setAdobePassErrorMappingsString(String adobePassErrorMappingsString) {
        this.adobePassErrorMappingsString = adobePassErrorMappingsString;
    }
}
