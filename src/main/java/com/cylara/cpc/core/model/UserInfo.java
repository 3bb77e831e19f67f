/*
 * Holds a user's guid and service ZIP as strings behind plain accessors. Both are null until set,
 * and no format is checked.
 */
package com.cylara.cpc.core.model;

public class UserInfo {

    private String guid;
    private String serviceZip;

    public String getServiceZip() {
        return serviceZip;
    }

    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
