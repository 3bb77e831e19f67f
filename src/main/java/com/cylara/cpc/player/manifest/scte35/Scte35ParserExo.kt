/*
 * Decodes a SCTE-35 cue string into ExoPlayer splice info and logs it at verbose level, but
 * returns null on every path, including null or empty input and any thrown failure.
 */
package com.cylara.cpc.player.manifest.scte35

import com.google.android.exoplayer2.metadata.MetadataInputBuffer
import com.google.android.exoplayer2.metadata.scte35.SpliceInfoDecoder
import com.cylara.lib.kotlin.strings.StringDecoder
import com.cylara.lib.logger.Logger2
import java.nio.ByteBuffer

class Scte35ParserExo: Scte35Parser {

    /**
     * Created once per parser and reused for every call.
     */
    private val spliceInfoDecoder = SpliceInfoDecoder()

    override fun parseTmsId(scte35: String?): String? {
        try {
            Logger2.debug("Scte35Parser", "[parseTmsId] scte35: %s", scte35)

            if (scte35.isNullOrEmpty()) {
                return null
            }

            // The decoded bytes are wrapped, not copied, as the metadata buffer's data.
            val buffer = StringDecoder.decode(scte35).let {
                MetadataInputBuffer().apply {
                    data = ByteBuffer.wrap(it)
                }
            }
            val info = spliceInfoDecoder.decode(buffer)
            Logger2.verbose("Scte35Parser", "[parseTmsId] info: %s", info)
            return null
        } catch (throwable: Throwable) {
            Logger2.debug("Scte35Parser", "[parseTmsId] failed: %s", throwable)
            return null
        }
    }
}
