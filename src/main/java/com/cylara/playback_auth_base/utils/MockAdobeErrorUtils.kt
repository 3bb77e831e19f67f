package com.cylara.playback_auth_base.utils

import android.content.Context
import com.cylara.playback_auth_base.model.MockAdobeError

/**
 * The authorization error the developer settings ask to pretend (kept in the app's preferences):
 * while one is saved, resource authorization answers with it instead of asking the service.
 */
object MockAdobeErrorUtils {
    private const val PREFS = "mock_adobe_error"
    private const val CODE = "errorCode"
    private const val DESCRIPTION = "errorDescription"

    @JvmStatic
    fun saveMockError(context: Context, errorCode: String, errorDescription: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(CODE, errorCode)
            .putString(DESCRIPTION, errorDescription)
            .apply()
    }

    /** The saved error; null when none is saved (a blank code). */
    @JvmStatic
    fun getMockError(context: Context): MockAdobeError? {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val code = preferences.getString(CODE, null)
        if (code.isNullOrBlank()) {
            return null
        }
        return MockAdobeError(code, preferences.getString(DESCRIPTION, null) ?: "")
    }

    @JvmStatic
    fun createMockAdobeError(context: Context): MockAdobeError? = getMockError(context)
}
