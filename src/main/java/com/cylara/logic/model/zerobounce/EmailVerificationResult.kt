package com.cylara.logic.model.zerobounce

import com.google.gson.annotations.SerializedName

/**
 * The e-mail verification service's verdict on one address.
 */
data class EmailVerificationResult(
    @SerializedName("address") val address: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("sub_status") val subStatus: String? = null
) {
    /** Only a "valid" address passes; every other status blocks the sign-up. */
    fun isEmailValid(): Boolean = status == "valid"
}
