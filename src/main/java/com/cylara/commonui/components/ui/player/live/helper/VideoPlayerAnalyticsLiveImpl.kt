/*
 * Adapts a nullable CurrentVideo to the VideoPlayerAnalytics interface for live playback. Only
 * originXY, alternateStream and imageUri are held directly. Nearly every other property reads the
 * matching field of delegate on each access, and gives null when delegate is null. allItems calls
 * the supplied function on every read, so it returns whatever that function produces at that
 * moment rather than a list fixed at construction.
 */
package com.cylara.commonui.components.ui.player.live.helper

import com.cylara.cloudpathwrapper.VideoPlayerAnalytics
import com.cylara.data.model.api.bff.CurrentVideo
import java.util.Date

/**
 * As a data class, equals, hashCode and toString come from all five constructor values. That
 * includes the getAll function, which is compared by its own equals.
 */
data class VideoPlayerAnalyticsLiveImpl(
    override val originXY: String?,
    override val alternateStream: Boolean?,
    override val imageUri: String?,
    private val delegate: CurrentVideo?,
    private val getAll: () -> List<VideoPlayerAnalytics>
) : VideoPlayerAnalytics {

    override val callSign: String?
        get() = delegate?.callSign

    override val liveEntitlement: String?
        get() = delegate?.liveEntitlement

    override val externalAdvertiserId: String?
        get() = delegate?.externalAdvertiserId

    override val ratingWithAdvisories: String?
        get() = delegate?.ratingWithAdvisories

    /**
     * Nothing is cached here, so getAll runs again on every access.
     */
    override val allItems: List<VideoPlayerAnalytics>
        get() = getAll()

    override val tmsId: String?
        get() = delegate?.tmsId

    override val seasonNumber: String?
        get() = delegate?.seasonNumber

    override val episodeNumber: String?
        get() = delegate?.episodeNumber

    override val duration: Int?
        get() = delegate?.duration

    override val durationInMilliseconds: Int?
        get() = delegate?.durationInMilliseconds

    override val videoTitle: String?
        get() = delegate?.videoTitle

    override val series: String?
        get() = delegate?.series

    override val movie: String?
        get() = delegate?.movie

    override val isLiveLocked: Boolean?
        get() = delegate?.isLiveLocked

    override val airDate: Date?
        get() = delegate?.airDate

    override val isFullEpisode: Boolean?
        get() = delegate?.isFullEpisode

    override val genre: String?
        get() = delegate?.genre

    override val secondaryGenre: String?
        get() = delegate?.secondaryGenre

    override val titleTmsId: String?
        get() = delegate?.titleTmsId

    override val dayPart: String?
        get() = delegate?.dayPart

    override val videoType: String?
        get() = delegate?.videoType

    override val clipCategory: String?
        get() = delegate?.clipCategory

    override val adobeVideoPlatform: String?
        get() = delegate?.adobeVideoPlatform

    override val adobeContentType: String?
        get() = delegate?.adobeContentType

    /**
     * Unlike its neighbours, this property is non-null. If delegate or listOfGenres is null,
     * toString on the null gives the text "null". Otherwise it gives the list's own text, such as
     * "[Drama, News]".
     */
    override val listOfGenresText: String
        get() = delegate?.listOfGenres.toString()

    override val rating: String?
        get() = delegate?.rating

    /**
     * Chained safe calls give null when either delegate or its brand is null.
     */
    override val brandTitle: String?
        get() = delegate?.brand?.title
}
