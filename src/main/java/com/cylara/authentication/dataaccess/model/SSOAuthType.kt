/*
 * Lists sign-in providers with a display name; UNKNOWN is labelled as an OTT device.
 */
package com.cylara.authentication.dataaccess.model

enum class SSOAuthType(val providerName: String) {
    FACEBOOK("Facebook"),
    GOOGLE("Google"),
    APPLE("Apple"),
    UNKNOWN("OTT Device");

}
