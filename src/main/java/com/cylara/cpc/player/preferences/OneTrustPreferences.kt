/*
 * Read-only source of two nullable strings; implementations decide where they come from.
 */
package com.cylara.cpc.player.preferences

interface OneTrustPreferences {
    val usPrivacyString: String?
    val consentOptInString: String?
}
