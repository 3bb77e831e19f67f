/*
 * Looks up, in guide data, the program airing now for a video and the stream data for a channel.
 * Both use linear scans that stop at the first hit.
 */
package com.cylara.commonui.components.ui.player.live.viewmodel

import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.GuideStream
import com.cylara.data.model.api.bff.Schedule2
import com.cylara.data.model.api.bff.StreamData
import com.cylara.logic.model.Video

object CurrentlyRunningLiveProgramSelector {
    fun findLiveProgram(schedules: List<Schedule2>, video: Video?): GuideProgram? {
        // A null video, or no matching on-now program, yields null.
        if (video == null) return null
        var program: GuideProgram? = null
        for (guideSchedule in schedules) {
            val programs: List<GuideProgram> = guideSchedule.data?.programs ?: emptyList()
            for (item in programs) {
                val isOnNow = item.data?.isOnNow ?: false
                if (isOnNow) {
                    // Find out live program matched analytic brand
                    val analyticBrand = item.itemAnalytics?.brand?.title
                    if (analyticBrand == video.getAnalyticBrand()) {
                        program = item
                    }
                    // Only the first on-now program in each schedule is compared. If its brand
                    // title differs from video.getAnalyticBrand(), the rest of that schedule is
                    // skipped and the next schedule is searched.
                    break
                }
            }
            if (program != null) break
        }
        return program
    }

    fun findStreamData(streams: List<GuideStream>, channelId: String?): StreamData? {
        if (channelId == null) return null
        var stream: StreamData? = null
        for (item in streams) {
            // Returns the first stream whose channelId equals the given id. It returns null when
            // none matches or channelId is null.
            if (item.data.channelId == channelId) {
                stream = item.data
                break
            }
        }
        return stream
    }
}
