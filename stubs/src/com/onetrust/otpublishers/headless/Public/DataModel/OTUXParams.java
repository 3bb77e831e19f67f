/*
 * Stand-in for the OneTrust headless SDK (consent service, not served here): UI settings.
 */
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTUXParams {
    final String theme;

    private OTUXParams(String theme) {
        this.theme = theme;
    }

    public static class OTUXParamsBuilder {
        private String theme;

        public static OTUXParamsBuilder newInstance() {
            return new OTUXParamsBuilder();
        }

        public OTUXParamsBuilder setOTSDKTheme(String theme) {
            this.theme = theme;
            return this;
        }

        public OTUXParams build() {
            return new OTUXParams(theme);
        }
    }
}
