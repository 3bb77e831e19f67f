/*
 * Stand-in for the Vilynx SDK's logger (proprietary SDK, not served): holds the level the app sets.
 */
package com.vilynx.sdk.logger;

public final class VilynxLogger {
    private static final VilynxLogger INSTANCE = new VilynxLogger();
    private LogLevel level = LogLevel.None;

    public static VilynxLogger getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }
}
