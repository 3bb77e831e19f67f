/*
 * Renders four media strings as an RSS 2.0 document whose single item carries a media:rating
 * element. Builder is the checked entry point and yields an instance only once all four strings
 * are set. toXml fills a template, toString flattens that XML onto one line, and equality and
 * hashing cover the same four fields.
 */
package com.cylara.playback_auth_base.model

import java.net.URLEncoder

public class Mrss(
    private val resourceId: String,
    private val title: String,
    private val guid: String,
    private val rating: String
) {
    /**
     * Only title is form-encoded: "Top Gun & More" becomes "Top+Gun+%26+More"; resourceId, guid
     * and rating are inserted exactly as given.
     */
    public fun toXml(): String {
        // If encoding the title throws, for example over the charset given by name, the whole
        // result is an empty string rather than an exception.
        return try {
            """
            <rss version="2.0" xmlns:media="http://search.yahoo.com/mrss/">
                <channel>
                    <title>$resourceId</title>
                    <item>
                        <title>${URLEncoder.encode(title, "UTF-8")}</title>
                        <guid>$guid</guid>
                        <media:rating scheme="urn:v-chip">$rating</media:rating>
                    </item>
                </channel>
            </rss>
        """.trimIndent()
        } catch (exception: Throwable) {
            ""
        }
    }

    /**
     * Deletes every run of four spaces and every newline, so the indented XML collapses to one
     * line; four spaces inside a value are removed as well.
     */
    override fun toString(): String {
        return toXml().replace("    ", "").replace("\n", "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mrss) return false

        if (resourceId != other.resourceId) return false
        if (title != other.title) return false
        if (guid != other.guid) return false
        if (rating != other.rating) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + guid.hashCode()
        result = 31 * result + rating.hashCode()
        return result
    }

    /**
     * Builder for [Mrss]
     */
    public class Builder {
        private var resourceId: String? = null
        private var title: String? = null
        private var guid: String? = null
        private var rating: String? = null

        public fun withResourceId(_resourceId: String): Builder {
            resourceId = _resourceId
            return this
        }

        public fun withTitle(_title: String): Builder {
            title = _title
            return this
        }

        public fun withGuid(_guid: String): Builder {
            guid = _guid
            return this
        }

        public fun withRating(_rating: String): Builder {
            rating = _rating
            return this
        }

        /**
         * Checks run in order resourceId, title, guid, rating, and the first unset one throws
         * IllegalStateException naming that field.
         */
        public fun build(): Mrss {
            val resourceId = resourceId ?: throw IllegalStateException("resourceId must not be null")
            val title = title ?: throw IllegalStateException("title must not be null")
            val guid = guid ?: throw IllegalStateException("guid must not be null")
            val rating = rating ?: throw IllegalStateException("rating must not be null")

            return Mrss(
                resourceId = resourceId,
                title = title,
                guid = guid,
                rating = rating
            )
        }
    }
}
