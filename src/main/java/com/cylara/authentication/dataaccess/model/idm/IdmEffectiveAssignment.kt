/*
 * Serializable record of one assignment, where Gson maps keys such as "_id" and "_rev" onto
 * nullable fields that default to null.
 */
package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IdmEffectiveAssignment(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("_rev")
    val rev: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("name")
    val name: String? = null
) : Serializable
