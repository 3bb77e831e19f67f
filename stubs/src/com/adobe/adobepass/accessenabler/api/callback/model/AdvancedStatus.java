/* Stand-in for the Adobe Pass AccessEnabler SDK: a status report (id, level, message) the SDK hands the app. */
package com.adobe.adobepass.accessenabler.api.callback.model;

public class AdvancedStatus {
    private final String id;
    private final String level;
    private final String message;

    public AdvancedStatus(String id, String level, String message) {
        this.id = id;
        this.level = level;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }
}
