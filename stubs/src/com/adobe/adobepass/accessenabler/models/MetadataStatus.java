/* Stand-in for the Adobe Pass AccessEnabler SDK: a metadata answer. */
package com.adobe.adobepass.accessenabler.models;

public class MetadataStatus {
    private final Object value;

    public MetadataStatus(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
