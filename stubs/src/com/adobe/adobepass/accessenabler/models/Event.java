/* Stand-in for the Adobe Pass AccessEnabler SDK: a tracking event (authentication, authorization, provider chosen). */
package com.adobe.adobepass.accessenabler.models;

public class Event {
    /** Data: success, provider id, the user's guid (hashed account id), whether from the cache. */
    public static final int EVENT_AUTHN_DETECTION = 0;
    /** Data: success, provider id, the user's guid, whether from the cache. */
    public static final int EVENT_AUTHZ_DETECTION = 1;
    /** Data: the provider id. */
    public static final int EVENT_MVPD_SELECTION = 2;

    private final int type;

    public Event(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
