package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Session object for the response.
 */
data class IdmSession(
    @SerializedName("tokenId")
    val tokenId: String? = null
) : Serializable
