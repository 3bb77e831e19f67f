/* Stand-in for the Adobe Pass AccessEnabler SDK: which metadata was asked for, with its arguments (the user metadata's name). */
package com.adobe.adobepass.accessenabler.models;

import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class MetadataKey {
    public static final int METADATA_KEY_USER_META = 0;
    public static final int METADATA_KEY_TTL_AUTHN = 1;
    public static final int METADATA_KEY_TTL_AUTHZ = 2;
    public static final int METADATA_KEY_DEVICE_ID = 3;

    private final int key;
    private final List<SerializableNameValuePair> arguments = new ArrayList<>();

    public MetadataKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void addArgument(SerializableNameValuePair argument) {
        arguments.add(argument);
    }

    public List<SerializableNameValuePair> getArguments() {
        return arguments;
    }

    /** The value of the named argument, or null. */
    public String getArgument(String name) {
        for (SerializableNameValuePair argument : arguments) {
            if (argument.getName().equals(name)) {
                return argument.getValue();
            }
        }
        return null;
    }

    public String getArgumentsAsString() {
        StringBuilder text = new StringBuilder();
        for (SerializableNameValuePair argument : arguments) {
            text.append(text.length() == 0 ? "" : ", ").append(argument.getName()).append('=').append(argument.getValue());
        }
        return text.toString();
    }
}
