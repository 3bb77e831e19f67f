/*
 * Builds the spoken contentDescription for live guide cells. A program cell reads either as
 * "currently streaming", with a countdown or a free 24 7 tag, or as a start-to-end time range. A
 * brand cell reads its brand title, with an optional free tag and subtitle. Both setters put a
 * selected marker first when the item's streamAccessName equals the passed title.
 * buildAccessibleTitle supplies the shared program-title part, and getRemainingTimeText supplies
 * the countdown.
 */
@file:JvmName("LiveGuideAccessibilityKt")

package com.cylara.commonui.components.ui.player.live.guide

import android.content.res.Resources
import android.view.View
import com.cylara.commonui.R
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.GuideStream
import com.cylara.data.model.api.bff.ProgramData
import java.text.SimpleDateFormat
import java.util.Locale

fun View.setLiveGuideContentDescription(item: GuideProgram, selectedProgramTitle: String?, isLocked: Boolean) {
    with(item) {
        // When the item has no data, nothing is assigned, so the view keeps whatever description
        // it already had.
        data?.let {
            var contentDescription = if (data.isOnNow) {
                val selectedPrefix = if (data.streamAccessName == selectedProgramTitle) {
                    "${resources.getString(R.string.selected)}, "
                } else ""

                selectedPrefix + resources.getString(
                    R.string.currently_streaming,
                    buildAccessibleTitle(data, resources),
                    if (isLocked) "${resources.getString(R.string.free)} 24 7" else getRemainingTimeText(resources, data)
                )
            } else {
                // Times use the 12-hour US pattern, so a 21:05 start reads as 9:05 PM. A new
                // formatter is created on each call.
                val dateFormat = SimpleDateFormat("h:mm a", Locale.US)
                val startTime = dateFormat.format(data.startTime)
                val endTime = dateFormat.format(data.endTime)

                resources.getString(
                    R.string.streaming,
                    startTime,
                    endTime,
                    buildAccessibleTitle(data, resources)
                )
            }

            this@setLiveGuideContentDescription.contentDescription = contentDescription
        }
    }
}

fun View.setBrandContentDescription(item: GuideStream, selectedProgramTitle: String?, isLocked: Boolean) {
    with(item) {
        // The parts are joined with ", " in this order: the optional selected prefix, the brand
        // title, the free tag when locked, then secondaryTitle only when it is non-empty.
        var contentDescription = if (data.streamAccessName == selectedProgramTitle)
            "${resources.getString(R.string.selected)}, "
        else ""

        contentDescription += data.brandDisplayTitle

        if (isLocked) {
            contentDescription += ", ${resources.getString(R.string.free)} 24 7"
        }

        val description = data.secondaryTitle

        if (description.isNullOrEmpty().not()) {
            contentDescription += ", $description"
        }

        this@setBrandContentDescription.contentDescription = contentDescription
    }
}

/**
 * Appends the rating and the audio-description label to programTitle, each preceded by ", " and
 * each skipped when absent.
 */
private fun buildAccessibleTitle(programData: ProgramData, resources: Resources) =
    programData.run {
        var result = programData.programTitle

        if (programData.ratingWithAdvisories.isNullOrEmpty().not()) {
            result += ", ${programData.ratingWithAdvisories}"
        }

        if (programData.isAudioDescription) {
            result += ", ${resources.getString(R.string.including_audio_description)}"
        }

        result
    }
