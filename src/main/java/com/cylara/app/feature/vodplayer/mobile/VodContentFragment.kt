/*
 * Runs the mobile video-on-demand player screen: it inflates a data-bound layout, gives that
 * layout view models shared across the activity, and starts playback of the input the fragment was
 * created with. That input comes from the arguments set by newInstance, or from saved state after
 * recreation. onActivityCreated turns it into a playable and loads it. It is then replaced with
 * whatever playable the player view model reports, so the latest one is saved again. Observers on
 * several view models update views or restart playback, and each load, play or retry call receives
 * this fragment's overlay views joined with those of its host.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.cylara.app.feature.vodplayer.common.ParentViewsProvider
import com.cylara.app.feature.vodplayer.common.model.PlaybackSelection
import com.cylara.app.feature.vodplayer.common.model.PlayerInput
import com.cylara.app.feature.vodplayer.common.model.mapper.toInput
import com.cylara.app.feature.vodplayer.common.model.mapper.toPlayable
import com.cylara.app.feature.vodplayer.common.ui.fadeIn
import com.cylara.app.feature.vodplayer.common.ui.fadeOut
import com.cylara.app.feature.vodplayer.common.vm.CastViewModel
import com.cylara.app.feature.vodplayer.common.vm.CaptionViewModel
import com.cylara.app.feature.vodplayer.common.vm.ControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SessionViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.app.feature.vodplayer.common.vm.TrackViewModel
import com.cylara.app.feature.vodplayer.common.vm.VisibilityViewModel
import com.cylara.app.feature.vodplayer.domain.model.Playable
import com.cylara.app.feature.vodplayer.mobile.databinding.FragmentVodPlayerBinding
import com.cylara.app.feature.vodplayer.mobile.model.ControlsVisibility
import com.cylara.app.feature.vodplayer.mobile.vm.AdViewModel
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeListViewModel
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel
import com.cylara.lib.android.bindView
import com.cylara.lib.kotlin.createLazy
import com.cylara.lib.logger.Logger3

/**
 * Serves as a ParentViewsProvider itself, and also requires its host context to be one, because
 * onAttach casts the context and fails with a ClassCastException otherwise.
 */
class VodContentFragment : Fragment(), ParentViewsProvider {

  companion object {
    private const val TAG = "Vod-ContentFragment"
    /**
     * One key serves both the creation arguments and the saved instance state, so onCreate can
     * read the input from either bundle the same way.
     */
    private const val EXTRA_INPUT = "com.cylara.app.feature.vodplayer.mobile.extra.INPUT"

    /**
     * Stores the input as a parcelable argument, which onCreate reads back when no saved state
     * exists.
     */
    fun newInstance(input: PlayerInput): VodContentFragment = VodContentFragment().apply {
      arguments = Bundle().apply {
        putParcelable(EXTRA_INPUT, input)
      }
    }
  }

  private val retryButton by bindView<AppCompatButton>(R.id.retry_button)
  private val chromeCastButton by bindView<MediaRouteButton>(R.id.chromeCast)
  private val videoLiveCtaLayout by bindView<ViewGroup>(R.id.videoLiveCtaLayout)
  private val videoErrorLayout by bindView<ViewGroup>(R.id.videoErrorLayout)

  /**
   * Each of these is set in a lifecycle callback (binding in onCreateView, parentProvider in
   * onAttach, vodInput in onCreate), and reading one before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: FragmentVodPlayerBinding
  private lateinit var parentProvider: ParentViewsProvider
  private lateinit var vodInput: PlayerInput

  /**
   * Every view model comes from the activity's store with the same factory, so fragments in that
   * activity share the instances; the block calls requireActivity, so it must not run before the
   * fragment is attached.
   */
  private val playerViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(PlayerViewModel::class.java)
  }
  private val controlsViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(ControlsViewModel::class.java)
  }
  private val episodeViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(EpisodeViewModel::class.java)
  }
  private val sessionViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(SessionViewModel::class.java)
  }
  private val captionViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(CaptionViewModel::class.java)
  }
  private val adViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(AdViewModel::class.java)
  }
  private val mobileControlsViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(MobileControlsViewModel::class.java)
  }
  private val castViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(CastViewModel::class.java)
  }
  private val trackViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(TrackViewModel::class.java)
  }
  private val visibilityViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(VisibilityViewModel::class.java)
  }
  private val episodeListViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(EpisodeListViewModel::class.java)
  }
  private val sharedViewModel by createLazy {
    val activity = requireActivity()
    ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory()).get(SharedViewModel::class.java)
  }

  // Fresh copy of the views collected from this fragment and its parent
  private val overlayViews: ArrayList<View?>
    get() = ArrayList(collectViews())

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must implement ParentViewsProvider; its views are appended in collectViews.
    parentProvider = context as ParentViewsProvider
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state wins over the arguments, so the input updated by observePlayerInput survives
    // recreation; if neither bundle holds it, error throws IllegalStateException.
    val bundle = savedInstanceState ?: arguments
    vodInput = bundle?.getParcelable(EXTRA_INPUT)
        ?: error("playerInput must not be null")
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_vod_player,
        container,
        false
    )
    // Tying the binding to the view lifecycle stops LiveData-driven bindings once the view is
    // destroyed.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    retryButton.setOnClickListener {
      retry()
    }
    // Connects the route button to the Cast framework so it can list and select cast devices.
    CastButtonFactory.setUpMediaRouteButton(context, chromeCastButton)
    awaitScrubberOnLayout("onViewCreated")
  }

  /**
   * Reports the top and bottom of bottom_controls to the shared view model, either at once if the
   * view is already laid out with no layout pending, or once on its next layout pass; for example,
   * top 900 and bottom 1080 become updateScrubberBounds(900, 1080). The source is only logged.
   */
  private fun awaitScrubberOnLayout(source: String) {
    Logger3.d(TAG, "[awaitScrubberOnLayout] source: '%s'", source)
    val view: View = this.view!!.findViewById(R.id.bottom_controls)
    // The isLayoutRequested check matters after requestLayout, as in observeLandscape, where the
    // view was laid out before but its current bounds are about to change and reading them now
    // would report stale values.
    if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
      Logger3.d(TAG,
          "[doOnLayout] bottom_controls; bottom: %s, height: %s",
          this.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).bottom,
          this.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).height)
      sharedViewModel.updateScrubberBounds(
          this.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).top,
          this.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).bottom
      )
    } else {
      view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int) {
          // Removing the listener first makes it fire once, so later layout changes are not
          // reported unless this method is called again.
          view.removeOnLayoutChangeListener(this)
          Logger3.d(TAG,
              "[doOnLayout] bottom_controls; bottom: %s, height: %s",
              this@VodContentFragment.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).bottom,
              this@VodContentFragment.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).height)
          sharedViewModel.updateScrubberBounds(
              this@VodContentFragment.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).top,
              this@VodContentFragment.view!!.findViewById<RelativeLayout>(R.id.bottom_controls).bottom
          )
        }
      })
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The view models are assigned before the observers are added and before load, so layout
    // expressions and observers share the same activity-scoped instances.
    binding.vm = playerViewModel
    binding.controlsViewModel = controlsViewModel
    binding.episodeViewModel = episodeViewModel
    binding.sessionViewModel = sessionViewModel
    binding.captionViewModel = captionViewModel
    binding.adViewModel = adViewModel
    binding.mobileControlsViewModel = mobileControlsViewModel
    binding.castViewModel = castViewModel
    binding.trackViewModel = trackViewModel
    binding.visibilityViewModel = visibilityViewModel
    binding.sharedViewModel = sharedViewModel

    // All observers use viewLifecycleOwner, so their callbacks, which dereference view!!, stop
    // once the fragment's view is destroyed.
    observeCaption()
    observeLandscape()
    observePlayerInput()
    observePlaybackState()
    observeVideoState()
    observeAlpha()
    observeControlsVisibility()

    // Loads the playable built from the current vodInput into the videoView, together with a
    // freshly collected overlay list that includes the host's views.
    playerViewModel.load(
        vodInput.toPlayable(),
        view!!.findViewById(R.id.videoView),
        overlayViews
    )
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saves the current input, which observePlayerInput may have replaced with the playable now
    // loaded, so a recreated fragment resumes that item rather than the original one.
    outState.putParcelable(EXTRA_INPUT, vodInput)
  }

  /**
   * Called by the retry button and open to outside callers; it rebuilds the overlay list at each
   * call instead of reusing an earlier one.
   */
  fun retry() {
    Logger3.d(TAG, "[retry] no args")
    playerViewModel.retryPlayback(view!!.findViewById(R.id.videoView), overlayViews)
  }

  /**
   * Lists this fragment's overlay views first and the host's after them; entries are null when the
   * view does not exist yet or the id is missing from the layout.
   */
  override fun collectViews(): List<View?> =
      listOf(
          view?.findViewById<View>(R.id.videoPlayerClickEventContainer),
          view?.findViewById<View>(R.id.featured_carousel_hero_image_view),
          view?.findViewById<View>(R.id.video_progress_container),
          videoLiveCtaLayout,
          videoErrorLayout,
          view?.findViewById<View>(R.id.containerVideoPlayerControls),
          view?.findViewById<View>(R.id.authenticateButton),
          view?.findViewById<View>(R.id.inactiveDialogLayout)
      ) + parentProvider.collectViews()

  private fun observeCaption() {
    captionViewModel.captionEnabled.observe(viewLifecycleOwner) { captionEnabled ->
      view!!.findViewById<ImageView>(R.id.toggleCaption).isSelected = captionEnabled
    }
  }

  /**
   * Runs on every landscape emission, whatever the value: it requests a relayout of the bottom
   * controls, calls hide on the controls container and show on the ad pod container, then measures
   * the scrubber again. Because requestLayout leaves a layout pending, awaitScrubberOnLayout takes
   * the listener path and reads the new bounds.
   */
  private fun observeLandscape() {
    playerViewModel.landscape.observe(viewLifecycleOwner) {
      view!!.findViewById<RelativeLayout>(R.id.bottom_controls).requestLayout()
      view!!.findViewById<FrameLayout>(R.id.containerVideoPlayerControls).hide()
      view!!.findViewById<FrameLayout>(R.id.ad_pod_container).show()
      awaitScrubberOnLayout("observeLandscape")
    }
  }

  /**
   * Keeps vodInput in step with the loaded playable; a null playable, or one that maps to no
   * input, leaves the previous input in place.
   */
  private fun observePlayerInput() {
    playerViewModel.playable.observe(viewLifecycleOwner) { playable: Playable? ->
      playable?.toInput()?.let { input: PlayerInput ->
        vodInput = input
      }
    }
  }

  /**
   * An episode picked from the list starts playing at its index in the same videoView; a null
   * selection does nothing.
   */
  private fun observePlaybackState() {
    episodeListViewModel.playbackState.observe(viewLifecycleOwner) { selection: PlaybackSelection? ->
      if (selection != null) {
        playerViewModel.play(
            selection.index,
            selection.item,
            view!!.findViewById(R.id.videoView),
            overlayViews
        )
      }
    }
  }

  /**
   * Unlike observePlaybackState, this path also refreshes the episode view model after starting
   * playback.
   */
  private fun observeVideoState() {
    sharedViewModel.videoState.observe(viewLifecycleOwner) { selection: PlaybackSelection? ->
      if (selection != null) {
        playerViewModel.play(selection.index, selection.item, view!!.findViewById(R.id.videoView), overlayViews)
        episodeViewModel.refresh()
      }
    }
  }

  /**
   * The controls alpha is the inverse of the scrub alpha: a scrub alpha of 0.25 gives 0.75, and 1
   * makes the controls fully transparent while scrubbing.
   */
  private fun observeAlpha() {
    sharedViewModel.scrubAlpha.observe(viewLifecycleOwner) { alpha ->
      view!!.findViewById<FrameLayout>(R.id.containerVideoPlayerControls).alpha = 1 - alpha
    }
  }

  /**
   * Visible and Hidden.Locked both fade the controls in and keep the click container in
   * accessibility. Only Hidden.Animated fades them out and removes the click container from
   * accessibility. Any other state leaves the views as they are.
   */
  private fun observeControlsVisibility() {
    episodeViewModel.controlsVisibility.observe(viewLifecycleOwner) { visibility ->
      Logger3.e(TAG, "[observeControlsVisibilityState] visibility: %s", visibility)
      when (visibility) {
        is ControlsVisibility.Visible -> {
          view!!.findViewById<View>(R.id.containerVideoPlayerControls)
              .fadeIn()
          view!!.findViewById<View>(R.id.videoPlayerClickEventContainer)
              .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        is ControlsVisibility.Hidden.Animated -> {
          view!!.findViewById<View>(R.id.containerVideoPlayerControls)
              .fadeOut()
          view!!.findViewById<View>(R.id.videoPlayerClickEventContainer)
              .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        is ControlsVisibility.Hidden.Locked -> {
          view!!.findViewById<View>(R.id.containerVideoPlayerControls)
              .fadeIn()
          view!!.findViewById<View>(R.id.videoPlayerClickEventContainer)
              .importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        else -> Unit
      }
    }
  }
}
