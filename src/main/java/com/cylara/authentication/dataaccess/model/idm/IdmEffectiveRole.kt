/*
 * Serializable holder for a single "_ref" string read by Gson, null when absent.
 */
package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdmEffectiveRole(
    @SerializedName("_ref")
    val ref: String? = null
) : Serializable
