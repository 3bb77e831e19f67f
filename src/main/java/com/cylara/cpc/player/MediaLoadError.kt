/*
 * Describes a failed media load: the content, its identifiers, the throwable behind it and the raw
 * access response text.
 */
package com.cylara.cpc.player

/**
 * mParticleId still takes part in the generated equals, hashCode and copy, even though toString
 * hides it.
 */
data class MediaLoadError constructor(
    val mParticleId: String,
    val contentType: PlayerContentType = PlayerContentType.Unknown,
    val guid: String?,
    val uri: String?,
    val cause: Throwable?,
    val rawAccessResponse: String
) {
    // mParticleId is left out of toString()
    override fun toString(): String {
        // guid and uri are quoted here, so a null shows as 'null', and cause prints through its
        // own toString.
        return "${this::class.java.simpleName}(" +
                "contentType=${contentType}, " +
                "guid='${guid}', "  +
                "uri='${uri}', " +
                "cause=${cause}, " +
                "rawAccessResponse='${rawAccessResponse}'" +
                ")"
    }
}
