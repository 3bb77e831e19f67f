package com.cylara.logic.model

import com.google.gson.annotations.SerializedName

/**
 * The Peacock account service's answer to a registration: an error, or none on success.
 */
data class RegistrationResponse(@SerializedName("error") val error: Error? = null) {
    data class Error(@SerializedName("message") val message: String? = null)
}
