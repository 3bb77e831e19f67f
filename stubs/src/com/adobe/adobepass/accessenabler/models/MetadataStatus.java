/* Stand-in for the Adobe Pass AccessEnabler SDK: a metadata answer (a TTL or device id as text, or a user metadata value). */
package com.adobe.adobepass.accessenabler.models;

public class MetadataStatus {
    private final Object value;

    public MetadataStatus(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String getSimpleResult() {
        return value != null ? value.toString() : null;
    }

    public Object getUserMetadataResult() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
