/*
 * Stand-in for the LaunchDarkly Android SDK 2.x (not served here): the user flags are evaluated for.
 */
package com.launchdarkly.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class LDUser {
    final String key;
    final Map<String, String> custom;

    private LDUser(Builder builder) {
        this.key = builder.key;
        this.custom = builder.custom;
    }

    public static class Builder {
        private final String key;
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Builder(String key) {
            this.key = key;
        }

        public Builder custom(String name, String value) {
            custom.put(name, value);
            return this;
        }

        public LDUser build() {
            return new LDUser(this);
        }
    }
}
