/*
 * Holds the IDM result block, a code with optional description and message, and derives success
 * from the code alone.
 */
package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import com.cylara.authentication.dataaccess.model.ResultCode
import java.io.Serializable

/**
 * Result object for the response.
 */
data class IdmResult(
    @SerializedName("code")
    val code: ResultCode? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("message")
    val message: String? = null,
) : Serializable {

    /**
     * False when code is null or anything but ResultCode.RESPONSE_OK, so a missing code counts as
     * failure.
     */
    val isSuccessful: Boolean
        get() = code == ResultCode.RESPONSE_OK
}
