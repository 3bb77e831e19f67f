package com.cylara.playback_auth_base.model

import com.google.gson.annotations.SerializedName

/**
 * Data class to hold DPMI global settings declared under `globalSettings`.
 * This will provide the `adobePassErrorMappings` map.
 */
public class DpmiGlobalSettings(
    @field:SerializedName("adobePassErrorMappings")
    public val adobePassErrorMappings: HashMap<String, Any>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpmiGlobalSettings) return false

        if (adobePassErrorMappings != other.adobePassErrorMappings) return false

        return true
    }

    override fun hashCode(): Int {
        // A null map hashes to 0 through Kotlin's nullable hashCode extension, which agrees with
        // equals treating two null maps as equal.
        return adobePassErrorMappings.hashCode()
    }

    override fun toString(): String {
        return "DpmiGlobalSettings(adobePassErrorMappings=$adobePassErrorMappings)"
    }
}
