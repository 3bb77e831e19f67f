/*
 * Hosts mobile video-on-demand playback: it resolves the VodInput from saved state or the
 * launching intent, builds the feature's Dagger component, and fills the layout's containers with
 * a content fragment plus details or playlist fragments chosen by input type. Activity-scoped view
 * models get their factory from that component, and lifecycle callbacks, orientation changes and
 * track-changer events are forwarded to them. The playable LiveData keeps vodInput current and
 * swaps the details fragment when playback moves between a playlist and an episode. Results from
 * the listed request codes either finish the activity or set refreshPending, which
 * onResumeFragments turns into a retry of the content fragment.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.cylara.app.feature.multicc.common.MultiCcDependencies
import com.cylara.app.feature.vodplayer.common.VodPlayerCallbacks
import com.cylara.app.feature.vodplayer.common.VodPlayerDependencies
import com.cylara.app.feature.vodplayer.common.VodPlayerFeatureActivity
import com.cylara.app.feature.vodplayer.common.model.VodEpisodeInput
import com.cylara.app.feature.vodplayer.common.model.VodInput
import com.cylara.app.feature.vodplayer.common.model.VodMovieInput
import com.cylara.app.feature.vodplayer.common.model.VodPlaylistInput
import com.cylara.app.feature.vodplayer.common.model.VodSeriesInput
import com.cylara.app.feature.vodplayer.common.model.mapper.InputMapper
import com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel
import com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.app.feature.vodplayer.domain.model.Playable
import com.cylara.app.feature.vodplayer.mobile.databinding.ActivityFeatureVodPlayerMobileBinding
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel
import com.cylara.app.mvvm.HasViewModelFactory
import com.cylara.app.mvvm.ViewModelFactory
import com.cylara.base.android.componentLocator
import com.cylara.base.feature.ComponentOwner
import com.cylara.base.feature.FeatureComponent
import com.cylara.base.feature.HasFeatureComponent
import com.cylara.cloudpathwrapper.CloudPathManager
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangeEvent
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModel
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModelProvider
import com.cylara.commonui.utils.LifecycleUtils
import com.cylara.lib.android.clearAspectRatio
import com.cylara.lib.android.doOnSizeChanged
import com.cylara.lib.android.enterFullScreen
import com.cylara.lib.android.exitFullScreen
import com.cylara.lib.android.hideSystemUi
import com.cylara.lib.android.isFullScreen
import com.cylara.lib.android.isLandscape
import com.cylara.lib.android.isPhone
import com.cylara.lib.android.isTablet
import com.cylara.lib.android.setAspectRatio
import com.cylara.lib.android.showSystemUi
import com.cylara.lib.kotlin.createLazy
import com.cylara.lib.logger.Logger3
import com.cylara.logic.utils.Trace

/**
 * Besides being the feature activity, it acts as the component owner, the view-model factory
 * holder and the VideoPlayerViewModel provider for its fragments.
 */
class VodPlayerMobileFeatureActivity : VodPlayerFeatureActivity(), VodPlayerCallbacks, HasViewModelFactory, HasFeatureComponent, ComponentOwner, VideoPlayerViewModelProvider {

    /**
     * Always set in onCreate before use, and replaced by handleVodState; onSaveInstanceState
     * persists the latest value so recreation restores it.
     */
    private lateinit var vodInput: VodInput
    private lateinit var binding: ActivityFeatureVodPlayerMobileBinding

    /**
     * Set by onActivityResult and cleared in onResumeFragments, so a retry runs at most once for
     * each qualifying result.
     */
    private var refreshPending: Boolean = false

    // The layout's containers (activity_feature_vod_player_mobile).
    private val videoViewContainer: View get() = findViewById<View>(R.id.videoViewContainer)
    private val videoDetailsContainer: View get() = findViewById<View>(R.id.videoDetailsContainer)
    private val videoPlaylistContainer: View get() = findViewById<View>(R.id.videoPlaylistContainer)
    private val endCardContainer: View get() = findViewById<View>(R.id.endCardContainer)
    private val track_change_container: View get() = findViewById<View>(R.id.track_change_container)
    private val peacock_container: View get() = findViewById<View>(R.id.peacock_container)

    /**
     * Built lazily on first access from the two dependency sets that componentLocator finds;
     * getFeatureComponent and getViewModelFactory both expose it.
     */
    override val component by createLazy {
        DaggerVodComponent.builder()
            .vodPlayerDependencies(componentLocator().locate(VodPlayerDependencies::class.java))
            .multiCcDependencies(componentLocator().locate(MultiCcDependencies::class.java))
            .build()
    }

    override fun getFeatureComponent(): FeatureComponent = component
    override fun getViewModelFactory(): ViewModelFactory = component.viewModelFactory()

    /**
     * Each view model below is fetched from ViewModelProviders scoped to this activity, so
     * configuration changes reuse the same instance and fragments asking with this activity get it
     * too.
     */
    private val playerViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(PlayerViewModel::class.java)
    }

    private val episodeViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(EpisodeViewModel::class.java)
    }

    private val controlsViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(ControlsViewModel::class.java)
    }

    private val mobileControlsViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(MobileControlsViewModel::class.java)
    }

    private val sharedViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(SharedViewModel::class.java)
    }

    private val captionViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(CaptionViewModel::class.java)
    }

    private val trackChangeViewModel by createLazy {
        ViewModelProviders.of(
            this,
            ViewModelFactories.componentOf(this).viewModelFactory()
        ).get(TrackChangerViewModel::class.java)
    }

    /**
     * Wraps the shared, player and mobile-controls view models, so its first access creates those
     * as well; it carries state through saveState/restoreState and is released in onDestroy.
     */
    private val supportHelper by createLazy {
        ViewModelFactories.createVideoPlayerSupport(this, sharedViewModel, playerViewModel, mobileControlsViewModel)
    }

    override fun getVideoPlayerViewModel(): VideoPlayerViewModel = supportHelper

    /**
     * Covers every container except videoViewContainer, the one that hosts the video itself.
     */
    override val overlayViews: List<View>
        get() = listOf(
            videoDetailsContainer, videoPlaylistContainer,
            endCardContainer, track_change_container, peacock_container
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        Trace.logger.info("videoStartTime since VideoPlayerActivity onCreate")
        // A saved bundle takes priority over the intent, so after recreation the value last set by
        // handleVodState wins over the launch input; with neither present the activity fails fast.
        this.vodInput = savedInstanceState?.getParcelable(extra_input)
            ?: intent?.getParcelableExtra(extra_input) ?: throw IllegalStateException("vodInput must not be null")
        // Records the starting orientation before the base class's onCreate and before the binding
        // is attached.
        playerViewModel.setLandscape(isLandscape())
        super.onCreate(savedInstanceState)
        if (isLandscape()) window.hideSystemUi()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feature_vod_player_mobile)
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(playerViewModel)
        observeVodState()
        observeTrackChanges()
        playerViewModel.error.observe(this, Observer { VodValidationScreens.open(this, it) })
        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.videoViewContainer, VodContentFragment.newInstance(vodInput))
                .apply {
                    // Playlist and series inputs get both playlist fragments, movie and episode
                    // inputs get the details fragment, and any other input type gets only the
                    // content fragment.
                    if (vodInput is VodPlaylistInput || vodInput is VodSeriesInput) {
                        replace(R.id.videoDetailsContainer, VodPlaylistPortraitFragment.newInstance())
                        replace(R.id.videoPlaylistContainer, VodPlaylistLandscapeFragment.newInstance())
                    } else if (vodInput is VodMovieInput || vodInput is VodEpisodeInput) {
                        replace(R.id.videoDetailsContainer, VodDetailsFragment.newInstance())
                    }
                }
                .commit()
        }
        // Hardware volume keys then adjust media volume instead of the ringer.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Runs after setContentView because the layout helpers look up the containers by id.
        applyInitialOrientation()
        supportHelper.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(extra_input, vodInput)
        supportHelper.saveState(outState)
    }

    override fun onBackPressed() {
        // An open track changer consumes back first; only otherwise does the activity handle it.
        if (trackChangeViewModel.handleBackPressed()) return
        super.onBackPressed()
    }

    private fun observeVodState() {
        playerViewModel.playable.observe(this, Observer { handleVodState(it) })
    }

    private fun handleVodState(playable: Playable?) {
        // Null playables and playables that InputMapper cannot map are ignored, leaving vodInput
        // unchanged.
        playable ?: return
        val input = InputMapper.toVodInput(playable) ?: return
        // Only a switch from a playlist to an episode, or back, swaps the details fragment; the
        // commit allows state loss so a late LiveData update cannot throw after state was saved.
        if (input is VodEpisodeInput && vodInput is VodPlaylistInput) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.videoDetailsContainer, VodDetailsFragment.newInstance())
                .commitAllowingStateLoss()
        } else if (input is VodPlaylistInput && vodInput is VodEpisodeInput) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.videoDetailsContainer, VodPlaylistPortraitFragment.newInstance())
                .commitAllowingStateLoss()
        }
        // Updated even when no fragment swap happened, so later comparisons and saved state use
        // the newest input.
        vodInput = input
    }

    private fun observeTrackChanges() {
        trackChangeViewModel.getEvents().observe(this, Observer { handleTrackChange(it) })
    }

    private fun handleTrackChange(event: TrackChangeEvent?) {
        // Reset and Selected reach both caption and episode view models, while Dismissed only
        // concerns the episode view model.
        when (event) {
            is TrackChangeEvent.Reset -> {
                captionViewModel.onTrackReset()
                episodeViewModel.onTrackReset()
            }
            is TrackChangeEvent.Selected -> {
                captionViewModel.onTrackSelected(event.track)
                episodeViewModel.onTrackSelected(event.track)
            }
            is TrackChangeEvent.Dismissed -> {
                episodeViewModel.onTrackChangerDismissed()
            }
            null -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger3.d(TAG, "[onActivityResult] requestCode: %s, resultCode: %s", requestCode, resultCode)

        // Other request codes are ignored; for these three, cancellation and two codes close the
        // player, five codes schedule a retry, and any other result does nothing.
        if (requestCode == 10 || requestCode == 30 || requestCode == 1500) {
            when (resultCode) {
                Activity.RESULT_CANCELED,
                40,
                1499 -> finish()
                20,
                60,
                100,
                1501,
                1502 -> {
                    // The retry is deferred to onResumeFragments so that it runs once the content
                    // fragment has resumed.
                    refreshPending = true
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait change no layout, but the view models
        // below are still told it is not landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscapeLayout()
            videoDetailsContainer.visibility = View.GONE
            window.hideSystemUi()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitLayout()
            window.showSystemUi()
        }
        playerViewModel.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        episodeViewModel.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        controlsViewModel.onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onStart() {
        super.onStart()
        playerViewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        playerViewModel.onResume()
    }

    /**
     * Runs after the fragments have resumed, so the content fragment is active when retry is
     * called on it.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        if (refreshPending) {
            refreshPending = false
            // The retry only happens if the video container currently holds a VodContentFragment.
            supportFragmentManager.findFragmentById(R.id.videoViewContainer)?.let {
                if (it is VodContentFragment) it.retry()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passes whether the activity is finishing so the player view model can tell leaving apart
        // from a temporary pause.
        playerViewModel.onPause(isFinishing)
    }

    override fun onStop() {
        super.onStop()
        // Passes whether the stop comes from a configuration change, such as a rotation, rather
        // than the user leaving.
        playerViewModel.onStop(isChangingConfigurations)
    }

    override fun finish() {
        super.finish()
        Logger3.d(TAG, "[finish]")
        // Marks the player finished and clears its stored state in the shared LifecycleUtils
        // before the orientation is reset.
        LifecycleUtils.setPlayerFinished(true)
        LifecycleUtils.clearPlayerState()
        applyAutoRotation()
    }

    override fun onDestroy() {
        super.onDestroy()
        supportHelper.release()
    }

    private fun applyAutoRotation() {
        // Only phones on API 27 or newer are switched back to sensor portrait when the player
        // closes.
        if (isPhone() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    private fun applyInitialOrientation() {
        // Tablets keep whatever orientation they are in, while phones are locked to sensor
        // landscape and always start with the landscape layout.
        if (isTablet()) {
            if (isLandscape()) showLandscapeLayout() else showPortraitLayout()
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            showLandscapeLayout()
        }
    }

    private fun showPortraitLayout() {
        exitFullScreen()
        videoViewContainer.visibility = View.VISIBLE
        videoPlaylistContainer.visibility = View.GONE
        videoDetailsContainer.visibility = View.VISIBLE
        // Float division gives about 1.78; written as integer division, 16 / 9 would give 1 and a
        // square container.
        videoViewContainer.setAspectRatio(16 / 9f)
        videoPlaylistContainer.setAspectRatio(16 / 9f)
        endCardContainer.setAspectRatio(16 / 9f)
        // Forces the details container to lay out again after its visibility and the video's
        // sizing change.
        videoDetailsContainer.requestLayout()
    }

    /**
     * Full screen with the playlist shown and the details hidden; aspect ratios are cleared so the
     * containers can fill the screen.
     */
    private fun showLandscapeLayout() {
        enterFullScreen()
        videoPlaylistContainer.visibility = View.VISIBLE
        videoDetailsContainer.visibility = View.GONE
        videoViewContainer.clearAspectRatio()
        videoPlaylistContainer.clearAspectRatio()
        endCardContainer.clearAspectRatio()
    }

    override fun trackVideoViewSize() {
        // Sizes are only reported outside full screen, so in landscape full screen no listener is
        // installed.
        if (isFullScreen()) return
        // reports the video view size to CloudPath whenever it changes
        videoViewContainer.doOnSizeChanged { width, height ->
            CloudPathManager.getInstance().getPlayerTracker().onVideoSizeChanged(width, height)
        }
    }

    companion object {
        private const val TAG = "Vod-PlayerMobActivity"
        /**
         * Key shared by createIntent, onCreate and onSaveInstanceState for the parcelable
         * VodInput.
         */
        internal const val extra_input = "com.cylara.app.feature.vodplayer.mobile.extra.INPUT"

        /**
         * Builds the only intent shape onCreate accepts: the input stored under extra_input.
         */
        fun createIntent(context: Context, input: VodInput): Intent {
            return Intent(context, VodPlayerMobileFeatureActivity::class.java).apply {
                putExtra(extra_input, input)
            }
        }
    }
}
