/*
 * Reports a program change to the player listener along with a snapshot of where playback sits in
 * absolute time. On invoke it logs the event and reads the current HLS manifest and playback
 * position from the player. It then derives the playhead's wall-clock time and its offset from
 * server "now", and passes both with a start variant chosen by the trigger reason. If the player
 * is unavailable, nothing is reported.
 */
package com.cylara.cpc.player.bionic

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.cylara.cpc.player.TimeInfo
import com.cylara.cpc.player.linear.NextProgramStart.ByManifest
import com.cylara.cpc.player.linear.NextProgramStart.BySchedule
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker.Reason
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker.Reason.MANIFEST
import com.cylara.cpc.player.linear.programboundary.ProgramBoundaryTracker.Reason.SCHEDULE
import com.cylara.cpc.player.manifest.mapToManifest
import com.cylara.lib.logger.Logger2

private const val TAG = "Bionic-Player"

/**
 * Usable directly as a () -> Unit callback, with the reason and next id fixed at construction.
 */
internal class OnNextProgramStartAction(
    private val reason: Reason,
    private val nextTmsId: String,
    private val bionicPlayer: BionicPlayer
) : () -> Unit {

    override fun invoke() {
        Logger2.info(
            TAG,
            "[onNextProgramStart] #newProgram; reason: %s, nextTmsId: '%s'",
            reason,
            nextTmsId
        )

        // Returns early, so the listener is not notified at all when no player is available.
        val exoPlayer = bionicPlayer.exoPlayer("onNextProgramStart") ?: return

        val hlsMediaSource = exoPlayer.currentManifest as? HlsManifest
        val manifest = hlsMediaSource?.mapToManifest()
        val mediaPlaylist = manifest?.mediaPlaylist

        // Falls back to 0 when the manifest is not HLS or has no media playlist.
        val manifestStartTimeMs = mediaPlaylist?.startTimeMs ?: 0L
        val currentWindowIndex = exoPlayer.currentWindowIndex
        // Fall back to the manifest start when the window start time is unknown
        val currentWindowStartTimeMs = with(bionicPlayer) { exoPlayer.currentWindowStartTimeMs }
            .takeIf { it != C.TIME_UNSET } ?: manifestStartTimeMs
        val currentWindowOffsetInMs = exoPlayer.currentPosition
        // clientNow is only logged; all derived values use serverNow.
        val clientNow = System.currentTimeMillis()
        val serverNow = bionicPlayer.timeProvider.now()
        val currentPlayheadTimeMs = currentWindowStartTimeMs + currentWindowOffsetInMs
        // Example: a window start of 1_000_000 plus a position of 30_000 gives a playhead of
        // 1_030_000, and a serverNow of 1_040_000 gives a live offset of 10_000 ms.
        val currentLiveOffset = serverNow - currentPlayheadTimeMs

        Logger2.debug(
            TAG,
            "[onNextProgramStart] clientNow: %s, serverNow: %s",
            clientNow,
            serverNow
        )
        Logger2.debug(
            TAG,
            "[onNextProgramStart] manifestStartMs: %s, currentWindowIndex: %s, " +
                "currentWindowStartTimeMs: %s, currentPosition: %s, currentPlayheadTimeMs: %s, currentLiveOffset: %s",
            manifestStartTimeMs,
            currentWindowIndex,
            currentWindowStartTimeMs,
            currentWindowOffsetInMs,
            currentPlayheadTimeMs,
            currentLiveOffset
        )

        val timeInfo = TimeInfo(
            currentUnixTimeInMs = serverNow,
            liveOffsetInMs = currentLiveOffset,
            currentWindowStartTimeInMs = currentWindowStartTimeMs,
            currentPlayheadTimeInMs = currentPlayheadTimeMs,
            currentWindowOffsetInMs = currentWindowOffsetInMs
        )

        bionicPlayer.playerListener.onNextProgramStart(
            nextProgramStart = when (reason) {
                SCHEDULE -> BySchedule(nextTmsId)
                MANIFEST -> ByManifest(nextTmsId)
            },
            timeInfo = timeInfo
        )
    }
}
