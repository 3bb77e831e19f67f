package com.cylara.cpc.core.network.response;

/**
 * Why the player configuration (or the auth module's setup) could not be loaded.
 */
public class ConfigError {
    private final String errorCode;
    private final String errorDescription;

    public ConfigError(String errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorDescription;
    }
}
