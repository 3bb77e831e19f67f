package com.cylara.app.feature.vodplayer.domain.model

/**
 * A playlist asked for by its machine name.
 */
data class VodPlaylist(val machineName: String) : Playable
