/*
 * Extracts a TMS identifier from a SCTE-35 cue string with the Solroria decoder. The text becomes
 * bytes, those are decoded into a splice info section, and its segmentation descriptors are
 * scanned for the first MPU-type UPID. That UPID's payload after a four-byte format identifier is
 * split on underscores into a channel id and a TMS id. Null, empty, undecodable or unmatched input
 * yields null.
 */
package com.cylara.cpc.player.manifest.scte35

import com.cylara.lib.kotlin.strings.StringDecoder
import com.cylara.lib.logger.Logger2
import com.solroria.scte35.Decoder
import com.solroria.scte35.SpliceDescriptor
import com.solroria.scte35.UPID

class Scte35ParserSolroria: Scte35Parser {

    override fun parseTmsId(scte35: String?): String? {
        try {
            Logger2.debug("Scte35Parser", "[parseTmsId] scte35: '%s'", scte35)

            if (scte35.isNullOrEmpty()) {
                return null
            }

            val bytes = StringDecoder.decode(scte35)
            // Uses the platform default charset and serves only the verbose log.
            val bytesAsString = String(bytes)
            Logger2.verbose("Scte35Parser", "[parseTmsId] bytesAsString: '%s'", bytesAsString)

            val decoder = Decoder(bytes)
            // A missing descriptor array is treated as empty, as are missing UPIDs below.
            val descriptors = decoder.spliceInfoSection.descriptors ?: arrayOf()
            for (descriptor in descriptors) {
                if (descriptor !is SpliceDescriptor.Segmentation) {
                    continue
                }

                val upids = descriptor.upid ?: arrayOf()
                for (upid in upids) {
                    if (upid.type != UPID.Type.MPU) {
                        continue
                    }

                    // A UPID shorter than four bytes makes copyOfRange throw, which the catch
                    // turns into null.
                    val formatIdentifierText = String(upid.bytes.copyOfRange(0, 4))
                    val channelIdAndTMSId = String(upid.bytes.copyOfRange(4, upid.bytes.size))
                    val channelIdAndTMSIdArray = channelIdAndTMSId.split("_")
                    val channelId = channelIdAndTMSIdArray.getOrNull(0)
                    // A payload of ABC_EP123 gives channelId ABC and tmsId EP123; with no
                    // underscore tmsId is null.
                    val tmsId = channelIdAndTMSIdArray.getOrNull(1)
                    Logger2.verbose("Scte35Parser", "[parseTmsId] channelId: %s, tmsId: %s, formatIdentifierText: %s", channelId, tmsId, formatIdentifierText)

                    // Returns from the first MPU UPID even when its tmsId is null, so later UPIDs
                    // and descriptors are not examined.
                    return tmsId
                }
            }

        } catch (throwable: Throwable) {
            Logger2.debug("Scte35Parser", "[parseTmsId] failed: %s", throwable)
        }

        return null
    }
}
