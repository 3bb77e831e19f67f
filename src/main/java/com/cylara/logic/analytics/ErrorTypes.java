package com.cylara.logic.analytics;

/**
 * How an error is reported to analytics: where it happened and why.
 */
public final class ErrorTypes {
    private ErrorTypes() {
    }

    public enum Scope {
        PAGE
    }

    public enum Reason {
        OTHER, HOMEPAGE_BFF
    }
}
