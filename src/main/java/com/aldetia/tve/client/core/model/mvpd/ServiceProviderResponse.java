/*
 * Wraps the whitelist of entries and the global settings parsed from one JSON response and stores
 * them in Realm under a primary key id.
 */
package com.aldetia.tve.client.core.model.mvpd;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ServiceProviderResponse extends RealmObject {
    public static final String MPVD = "mvpd";

    @SerializedName("mvpdWhitelist")
    private RealmList<ServiceProvider> serviceProviders;

    @SerializedName("globalSettings")
    private GlobalSettings globalSettings;

    /**
     * Transient, so Gson's default handling never fills it; it has to be set through setId to give
     * the key a value.
     */
    @PrimaryKey
    private transient String id;

    public GlobalSettings getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(GlobalSettings globalSettings) {
        this.globalSettings = globalSettings;
    }

    public RealmList<ServiceProvider> getServiceProviders() {
        return serviceProviders;
    }

    public void setServiceProviders(RealmList<ServiceProvider> serviceProviders) {
        this.serviceProviders = serviceProviders;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
