/*
 * Reads a binary splice_info_section once, in the constructor, through a private bit reader, so
 * malformed input fails while the object is built. decode reads the header fields in stream order
 * and takes a pts_time only from time_signal and splice_insert commands. For an unencrypted
 * section it then reads the descriptor loop, decoding segmentation descriptors fully and keeping
 * the others as raw bytes. The reader's bit position is its only state, and each of its reads
 * checks bounds and throws IllegalArgumentException when the data runs out.
 */
package com.solroria.scte35

import java.util.Base64

/**
 * Decodes a binary SCTE-35 splice_info_section. Throws IllegalArgumentException on data that
 * is no splice_info_section.
 */
class Decoder(bytes: ByteArray) {

    /**
     * Decoded when the object is built; any require failure in decode propagates out of the
     * constructor.
     */
    val spliceInfoSection: SpliceInfoSection = decode(BitReader(bytes))

    companion object {
        private const val TIME_SIGNAL = 0x06
        private const val SPLICE_INSERT = 0x05

        // Surrounding whitespace is trimmed first, because the JDK basic Base64 decoder rejects
        // characters outside its alphabet with IllegalArgumentException, the same exception decode
        // throws.
        fun base64Decoder(base64: String): Decoder = Decoder(Base64.getDecoder().decode(base64.trim()))

        private fun decode(r: BitReader): SpliceInfoSection {
            val tableId = r.bits(8).toInt()
            require(tableId == 0xFC) { "Not a splice_info_section: table_id $tableId" }
            r.skip(4) // section_syntax_indicator, private_indicator, reserved
            val sectionLength = r.bits(12).toInt()
            // section_length counts the bytes after itself, and it ends 3 bytes in (8 + 4 + 12
            // bits). A section_length of 20 therefore needs at least 23 bytes of input.
            require(sectionLength + 3 <= r.size) { "Truncated splice_info_section" }
            val protocolVersion = r.bits(8).toInt()
            val encrypted = r.bits(1) == 1L
            r.skip(6) // encryption_algorithm
            val ptsAdjustment = r.bits(33)
            r.skip(8) // cw_index
            val tier = r.bits(12).toInt()
            val commandLength = r.bits(12).toInt()
            val commandType = r.bits(8).toInt()
            // The header before the command takes 112 bits, so commandStart is byte 14; the seek
            // past the command is measured from here.
            val commandStart = r.bytePos
            var ptsTime: Long? = null
            when (commandType) {
                TIME_SIGNAL -> ptsTime = spliceTime(r)
                SPLICE_INSERT -> ptsTime = spliceInsertTime(r)
            }
            // Seeking to commandStart + commandLength skips any command bytes the switch left
            // unread, such as the rest of a splice_insert after its time. With the length value
            // 0xFFF there is no such end to seek to, so only command types 0x06 and 0x00 may leave
            // the reader where parsing stopped.
            if (commandLength != 0xFFF) r.seek(commandStart + commandLength)
            else require(commandType == TIME_SIGNAL || commandType == 0x00) { "Unknown command length" }

            // An encrypted section returns before the descriptor loop, so its descriptors are null
            // rather than an empty array.
            if (encrypted) return SpliceInfoSection(tableId, protocolVersion, true, ptsAdjustment, tier, commandType, ptsTime, null)

            val loopLength = r.bits(16).toInt()
            val loopEnd = r.bytePos + loopLength
            val descriptors = mutableListOf<SpliceDescriptor>()
            // Each pass needs two bytes for tag and length; a shorter remainder ends the loop
            // without error.
            while (r.bytePos + 2 <= loopEnd) {
                val tag = r.bits(8).toInt()
                val length = r.bits(8).toInt()
                // The length covers the 4-byte identifier and the body, so end is where the next
                // descriptor begins.
                val end = r.bytePos + length
                val identifier = r.bits(32)
                descriptors += if (tag == SCTE35.SegmentationDescriptorTag) segmentation(r, identifier, end)
                else SpliceDescriptor.Other(tag, identifier, r.bytes(end - r.bytePos))
                // Seeking to end realigns on the declared length whatever the segmentation parser
                // consumed, for example trailing bytes it does not read.
                r.seek(end)
            }
            return SpliceInfoSection(tableId, protocolVersion, false, ptsAdjustment, tier, commandType, ptsTime,
                descriptors.toTypedArray())
        }

        // Reads one flag bit, then either 6 reserved bits and a 33-bit time (40 bits in all) or 7
        // reserved bits (8 bits) with a null result.
        private fun spliceTime(r: BitReader): Long? {
            val specified = r.bits(1) == 1L
            return if (specified) { r.skip(6); r.bits(33) } else { r.skip(7); null }
        }

        // Reads only as far as the splice time: the 32-bit event id, the cancel byte and then 8
        // flag bits. A cancelled event, or one without the program splice flag or with the
        // immediate flag, returns null and leaves the later fields to the caller's seek.
        private fun spliceInsertTime(r: BitReader): Long? {
            r.skip(32) // splice_event_id
            val cancel = r.bits(1) == 1L
            r.skip(7)
            if (cancel) return null
            r.skip(1) // out_of_network_indicator
            val programSplice = r.bits(1) == 1L
            r.skip(1) // duration_flag
            val immediate = r.bits(1) == 1L
            r.skip(4)
            return if (programSplice && !immediate) spliceTime(r) else null
        }

        // The declared end is checked only after the fixed fields are read. A cancelled descriptor
        // returns right after its flag byte, with a null duration and UPIDs and zero counts.
        private fun segmentation(r: BitReader, identifier: Long, end: Int): SpliceDescriptor.Segmentation {
            val eventId = r.bits(32)
            val cancel = r.bits(1) == 1L
            r.skip(7)
            if (cancel) return SpliceDescriptor.Segmentation(identifier, eventId, true, null, 0, null, 0, 0, 0)
            val programSegmentation = r.bits(1) == 1L
            val hasDuration = r.bits(1) == 1L
            r.skip(6) // delivery_not_restricted_flag and its restriction bits or reserved bits
            if (!programSegmentation) {
                val components = r.bits(8).toInt()
                // Each component entry is skipped as 48 bits (6 bytes), so 3 components move the
                // reader by 18 bytes.
                r.skip(components * 48)
            }
            // The 40-bit duration is present only when its flag bit is set.
            val duration = if (hasDuration) r.bits(40) else null
            val upidType = r.bits(8).toInt()
            val upidLength = r.bits(8).toInt()
            val upidBytes = r.bytes(upidLength)
            val typeId = r.bits(8).toInt()
            val segmentNum = r.bits(8).toInt()
            val segmentsExpected = r.bits(8).toInt()
            // All the fields read must fit inside the descriptor's declared length; otherwise
            // decoding throws.
            require(r.bytePos <= end) { "Segmentation descriptor overruns its length" }
            return SpliceDescriptor.Segmentation(identifier, eventId, false, duration, upidType,
                upids(upidType, upidBytes), typeId, segmentNum, segmentsExpected)
        }

        // A type other than MID maps by ordinal to one UPID, or to an empty array when no enum
        // constant has that ordinal. MID bytes are a run of parts, each a type byte, a length byte
        // and the body.
        private fun upids(type: Int, bytes: ByteArray): Array<UPID> {
            if (type != UPID.Type.MID.ordinal) {
                return UPID.Type.withValue(type)?.let { arrayOf(UPID(it, bytes)) } ?: arrayOf()
            }
            val parts = mutableListOf<UPID>()
            var i = 0
            while (i + 2 <= bytes.size) {
                val partType = bytes[i].toInt() and 0xFF
                val length = bytes[i + 1].toInt() and 0xFF
                // The body is clamped to the array's end: with 5 bytes and a declared length of 9
                // at i = 0, the part is bytes 2 to 5, and the loop then stops.
                val part = bytes.copyOfRange(i + 2, minOf(bytes.size, i + 2 + length))
                // A part whose type has no enum constant is dropped but still stepped over.
                UPID.Type.withValue(partType)?.let { parts += UPID(it, part) }
                i += 2 + length
            }
            return parts.toTypedArray()
        }
    }

    /**
     * bit is the absolute bit offset into data, and values are read most significant bit first.
     */
    private class BitReader(private val data: ByteArray) {
        private var bit = 0
        val size get() = data.size
        /**
         * A partial byte is rounded up, so after 12 bits bytePos is 2, and byte-based reads and
         * seeks start at the next whole byte.
         */
        val bytePos get() = (bit + 7) / 8

        fun bits(n: Int): Long {
            require(bit + n <= data.size * 8) { "Truncated splice_info_section" }
            var v = 0L
            repeat(n) {
                // bit / 8 picks the byte and 7 - bit % 8 the bit within it counted from the top,
                // so reading the byte 0xFC as 8 bits gives 252.
                v = (v shl 1) or ((data[bit / 8].toInt() shr (7 - bit % 8)) and 1).toLong()
                bit++
            }
            return v
        }

        fun skip(n: Int) { require(bit + n <= data.size * 8) { "Truncated splice_info_section" }; bit += n }

        fun seek(byte: Int) { require(byte <= data.size) { "Truncated splice_info_section" }; bit = byte * 8 }

        /**
         * Starts at the rounded-up byte position and seeks before copying, so a count that runs
         * past the end throws without copying anything.
         */
        fun bytes(n: Int): ByteArray {
            val start = bytePos
            seek(start + n)
            return data.copyOfRange(start, start + n)
        }
    }
}
