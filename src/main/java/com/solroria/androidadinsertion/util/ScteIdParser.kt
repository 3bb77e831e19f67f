/*
 * Pulls identifiers out of SCTE-35 signaling. Regex helpers read ID, TYPE, CAID and embedded JSON
 * from tag text, and decodeCaid turns Base64 JSON into a CAID. getCorrectDescriptor selects a
 * splice descriptor by hex type, and extractUpidData reads a segmentation descriptor's UPIDs into
 * ScteIds. The companion holds only the regex strings, with no parsing state.
 */
package com.solroria.androidadinsertion.util

import android.util.Base64
import com.google.android.gms.common.util.Hex
import com.google.gson.Gson
import com.solroria.androidadinsertion.model.CAID
import com.solroria.androidadinsertion.model.LegacyCaid
import com.solroria.androidadinsertion.model.UpidMPU
import com.solroria.scte35.SpliceDescriptor
import com.solroria.scte35.SpliceInfoSection
import com.solroria.scte35.firstDescriptor
import com.solroria.scte35.UPID
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class ScteIdParser {
    companion object {
        /**
         * Captures the quoted value after ,ID=" or :ID=" without its quotes, e.g. :ID="ad1",X
         * gives ad1.
         */
        var ID_REGEX = "(?<=,ID=\"|:ID=\").*?(?=\")"
            private set
        /**
         * Captures an unquoted TYPE= value up to the next comma or end, e.g. ,TYPE=0x34,DUR=30
         * gives 0x34.
         */
        var TYPE_REGEX = "(?<=,TYPE=|:TYPE=).*?(?=,|\$)"
            private set
        /**
         * Matches a brace-balanced object nested up to three levels deep.
         */
        var JSON_REGEX = "\\{(?:[^{}]|(\\{(?:[^{}]|(\\{[^{}]*\\}))*\\}))*\\}"
            private set

        fun findTagProperty(tag: String, patternMatcher: String): String {
            return Regex(patternMatcher).find(tag)?.value ?: ""
        }

        fun extractCaid(tag: String): String? {
            val pm: Pattern = Pattern.compile(".*?(CAID)", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
            val mm = pm.matcher(tag)

            if (mm.find()) {
                // start(1) is where CAID begins; adding 5 skips its four letters plus one
                // separator, so xCAID=abc returns abc.
                return tag.substring(mm.start(1) + 5)
            }
            return null
        }

        fun decodeCaid(caidString: String): CAID {
            val caidDecoded: ByteArray = Base64.decode(caidString, Base64.DEFAULT)
            val caidText = String(caidDecoded, StandardCharsets.UTF_8)
            val caidTemp: LegacyCaid = Gson().fromJson(caidText, LegacyCaid::class.java)
            return CAID(caidTemp)
        }

        fun getCorrectDescriptor(splice: SpliceInfoSection, type: String): SpliceDescriptor? {

            var correctDescriptor: SpliceDescriptor? = null
            // An empty type skips the search and returns the first descriptor of any kind.
            if (type.isEmpty()) { return splice.firstDescriptor() }
            var isDupe = false
            flagEvent@for (desc in splice.descriptors ?: emptyArray()) {
                // Only segmentation descriptors get a comparable id: lowercase hex, 0x prefix, no
                // padding, so id 52 gives 0x34.
                val descId =
                    if (desc is SpliceDescriptor.Segmentation) {
                        "0x" + desc.segmentationType?.id?.toString(16)
                    } else {
                        ""
                    }
                if (descId == type) {
                    // A second match clears the result, so a descriptor is returned only when
                    // exactly one carries the type; no match also gives null.
                    if (isDupe) {
                        correctDescriptor = null
                        break@flagEvent
                    }
                    isDupe = true
                    correctDescriptor = desc

                }
            }
            return correctDescriptor
        }

        fun extractUpidData(descriptor: SpliceDescriptor): ScteIds? {
            val segDesc = descriptor as SpliceDescriptor.Segmentation
            val upidType = segDesc.upidType
            val upidsData = segDesc.upid ?: return null

            // upidType is compared with enum ordinals, so UPID.Type's declaration order decides
            // which branch runs.
            if (upidType == UPID.Type.User.ordinal) {
                if (upidsData.isEmpty()) return null
                val assetId = upidsData[0].UTF8String()
                return ScteIds(null, assetId)
            } else if (upidType == UPID.Type.MPU.ordinal) {
                if (upidsData.isEmpty()) return null
                val upid = upidsData[0].UTF8String()
                val json = findTagProperty(
                    upid, JSON_REGEX
                )
                // With no JSON found, Gson reads the empty string as null and this returns null.
                val upidData = Gson().fromJson(json, UpidMPU::class.java) ?: return null
                var cueData: CAID? = null
                if (upidData.cueData != null) {
                    cueData = CAID(upidData.cueData)
                }
                return ScteIds(cueData, upidData.assetId)

            } else if (upidType == UPID.Type.MID.ordinal || upidType == UPID.Type.ADS.ordinal) {
                var cueData: CAID? = null
                lateinit var assetId: String
                // All-hex entries are decoded to UTF-8 first, e.g. 414243 becomes ABC; text
                // starting with cuetype in any case becomes cue data, other text the asset id, and
                // later entries overwrite earlier ones.
                for (upid in upidsData) {
                    var data = upid.UTF8String()
                    if (data.matches(Regex("^[0-9a-fA-F]+\$"))) {
                        data = String(Hex.stringToBytes(data), StandardCharsets.UTF_8)
                    }
                    if (data.lowercase().startsWith("cuetype")) {
                        cueData = CAID(data)
                    } else {
                        assetId = data
                    }
                }
                return ScteIds(cueData, assetId)
            } else {
                return null
            }
        }
    }
}
