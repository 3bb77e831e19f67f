package com.cylara.commonui.vilynx.coordinator

import com.brilelix.uicvideoplayer.model.PlaybackState
import com.brilelix.uicvideoplayer.model.PlayerException
import com.brilelix.uicvideoplayer.model.PlayerState
import com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView
import com.cylara.commonui.vilynx.preview.VilynxPreview
import com.cylara.data.model.api.bff.BffCollectionItem
import com.cylara.data.model.api.bff.BffComponent
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Plays Vilynx previews of a page's featured item and sections, one at a time; a preview view asks
 * it for a video's preview by id (requested first when not known yet) and plays it through it.
 */
interface VilynxCoordinator {
    fun observeLoaded(): Observable<Boolean>

    fun observePlaybackState(): Observable<PlaybackState>

    fun setSections(sections: List<BffComponent>)

    fun setFeatured(featured: BffComponent)

    fun start()

    /** The preview session the coordinator plays in. */
    fun attachPreview(preview: VilynxPreview)

    fun pausePreview()

    fun resumePreview()

    fun stopPreview()

    /** The preview's address of the video id, or null while it has not been requested and found. */
    fun getVideo(videoId: String): String?

    /** Adds the video id to the next request. */
    fun addRequest(videoId: String)

    /** Requests the previews of the ids added; completes when they are known, fails when the service gives none. */
    fun postRequestsRx(clearCache: Boolean): Completable

    /** Plays the preview into the view (for the preview session given, if any). */
    fun play(video: String, preview: VilynxPreview?, videoView: ExoPlayerVideoView, highRes: Boolean, loopingDisabled: Boolean)

    fun playerState(): Observable<PlayerState>

    fun playerError(): Observable<PlayerException>

    fun stopPlayer()

    fun resumePlayer()

    fun releasePlayer()

    /** Forgets the previews found. */
    fun clear()

    /** The preview item of a tile, or null when it has none. */
    fun getVilynxItem(item: BffCollectionItem): com.vilynx.sdk.model.c?
}
