package com.cylara.logic.model

import com.google.gson.Gson

/**
 * The social sign-up's profile fields as the feature flags configure them. A field the
 * flags leave out is shown and optional.
 */
data class SocialProfile(
    val firstName: FieldConfiguration = FieldConfiguration(true, false),
    val lastName: FieldConfiguration = FieldConfiguration(true, false),
    val birthYear: FieldConfiguration = FieldConfiguration(true, false),
    val gender: FieldConfiguration = FieldConfiguration(true, false),
    val zipCode: FieldConfiguration = FieldConfiguration(true, false)
) {
    companion object {
        fun fromJson(json: String?): SocialProfile =
            json?.let { runCatching { Gson().fromJson(it, SocialProfile::class.java) }.getOrNull() } ?: SocialProfile()
    }
}
