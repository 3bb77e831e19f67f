/*
 * Turns the minutes left until a program's endTime into localized countdown text. remainingTime
 * sorts the count from DateUtils into one of three RemainingTime shapes. getRemainingTimeText
 * formats each shape through plural resources, hours before minutes, and wraps the result in the
 * time_left string.
 */
@file:JvmName("LiveGuideRemainingTimeKt")

package com.cylara.commonui.components.ui.player.live.guide

import android.content.res.Resources
import com.cylara.commonui.R
import com.cylara.commonui.utils.DateUtils
import com.cylara.data.model.api.bff.ProgramData
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 60, used both as the minutes-only threshold and as the modulus for leftover minutes.
 */
val minutesPerHour: Long = TimeUnit.HOURS.toMinutes(1)

fun getRemainingTimeText(resources: Resources, data: ProgramData): String {
    return remainingTime(data.endTime).let {
        val formattedTimeUntilEndTime =
            when (it) {
                is RemainingTime.JustHours -> buildHoursLeftString(resources, it.hours)
                is RemainingTime.MinsAndHours -> {
                    val minutesLeftString = buildMinutesLeftString(resources, it.minutes)
                    val hoursLeftString = buildHoursLeftString(resources, it.hours)

                    "${hoursLeftString} $minutesLeftString"
                }
                is RemainingTime.JustMinutes -> buildMinutesLeftString(resources, it.minutes)
            }

        resources.getString(R.string.time_left, formattedTimeUntilEndTime)
    }
}

private fun buildMinutesLeftString(resources: Resources, minutes: Int): String {
    return resources.getQuantityString(R.plurals.min_left, minutes, minutes)
}

private fun buildHoursLeftString(resources: Resources, hours: Int): String {
    return resources.getQuantityString(R.plurals.hours_left, hours, hours.toString())
}

private fun remainingTime(endTime: Date): RemainingTime {
    val minutesUntilEndTime = DateUtils.getMinutesUntil(endTime)

    // Any count under 60, including zero or a negative one, takes the minutes-only branch. For
    // example, 135 gives MinsAndHours(15, 2), 120 gives JustHours(2) and 45 gives JustMinutes(45).
    return if (minutesUntilEndTime < minutesPerHour) {
        RemainingTime.JustMinutes(minutesUntilEndTime.toInt())
    } else {
        val hoursUntilEndTime = TimeUnit.MINUTES.toHours(minutesUntilEndTime)
        val minutesLeftUntilHour = (minutesUntilEndTime % minutesPerHour)
        if (minutesLeftUntilHour == 0L) {
            RemainingTime.JustHours(hoursUntilEndTime.toInt())
        } else {
            RemainingTime.MinsAndHours(
                minutesLeftUntilHour.toInt(),
                hoursUntilEndTime.toInt()
            )
        }
    }
}
