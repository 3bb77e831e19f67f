package com.solroria.androidadinsertion.model

import com.solroria.androidadinsertion.model.vast.Ad

/**
 * An ad cue scheduled at its start time together with the ads resolved for it: the ads not played
 * yet, and the ad playlists not yet loaded into a player.
 */
data class PreparedAdEvent(val scheduledAdEvent: AdCue, val resolvedAdCue: ResolvedAdCue) {
    val unplayedAds: MutableList<Ad> = ArrayList(resolvedAdCue.resolvedAdList ?: emptyList())
    val currentlyPreparingAdManifests: MutableList<String> = ArrayList(resolvedAdCue.adSetManifest?.playlistUrls ?: emptyList())
}
