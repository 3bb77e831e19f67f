/*
 * Reads both strings fresh from SharedPreferences on every access. The US privacy string comes
 * from the app's default preferences file, and the opt-in string comes from a separate private
 * file. Nothing is cached, and an absent key yields an empty string.
 */
package com.cylara.cpc.player.preferences

import android.content.Context
import androidx.preference.PreferenceManager

private const val PREFS_NAME = "dev_setting_pref"
private const val ONE_TRUST_US_PRIVACY_KEY = "IABUSPrivacy_String"
private const val ONETRUST_DO_NOT_SELL = "onetrust_do_not_sell"

class OneTrustPreferencesImpl(
    private val context: Context
) : OneTrustPreferences {

    override val usPrivacyString: String?
        get() = PreferenceManager.getDefaultSharedPreferences(context).getString(ONE_TRUST_US_PRIVACY_KEY, "")

    override val consentOptInString: String?
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(ONETRUST_DO_NOT_SELL, "")
}
