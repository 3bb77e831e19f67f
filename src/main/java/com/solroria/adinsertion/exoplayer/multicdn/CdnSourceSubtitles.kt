/*
 * Parses one HLS #EXT-X-MEDIA subtitle attribute line into fields and can rebuild it, in the same
 * way as the closed-caption parser. It keeps only TYPE, GROUP-ID, NAME, AUTOSELECT, FORCED,
 * LANGUAGE and URI, and parts matching none of these keys are dropped. The URI is stored without
 * quotes, so setUri can replace it before getSubtitleString writes the line again.
 */
package com.solroria.adinsertion.exoplayer.multicdn

import timber.log.Timber

class CdnSourceSubtitles(subtitleString: String) {
    var type: String? = null
        private set
    var name: String? = null
        private set
    var autoSelect: String? = null
        private set
    var forced: String? = null
        private set
    var language: String? = null
        private set
    private var uri: String? = null
    private var groupIdFormat: String? = null
    var groupId: String? = null
        private set


    init {
        // The pattern splits only on commas outside double quotes. Parsing stops at the first part
        // without '=', which leaves the fields after it null.
        for (part: String in subtitleString.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)"))) {
            if (!part.contains("=")) {
                Timber.d(
                    "While parsing Subtitle line there was no assignment of value in Subpart : %s",
                    part
                )
                break
            }
            val start = part.indexOf("=") + 1
            // The first matching key wins, and a key matches if it appears anywhere in the part.
            // For example, the leading #EXT-X-MEDIA:TYPE=SUBTITLES sets type to SUBTITLES.
            when {
                part.contains("TYPE") -> {
                    type = part.substring(start)
                } part.contains("GROUP_ID") || part.contains("GROUP-ID") -> {
                // Both spellings are accepted. Saving the key text together with its '=' lets the
                // output keep the spelling that was read.
                groupIdFormat = part.substring(0, start)
                groupId = part.substring(start)
            } part.contains("NAME") -> {
                    name = part.substring(start)
                } part.contains("AUTOSELECT") -> {
                    autoSelect = part.substring(start)
                } part.contains("FORCED") -> {
                    forced = part.substring(start)
                } part.contains("LANGUAGE") -> {
                    language = part.substring(start)
                } part.contains("URI") -> {
                    // Keeps the text between the first two double quotes, so the stored URI is
                    // bare.
                    uri = part.substring(start).split("\"")[1]
                }
            }
        }
    }

    fun getUri(): String? = uri

    fun setUri(uri: String) {
        this.uri = uri
    }

    /**
     * Writes the parsed attributes in a fixed order, leaving out null ones other than TYPE, and
     * wraps the stored URI in quotes again.
     */
    fun getSubtitleString(): String {
        val type = type
        // Each absent attribute becomes an empty string, so it adds nothing to the formatted line.
        val groupId = groupId?.let { ",$groupIdFormat$it" } ?: ""
        val name = name?.let { ",NAME=$it" } ?: ""
        val autoSelect = autoSelect?.let { ",AUTOSELECT=$it" } ?: ""
        val forced = forced?.let { ",FORCED=$it" } ?: ""
        val languageCode = language?.let { ",LANGUAGE=$it" } ?: ""
        val quotedUri = uri?.let { ",URI=\"$it\"" } ?: ""
        return String.format(
            "#EXT-X-MEDIA:TYPE=%s%s%s%s%s%s%s",
            type,
            groupId,
            name,
            autoSelect,
            forced,
            languageCode,
            quotedUri
        )
    }
}
