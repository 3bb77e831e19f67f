/*
 * Drives the VOD player screen. load resolves the request (a playlist to its first video) through
 * the repository on the io scheduler and stores the fetched video in the shared VodPlayerState. It
 * then checks whether a sign-in, credit or package screen is needed; otherwise it loads the player
 * configuration and starts the shared player in the given view. The view model registers itself as
 * the player's load, playback and status listener, turning those callbacks into playbackState,
 * progress, error and endCard values. All Rx work sits in one CompositeDisposable, which each load
 * clears and onCleared disposes.
 */
package com.cylara.app.feature.vodplayer.common.vm

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.cylara.app.feature.vodplayer.data.VodRepository
import com.cylara.app.feature.vodplayer.domain.exception.VodEndCardDataNotFoundException
import com.cylara.app.feature.vodplayer.domain.exception.VodException
import com.cylara.app.feature.vodplayer.domain.exception.VodGetPlaylistException
import com.cylara.app.feature.vodplayer.domain.exception.VodGetVideoException
import com.cylara.app.feature.vodplayer.domain.exception.VodBrandOutPackageException
import com.cylara.app.feature.vodplayer.domain.exception.VodCreditScreenNeededException
import com.cylara.app.feature.vodplayer.domain.exception.VodOutOfCreditException
import com.cylara.app.feature.vodplayer.domain.exception.VodMvpdPickerNeededException
import com.cylara.app.feature.vodplayer.domain.exception.VodValidationException
import com.cylara.commonui.ui.videoplayer.helper.PlayerAuthHelper
import com.cylara.commonui.utils.VideoAuthUtils
import com.cylara.logic.managers.SessionManager2
import com.cylara.app.feature.vodplayer.domain.exception.VodPlayFailedException
import com.cylara.app.feature.vodplayer.domain.model.Playable
import com.cylara.app.feature.vodplayer.domain.model.PlaybackState
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodDetails
import com.cylara.app.feature.vodplayer.domain.model.VodEndCard
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.app.feature.vodplayer.domain.model.VodPlaylist
import com.cylara.app.mvvm.SingleLiveEvent
import com.cylara.authentication.managers.AuthManager
import com.cylara.authentication.managers.AuthManager2
import com.cylara.cloudpathwrapper.AnalyticsData
import com.cylara.cloudpathwrapper.AnalyticsEvent
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.cloudpathwrapper.PlayerCallbacks
import com.cylara.cloudpathwrapper.PlayerItemData
import com.cylara.lib.logger.Logger3
import com.cylara.logic.analytics.AnalyticsError
import com.cylara.logic.model.Video
import com.cylara.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The VOD player: loads the video asked for (a playlist's first video for a playlist) from the page
 * service, then plays it in the screen's video view through CloudPathManager's player once the
 * player configuration is loaded, and follows what the player reports (playing, progress, end,
 * errors).
 */
class PlayerViewModel(
    private val state: VodPlayerState,
    private val repository: VodRepository,
    private val schedulers: SchedulerProvider
) : ViewModel(), PlayerCallbacks.ContentLoadListener, PlayerCallbacks.ContentPlaybackListener,
    PlayerCallbacks.PlaybackStatusListener {

    /**
     * load clears it, so a slower request from an earlier load can't deliver its result after a
     * newer load started.
     */
    private val disposables = CompositeDisposable()
    private val landscapeData = MutableLiveData<Boolean>()
    /**
     * Starts Idle. load sets Loading, player callbacks move it through Playing, Paused and Ended,
     * and fail sets Error.
     */
    private val playbackStateData = MutableLiveData(PlaybackState.Idle)
    private val progressData = MutableLiveData(0)
    /**
     * Null means no error; load resets it, so a retry clears the previous error.
     */
    private val errorData = MutableLiveData<VodException?>()
    private val endCardData = SingleLiveEvent<VodEndCard>()
    /**
     * The last Playable given to load, which retryPlayback repeats; play replaces it with the
     * chosen item's VodDetails.
     */
    private var requested: Playable? = null
    /** The playlist the screen was asked for, whose videos it plays. */
    private var playlistName: String? = null
    /**
     * Set only when onPause paused a playing video, so onResume resumes just what the screen
     * itself paused and leaves a video the user paused alone.
     */
    private var pausedByScreen = false

    val playable: LiveData<Playable> get() = state.playable
    val landscape: LiveData<Boolean> get() = landscapeData
    val playbackState: LiveData<PlaybackState> get() = playbackStateData
    /** The playhead in seconds. */
    val progress: LiveData<Int> get() = progressData
    val error: LiveData<VodException?> get() = errorData
    /** The end-card data of the video that just ended (sent once). */
    val endCard: LiveData<VodEndCard> get() = endCardData

    /**
     * Empty for anything that isn't a fetched Vod, such as a VodDetails or VodPlaylist whose video
     * hasn't arrived yet.
     */
    val title: LiveData<String> = state.playable.map { (it as? Vod)?.item?.title.orEmpty() }
    /** The show and the episode's place in it ("Harbor Lights · S1 E3"). */
    val subtitle: LiveData<String> = state.playable.map { playable ->
        val vod = playable as? Vod ?: return@map ""
        // Both numbers are needed. Series "Show" with season 2, episode 5 gives "Show · S2 E5"; a
        // null episode gives "Show"; no series and no numbers give "".
        val number = if (vod.item.seasonNumber != null && vod.item.episodeNumber != null)
            "S${vod.item.seasonNumber} E${vod.item.episodeNumber}" else null
        listOfNotNull(vod.seriesTitle, number).joinToString(" · ")
    }
    /**
     * 0 until a Vod is stored in the state.
     */
    val duration: LiveData<Int> = state.playable.map { (it as? Vod)?.durationSeconds ?: 0 }

    fun setLandscape(landscape: Boolean) {
        landscapeData.value = landscape
    }

    /**
     * Writes the same value as setLandscape.
     */
    fun onOrientationChanged(landscape: Boolean) {
        landscapeData.value = landscape
    }

    /** Plays the given video (or playlist) in videoView; overlayViews lie over the video. */
    fun load(playable: Playable, videoView: ViewGroup, overlayViews: List<View?>) {
        Logger3.d(TAG, "[load] playable: %s", playable)
        // Saved before anything can fail, so retryPlayback repeats exactly this request.
        requested = playable
        // Disposes the previous load's pending video, playlist or configuration request, so its
        // result can't start an older video.
        disposables.clear()
        errorData.value = null
        playbackStateData.value = PlaybackState.Loading
        // A Vod is reduced to its guid, so the video is fetched and validated again. For a
        // playlist, first() throws on an empty list and reports VodGetPlaylistException.
        // playlistName is set only here and never reset, so videos later picked through play keep
        // this playlist's name.
        when (playable) {
            is Vod -> loadVideo(VodDetails(playable.mpxGuid), videoView, overlayViews)
            is VodDetails -> loadVideo(playable, videoView, overlayViews)
            is VodPlaylist -> disposables.add(repository.getPlaylist(playable.machineName.also { playlistName = it })
                .map { items -> items.first() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ first -> loadVideo(VodDetails(first.mpxGuid), videoView, overlayViews) },
                    { fail(VodGetPlaylistException(playable, it)) }))
        }
    }

    /** The item chosen from a list plays in place of the current one. */
    fun play(index: Int, item: VodItem?, videoView: ViewGroup, overlayViews: List<View?>) {
        Logger3.d(TAG, "[play] index: %s, item: %s", index, item)
        // A null item is ignored, and the current video keeps playing.
        item ?: return
        // Stops the current video before load fetches the chosen one through the VodDetails
        // branch.
        CloudPathManager.getInstance().player.stop()
        load(VodDetails(item.mpxGuid), videoView, overlayViews)
    }

    /** Loads what was last asked for again (after an error, or after a sign-in screen). */
    fun retryPlayback(videoView: ViewGroup, overlayViews: List<View?>) {
        // Does nothing if load was never called.
        requested?.let { load(it, videoView, overlayViews) }
    }

    private fun loadVideo(details: VodDetails, videoView: ViewGroup, overlayViews: List<View?>) {
        // Fetches on io and handles the result on ui. The video, tagged with playlistName, goes
        // into the state before validation, so the title and subtitle show even when a sign-in or
        // credit screen is needed.
        disposables.add(repository.getVideo(details.mpxGuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ vod ->
                state.playable.value = vod.copy(playlistName = playlistName)
                val needed = validate(vod)
                // A non-null result is reported as the error; observers of error decide which
                // screen to show.
                if (needed != null) fail(needed) else startPlayback(vod, videoView, overlayViews)
            }, { fail(VodGetVideoException(details, it)) }))
    }

    /**
     * The screen a locked video needs before it plays, by the checks of the Live tab's authorization
     * gate: out of the provider's package while the user spent no credit on it; without the
     * out-of-package check, a signed-in viewer's credit (one left: use it; none: out of credits),
     * a signed-out viewer's TV-provider sign-in (none signed in to); null when it plays.
     */
    private fun validate(vod: Vod): VodValidationException? {
        // Plays without further checks when the video isn't locked, authentication is off, the
        // video is already unlocked, or the user's token is already used.
        if (!vod.locked || !SessionManager2.isAuthenticationEnabled() || AuthManager2.isVideoUnlocked(vod.mpxGuid)
            || AuthManager2.getInstance().userData.isTokenUsed) {
            return null
        }
        // Checked before sign-in state, so the out-of-package screen takes precedence over the
        // credit and provider screens.
        if (PlayerAuthHelper.isOutOfPackageEnabled()) {
            return VodBrandOutPackageException(vod)
        }
        val video = Video().apply { isLocked = true }
        return when {
            // Order matters. A signed-out viewer is only sent to the provider picker. For a
            // signed-in viewer, a usable credit leads to the credit screen before the
            // out-of-credits check runs.
            !AuthManager2.getInstance().isUserSignedIn ->
                if (VideoAuthUtils.requiresProviderAuth(video)) VodMvpdPickerNeededException(vod) else null
            PlayerAuthHelper.canUseCredit(video) -> VodCreditScreenNeededException(vod)
            PlayerAuthHelper.hasNoCredits(video) -> VodOutOfCreditException(vod)
            else -> null
        }
    }

    private fun startPlayback(vod: Vod, videoView: ViewGroup, overlayViews: List<View?>) {
        // The configuration load takes an Application, taken from the view's application context.
        val application = videoView.context.applicationContext as Application
        // Loads the player configuration for the current provider and user. The player is fetched
        // only afterwards, and listeners are set before attachPlayerView and play, so the play
        // call's callbacks reach this view model.
        disposables.add(CloudPathManager.getInstance()
            .loadCloudPath(application, AuthManager.getInstance().providerId, AuthManager2.getInstance().userId)
            .observeOn(schedulers.ui())
            .subscribe({
                val player = CloudPathManager.getInstance().player
                listenTo(player)
                player.attachPlayerView(videoView)
                // Null overlay views are dropped before the player gets the list.
                player.play(playerItem(vod), overlayViews.filterNotNull(), null)
            }, { fail(VodPlayFailedException(vod, it)) }))
    }

    /**
     * onStart calls this again, so the player's listeners point back at this view model when the
     * screen returns.
     */
    private fun listenTo(player: com.cylara.cloudpathwrapper.AdsManager2) {
        player.setContentLoadListener(this)
        player.setContentPlaybackListener(this)
        player.setPlaybackStatusListener(this)
    }

    /** The player's item for the video: the brand's channel, its guid, its analytics. */
    private fun playerItem(vod: Vod) = AnalyticsEvent(vod.brand, null, CONTENT_TYPE_VOD, "", vod.item.isFullEpisode,
        false, AnalyticsData(VodPlayerAnalytics(vod), null, null, null, null, null), null, null, null, null, null,
        null, false, null, vod.brand, null, null, null, null, vod.mpxGuid)

    /**
     * error is set before playbackState becomes Error, so an observer reacting to Error already
     * reads the new exception.
     */
    private fun fail(error: VodException) {
        Logger3.e(TAG, error, "[fail]")
        errorData.value = error
        playbackStateData.value = PlaybackState.Error
    }

    private fun failPlayback(reason: String) {
        // Without a fetched Vod in the state, for example while the video is still loading, the
        // failure is ignored.
        val vod = state.playable.value as? Vod ?: return
        fail(VodPlayFailedException(vod, IllegalStateException(reason)))
    }

    fun onStart() {
        CloudPathManager.getInstance().player.setInBackground(false)
        // Listeners are restored only once a video was fetched.
        if (state.playable.value is Vod) listenTo(CloudPathManager.getInstance().player)
    }

    fun onResume() {
        if (pausedByScreen) {
            pausedByScreen = false
            CloudPathManager.getInstance().player.resume()
        }
    }

    /** Leaving the screen stops the video; any other pause (another screen over it) pauses it. */
    fun onPause(finishing: Boolean) {
        val player = CloudPathManager.getInstance().player
        // Only a video that is Playing is paused here; in Loading or Paused, pausedByScreen stays
        // false and onResume does nothing.
        if (finishing) {
            player.stop()
        } else if (playbackStateData.value == PlaybackState.Playing) {
            pausedByScreen = true
            player.pause()
        }
    }

    /** Put in the background (not only turned): the player is told so. */
    fun onStop(changingConfigurations: Boolean) {
        // A rotation or other configuration change doesn't mark the player as backgrounded.
        if (!changingConfigurations) CloudPathManager.getInstance().player.setInBackground(true)
    }

    override fun onCleared() {
        // After disposing, the listeners are unset with null, so the player stops calling this
        // cleared view model.
        disposables.dispose()
        val player = CloudPathManager.getInstance().player
        player.setContentLoadListener(null)
        player.setContentPlaybackListener(null)
        player.setPlaybackStatusListener(null)
    }

    override fun videoContentLoadingStarted() {
        playbackStateData.value = PlaybackState.Loading
    }

    /**
     * No state change here; Playing comes from contentPlaybackStarted.
     */
    override fun videoContentLoaded() = Unit
    /**
     * These failures all become VodPlayFailedException carrying their reason text, through
     * failPlayback.
     */
    override fun videoContentLoadingFailed() = failPlayback("loading failed")
    override fun videoContentAuthorizationSuccess() = Unit
    override fun videoContentAuthorizationFailed() = failPlayback("authorization failed")
    override fun videoAuthzInvalidToken() = failPlayback("invalid authorization token")
    override fun videoUserNotAvailable() = failPlayback("no user")

    /**
     * Reported as the provider picker exception rather than a play failure, so the screen can
     * offer sign-in and then call retryPlayback.
     */
    override fun videoUserNotAuthenticated() {
        val vod = state.playable.value as? Vod ?: return
        fail(VodMvpdPickerNeededException(vod))
    }

    /**
     * A null description shows in the reason as the text "null".
     */
    override fun videoUserNotEntitled(errorDescription: String?, omnitureCode: String?) =
        failPlayback("not entitled: $errorDescription")

    override fun videoUserNotAuthorized(errorTitle: String?, errorDescription: String?, omnitureCode: String?) =
        failPlayback("not authorized: $errorDescription")

    override fun videoContentValid(video: Video?) = Unit
    override fun videoContentPlayerReady() = Unit
    override fun failedToDetermineLocation() = failPlayback("location unknown")
    override fun videoMetaDataNotAvailable() = failPlayback("no metadata")
    override fun videoContentUnloaded() = Unit
    override fun videoContentMessage(message: String?) = Unit
    override fun networkError() = failPlayback("network error")

    override fun contentPlaybackPrepared() = Unit

    /**
     * offsetInSeconds is ignored.
     */
    override fun contentProgressChanged(progress: Int, offsetInSeconds: Int) {
        progressData.value = progress
    }

    /**
     * Buffering shows as Loading until bufferingEnded returns the state to Playing.
     */
    override fun bufferingStarted() {
        playbackStateData.value = PlaybackState.Loading
    }

    override fun bufferingEnded() {
        playbackStateData.value = PlaybackState.Playing
    }

    /** The player shows captions only when the screen's captions are on. */
    override fun contentPlaybackStarted() {
        playbackStateData.value = PlaybackState.Playing
        // A null caption state counts as off.
        CloudPathManager.getInstance().player.setCaptionsEnabled(state.captionEnabled.value == true)
    }

    override fun contentPlaybackResumed() {
        playbackStateData.value = PlaybackState.Playing
    }

    override fun contentPlaybackEnded() {
        playbackStateData.value = PlaybackState.Ended
        // The end card is looked up after the state reaches Ended.
        loadEndCard()
    }

    /** Without end-card data the ended video just stays. */
    private fun loadEndCard() {
        // No end card without a fetched Vod; a failed lookup is only logged, and endCard emits
        // nothing.
        val vod = state.playable.value as? Vod ?: return
        disposables.add(repository.getEndCard(vod.mpxGuid)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ endCardData.value = it },
                { Logger3.e(TAG, VodEndCardDataNotFoundException(vod), "[loadEndCard] %s", it.message) }))
    }

    /** A video has no live programs. */
    override fun newLiveProgramRequested(channelId: String?, currentTmsId: String?,
                                         onProgramDataAvailable: Function1<PlayerItemData, Unit>?) = Unit

    override fun newLiveProgramAuthorized(channelId: String?, tmsId: String?, externalAdId: String?) = Unit

    override fun playbackStatusPlaying() {
        playbackStateData.value = PlaybackState.Playing
    }

    override fun playbackStatusPaused() {
        playbackStateData.value = PlaybackState.Paused
    }

    /**
     * The caption state is kept by CaptionViewModel through VodPlayerState, so these player
     * reports change nothing here.
     */
    override fun captionsOn() = Unit
    override fun captionsOff() = Unit

    /** Every error the player reports, for analytics; the ones that stop playback come as a content load failure. */
    override fun onVideoError(errorType: String?, errorForAnalytics: AnalyticsError?) {
        // Only logged; the error and playbackState values are left unchanged.
        Logger3.w(TAG, "[onVideoError] errorType: %s", errorType)
    }

    companion object {
        private const val TAG = "Vod-PlayerViewModel"
        /**
         * The content type passed in each player item.
         */
        private const val CONTENT_TYPE_VOD = "VOD"
    }
}
