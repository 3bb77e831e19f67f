/*
 * Coordinates Vilynx previews. Previews are looked up by video id, and at most one plays at a time
 * on the controller chosen by the latest play. Callers add ids with addRequest, then
 * postRequestsRx drains them and fails if any id has no known preview. start tells observers of
 * loaded whether every pending id is known. play, stopPlayer and releasePlayer report PLAYING or
 * IDLE through playbackState.
 */
package com.cylara.commonui.vilynx.coordinator

import android.content.Context
import com.brilelix.uicvideoplayer.controller.PlayerController
import com.brilelix.uicvideoplayer.controller.PlayerControllerFactory
import com.brilelix.uicvideoplayer.model.PlaybackState
import com.brilelix.uicvideoplayer.model.PlayerException
import com.brilelix.uicvideoplayer.model.PlayerState
import com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView
import com.cylara.commonui.vilynx.preview.VilynxPreview
import com.cylara.data.model.api.bff.BffCollectionItem
import com.cylara.data.model.api.bff.BffComponent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

/**
 * The coordinator of the previews of one Vilynx account (its key): the previews found by video id,
 * played one at a time on the preview (low quality) player controller, or the normal one for
 * high-resolution previews. The previews come from the Vilynx service, which is not had here (its
 * SDK is a stand-in that finds none): a request for an id not yet known fails, and the views keep
 * their images.
 */
class VilynxCoordinatorImpl(
    private val context: Context,
    private val vilynxKey: String,
    private val playerControllerFactory: PlayerControllerFactory,
    private val lowQualityController: () -> PlayerController
) : VilynxCoordinator {
    /**
     * Maps a video id to its preview address. getVideo and getVilynxItem read it; clear and
     * postRequestsRx(true) empty it.
     */
    private val previews = HashMap<String, String>()
    /**
     * Keeps insertion order and drops duplicates: adding "a", "b", "a" leaves [a, b].
     */
    private val requests = LinkedHashSet<String>()
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so late observers still
     * get the current flag.
     */
    private val loaded = BehaviorSubject.createDefault(false)
    private val playbackState = BehaviorSubject.createDefault(PlaybackState.IDLE)
    private var sections: List<BffComponent> = emptyList()
    private var featured: BffComponent? = null
    private var preview: VilynxPreview? = null
    /**
     * Null before the first play and after releasePlayer; while null, pause, resume and stop calls
     * do nothing.
     */
    private var controller: PlayerController? = null

    override fun observeLoaded(): Observable<Boolean> = loaded

    override fun observePlaybackState(): Observable<PlaybackState> = playbackState

    override fun setSections(sections: List<BffComponent>) {
        this.sections = sections
    }

    override fun setFeatured(featured: BffComponent) {
        this.featured = featured
    }

    override fun start() {
        // all on an empty set is true, so a start with no pending requests reports loaded = true.
        loaded.onNext(requests.all { previews.containsKey(it) })
    }

    override fun attachPreview(preview: VilynxPreview) {
        this.preview = preview
    }

    override fun pausePreview() {
        controller?.pause()
    }

    override fun resumePreview() {
        controller?.resume()
    }

    override fun stopPreview() {
        stopPlayer()
    }

    override fun getVideo(videoId: String): String? = previews[videoId]

    /**
     * The lookup key is the tile's series urlAlias, not a video id. The result is null when the
     * tile has no series tile, has no alias, or its alias has no preview.
     */
    override fun getVilynxItem(item: BffCollectionItem): com.vilynx.sdk.model.c? =
        item.seriesTile?.urlAlias?.takeIf { previews.containsKey(it) }?.let { com.vilynx.sdk.model.c(it) }

    override fun addRequest(videoId: String) {
        requests.add(videoId)
    }

    /**
     * fromAction runs the body only on subscription, so the requests stay pending until then.
     */
    override fun postRequestsRx(clearCache: Boolean): Completable = Completable.fromAction {
        if (clearCache) {
            previews.clear()
        }
        // The missing ids are computed before requests are cleared, so a failure still drops every
        // id. For example, with requests {a, b} and only a known, this fails naming [b] and leaves
        // no requests.
        val missing = requests.filterNot { previews.containsKey(it) }
        requests.clear()
        if (missing.isNotEmpty()) {
            throw IOException("no Vilynx preview for $missing (account $vilynxKey)")
        }
    }

    override fun play(video: String, preview: VilynxPreview?, videoView: ExoPlayerVideoView, highRes: Boolean, loopingDisabled: Boolean) {
        // Stops the current preview first, so only one plays.
        stopPlayer()
        // For a low-quality preview, the supplier is called again on every play.
        val next = if (highRes) playerControllerFactory.getController(com.brilelix.uicvideoplayer.controller.PlayerType.NORMAL) else lowQualityController()
        controller = next
        // The third argument means looping, the inverse of loopingDisabled.
        next.play(video, videoView, !loopingDisabled)
        playbackState.onNext(PlaybackState.PLAYING)
    }

    /**
     * The controller is read at call time. Streams taken before a later play still belong to the
     * earlier controller.
     */
    override fun playerState(): Observable<PlayerState> =
        controller?.getStateUpdates() ?: Observable.just(PlayerState.IDLE)

    override fun playerError(): Observable<PlayerException> =
        controller?.getErrorUpdates() ?: Observable.empty()

    override fun stopPlayer() {
        controller?.stop()
        // IDLE is reported even when no controller exists.
        playbackState.onNext(PlaybackState.IDLE)
    }

    override fun resumePlayer() {
        controller?.resume()
    }

    override fun releasePlayer() {
        controller?.release()
        // Clearing the reference keeps later calls off the released controller; the next play
        // picks a fresh one.
        controller = null
        playbackState.onNext(PlaybackState.IDLE)
    }

    override fun clear() {
        // Leaves the controller and both subjects untouched.
        previews.clear()
        requests.clear()
    }
}
