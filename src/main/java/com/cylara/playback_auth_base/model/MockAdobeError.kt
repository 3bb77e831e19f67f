/*
 * Serializable pair of an error code and its description, compared and hashed by value so equal
 * pairs match in sets, maps and assertions.
 */
package com.cylara.playback_auth_base.model

import java.io.Serializable

public class MockAdobeError(public val errorCode: String, public val errorDescription: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MockAdobeError) return false

        if (errorCode != other.errorCode) return false
        if (errorDescription != other.errorDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // Both strings feed the hash through the usual 31-multiplier fold, keeping hashCode
        // consistent with equals, which compares the same two fields.
        var result = errorCode.hashCode()
        result = 31 * result + errorDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "MockAdobeError(errorCode=$errorCode, errorDescription=$errorDescription)"
    }
}
