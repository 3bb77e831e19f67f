/*
 * Adapts a VideoPlayerAnalytics item to the player core's live and on-demand analytics interfaces
 * at once, so one object serves either kind of playback. Each property is a getter that reads the
 * wrapped item on every access instead of copying it, so later changes to the item show through;
 * only mpxGuid is fixed when the object is built.
 */
package com.cylara.cloudpathwrapper

import com.cylara.cpc.core.model.PlayerAnalyticsLive
import com.cylara.cpc.core.model.PlayerAnalyticsVod

/**
 * The screens' analytics of an item as the player core reads them (its origin block); mpxGuid is
 * the video's id ("" for live).
 */
internal class ItemAnalytics(private val item: VideoPlayerAnalytics, override val mpxGuid: String?) :
    PlayerAnalyticsLive, PlayerAnalyticsVod {
    override val title: String? get() = item.videoTitle
    override val brandTitle: String? get() = item.brandTitle
    override val adobeContentType: String? get() = item.adobeContentType
    override val adobeVideoPlatform: String? get() = item.adobeVideoPlatform
    override val series: String? get() = item.series
    override val movie: String? get() = item.movie
    override val titleTmsId: String? get() = item.titleTmsId
    override val tmsId: String? get() = item.tmsId
    override val imageUri: String? get() = item.imageUri
    /**
     * Exposes the item's non-null listOfGenresText under the interface's nullable type.
     */
    override val listOfGenres: String? get() = item.listOfGenresText
    override val secondaryGenre: String? get() = item.secondaryGenre
    override val genre: String? get() = item.genre
    override val airDate get() = item.airDate
    override val clipCategory: String? get() = item.clipCategory
    override val videoType: String? get() = item.videoType
    override val rating: String? get() = item.rating
    override val locked: Boolean? get() = item.isLiveLocked
    /**
     * The milliseconds below come from the item's own field, not from converting this one, so the
     * two can disagree.
     */
    override val durationInSeconds: Int? get() = item.duration
    override val durationInMilliseconds: Int? get() = item.durationInMilliseconds
    override val seasonNumber: String? get() = item.seasonNumber
    override val episodeNumber: String? get() = item.episodeNumber
    override val dayPart: String? get() = item.dayPart
    override val isFullEpisode: Boolean? get() = item.isFullEpisode
    /**
     * Builds a new list on each read, wrapping every entry of allItems with this object's mpxGuid,
     * so nested entries report the parent's id; an empty allItems gives an empty list, never null.
     */
    override val all: List<PlayerAnalyticsLive>? get() = item.allItems.map { ItemAnalytics(it, mpxGuid) }
    override val alternateStream: Boolean? get() = item.alternateStream
    override val callSign: String? get() = item.callSign
    override val originXY: String? get() = item.originXY
    override val ratingWithAdvisories: String? get() = item.ratingWithAdvisories
    override val externalAdvertiserId: String? get() = item.externalAdvertiserId
    override val liveEntitlement: String? get() = item.liveEntitlement
}
