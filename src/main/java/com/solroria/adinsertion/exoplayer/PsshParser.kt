/*
 * Turns a base64 PSSH box into a PsshInfo. It decodes the box with mp4parser, reads protobuf field
 * 4 of the box payload, base64-decodes that text and splits it at a semicolon. The first key UUID
 * supplies both the full and the short key id. Any failure yields null.
 */
package com.solroria.adinsertion.exoplayer

import android.util.Base64

import com.google.protobuf.ByteString
import com.google.protobuf.UnknownFieldSet
import com.solroria.androidadinsertion.model.PsshInfo

import java.io.ByteArrayInputStream
import java.nio.channels.Channels
import java.util.UUID
import java.util.regex.Pattern

import timber.log.Timber

import org.mp4parser.IsoFile
import org.mp4parser.boxes.iso23001.part7.ProtectionSystemSpecificHeaderBox

class PsshParser {
    companion object {
        fun getWidevinePSSH(base64String: String): PsshInfo? {
            try {
                // Only strings over 100 characters that lack the "AA" prefix are rejected here;
                // shorter ones go on to decoding and fail, if at all, in the catch below.
                if(!base64String.startsWith("AA") && base64String.length > 100){
                    Timber.e("This asset does not contain a proper base64Encoded PSSH Box! base64String passed in = %s", base64String)
                    return null
                }

                val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
                val isoFile = IsoFile(Channels.newChannel(ByteArrayInputStream(decodedBytes)))

                // Assumes the first top-level box is a PSSH box; any other type throws
                // ClassCastException, which the catch below handles.
                val pssh : ProtectionSystemSpecificHeaderBox = isoFile.boxes[0] as ProtectionSystemSpecificHeaderBox

                val parser = UnknownFieldSet.Parser()
                // The box payload is read as protobuf without a schema, so its fields can be
                // reached only by number.
                val fields : UnknownFieldSet = parser.parseFrom(pssh.content) as UnknownFieldSet
                val field : UnknownFieldSet.Field = fields.getField(4)

                val bytes = field.lengthDelimitedList[0] as ByteString
                val text = bytes.toStringUtf8()
                val uuidString = (pssh.keyIds[0] as UUID).toString()

                // The decoded content id has the form "<keyMsId>;<encodedPsshBox>"
                val regex = Pattern.compile("(.*);(.*)",Pattern.DOTALL)
                val b64Bytes = Base64.decode(text, Base64.DEFAULT)
                // Because .* is greedy, the split happens at the last semicolon, e.g. "a;b;c"
                // gives keyMsId "a;b" and encodedPsshBox "c"; DOTALL lets either part contain
                // newlines.
                val matcher = regex.matcher(String(b64Bytes))

                // With no semicolon, group() throws IllegalStateException, which the catch turns
                // into a null result.
                matcher.find()
                val keyMsId = matcher.group(1)
                val encodedPsshBox = matcher.group(2)

                // The key id is the last 8 characters of the first key UUID
                val keyId: String = uuidString.substring(uuidString.length - 8, uuidString.length)

                return PsshInfo(keyMsId, encodedPsshBox, keyId, uuidString)

            } catch (err: Exception){
                // Callers get null for every parse failure; the cause appears only in this log.
                Timber.i(err, "Caught exception \"$err\" while attempting to parse WidevinePSSH")
                return null
            }

        }
    }
}
