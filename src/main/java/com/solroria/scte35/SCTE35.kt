package com.solroria.scte35

/** Constants of the SCTE-35 standard that the decoder and its callers share. */
object SCTE35 {
    /** Ticks per second of the 90 kHz clock that times and durations are counted in. */
    const val ClockFrequency = 90000
    const val SegmentationDescriptorTag = 0x02
}
