/*
 * Describes the source metadata of a played item as nullable read-only properties, which the live
 * and on-demand interfaces extend.
 */
package com.cylara.cpc.core.model

import java.util.Date

interface PlayerAnalytics {
    /**
     * Yields series if it is non-null, else movie, so the result is null only when both are null.
     */
    fun getSeriesOrMovie() = series ?: movie
    val title: String?
    val brandTitle: String?
    val adobeContentType: String?
    val adobeVideoPlatform: String?
    val series: String?
    val movie: String?

    val titleTmsId: String?
    val tmsId: String?
    val imageUri: String?
    val listOfGenres: String?
    val secondaryGenre: String?
    val genre: String?
    val airDate: Date?
    val clipCategory: String?
    val videoType: String?
    val rating: String?
    val locked: Boolean?
    val durationInSeconds: Int?
    val durationInMilliseconds: Int?
    val seasonNumber: String?
    val episodeNumber: String?
    val dayPart: String?
    val isFullEpisode: Boolean?
}
