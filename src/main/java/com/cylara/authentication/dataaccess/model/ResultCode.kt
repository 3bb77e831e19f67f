/*
 * Enumerates the HTTP-style statuses the authentication layer recognizes. Each constant has an int
 * value and a Gson name equal to that number, so a JSON string such as "403" maps to its constant.
 * fromCode scans linearly and returns null for unlisted codes.
 */
package com.cylara.authentication.dataaccess.model

import com.google.gson.annotations.SerializedName

enum class ResultCode private constructor(private val code: Int) {
    @SerializedName("200")
    RESPONSE_OK(200), @SerializedName("400")
    RESPONSE_BAD_REQUEST(400), @SerializedName("401")
    RESPONSE_UNAUTHORIZED(401), @SerializedName("403")
    RESPONSE_FORBIDDEN(403), @SerializedName("404")
    RESPONSE_NOT_FOUND(404), @SerializedName("409")
    RESPONSE_CONFLICT(409), @SerializedName("500")
    RESPONSE_INTERNAL_ERROR(500);

    val value: Int
        get() = code

    companion object {
        @JvmStatic
        fun fromCode(code: Int): ResultCode? {
            for (resultCode in values()) {
                if (resultCode.value == code) return resultCode
            }
            return null
        }
    }
}
