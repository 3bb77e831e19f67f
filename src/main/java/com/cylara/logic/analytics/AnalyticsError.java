package com.cylara.logic.analytics;

/**
 * A playback error as analytics report it: the player's error code (its error type's name) and
 * its message, the event's label.
 */
public class AnalyticsError extends AnalyticsEvent {
    private final String errorCode;

    public AnalyticsError(String errorCode, String errorMessage) {
        super(null, null, errorMessage, null);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getLabel();
    }

    @Override
    public String toString() {
        return "AnalyticsError{" + errorCode + ": " + getLabel() + "}";
    }
}
