/*
 * Represents playable media: on-demand holds only an id, while linear adds schedule ids, start and
 * end times and optional details.
 */
package com.cylara.cpc.player

sealed class Media {
    abstract val mediaId: String

    data class OnDemand(
        override val mediaId: String,
    ) : Media()

    data class Linear @JvmOverloads constructor(
        override val mediaId: String,
        val tmsId: String,
        val nextTmsId: String?,
        val startTime: Long,
        val endTime: Long,
        val actualStreamType: String? = null,
        val channelTitle: String? = null
    ) : Media()
}
