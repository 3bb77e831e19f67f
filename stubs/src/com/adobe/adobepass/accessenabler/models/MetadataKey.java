/* Stand-in for the Adobe Pass AccessEnabler SDK: which metadata was asked for. */
package com.adobe.adobepass.accessenabler.models;

public class MetadataKey {
    public static final int METADATA_KEY_USER_META = 0;

    private final int key;

    public MetadataKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
