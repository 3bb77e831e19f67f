/*
 * Holds an account's profile, built either from a raw JSONObject through fromJson or from an
 * IdmProfile through fromIdm, with a Gson name on each constructor field. The derived getters
 * recompute on every access. creditsAvailable prefers a value set through modifyCreditsAvailable.
 * ssoAuthType picks the first linked social id, and hasPeacockAccount checks peacockId.
 */
package com.cylara.authentication.dataaccess.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.cylara.authentication.dataaccess.model.idm.IdmProfile
import com.cylara.lib.logger.Logger2
import org.json.JSONObject
import org.parceler.Parcel

@Parcel
data class UserInfo(
    @SerializedName("_id")
    val idmID: String? = null,
    @SerializedName("mail")
    val email: String? = null,
    @SerializedName("episodeCount")
    val episodeCount: Int? = null,
    @SerializedName("episodeArray")
    val episodeArray: List<String>? = null,
    @SerializedName("peacockId")
    val peacockId: String? = null,
    @SerializedName("facebookId")
    val facebookId: String? = null,
    @SerializedName("googleId")
    val googleId: String? = null,
    @SerializedName("appleId")
    val appleId: String? = null,
    @SerializedName("_rev")
    val revision: String? = null

) {
    /**
     * Declared outside the constructor, so this field and modifiedCreditsAvailable are left out of
     * equals, hashCode and copy; a copy resets both.
     */
    var isFromSmartLock: Boolean = false
    /**
     * When set, takes precedence over the count derived from [episodeCount].
     */
    private var modifiedCreditsAvailable: String? = null
    val creditsAvailable: String
        get() {
            // Falls through in order: with no override and episodeCount 5 it gives "5"; with both
            // null it gives "0".
            return modifiedCreditsAvailable ?: episodeCount?.toString() ?: "0"
        }
    val ssoAuthType: SSOAuthType
        get() {
            // Order decides ties: a user with both facebookId and googleId set reports FACEBOOK,
            // and empty strings count as absent.
            return when {
                facebookId.isNullOrEmpty().not() -> SSOAuthType.FACEBOOK
                googleId.isNullOrEmpty().not() -> SSOAuthType.GOOGLE
                appleId.isNullOrEmpty().not() -> SSOAuthType.APPLE
                else -> SSOAuthType.UNKNOWN
            }
        }


    val hasPeacockAccount: Boolean
        get() {
            return peacockId.isNullOrEmpty().not()
        }

    /**
     * Replaces what creditsAvailable returns until called again; episodeCount itself is left
     * unchanged.
     */
    fun modifyCreditsAvailable(creditsAvailable: String) {
        Logger2.info("User-Info", "[modifyCreditsAvailable] #userInfo; creditsAvailable: %s", creditsAvailable)
        modifiedCreditsAvailable = creditsAvailable
    }

    /**
     * Written by hand so the output also shows the derived creditsAvailable, ssoAuthType and
     * hasPeacockAccount values.
     */
    override fun toString(): String {
        return "UserInfo(idmID=$idmID, email=$email, episodeCount=$episodeCount, episodeArray=$episodeArray, " +
            "peacockId=$peacockId, facebookId=$facebookId, googleId=$googleId, appleId=$appleId, " +
            "creditsAvailable='$creditsAvailable', isFromSmartLock=$isFromSmartLock, ssoAuthType=$ssoAuthType, " +
            "hasPeacockAccount=$hasPeacockAccount)"
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): UserInfo {
            // Any failure while reading is logged and yields an all-null UserInfo instead of being
            // thrown.
            return try {
                Logger2.debug("User-Info", "[from] json: %s", json)
                // optString and optInt fill a missing key with an empty string or 0, so a missing
                // count later shows as credits "0".
                val id = json.optString("_id")
                val mail = json.optString("mail")
                val episodeCount = json.optInt("episodeCount")
                // Parsed with Gson only when the key holds an array; otherwise the list stays
                // null.
                val episodeArray = json.optJSONArray("episodeArray")?.let {
                    Gson().fromJson<List<String>>(it.toString(), object : TypeToken<List<String>>() {}.type)
                }
                // takeIf turns an empty id into null, so hasPeacockAccount and ssoAuthType treat
                // it as absent.
                val peacockId = json.optString("peacockId").takeIf { it.isNotEmpty() }
                val facebookId = json.optString("facebookId").takeIf { it.isNotEmpty() }
                val googleId = json.optString("googleId").takeIf { it.isNotEmpty() }
                val appleId = json.optString("appleId").takeIf { it.isNotEmpty() }
                UserInfo(id, mail, episodeCount, episodeArray, peacockId, facebookId, googleId, appleId)
            } catch (t: Throwable) {
                Logger2.error("User-Info", "[from] failed: %s; json: %s", t, json)
                UserInfo()
            }
        }

        @JvmStatic
        fun fromIdm(profile: IdmProfile): UserInfo {
            // Copies the fields one to one, including the revision that fromJson leaves null.
            return UserInfo(
                profile.id,
                profile.mail,
                profile.episodeCount,
                profile.episodeArray,
                profile.peacockId,
                profile.facebookId,
                profile.googleId,
                profile.appleId,
                profile.rev
            )
        }
    }
}
