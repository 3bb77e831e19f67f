/*
 * Shows the playlist for landscape video playback inside a bottom sheet, with a list whose taps
 * select and start an item. Android calls the setup in order: onCreateView inflates the
 * data-binding layout, onViewCreated prepares the list and the sheet callback, and
 * onActivityCreated attaches the view models and starts observing them. Sheet slide offsets and
 * state changes go out to the view models. The observed data comes back to set the dim and toolbar
 * fade, the sheet height and state, the touch area the sheet restricts, and the "next" label. All
 * four view models are scoped to the activity, so other fragments of the same activity share them.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylara.app.feature.vodplayer.common.vm.CastViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.app.feature.vodplayer.mobile.databinding.VodFragmentPlaylistLandscapeBinding
import com.cylara.app.feature.vodplayer.mobile.model.ControlsVisibility
import com.cylara.app.feature.vodplayer.mobile.ui.PlaylistAdapter
import com.cylara.app.feature.vodplayer.mobile.ui.behavior.VodBottomSheetBehavior
import com.cylara.app.feature.vodplayer.mobile.vm.EpisodeViewModel
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.lib.android.dimenPx
import com.cylara.lib.android.dpToPx
import com.cylara.lib.android.setVisible
import com.cylara.lib.android.recyclerview.SpacingDecoration
import com.cylara.lib.android.recyclerview.SpacingDecoration.Mode
import com.cylara.lib.kotlin.createLazy
import com.cylara.lib.logger.Logger3

class VodPlaylistLandscapeFragment : Fragment() {

    companion object {
        fun newInstance(): VodPlaylistLandscapeFragment {
            return VodPlaylistLandscapeFragment()
        }
    }

    private lateinit var binding: VodFragmentPlaylistLandscapeBinding

    /**
     * Each view model is built on first access from the activity's provider. requireActivity
     * throws if the fragment is not attached, so the first access must come after attachment.
     */
    private val playerViewModel: PlayerViewModel by createLazy {
        val activity = requireActivity()
        ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory())
            .get(PlayerViewModel::class.java)
    }

    private val sharedViewModel: SharedViewModel by createLazy {
        val activity = requireActivity()
        ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory())
            .get(SharedViewModel::class.java)
    }

    private val episodeViewModel: EpisodeViewModel by createLazy {
        val activity = requireActivity()
        ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory())
            .get(EpisodeViewModel::class.java)
    }

    private val castViewModel: CastViewModel by createLazy {
        val activity = requireActivity()
        ViewModelProviders.of(activity, ViewModelFactories.componentOf(activity).viewModelFactory())
            .get(CastViewModel::class.java)
    }

    /**
     * Resolved from the current view on each access, so every access must come after the view exists.
     */
    private val bottomSheetBehavior
        get() = VodBottomSheetBehavior.from<ConstraintLayout>(view!!.findViewById(R.id.playlistLayout))

    /**
     * Both peek heights are read from dimensions once and then reused. The min height is used when
     * controls are hidden or shown, and the max height when they are visible but ignored.
     */
    private val peekHeightMin by createLazy { 
        dimenPx(R.dimen.playlist_peek_height_min)
    }

    private val peekHeightMax by createLazy { 
        dimenPx(R.dimen.playlist_peek_height_max)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.vod_fragment_playlist_landscape, container, false)
        // Lets LiveData bound in the layout update while this fragment's view is active.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val iconMarginStart = resources.getDimensionPixelSize(R.dimen.playlist_icon_margin_start)
        // 15 dp is converted to pixels for the current screen density.
        val recyclerViewMarginStart = view.context.dpToPx(15)
        
        // RecyclerView adds up the item offsets of every decoration it holds, so these three
        // spacings stack on each item.
        val verticalDecoration = SpacingDecoration(Mode.Vertical, iconMarginStart)
        val horizontalDecoration = SpacingDecoration(Mode.Horizontal, end = iconMarginStart)
        val gridDecoration = SpacingDecoration(Mode.Grid.Inner, start = recyclerViewMarginStart)

        val playlistRecyclerView = this.view!!.findViewById<RecyclerView>(R.id.playlistRecyclerView)
        // A tap records the selection in the shared model first and then asks the episode model to
        // play the same position and item.
        playlistRecyclerView.adapter = PlaylistAdapter { position: Int, item: VodItem -> 
            sharedViewModel.selectItem(position, item)
            episodeViewModel.playItem(position, item)
        }
        // Tells RecyclerView that adapter content changes do not change its own size, which lets
        // it skip a full relayout.
        playlistRecyclerView.setHasFixedSize(true)
        playlistRecyclerView.addItemDecoration(verticalDecoration)
        playlistRecyclerView.addItemDecoration(horizontalDecoration)
        playlistRecyclerView.addItemDecoration(gridDecoration)

        // bottomSheetBehavior is a getter, so each of these calls looks up the behavior again from
        // the current view.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // BottomSheetBehavior reports offsets from -1 (hidden) through 0 (collapsed) to 1
            // (expanded).
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Logger3.e("Vod-PlaylistFragmentH", "[onSlide] slideOffset: %s", slideOffset)
                sharedViewModel.onSheetSlide(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The raw integer from BottomSheetBehavior goes through toSheetState before it is
                // logged and passed on.
                val sheetState = toSheetState(newState)
                Logger3.e("Vod-PlaylistFragmentH", "[onStateChanged] newState: %s", sheetState)
                episodeViewModel.onSheetStateChanged(sheetState)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attaching the view models lets expressions in the layout read them. The view's lifecycle
        // owner was set in onCreateView, so their LiveData updates only while the view is active.
        binding.setSharedViewModel(sharedViewModel)
        binding.setEpisodeViewModel(episodeViewModel)
        binding.setCastViewModel(castViewModel)

        // Every observer is tied to viewLifecycleOwner and is removed when the view is destroyed.
        observeDimAlpha()
        observeControlsVisibility()
        observeRestrictedArea()
        observeNextText()
    }

    private fun observeDimAlpha() {
        // Each emitted alpha makes the dim layer and toolbar visible again and fades both. For a
        // toolbar 100 px tall at alpha 0.25, translationY is -75 px: mostly slid up out of view.
        // At alpha 1 it is 0, fully in place.
        sharedViewModel.dimAlpha().observe(viewLifecycleOwner, Observer { alpha ->
            val dimLayout = view!!.findViewById<View>(R.id.playlistDimLayout)
            dimLayout.setVisible(true)
            dimLayout.alpha = alpha

            val toolbar = view!!.findViewById<FrameLayout>(R.id.playlistToolbar)
            toolbar.setVisible(true)
            toolbar.alpha = alpha
            toolbar.translationY = -toolbar.height * (1f - alpha)
        })
    }

    private fun observeControlsVisibility() {
        episodeViewModel.controlsVisibility.observe(viewLifecycleOwner, Observer { visibility: ControlsVisibility? ->
            Logger3.e("Vod-PlaylistFragmentH", "[observeControlsVisibilityState] visibility: %s", visibility)

            // Hidden collapses the sheet at min peek with dim and toolbar hidden. Shown expands it
            // with them visible. Ignored collapses it at max peek with them hidden and makes the
            // sheet ignore touches in the restricted area. A null value changes nothing.
            when(visibility) {
                is ControlsVisibility.Hidden -> {
                    view!!.findViewById<View>(R.id.playlistDimLayout).setVisible(false)
                    view!!.findViewById<View>(R.id.playlistToolbar).setVisible(false)

                    bottomSheetBehavior.peekHeight = peekHeightMin
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    bottomSheetBehavior.setIgnoreTouchesInRestrictedArea(false)
                }
                is ControlsVisibility.Visible.Shown -> {
                    view!!.findViewById<View>(R.id.playlistDimLayout).setVisible(true)
                    view!!.findViewById<View>(R.id.playlistToolbar).setVisible(true)

                    bottomSheetBehavior.peekHeight = peekHeightMin
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.setIgnoreTouchesInRestrictedArea(false)
                }
                is ControlsVisibility.Visible.Ignored -> {
                    view!!.findViewById<View>(R.id.playlistDimLayout).setVisible(false)
                    view!!.findViewById<View>(R.id.playlistToolbar).setVisible(false)

                    bottomSheetBehavior.peekHeight = peekHeightMax
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    bottomSheetBehavior.setIgnoreTouchesInRestrictedArea(true)
                }
                null -> Unit
            }
        })
    }

    private fun observeRestrictedArea() {
        // Each area emitted is passed to the behavior. It only matters while
        // setIgnoreTouchesInRestrictedArea is true, which the Ignored case sets.
        sharedViewModel.restrictedArea().observe(viewLifecycleOwner, Observer { area -> 
            bottomSheetBehavior.setRestrictedArea(area)
        })
    }

    private fun observeNextText() {
        sharedViewModel.playlistSelection().observe(viewLifecycleOwner, Observer { selection ->
            val type = when {
                selection?.item?.isClip == true ->
                    getString(R.string.clip)
                selection?.item?.isFullEpisode == true -> 
                    getString(R.string.episode)
                selection?.item?.isMovie == true -> 
                    getString(R.string.episode)
                else -> 
                    ""
            }
            // trim removes any leading or trailing whitespace the format leaves, for example when
            // the type is empty.
            val text = getString(R.string.next_x, type).trim()

            view!!.findViewById<TextView>(R.id.playlistNextView).text = text
        })
    }
}
