/*
 * Parses one HLS #EXT-X-MEDIA closed-caption attribute line into fields and can write it back as a
 * line. The constructor splits the text into attribute parts and routes each part to a field.
 * getClosedCaptionsString then rebuilds the line from the fields that are set, so calling setUri
 * in between changes only the URI in the output. Values other than the URI keep any quotes they
 * were read with, e.g. GROUP-ID="cc" stores groupId as "cc" with its quotes.
 */
package com.solroria.adinsertion.exoplayer.multicdn

import timber.log.Timber

class CdnSourceClosedCaptions(closedCaptionsString: String) {
    var type: String? = null
        private set
    /**
     * Holds the key text of the GROUP-ID part up to and including '=', so the rebuilt line repeats
     * that key exactly as it was read.
     */
    private var groupIdFormat: String? = null
    var groupId: String? = null
        private set
    var name: String? = null
        private set
    var autoSelect: String? = null
        private set
    private var instreamId: String? = null
    private var assocLanguage: String? = null
    private var defaultValue: String? = null
    private var characteristics: String? = null
    private var channels: String? = null
    var language: String? = null
        private set
    private var uri: String? = null

    init {
        // Splits only on commas outside quoted values, so a quoted value containing a comma stays
        // in one part.
        val subParts = closedCaptionsString.split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)"))
        for (part: String in subParts) {
            if (!part.contains("=")) {
                Timber.d(
                    "While parsing Closed Caption line there was no assignment of value in Subpart : %s",
                    part
                )
                // Parsing stops at the first part without '=', so every attribute after it stays
                // null and is left out of the rebuilt line.
                break
            }
            val start = part.indexOf("=") + 1
            // Each part goes to the first branch whose key appears anywhere in it, so the order
            // matters: ASSOC-LANGUAGE must be tested before LANGUAGE, which it also contains. The
            // leading part #EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS matches TYPE and yields
            // CLOSED-CAPTIONS. A later part with the same key overwrites the earlier value.
            when {
                part.contains("TYPE") -> {
                    type = part.substring(start)
                } part.contains("GROUP-ID") -> {
                groupIdFormat = part.substring(0, start)
                groupId = part.substring(start)
            } part.contains("NAME") -> {
                    name = part.substring(start)
                } part.contains("AUTOSELECT") -> {
                    autoSelect = part.substring(start)
                } part.contains("INSTREAM-ID") -> {
                    instreamId = part.substring(start)
                } part.contains("ASSOC-LANGUAGE") -> {
                    assocLanguage = part.substring(start)
                } part.contains("DEFAULT") -> {
                    defaultValue = part.substring(start)
                } part.contains("CHARACTERISTICS") -> {
                    characteristics = part.substring(start)
                } part.contains("CHANNELS") -> {
                    channels = part.substring(start)
                } part.contains("LANGUAGE") -> {
                    language = part.substring(start)
                } part.contains("URI") -> {
                    // Keeps only the text between the first two double quotes, so uri holds the
                    // bare address, e.g. URI="a.m3u8" gives a.m3u8.
                    uri = part.substring(start).split("\"")[1]
                }
            }
        }
    }

    fun getUri(): String? = uri

    /**
     * Pass the value without quotes, since getClosedCaptionsString wraps it in quotes.
     */
    fun setUri(uri: String) {
        this.uri = uri
    }

    /**
     * Writes TYPE first and always, then each non-null attribute in this fixed order, whatever
     * order the input had, with URI last and re-quoted.
     */
    fun getClosedCaptionsString(): String {
        val builder = StringBuilder()
        builder.append("#EXT-X-MEDIA:TYPE=")
            .append(type)
        if (groupId != null) {
            builder.append(",")
                .append(groupIdFormat)
                .append(groupId)
        }
        if (name != null) {
            builder.append(",")
                .append("NAME=")
                .append(name)
        }
        if (autoSelect != null) {
            builder.append(",")
                .append("AUTOSELECT=")
                .append(autoSelect)
        }
        if (language != null) {
            builder.append(",")
                .append("LANGUAGE=")
                .append(language)
        }
        if (assocLanguage != null) {
            builder.append(",")
                .append("ASSOC-LANGUAGE=")
                .append(assocLanguage)
        }
        if (defaultValue != null) {
            builder.append(",")
                .append("DEFAULT=")
                .append(defaultValue)
        }
        if (instreamId != null) {
            builder.append(",")
                .append("INSTREAM-ID=")
                .append(instreamId)
        }
        if (characteristics != null) {
            builder.append(",")
                .append("CHARACTERISTICS=")
                .append(characteristics)
        }
        if (channels != null) {
            builder.append(",")
                .append("CHANNELS=")
                .append(channels)
        }
        if (uri != null) {
            builder.append(",")
                .append("URI=\"")
                .append(uri)
                .append("\"")
        }
        return builder.toString()
    }
}
