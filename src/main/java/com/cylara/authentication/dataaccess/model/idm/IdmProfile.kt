package com.cylara.authentication.dataaccess.model.idm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Profile object for the IDM response.
 */
data class IdmProfile(
    @SerializedName("_id")
    val id: String? = null,
    @SerializedName("_rev")
    val rev: String? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("givenName")
    val givenName: String? = null,
    @SerializedName("sn")
    val secondName: String? = null,
    @SerializedName("mail")
    val mail: String? = null,
    @SerializedName("peacockId")
    val peacockId: String? = null,
    @SerializedName("facebookId")
    val facebookId: String? = null,
    @SerializedName("googleId")
    val googleId: String? = null,
    @SerializedName("appleId")
    val appleId: String? = null,
    @SerializedName("episodeCount")
    val episodeCount: Int? = null,
    @SerializedName("episodeArray")
    val episodeArray: List<String>? = null,
    @SerializedName("accountStatus")
    val accountStatus: String? = null,
    @SerializedName("objectVersion")
    val objectVersion: String? = null,
    @SerializedName("brandSource")
    val brandSource: String? = null,
    @SerializedName("effectiveAssignments")
    val effectiveAssignments: List<IdmEffectiveAssignment>? = null,
    @SerializedName("effectiveRoles")
    val effectiveRoles: List<IdmEffectiveRole>? = null,
): Serializable
