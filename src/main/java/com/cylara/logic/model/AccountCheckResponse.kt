package com.cylara.logic.model

import com.google.gson.annotations.SerializedName

/**
 * The Peacock account service's answer whether a profile exists for the user.
 */
data class AccountCheckResponse(@SerializedName("profileExists") val profileExists: Boolean = false)
