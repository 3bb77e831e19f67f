/*
 * Carries the content type, identifiers and track format reported when a media load begins, in the
 * same shape as the completion event.
 */
package com.cylara.cpc.player

data class MediaLoadStarted(
    val contentType: PlayerContentType = PlayerContentType.Unknown,
    val guid: String?,
    val uri: String?,
    val trackFormat: MediaFormat?
) {
    /**
     * The class's simple name prefixes the text, so log lines tell this event apart from the
     * completion event.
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
