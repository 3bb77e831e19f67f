package com.cylara.cpc.core.model

import java.util.Date

/**
 * The Nielsen analytics of a live program. Every field may be null.
 */
data class PlayerNielsenLiveAnalytics(
    override val crossId1: String?,
    override val crossId2: String?,
    override val program: String?,
    override val title: String?,
    override val airDate: Date?,
    override val progen: String?,
    override val isFullEpisode: Boolean?,
    override val lengthInMs: Long?
) : PlayerNielsenAnalytics()
