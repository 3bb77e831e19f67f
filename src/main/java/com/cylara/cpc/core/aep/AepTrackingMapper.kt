/*
 * Builds the metadata objects that AEP media tracking receives, using a CPMediaItem, a Heartbeat
 * config and the device's state. The two main builders read optional fields through null-safe
 * chains and pass each string through orFallback. A missing or empty value therefore becomes
 * "unknown", "N/A", "None" or "Auto-play" rather than null. The custom metadata also records the
 * current local time, weekday and date, and a screen mode taken from Chromecast state and the
 * device configuration. The ad break, ad and chapter builders only widen numeric types.
 */
package com.cylara.cpc.core.aep

import android.content.Context
import android.content.res.Configuration
import com.cylara.aep.model.AepAd
import com.cylara.aep.model.AepAdBreak
import com.cylara.aep.model.AepChapter
import com.cylara.aep.model.AepCustomMetadata
import com.cylara.aep.model.AepMediaMetadata
import com.cylara.cpc.chromecast.ChromecastData
import com.cylara.cpc.core.config.Heartbeat
import com.cylara.cpc.core.model.CPMediaItem
import com.cylara.cpc.core.model.PlayerAdobeLiveAnalytics
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val FALLBACK_UNKNOWN = "unknown"
private const val FALLBACK_NA = "N/A"
private const val FALLBACK_NONE = "None"
private const val FALLBACK_EMPTY = ""
private const val FALLBACK_AUTO_PLAY = "Auto-play"

/**
 * One US-locale month/day/year formatter, with two-digit month and day, serves both the TV air
 * date and today's date.
 */
private val supportedFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

fun buildAepMediaMetadata(
    eventId: String,
    item: CPMediaItem?,
    heartbeat: Heartbeat?,
    videoPlayerName: String
): AepMediaMetadata {
    // Only the exact, case-sensitive eventId "Live" counts as live here, and a live item reports
    // its external advertise id as stream type. buildAepCustomMetadata makes the same choice from
    // item.isLive instead.
    val isLive = (eventId == "Live")

    return AepMediaMetadata(
        videoTitle = item?.playerAnalytics?.adobe?.title.orFallback(),
        mediaType = item?.playerAnalytics?.adobe?.contentType.orFallback(FALLBACK_NA),
        channelName = heartbeat?.getzDefault()?.channel.orFallback(),
        playerName = videoPlayerName,
        streamType = if (isLive) item?.externalAdvertiseId.orFallback() else item?.guid.orFallback(),
        totalVideoLength = item?.playerAnalytics?.adobe?.videoLengthMs ?: 0L
    )
}

fun buildAepCustomMetadata(
    context: Context?,
    item: CPMediaItem?,
    heartbeat: Heartbeat?,
    show: String?,
    playerName: String
): AepCustomMetadata {
    // A null item makes this test false, so the else branch yields a null guid, which orFallback
    // turns into "unknown".
    val contentId = if (item?.isLive == true) {
        item.externalAdvertiseId
    } else {
        item?.guid
    }.orFallback()
    val videoPlatform = heartbeat?.videoPlatform.orFallback()
    val videoNetwork = heartbeat?.videoNetwork.orFallback()
    val videoApp = heartbeat?.videoApp.orFallback()
    val videoProgram = item?.playerAnalytics?.adobe?.program.orFallback()
    val videoName = item?.playerAnalytics?.adobe?.title.orFallback()
    val videoStatus = videoStatus(item)
    val videoInitiate = item?.videoInitiate.orFallback(FALLBACK_AUTO_PLAY)
    // Each helper reads the clock on its own, in 24-hour form. At 14:07, minute gives "14:07" and
    // hour gives "14:00".
    val minute = getMinute()
    val hour = getHour()
    val dayOfWeek = dayOfWeek()
    val date = getDate()
    val dayPart = item?.playerAnalytics?.adobe?.dayPart.orFallback()
    // The air date is formatted only when present; an absent date becomes "None".
    val tvAirDateStr = item?.playerAnalytics?.adobe?.tvAirDate?.let { supportedFormat.format(it) }.orFallback(FALLBACK_NONE)
    val season = item?.playerAnalytics?.adobe?.seasonNumber.orFallback()
    val episode = item?.playerAnalytics?.adobe?.episodeNumber.orFallback()
    // Only live analytics carry a call sign. The as? cast gives null for any other analytics type,
    // which then falls back to "unknown".
    val liveAnalytics = item?.playerAnalytics?.adobe as? PlayerAdobeLiveAnalytics
    val callSign = liveAnalytics?.callSign.orFallback()
    // Shadows the nullable parameter with a non-null value for the constructor call.
    val show = show.orFallback()
    val tmsId = item?.playerAnalytics?.adobe?.tmsId.orFallback()
    val mpxCustom1 = item?.playerAnalytics?.adobe?.mpxCustom1.orFallback()
    val mpxCustom2 = item?.playerAnalytics?.adobe?.mpxCustom2.orFallback()
    val clipCategory = item?.playerAnalytics?.adobe?.clipCategory.orFallback()
    val screenMode = getScreenMode(context)

    return AepCustomMetadata(
        contentId = contentId,
        videoPlatform = videoPlatform,
        videoNetwork = videoNetwork,
        videoApp = videoApp,
        videoProgram = videoProgram,
        videoName = videoName,
        videoStatus = videoStatus,
        videoInitiate = videoInitiate,
        videoType = null,
        minute = minute,
        hour = hour,
        dayOfWeek = dayOfWeek,
        date = date,
        dayPart = dayPart,
        tvAirDate = tvAirDateStr,
        season = season,
        episode = episode,
        callSign = callSign,
        show = show,
        playerName = playerName,
        tmsId = tmsId,
        mpxCustom1 = mpxCustom1,
        mpxCustom2 = mpxCustom2,
        clipCategory = clipCategory,
        screenMode = screenMode
    )
}

/**
 * The ad break, ad and chapter builders copy their arguments. Int widens to Long and Float to
 * Double, so no value is truncated.
 */
fun buildAepAdBreak(
    name: String,
    startTime: Int,
    duration: Float
): AepAdBreak {
    return AepAdBreak(
        adBreakName = name,
        adBreakStartTime = startTime.toLong(),
        totalAdBreakLength = duration.toDouble()
    )
}

fun buildAepAd(
    name: String,
    adId: String,
    position: Int,
    duration: Float
): AepAd {
    return AepAd(
        adName = name,
        adId = adId,
        position = position.toLong(),
        totalAdLength = duration.toDouble()
    )
}

fun buildAepChapter(
    name: String,
    start: Long,
    position: Double,
    duration: Double
): AepChapter {
    return AepChapter(
        chapterName = name,
        chapterStart = start,
        chapterPosition = position,
        totalChapterLength = duration
    )
}

/**
 * Empty strings count as missing, so "" is also replaced, by "unknown" unless another fallback is
 * given.
 */
private fun String?.orFallback(fallback: String = FALLBACK_UNKNOWN): String {
    return if (this.isNullOrEmpty()) fallback else this
}

private fun getHour(): String {
    val calendar = newCalendar()
    return "%02d:00".format(calendar.get(Calendar.HOUR_OF_DAY))
}

private fun getMinute(): String {
    val calendar = newCalendar()
    return "%02d:%02d".format(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
}

private fun getDate(): String {
    val date = Date()
    return supportedFormat.format(date).toString()
}

private fun dayOfWeek(): String {
    val c = Calendar.getInstance()
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and weekdays uses the same indices
    // with an empty slot at 0. So 2 gives "Monday" when the default locale is English; other
    // locales give localized names.
    val dayOfWeek = c[Calendar.DAY_OF_WEEK]
    return DateFormatSymbols().weekdays[dayOfWeek].toString()
}

private fun videoStatus(item: CPMediaItem?): String {
    // A null item reports "N/A"; otherwise isLocked alone chooses between the two values.
    return if (item == null) {
        FALLBACK_NA
    } else if (item.isLocked) {
        "Restricted"
    } else {
        "Unrestricted"
    }
}

private fun getScreenMode(context: Context?): String {
    // The checks run in order: a null context gives "unknown" first, and a connected Chromecast
    // outranks any device or orientation check.
    return if (context == null) {
        FALLBACK_UNKNOWN
    } else if (ChromecastData.getInstance().isChromecastConnected) {
        "Chromecast Mirroring"
    } else {
        // TV devices report "Full" in any orientation; phones and tablets report "Full" only in
        // landscape. Boolean or does not short-circuit, so every check runs.
        val isFullscreenStreamingDevice = (isFireTV(context) or isAndroidTV(context))

        if (isFullscreenStreamingDevice or isLandscape(context)) {
            "Full"
        } else {
            "Normal"
        }
    }
}

private fun newCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    val date = Date()
    calendar.time = date
    return calendar
}

private fun isFireTV(context: Context): Boolean {
    return context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

private fun isAndroidTV(context: Context): Boolean {
    // uiMode also packs night-mode bits, so only the type bits are compared.
    return context.resources.configuration.uiMode.and(Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION
}

private fun isLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
