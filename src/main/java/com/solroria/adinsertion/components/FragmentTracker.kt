package com.solroria.adinsertion.components

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.solroria.adinsertion.store.PlayerStateStore
import com.solroria.adinsertion.store.actions.SegmentDataUpdatedAction
import com.solroria.adinsertion.store.models.ExoPlayerHlsSegmentData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Finds the content playlist's segment at the playhead each time the time or the playlist changes,
 * and stores it with the tags written before it (so that the SCTE-35 and ad trackers read them).
 */
class FragmentTracker(private val store: PlayerStateStore) : Disposable {
    private val disposables = CompositeDisposable()

    init {
        disposables.add(
            Observable.combineLatest(
                store.updatesTo { it.contentHlsMediaPlaylist.orElse(null) },
                store.updatesTo { it.contentPlayerInfo.time },
                { playlist: HlsMediaPlaylist, timeMs: Long -> segmentAt(playlist, timeMs) }
            )
                .distinctUntilChanged { a, b -> a.currentSegment?.segment?.url == b.currentSegment?.segment?.url }
                .subscribe { store.dispatch(SegmentDataUpdatedAction(it)) }
        )
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed

    companion object {
        /** The segment of [playlist] at [timeMs], with its own tags: the lines since the previous segment. */
        @JvmStatic
        fun segmentAt(playlist: HlsMediaPlaylist, timeMs: Long): ExoPlayerHlsSegmentData {
            val timeUs = timeMs * 1000
            val index = playlist.segments.indexOfLast { it.relativeStartTimeUs <= timeUs }
            if (index < 0) return ExoPlayerHlsSegmentData(null)
            val segment = playlist.segments[index]
            val tags = tagsOfSegment(playlist.tags, index)
            return ExoPlayerHlsSegmentData(
                ExoPlayerHlsSegmentData.HlsSegment(
                    ExoPlayerHlsSegmentData.Segment(segment.url, segment.relativeStartTimeUs, segment.durationUs, tags)
                )
            )
        }

        /** The playlist tags from after the [index]-1th #EXTINF up to and with the [index]th. */
        private fun tagsOfSegment(tags: List<String>, index: Int): List<String> {
            var extinf = -1
            val own = mutableListOf<String>()
            for (tag in tags) {
                if (extinf == index - 1 && !tag.startsWith("#EXTM3U")) own += tag
                if (tag.startsWith("#EXTINF")) {
                    extinf++
                    if (extinf == index) break
                }
            }
            return own
        }
    }
}
