package com.solroria.adinsertion.exoplayer

/** Where the QoS panel reads the playing player's figures from. */
interface QosDataSource {
    fun getIndicatedBitrateEstimateFromUrl(url: String?): Double
    fun getCurrentPosition(): Long
    fun getDuration(): Long
    fun getBufferedPosition(): Long
    fun isPlayingAd(): Boolean
    fun getSegmentCount(): Long
}
