/*
 * Picks and fills one PlaybackPayload variant from a single flat argument list. The event id alone
 * decides live versus non-live. For non-live ids, the shared ChromecastData connection state picks
 * Chromecast over VOD. Arguments the chosen variant has no field for are dropped.
 */
@file:JvmName("PlaybackPayloadKt")

package com.cylara.cpc.player

import com.cylara.amazonbidding.AmazonBidding
import com.cylara.cpc.chromecast.ChromecastData
import com.cylara.cpc.core.model.ChannelAdIds

/**
 * Creates a PlaybackPayload: live for the "Live" event id, otherwise
 * Chromecast when a cast session is connected, else VOD.
 */
fun buildPlaybackPayload(
  eventID: String,
  channel: String?,
  alternateStream: Boolean?,
  pid: String?,
  url: String?,
  externalAdvertisingId: String?,
  resumeFromSec: Int,
  accessResource: String?,
  accessToken: String?,
  showQosPanel: Boolean,
  channelAdIds: ChannelAdIds?,
  amazonBidding: AmazonBidding,
): PlaybackPayload {
  // The match is exact and case-sensitive, so "live" takes the non-live branch.
  return if ("Live" == eventID) {
    // A null channelAdIds gives the Live payload a null ad.
    val ad = channelAdIds?.let {
      PlaybackPayload.Live.Ad(
        csId = it.csId,
        sfId = it.sfId,
        prof = it.profId,
        afId = it.afId
      )
    }
    PlaybackPayload.Live(
      eventID,
      alternateStream,
      pid,
      url,
      channel,
      accessResource,
      accessToken,
      showQosPanel,
      externalAdvertisingId,
      ad,
      amazonBidding
    )
  } else {
    // The connection is read once, when the payload is built, so later connects or disconnects do
    // not change it.
    if (ChromecastData.getInstance().isChromecastConnected())
      PlaybackPayload.Chromecast(eventID, resumeFromSec)
    else
      PlaybackPayload.Vod(eventID, channel, resumeFromSec, amazonBidding)
  }
}
