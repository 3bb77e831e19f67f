/*
 * Sends one live-watch record to the video analytics repository after the user stays on a channel
 * for a configured interval. The ChannelCallback from getChannelCallback restarts a countdown for
 * each selected brand code. When the countdown finishes, the manager looks up that brand's stream
 * in the DataProvider's current guide data and submits a request built from the stream, the user
 * ID, the stored coast type, the current time and an optional call sign. It keeps only one timer
 * and one request subscription, each replaced by the next, and it only logs the response or the
 * error.
 */
package com.cylara.commonui.components.ui.player.live.analytics

import android.os.CountDownTimer
import com.cylara.commonui.components.ui.player.live.viewmodel.CurrentlyRunningLiveProgramSelector
import com.cylara.data.model.api.bff.GuideData
import com.cylara.lib.logger.Logger3
import com.cylara.logic.dataaccess.config.ConfigManager
import com.cylara.logic.dataaccess.preferences.PreferencesStore
import com.cylara.logic.dataaccess.repository.VideoAnalyticsRepository
import com.cylara.logic.dataaccess.user.UserDataStore
import com.cylara.logic.model.videowatches.LiveWatchInfo
import com.cylara.logic.model.videowatches.VideoWatchesRequest
import com.cylara.logic.model.videowatches.WatchesData
import com.cylara.logic.model.videowatches.WatchesEntity
import com.cylara.logic.model.videowatches.WatchesRelations
import com.cylara.logic.model.videowatches.BrandsRelation
import com.cylara.logic.model.videowatches.UsersRelation
import com.cylara.logic.utils.SessionUtils
import com.cylara.playback_auth.PlaybackAuthCallbacks.ChannelCallback
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class LiveWatchesManager(val dataProvider: DataProvider) {

    private val videoAnalyticsRepository = VideoAnalyticsRepository()
    /**
     * Holds at most one pending countdown, because initLiveWatchRegister cancels the old one
     * before it assigns a new one.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Starts as an empty disposable so logLiveWatched can always dispose the previous request
     * before it subscribes the next.
     */
    private var watchesDisposable: Disposable = Disposables.empty()

    private fun initLiveWatchRegister(selectedMenuBrandCode: String) {
        Logger3.debug(TAG, "[initLiveWatchRegister] #livewatches; ")
        val watchIntervalMs = ConfigManager.getInstance().getWatchesIntervalMs()
        cancelWatchesCountdown()
        // The timer is never restarted after onFinish, so each channel selection produces at most
        // one watch record, unless a newer selection or cancelWatchesCountdown stops the timer
        // first.
        countdownTimer = object: CountDownTimer(watchIntervalMs, watchIntervalMs) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // Nothing is sent if the guide data is missing or has no stream for the brand code
                // captured when the timer started.
                dataProvider.getGuideData()?.let { guideData ->
                    CurrentlyRunningLiveProgramSelector.findStreamData(guideData.streams, selectedMenuBrandCode)?.let { stream ->
                        logLiveWatched(stream.machineName, resolveCallSign(stream.machineName), stream.v4ID)
                    }
                }
            }

        }.apply {
            start()
        }
    }

    // Call signs are only stored for the NBC and Telemundo channels
    private fun resolveCallSign(machineName: String) = when {
        // Matching ignores case; a missing preference gives an empty string, and any other machine
        // name gives null, so the request has no call sign.
        machineName.equals("nbc", ignoreCase = true) ->
            PreferencesStore.getInstance().getString("callsign", "")
        machineName.equals("telemundo", ignoreCase = true) ->
                PreferencesStore.getInstance().getString("telemundocallsign", "")
        else -> null
    }

    private fun logLiveWatched(brandMachineName: String, callSign: String?, v4ID: String) {
        Logger3.debug(TAG, "[logLiveWatched] #livewatches; brandMachineName: %s callSign: %s, v4ID: %s", brandMachineName, callSign, v4ID)
        // Disposing first drops an earlier request that is still running, so its result is not
        // handled after a newer one has started.
        watchesDisposable.dispose()
        val userId = UserDataStore.getInstance().getUserId()
        watchesDisposable = videoAnalyticsRepository.logLiveWatch(userId, buildLiveWatchRequest(brandMachineName, callSign, v4ID))
            .subscribe(
                this::liveWatchRegisterSuccess,
                this::liveWatchRegisterError)
    }

    private fun liveWatchRegisterSuccess(videoWatchesResponse: Any) {
        Logger3.info(TAG, "[liveWatchRegisterSuccess] #livewatches; : %s", videoWatchesResponse)
    }

    private fun liveWatchRegisterError(t: Throwable) {
        Logger3.error(TAG, t,"[liveWatchRegisterError] #livewatches;")
    }

    /**
     * Nests a "liveWatches" record that holds the watch details and two relations: the brand,
     * identified by the stream's v4ID, and the user, identified by the current user ID.
     */
    private fun buildLiveWatchRequest(brandMachineName: String, callSign: String?, v4ID: String): VideoWatchesRequest {
        val broadCastCoastType = PreferencesStore.getBroadcastCoastType()
        val currentTime = SessionUtils.getCurrentIso8601()
        val livewatchInfo = LiveWatchInfo(brandMachineName, callSign, broadCastCoastType, currentTime)
        val brandEntity = WatchesEntity("brands", v4ID)
        val brand = BrandsRelation(brandEntity)
        val userId = UserDataStore.getInstance().getUserId()
        val userEntity = WatchesEntity("users", userId)
        val user = UsersRelation(userEntity)
        val videoRelations = WatchesRelations(brand, user)
        val data = WatchesData("liveWatches", livewatchInfo, videoRelations)
        return VideoWatchesRequest(data)
    }

    /**
     * Stops only the countdown; a request already submitted keeps running, and with no timer yet
     * the call does nothing but log.
     */
    fun cancelWatchesCountdown() {
        Logger3.debug(TAG, "[cancelWatchesCountdown] #livewatches;")
        countdownTimer?.cancel()
    }

    fun getChannelCallback() = ChannelCallback { selectedBrandCode -> initLiveWatchRegister(selectedBrandCode) }

    interface DataProvider {
        fun getGuideData(): GuideData?
    }

    companion object {
        private const val TAG = "LiveWatchesManager"
    }
}
