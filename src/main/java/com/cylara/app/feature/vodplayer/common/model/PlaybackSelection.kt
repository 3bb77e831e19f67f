package com.cylara.app.feature.vodplayer.common.model

import com.cylara.app.feature.vodplayer.domain.model.VodItem

/**
 * A video chosen from a list, with its place in the list.
 */
data class PlaybackSelection(val index: Int, val item: VodItem?)
