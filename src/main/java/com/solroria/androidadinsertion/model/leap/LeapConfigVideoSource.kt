package com.solroria.androidadinsertion.model.leap

/**
 * The default video sources, for each track / the main video, are defined here.
 * Has a default flag, to choose the default choice of the player.
 * A default camera weight for the mux so we can ask for another camera in the config.
 * Name for the UI.
 * VOD or LIVE.
 * Asset id and CSID for the proper OVP.
 * Title and sport for ovp if asset id and csid aren't present.
 * Channel is needed for live, and for ovp and for analytics.
 * A list of the original (main) sources.
 * A list of backup cdn sources if needs be.
 */
class LeapConfigVideoSource(
    val isDefault: Boolean,
    val cameraWeight: Int,
    val trackName: String,
    val name: String,
    val type: PlaylistType,
    val assetId: String,
    val csid: String,
    val title: String,
    val sport: String,
    val channel: String,
    val primaryCdnSources: List<LeapConfigCdnSource>,
    val backupCdnSources: List<LeapConfigCdnSource>?
)
