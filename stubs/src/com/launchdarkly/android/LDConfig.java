/*
 * Stand-in for the LaunchDarkly Android SDK 2.x (not served here): the client key and the flag
 * service the client polls.
 */
package com.launchdarkly.android;

import android.net.Uri;

public class LDConfig {
    final String mobileKey;
    final Uri baseUri;

    private LDConfig(Builder builder) {
        this.mobileKey = builder.mobileKey;
        this.baseUri = builder.baseUri;
    }

    public static class Builder {
        private String mobileKey;
        private Uri baseUri;

        public Builder setMobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder setBaseUri(Uri baseUri) {
            this.baseUri = baseUri;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
