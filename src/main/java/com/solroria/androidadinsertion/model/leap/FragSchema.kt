package com.solroria.androidadinsertion.model.leap

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A frag is a 4-second block of self-contained ADTS AAC audio, and Leap’s audio fragmentation as a service provides
 * this data structure to provide fingerprints that can be used to match a stream even if the caller strips off
 * their ID3 metadata.
 *
 * @param indices is a list of sample offsets within the fragment that represent the start of a chunk of audio. When
 * performing fragfrag matching, Ad Insertion’s Ad Replacement AV Channel Splitter will typically employ a list of
 * indexes of a 4-second aac fragment.
 * @param fingerprint from an audio chunk as a scale factor
 */
data class FragSchema(
    @SerializedName("idxs")
    val indices: List<Int>?,
    @SerializedName("fingerprint")
    val fingerprint: String,
): Serializable {
    /**
     * Indices is nullable, so a missing "idxs" field prints as "null"; trimIndent strips the
     * shared indentation and the leading and trailing blank lines.
     */
    override fun toString(): String {
        return """
            Indices = $indices,
            fingerprint = $fingerprint
        """.trimIndent()
    }
}
