package com.cylara.android.player_config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of the player configuration that its class name creates: for the authorization module,
 * the requestor id it signs in for, the sign-in service (environment URL and software statement),
 * the provider list service (DPMI) and the resources to preauthorize.
 */
public class ModuleModel {
    private String id;
    private String className;
    private String requestorId;
    private String environmentUrl;
    private String softwareStatement;
    private String dpmiUrl;
    private ArrayList<String> resourceIds;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getRequestorId() {
        return requestorId;
    }

    public String getEnvironmentUrl() {
        return environmentUrl;
    }

    public String getSoftwareStatement() {
        return softwareStatement;
    }

    public String getDpmiUrl() {
        return dpmiUrl;
    }

    public List<String> getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(List<String> resourceIds) {
        this.resourceIds = resourceIds != null ? new ArrayList<>(resourceIds) : null;
    }
}
