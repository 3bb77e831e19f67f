/*
 * Models the three kinds of playback request as a closed hierarchy, so callers can match on it
 * exhaustively. Every variant carries an event id, but only Live and Vod carry an AmazonBidding.
 */
package com.cylara.cpc.player

import com.cylara.amazonbidding.AmazonBidding

/**
 * What to play: a live stream, a VOD item or a Chromecast session.
 */
sealed class PlaybackPayload {
  /**
   * Declared on the base type so any payload's event id can be read without first matching on its
   * kind.
   */
  abstract val eventId: String

  data class Live(
    override val eventId: String,
    val alternateStream: Boolean? = null,
    val pid: String? = null,
    val url: String? = null,
    val channel: String? = null,
    val accessResource: String? = null,
    val accessToken: String? = null,
    val showQosPanel: Boolean = false,
    val externalAdvertisingId: String? = null,
    val ad: Ad? = null,
    val amazonBidding: AmazonBidding
  ): PlaybackPayload() {
    data class Ad(
      val csId: String?,
      val sfId: String?,
      val prof: String?,
      val afId: String?
    )
  }

  data class Vod(
    override val eventId: String,
    val channel: String? = null,
    val resumeFromSec: Int = 0,
    val amazonBidding: AmazonBidding
  ): PlaybackPayload()

  /**
   * Unlike Vod, it has no channel or bidding, and its resume offset has no default.
   */
  data class Chromecast(
    override val eventId: String,
    val resumeFromSec: Int
  ): PlaybackPayload()
}
