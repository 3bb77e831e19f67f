/*
 * Carries the content type, identifiers and track format reported when a media load finishes,
 * along with a readable string form.
 */
package com.cylara.cpc.player

data class MediaLoadCompleted(
    val contentType: PlayerContentType = PlayerContentType.Unknown,
    val guid: String?,
    val uri: String?,
    val trackFormat: MediaFormat?
) {
    /**
     * Each property is printed by name, and a null guid, uri or trackFormat appears as the text
     * null.
     */
    override fun toString(): String {
        return "${this::class.java.simpleName}(" +
                "contentType=${contentType}, " +
                "guid=${guid}, " +
                "uri=${uri}, " +
                "trackFormat=${trackFormat}" +
                ")"
    }
}
