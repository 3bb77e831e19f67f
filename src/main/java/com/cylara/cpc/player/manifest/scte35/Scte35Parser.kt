package com.cylara.cpc.player.manifest.scte35

/**
 * Reads the TMS id of a program from an SCTE-35 payload; null when it holds none.
 */
interface Scte35Parser {
    fun parseTmsId(scte35: String?): String?
}
