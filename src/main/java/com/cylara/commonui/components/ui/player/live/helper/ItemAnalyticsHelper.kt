/*
 * Turns a guide program into the analytics event the live player reports, along with the
 * per-program analytics for the other programs on the same channel. mapItemToPlayerData passes the
 * channel's programs as a lazy provider into buildPlayerData. buildPlayerData fills the event and
 * calls buildAnalyticsData, which combines createVideoAnalytics with four metadata builders that
 * all read the same currentVideo. User data is read from AuthManager2 and the environment name
 * from ConfigManager, each at the moment of the call. Each channel program's own analytics gets an
 * empty provider, so nesting stops after one level.
 */
package com.cylara.commonui.components.ui.player.live.helper

import android.location.Location
import com.cylara.authentication.managers.AuthManager2
import com.cylara.cloudpathwrapper.AnalyticsData
import com.cylara.cloudpathwrapper.AnalyticsEvent
import com.cylara.cloudpathwrapper.NielsenMetadata
import com.cylara.cloudpathwrapper.UserAnalytics
import com.cylara.cloudpathwrapper.VideoAssetInfo
import com.cylara.cloudpathwrapper.VideoMetadata
import com.cylara.cloudpathwrapper.VideoPlaybackInfo
import com.cylara.cloudpathwrapper.VideoPlayerAnalytics
import com.cylara.data.model.api.bff.CurrentVideo
import com.cylara.data.model.api.bff.GuideProgram
import com.cylara.data.model.api.bff.ItemAnalytics
import com.cylara.logic.dataaccess.config.ConfigManager

fun mapItemToPlayerData(
    currentProgramItem: GuideProgram,
    originXy: String?,
    alternateStream: Boolean?,
    pageName: String?,
    channelPrograms: List<GuideProgram>,
    location: Location?
): AnalyticsEvent {
    // Analytics of the channel's other programs carry no nested program list.
    val noneProgramsAnalytics: () -> List<VideoPlayerAnalytics> = { listOf() }
    // The mapping runs every time the provider is invoked, not when the lambda is created. Each
    // program takes its origin XY from its own xyFallback and gets a null alternateStream, so the
    // caller's values apply only to the current program.
    val programsProvider: () -> List<VideoPlayerAnalytics> = { channelPrograms.map { programItem ->
        mapToVideoAnalytics(
            programItem = programItem,
            originXy = programItem.itemAnalytics?.xyFallback?.toString(),
            alternateStream = null,
            programsProvider = noneProgramsAnalytics
        )
    } }
    // The environment name is fetched here on each call, so it follows the current configuration
    // rather than a cached value.
    return buildPlayerData(
        programItem = currentProgramItem,
        alternateStream = alternateStream,
        originXy = originXy,
        environmentName = ConfigManager.getInstance().getEnvironmentName(),
        pageName = pageName,
        programsProvider = programsProvider,
        location = location
    )
}

/**
 * Public entry that forwards its arguments unchanged to createVideoAnalytics, for callers outside
 * this file that need one program's player analytics.
 */
fun mapToVideoAnalytics(
    programItem: GuideProgram,
    originXy: String?,
    alternateStream: Boolean?,
    programsProvider: () -> List<VideoPlayerAnalytics>
): VideoPlayerAnalytics{
    return createVideoAnalytics(
        programItem = programItem,
        originXy = originXy,
        alternateStream = alternateStream,
        programsProvider = programsProvider
    )
}

/**
 * The caller's originXy only fills the event's own origin field. The nested analytics data takes
 * its origin from the item's xyFallback instead, so the two can differ. The content type is fixed
 * to "Live".
 */
private fun buildPlayerData(
    programItem: GuideProgram,
    alternateStream: Boolean?,
    originXy: String?,
    environmentName: String?,
    pageName: String?,
    programsProvider: () -> List<VideoPlayerAnalytics>,
    location: Location?
): AnalyticsEvent {
    val data = programItem.data
    val itemAnalytics = programItem.itemAnalytics
    // When currentVideo is null, the full-episode and live-locked flags become false through the
    // == true checks, and the call sign stays null.
    val currentVideo: CurrentVideo? = itemAnalytics?.currentVideo


    return AnalyticsEvent(
        data.channelId,
        data.resourceId,
        "Live",
        data.tmsId ?: "",
        currentVideo?.isFullEpisode == true,
        currentVideo?.isLiveLocked == true,
        buildAnalyticsData(
            programItem = programItem,
            originXy = itemAnalytics?.xyFallback?.toString(),
            alternateStream = alternateStream,
            programsProvider = programsProvider
        ),
        location,
        alternateStream,
        data.streamAccessName,
        data.startTime,
        data.endTime,
        originXy,
        data.isSwitchToNationalStream == true,
        data.nationalStreamQueryParameters?.tags,
        data.machineName,
        data?.brandV4ID,
        pageName,
        environmentName,
        currentVideo?.callSign,
        ""
    )

}

/**
 * All four metadata blocks are built from the same itemAnalytics as the player analytics, so they
 * describe the same video. The user block is independent of the program.
 */
private fun buildAnalyticsData(
    programItem: GuideProgram,
    originXy: String?,
    alternateStream: Boolean?,
    programsProvider: () -> List<VideoPlayerAnalytics>
): AnalyticsData {
    val playerAnalytics = createVideoAnalytics(
        programItem = programItem,
        originXy = originXy,
        alternateStream = alternateStream,
        programsProvider = programsProvider
    )

    return AnalyticsData(
        playerAnalytics = playerAnalytics,
        videoMetadata = buildVideoMetadata(programItem.itemAnalytics),
        playbackInfo = buildVideoPlaybackInfo(programItem.itemAnalytics),
        assetInfo = buildVideoAssetInfo(programItem.itemAnalytics),
        nielsenInfo = buildNielsenMetadata(programItem.itemAnalytics),
        userInfo = buildUserAnalytics()
    )
}

/**
 * The live implementation keeps currentVideo as its delegate and holds the provider without
 * calling it, so the list of other programs is only built if the implementation asks for it.
 */
private fun createVideoAnalytics(
    programItem: GuideProgram,
    originXy: String?,
    alternateStream: Boolean?,
    programsProvider: () -> List<VideoPlayerAnalytics>
) : VideoPlayerAnalytics {
    return VideoPlayerAnalyticsLiveImpl(
        alternateStream = alternateStream,
        originXY = originXy,
        imageUri = programItem.data?.image?.imageUrl,
        delegate = programItem.itemAnalytics?.currentVideo,
        getAll = programsProvider
    )
}

/**
 * Every field is null when currentVideo is null. The duration is widened to Long for each metadata
 * type built in this file.
 */
private fun buildVideoMetadata(itemAnalytics: ItemAnalytics): VideoMetadata {
    val currentVideo = itemAnalytics.currentVideo
    return VideoMetadata(
        adobeContentType = currentVideo?.adobeContentType,
        callSign = currentVideo?.callSign,
        durationInMilliseconds = currentVideo?.durationInMilliseconds?.toLong(),
        airDate = currentVideo?.airDate,
        clipCategory = currentVideo?.clipCategory,
        dayPart = currentVideo?.dayPart,
        webBrandDomain = currentVideo?.webBrandDomain,
        episodeNumber = currentVideo?.episodeNumber,
        brandTitle = currentVideo?.brand?.title,
        adobeVideoPlatform = currentVideo?.adobeVideoPlatform,
        playerUrl = currentVideo?.playerUrl,
        programTitle = currentVideo?.programTitle,
        seasonNumber = currentVideo?.seasonNumber,
        genre = currentVideo?.genre,
        secondaryGenre = currentVideo?.secondaryGenre,
        videoTitle = currentVideo?.videoTitle,
        tmsId = currentVideo?.tmsId
    )
}

/**
 * The genre is the string form of listOfGenres, so a missing list or video yields the text "null"
 * rather than a null value. Brand hierarchy reuses the brand title, and the origin air date reuses
 * airDate.
 */
private fun buildVideoPlaybackInfo(itemAnalytics: ItemAnalytics): VideoPlaybackInfo {
    val currentVideo = itemAnalytics.currentVideo
    return VideoPlaybackInfo(
        durationInMilliseconds = currentVideo?.durationInMilliseconds?.toLong(),
        brandTitle = currentVideo?.brand?.title,
        genre = currentVideo?.listOfGenres.toString(),
        airDate = currentVideo?.airDate,
        episodeNumber = currentVideo?.episodeNumber,
        seasonNumber = currentVideo?.seasonNumber,
        videoTitle = currentVideo?.videoTitle,
        isFullEpisode = currentVideo?.isFullEpisode,
        ottPlatform = currentVideo?.ottPlatform,
        programTitle = currentVideo?.programTitle,
        brandHierarchy = currentVideo?.brand?.title,
        comscoreCallSign = currentVideo?.comscoreCallSign,
        originAirDate = currentVideo?.airDate,
        comscoreTmsId = currentVideo?.tmsId,
    )
}

/**
 * The show rating comes from rating, and the Comscore TMS ID comes from the video's tmsId rather
 * than the program data's tmsId.
 */
private fun buildVideoAssetInfo(itemAnalytics: ItemAnalytics): VideoAssetInfo {
    val currentVideo = itemAnalytics.currentVideo
    return VideoAssetInfo(
        brandTitle = currentVideo?.brand?.title,
        liveEntitlement = currentVideo?.liveEntitlement,
        episodeNumber = currentVideo?.episodeNumber,
        videoTitle = currentVideo?.videoTitle,
        callSign = currentVideo?.callSign,
        seasonNumber = currentVideo?.seasonNumber,
        programTitle = currentVideo?.programTitle,
        comscoreTmsId = currentVideo?.tmsId,
        videoType = currentVideo?.videoType,
        convivaAssetName = currentVideo?.convivaAssetName,
        durationInMilliseconds = currentVideo?.durationInMilliseconds?.toLong(),
        genre = currentVideo?.genre,
        originAirDate = currentVideo?.airDate,
        showRating = currentVideo?.rating,
        dayPart = currentVideo?.dayPart
    )
}

/**
 * The content rating is the name of nielsenProgen, and it is null when that value or the video is
 * missing.
 */
private fun buildNielsenMetadata(itemAnalytics: ItemAnalytics): NielsenMetadata {
    val currentVideo = itemAnalytics.currentVideo
    return NielsenMetadata(
        programTitle = currentVideo?.programTitle,
        videoTitle = currentVideo?.videoTitle,
        durationInMilliseconds = currentVideo?.durationInMilliseconds?.toLong(),
        airDate = currentVideo?.airDate,
        isFullEpisode = currentVideo?.isFullEpisode,
        comScoreTmsId = currentVideo?.tmsId,
        brandTitle = currentVideo?.brand?.title,
        nielsenContentRating = currentVideo?.nielsenProgen?.name
    )
}

/**
 * Authentication values are read at build time, so a login or logout afterward does not change an
 * event that was already built.
 */
private fun buildUserAnalytics(): UserAnalytics {
    return UserAnalytics(
        userId = getUserId(),
        isAuthenticated = isAuthenticated(),
        userSubscriptionType = getUserSubscriptionType()
    )
}

/**
 * Returns null if the program, its data or its TMS ID is missing.
 */
fun getTmsId(programItem: GuideProgram?): String? {
    return programItem?.data?.tmsId
}

private fun isAuthenticated(): Boolean {
    return AuthManager2.getInstance().isAuthenticated
}

private fun getUserId(): String {
    return AuthManager2.getInstance().userId
}

/**
 * Returns "Free" when a trial is active or the user info account flag is true. Otherwise it
 * returns "None", including when userInfo is null. For example, with no active trial and null
 * userInfo the result is "None".
 */
private fun getUserSubscriptionType(): String {
    val userTrialInfo = AuthManager2.getInstance().userInfo
    val isInTrial = AuthManager2.getInstance().isTrialActive
    return if (isInTrial || userTrialInfo?.hasPeacockAccount == true) {
        "Free"
    } else {
        return "None"
    }
}
