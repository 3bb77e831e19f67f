package com.cylara.app.feature.vodplayer.domain.model

/**
 * A video asked for by its guid, before its data is loaded.
 */
data class VodDetails(val mpxGuid: String) : Playable
