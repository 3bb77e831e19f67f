package com.cylara.cpc.core.model

import java.util.Date

/**
 * Nielsen analytics data passed to the player.
 */
sealed class PlayerNielsenAnalytics {

    /**
     * Every field is nullable, so callers must handle absent values; lengthInMs counts
     * milliseconds, so a 90-second asset is 90000.
     */
    abstract val crossId1: String?

    abstract val crossId2: String?

    /**
     * The canonical version of the program title.
     */
    abstract val program: String?

    /**
     * The title of the show or the title of the movie.
     */
    abstract val title: String?

    /**
     * The air date of the asset.
     */
    abstract val airDate: Date?

    /**
     * program generation
     */
    abstract val progen: String?

    /**
     * set true if full episode
     */
    abstract val isFullEpisode: Boolean?

    /**
     * Length in ms
     */
    abstract val lengthInMs: Long?
}
