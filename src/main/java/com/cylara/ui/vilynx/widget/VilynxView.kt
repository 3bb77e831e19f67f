/*
 * Shows a still image over a video that a shared coordinator plays, fading the image out while the
 * video plays and back in when playback stops, ends or fails. Inflation attributes or the setters
 * supply the image URL, image policy, placeholder and video options. The image loads once the view
 * has a measured width. Setting a video id stops the old one, then asks the coordinator for the
 * new video, sending a request first when the coordinator returns none. Player state and error
 * streams are subscribed into a keyed bag of disposables, and window visibility or detaching stops
 * or restarts playback through the holder's coordinator.
 */
package com.cylara.ui.vilynx.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.cylara.commonui.R
import com.cylara.commonui.components.loader.ImageLoader
import com.cylara.commonui.components.loader.ImageSize
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinatorImpl
import com.cylara.lib.android.animation.fadeInAnimation
import com.cylara.lib.android.animation.fadeOutAnimation
import com.cylara.lib.android.context.AppContextUtils
import com.cylara.lib.logger.Logger3
import com.cylara.lib.reactive.DisposableBag
import com.cylara.logic.utils.AppConfig
import com.brilelix.uicvideoplayer.controller.PlayerController
import com.brilelix.uicvideoplayer.controller.PlayerControllerFactory
import com.brilelix.uicvideoplayer.controller.VideoQuality
import com.brilelix.uicvideoplayer.model.PlayerException
import com.brilelix.uicvideoplayer.model.PlayerState
import com.brilelix.uicvideoplayer.ui.ExoPlayerVideoView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

class VilynxView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * The fade-in makes the image visible as it starts, and the fade-out sets it to GONE only when
     * it ends; fadeInImageView relies on that GONE state to know the image is hidden.
     */
    private val showAnimation: AlphaAnimation =
        fadeInAnimation(duration = 500L, onStart = { imageView.visibility = View.VISIBLE })
    private val hideAnimation: AlphaAnimation =
        fadeOutAnimation(duration = 500L, onEnd = { imageView.visibility = View.GONE })
    /**
     * Used only when attributes are given without a placeholder; a view built with null attrs
     * keeps a null placeholder until a setter supplies one.
     */
    private val defaultPlaceholderColor = ColorDrawable(0xFF1F2127.toInt())
    private val container = FrameLayout(context)
    private val videoView = ExoPlayerVideoView(context)
    private val imageView = AppCompatImageView(context).apply {
        this.scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val disposables = DisposableBag()
    private val tmpRect = Rect()
    private val visibleRect = Rect()

    /**
     * Holds the last state handled, so the IDLE branch can tell a fresh move into IDLE from a
     * repeated one.
     */
    private var playerState: PlayerState = PlayerState.IDLE
    private var vilynxKey: String? = null
    private var imageUrl: String? = null
    private var imagePolicy: String? = null
    private var videoId: String? = null
    private var placeholderDrawable: Drawable? = null
    var playbackListener: PlaybackListener? = null
    private var videoLoopingDisabled: Boolean = false
    private var keepLastVideoFrame = false
    private var videoHighRes = false
    /**
     * Each read goes through initVilynxCoordinator, so a read may create the shared coordinator or
     * throw when no key is set.
     */
    private val vilynxCoordinator: VilynxCoordinator?
        get() = initVilynxCoordinator()

    init {
        if (attrs != null) {
            val array: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.VilynxView, 0, 0)
            try {
                vilynxKey = array.getString(R.styleable.VilynxView_vilynxKey)
                imageUrl = array.getString(R.styleable.VilynxView_imageUrl)
                imagePolicy = array.getString(R.styleable.VilynxView_imagePolicy)
                videoId = array.getString(R.styleable.VilynxView_videoId)
                placeholderDrawable =
                    array.getDrawable(R.styleable.VilynxView_placeholderDrawable) ?: defaultPlaceholderColor
                videoLoopingDisabled = array.getBoolean(R.styleable.VilynxView_videoLoopingDisabled, false)
                keepLastVideoFrame = array.getBoolean(R.styleable.VilynxView_keepLastVideoFrame, false)
                videoHighRes = array.getBoolean(R.styleable.VilynxView_videoHighRes, false)
            } finally {
                array.recycle()
            }
        }
        // The container goes in before the image view, so the image is drawn above the video and
        // covers it until faded out.
        addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        container.addView(
            videoView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        addView(
            imageView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Each child's height is only changed when it differs, which avoids a layout request when
     * nothing changes.
     */
    fun setChildrenHeight(height: Int) {
        if (container.height != height) {
            container.layoutParams.height = height
            container.requestLayout()
        }
        if (imageView.height != height) {
            imageView.layoutParams.height = height
            imageView.requestLayout()
        }
    }

    fun setChildrenScrollY(scrollY: Int) {
        if (container.scrollY != scrollY) {
            container.scrollY = scrollY
        }
        if (imageView.scrollY != scrollY) {
            imageView.scrollY = scrollY
        }
    }

    fun setChildrenClipToOutline(clipToOutline: Boolean) {
        imageView.clipToOutline = clipToOutline
        videoView.clipToOutline = clipToOutline
    }

    /**
     * A null provider falls back to the platform default, BACKGROUND, for both children.
     */
    fun setChildrenOutlineProvider(outlineProvider: ViewOutlineProvider?) {
        imageView.outlineProvider = outlineProvider ?: ViewOutlineProvider.BACKGROUND
        videoView.outlineProvider = outlineProvider ?: ViewOutlineProvider.BACKGROUND
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the view is already laid out, the image loads now; otherwise a one-shot listener
        // removes itself and loads the image after the first layout, when measuredWidth is known.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            refreshImage()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    refreshImage()
                }
            })
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        val coordinator = VilynxCoordinatorHolder.getCoordinator() ?: return
        val isWindowVisible = visibility == View.VISIBLE
        AppContextUtils.getScreenRect(context, tmpRect)
        getGlobalVisibleRect(visibleRect)
        // the view counts as on screen when the center of its visible part lies within the screen bounds
        val isCenterOnScreen = tmpRect.contains(visibleRect.centerX(), visibleRect.centerY())

        // Any window visibility other than VISIBLE stops the holder's coordinator player, without
        // checking which video it is playing.
        if (isWindowVisible == false) {
            coordinator.stopPlayer()
        } else if (isWindowVisible && this.visibility == View.VISIBLE && isLaidOut && alpha > 0f && isCenterOnScreen) {
            videoId?.let { playVideo(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VilynxCoordinatorHolder.getCoordinator()?.stopPlayer()
    }

    @Suppress("DEPRECATION", "MissingSuperCall")
    protected fun finalize() {
        disposables.disposeAll()
        playbackListener = null
    }

    fun setPlaceholder(drawable: Drawable?) {
        placeholderDrawable = drawable
    }

    fun setPlaceholderRes(resId: Int) {
        placeholderDrawable = ContextCompat.getDrawable(context, resId)
    }

    fun setVideoLoopingDisabled(isLoopingDisabled: Boolean) {
        videoLoopingDisabled = isLoopingDisabled
    }

    fun setKeepLastVideoFrame(keepLastFrame: Boolean) {
        keepLastVideoFrame = keepLastFrame
    }

    fun setVideoHighRes(isHighRes: Boolean) {
        videoHighRes = isHighRes
    }

    fun setVilynxKey(value: String?) {
        vilynxKey = value
    }

    /**
     * Before the new coordinator is stored, the old one drops this view's subscriptions, is
     * cleared and releases its player.
     */
    fun setVilynxCoordinator(vilynxCoordinator: VilynxCoordinator) {
        VilynxCoordinatorHolder.getCoordinator()?.releaseCoordinator()
        VilynxCoordinatorHolder.setCoordinator(vilynxCoordinator)
    }

    private fun VilynxCoordinator.releaseCoordinator() {
        disposables.disposeAll()
        clear()
        releasePlayer()
    }

    fun setVideoId(vid: String?) {
        // Setting the same id again returns at once, so playback is not restarted; for example,
        // going from "a" to "b" stops "a" and plays "b", while going from "a" to null only stops
        // "a".
        if (videoId == vid) return
        stopVideo(videoId)
        videoId = vid
        if (!vid.isNullOrEmpty()) playVideo(vid)
    }

    fun setImageUrl(url: String?) {
        if (imageUrl == url) return
        imageUrl = url
        // Before measuring, the width is 0, so the placeholder is shown and the stored URL is
        // loaded later by refreshImage after layout.
        val targetSize = imageView.measuredWidth
        if (url.isNullOrEmpty() || targetSize == 0) {
            imageView.setImageDrawable(placeholderDrawable)
        } else {
            loadImage(url, targetSize)
        }
    }

    fun setImagePolicy(policy: String?) {
        imagePolicy = policy
    }

    private fun playVideo(videoId: String) {
        if (videoId.isEmpty()) return

        // Reading the coordinator here can throw IllegalStateException when neither a shared
        // coordinator nor a vilynxKey exists.
        val coordinator = vilynxCoordinator ?: return

        val video = coordinator.getVideo(videoId)
        // When the coordinator returns no video for the id, a request is sent, and on success
        // playVideo runs again to repeat the lookup.
        if (video == null) {
            requestVilynxVideo(coordinator, videoId)
            return
        }
        // Zoom fills the frame unless the app config asks for fixed-width video.
        videoView.setResizeMode(if (!AppConfig.getInstance().isFixedWidthVideo()) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
        // The state and error observers are attached before play is called.
        observePlayerState(coordinator, videoId)
        observePlayerError(coordinator, videoId)
        coordinator.play(video, null, videoView, videoHighRes, videoLoopingDisabled)
    }

    private fun requestVilynxVideo(coordinator: VilynxCoordinator, videoId: String) {
        coordinator.addRequest(videoId)
        coordinator.postRequestsRx(clearCache = false)
            .subscribe({ playVideo(videoId) },
                {
                    // request failures are ignored
                })
            .let {
                // Keys identify the subscriptions: 1 holds the pending request, and 2 and 3 hold
                // the state and error observers, which disposeVideo removes on their own.
                disposables.put(1, it)
            }
    }

    private fun observePlayerState(coordinator: VilynxCoordinator, vilynxVideoId: String) {
        // distinctUntilChanged keeps a repeated identical state from firing the fades and listener
        // callbacks again.
        coordinator.playerState().distinctUntilChanged().subscribe {
            onPlayerStateChanged(vilynxVideoId, coordinator, it)
        }.let {
            disposables.put(2, it)
        }
    }

    private fun observePlayerError(coordinator: VilynxCoordinator, vilynxVideoId: String) {
        coordinator.playerError().subscribe {
            onPlayerError(vilynxVideoId, coordinator, it)
        }.let {
            disposables.put(3, it)
        }
    }

    private fun stopVideo(vilynxVideoId: String?) {
        if (vilynxVideoId.isNullOrEmpty()) return
        // All subscriptions are disposed first, so callbacks from the old video cannot change the
        // image or listener after the switch.
        disposables.disposeAll()
        val coordinator = vilynxCoordinator ?: return
        fadeInImageView()
        coordinator.stopPlayer()
    }

    private fun fadeInImageView() {
        // The fade-in only starts from GONE, so calling it while the image is shown or still
        // fading out does nothing.
        if (imageView.visibility == View.GONE) {
            imageView.visibility = View.VISIBLE
            imageView.clearAnimation()
            imageView.startAnimation(showAnimation)
        }
    }

    private fun fadeOutImageView() {
        // The image stays VISIBLE during the fade-out and only becomes GONE when the animation
        // ends.
        if (imageView.visibility == View.VISIBLE) {
            imageView.clearAnimation()
            imageView.startAnimation(hideAnimation)
        }
    }

    /**
     * This repeats the placeholder-or-load choice of setImageUrl for the stored URL, and it runs
     * once layout has given a width.
     */
    private fun refreshImage() {
        val url = imageUrl

        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(placeholderDrawable)
            return
        }
        val width: Int = imageView.measuredWidth

        if (width == 0) {
            imageView.setImageDrawable(placeholderDrawable)
        } else {
            loadImage(url, width)
        }
    }

    private fun loadImage(url: String, width: Int) {
        // Glide options show the placeholder while loading, when one is set, and crop to fill the
        // view.
        val destinationUrl = buildImageUrl(url, width)
        ImageLoader.getInstance()
            .loadImage(destinationUrl, imageView, com.bumptech.glide.request.RequestOptions().apply {
                placeholderDrawable?.let {
                    placeholder(it)
                }
                centerCrop()
            }, ImageSize.LARGE)
    }

    private fun buildImageUrl(url: String, width: Int): String {
        // Without a policy the URL is returned as is; with policy "p" and width 300, "img.jpg"
        // becomes "img.jpg?impolicy=p&imwidth=300" and "img.jpg?v=2" becomes
        // "img.jpg?v=2&impolicy=p&imwidth=300".
        val policy = imagePolicy ?: return url
        return with(StringBuilder(url)) {
            append(urlSeparator(url))
            append("impolicy=$policy")
            append("&imwidth=$width")
        }.toString()
    }

    private fun urlSeparator(url: String): String {
        // Picks "&" when the URL already has a query and "?" otherwise.
        return if (url.contains("?")) "&" else "?"
    }

    private fun initVilynxCoordinator(): VilynxCoordinator? {
        // A coordinator already in the holder is reused, so vilynxKey is only needed by the first
        // view that creates one.
        if (VilynxCoordinatorHolder.getCoordinator() != null) {
            return VilynxCoordinatorHolder.getCoordinator()
        }

        val key = vilynxKey
        if (key.isNullOrEmpty()) {
            throw IllegalStateException("vilynxKey must not be null or empty")
        }

        val playerController = PlayerControllerFactory.getInstance()

        // The new coordinator gets the factory's controller and a provider that hands out a
        // low-quality controller on each call.
        VilynxCoordinatorHolder.setCoordinator(
            VilynxCoordinatorImpl(context, key, playerController, LowQualityControllerProvider(playerController))
        )

        Logger3.info("Vilynx-View", "[initVilynxCoordinator] created instance: %s", VilynxCoordinatorHolder.getCoordinator())

        return VilynxCoordinatorHolder.getCoordinator()
    }

    private fun onPlayerStateChanged(videoId: String, coordinator: VilynxCoordinator, newPlayerState: PlayerState) {
        when (newPlayerState) {
            PlayerState.IDLE -> {
                // With keepLastVideoFrame set, the image stays hidden on IDLE, so the last video
                // frame stays on screen.
                if (keepLastVideoFrame == false) {
                    fadeInImageView()
                }
                // On a move into IDLE with keepLastVideoFrame set, the state and error observers
                // are dropped and videoId is cleared; a later setVideoId with the same id then
                // plays again, and window visibility changes no longer restart it.
                if (keepLastVideoFrame == true && playerState != PlayerState.IDLE) {
                    disposeVideo(videoId)
                }
            }
            PlayerState.READY_TO_PLAY -> {
                // The player is resumed once it reports it is ready to play.
                coordinator.resumePlayer()
            }
            PlayerState.PLAYING -> {
                playbackListener?.onPlaybackStart()
                fadeOutImageView()
            }
            PlayerState.ENDED -> {
                playbackListener?.onPlaybackEnd()
                if (keepLastVideoFrame == false) {
                    fadeInImageView()
                }
                // The player is stopped after it ends; the image fades back in only when
                // keepLastVideoFrame is off.
                coordinator.stopPlayer()
            }
            else -> Unit
        }
        // The state is stored after the branch runs, so the IDLE check above compares against the
        // state before this one.
        playerState = newPlayerState
    }

    private fun onPlayerError(videoId: String, coordinator: VilynxCoordinator, error: PlayerException) {
        // On any player error the listener is told, the image is shown again and the coordinator's
        // player is released.
        playbackListener?.onPlaybackError()
        fadeInImageView()
        coordinator.releasePlayer()
    }

    private fun disposeVideo(curVideoId: String) {
        // Only the state and error observers (keys 2 and 3) are disposed; a pending request under
        // key 1 stays.
        disposables.dispose(2)
        disposables.dispose(3)
        this.videoId = null
    }

    /**
     * Callbacks come from the player state handler on PLAYING and ENDED, and from the error
     * handler.
     */
    interface PlaybackListener {
        fun onPlaybackStart()
        fun onPlaybackEnd()
        fun onPlaybackError()
    }

    private class LowQualityControllerProvider(
        private val playerController: PlayerControllerFactory
    ) : () -> PlayerController {

        /**
         * Each call asks the factory for a controller at VideoQuality.LOW.
         */
        override fun invoke() = playerController.getController(VideoQuality.LOW)
    }
}
