package com.cylara.cpc.core.entitledmetadata;

/**
 * Why the metadata service refused a stream to the user: a code and its description.
 */
public class CloudPathNotAuthorizedReason {
    private final String code;
    private final String description;

    public CloudPathNotAuthorizedReason(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "CloudPathNotAuthorizedReason{code='" + code + "', description='" + description + "'}";
    }
}
