package com.cylara.playback_auth_base.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to hold DPMI Global settings and MVPDs directly as POJO.
 */
public class DpmiResponse(
    @field:SerializedName("globalSettings")
    private val globalSettings: DpmiGlobalSettings?,
    @field:SerializedName("mvpdWhitelist")
    public val mvpdWhitelist: List<AuthMVPD>?,
) {
    /**
     * Convenience Getter for the adobePassErrorMappings
     *
     * @return the map that contains adobe pass error mappings
     */
    public val adobePassErrorMappings: HashMap<String, Any>
        get() =
            globalSettings?.adobePassErrorMappings ?: hashMapOf()

    /**
     * Var to hold the token.
     */
    public var token: String? = null

    /**
     * token is left out of equals, hashCode and toString, so responses that differ only in token
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpmiResponse) return false

        if (globalSettings != other.globalSettings) return false
        if (mvpdWhitelist != other.mvpdWhitelist) return false

        return true
    }

    override fun hashCode(): Int {
        // A null globalSettings hashes to 0. The 31 multiplier makes the field order count in the
        // combined hash.
        var result = globalSettings.hashCode()
        result = 31 * result + (mvpdWhitelist?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DpmiResponse(globalSettings=$globalSettings, mvpdWhitelist=$mvpdWhitelist)"
    }
}
