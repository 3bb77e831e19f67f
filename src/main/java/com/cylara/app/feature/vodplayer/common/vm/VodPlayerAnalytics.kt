/*
 * Answers the analytics properties from the one Vod passed in, reading it again on every access
 * since each property is a getter. Properties the Vod carries no data for return a fixed null,
 * false or empty value, so callers see the same answer however often they ask.
 */
package com.cylara.app.feature.vodplayer.common.vm

import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.cloudpathwrapper.VideoPlayerAnalytics
import java.util.Date

/**
 * A video's analytics as the player reads them: its title, show, numbers, brand and duration (what
 * the page service gives; the rest unknown).
 */
internal class VodPlayerAnalytics(private val vod: Vod) : VideoPlayerAnalytics {
    override val originXY: String? get() = null
    override val alternateStream: Boolean? get() = null
    override val imageUri: String? get() = null
    override val callSign: String? get() = null
    override val liveEntitlement: String? get() = null
    override val externalAdvertiserId: String? get() = null
    override val ratingWithAdvisories: String? get() = null
    override val allItems: List<VideoPlayerAnalytics> get() = emptyList()
    override val tmsId: String? get() = null
    /**
     * Both numbers come as decimal text, for example season 3 gives "3"; null when the item has
     * none.
     */
    override val seasonNumber: String? get() = vod.item.seasonNumber?.toString()
    override val episodeNumber: String? get() = vod.item.episodeNumber?.toString()
    override val duration: Int? get() = vod.durationSeconds
    /**
     * Seconds times 1000 in Int arithmetic: 2700 seconds gives 2 700 000; the result is exact up
     * to 2 147 483 seconds.
     */
    override val durationInMilliseconds: Int? get() = vod.durationSeconds * 1000
    override val videoTitle: String? get() = vod.item.title
    override val series: String? get() = vod.seriesTitle
    /**
     * The item's title only when its type is "movie"; for episodes and clips it is null.
     */
    override val movie: String? get() = if (vod.item.isMovie) vod.item.title else null
    override val isLiveLocked: Boolean? get() = false
    override val airDate: Date? get() = null
    /**
     * True only for type "episode", so clips and movies report false.
     */
    override val isFullEpisode: Boolean? get() = vod.item.isFullEpisode
    override val genre: String? get() = null
    override val secondaryGenre: String? get() = null
    override val titleTmsId: String? get() = null
    override val dayPart: String? get() = null
    override val videoType: String? get() = vod.item.type
    override val clipCategory: String? get() = null
    override val adobeVideoPlatform: String? get() = null
    override val adobeContentType: String? get() = null
    override val listOfGenresText: String get() = ""
    override val rating: String? get() = null
    override val brandTitle: String? get() = vod.brandTitle
}
