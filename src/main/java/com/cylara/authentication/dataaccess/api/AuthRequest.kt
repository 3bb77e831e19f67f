package com.cylara.authentication.dataaccess.api

import com.google.gson.annotations.SerializedName

/**
 * A sign-in or registration request to the identity service: the account's e-mail and the
 * profile the form gives.
 */
data class AuthRequest(
    @SerializedName("email") val email: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("birthYear") val birthDate: Int?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("zipCode") val zipCode: String?
)
