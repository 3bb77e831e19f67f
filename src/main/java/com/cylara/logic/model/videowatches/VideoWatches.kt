package com.cylara.logic.model.videowatches

/**
 * A JSON:API watches report: {"data": {"type", "attributes", "relationships"}}.
 */
data class VideoWatchesRequest(val data: WatchesData)

data class WatchesData(val type: String, val attributes: LiveWatchInfo, val relationships: WatchesRelations)

/** What a live watch reports: the brand and call sign watched, the coast feed and when. */
data class LiveWatchInfo(
    val brandMachineName: String,
    val callSign: String?,
    val broadcastCoastType: String?,
    val dateTimeWatched: String
)

data class WatchesRelations(val brands: BrandsRelation, val users: UsersRelation)

data class BrandsRelation(val data: WatchesEntity)

data class UsersRelation(val data: WatchesEntity)

/** A JSON:API resource identifier. */
data class WatchesEntity(val type: String, val id: String?)
