package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class mapped to the response of IDM call.
 */
data class IdmResponse(
    @SerializedName("result")
    val result: IdmResult? = null,
    @SerializedName("session")
    val session: IdmSession? = null,
    @SerializedName("profile")
    val profile: IdmProfile? = null
) : Serializable
