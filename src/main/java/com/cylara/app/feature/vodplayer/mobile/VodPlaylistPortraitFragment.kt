/*
 * Shows the portrait playlist as a RecyclerView whose taps go to view models scoped to the host
 * activity. The binding is inflated in onCreateView, the list is wired in onViewCreated, and the
 * shared view model is bound once the activity exists.
 */
package com.cylara.app.feature.vodplayer.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cylara.app.feature.vodplayer.mobile.databinding.VodFragmentPlaylistPortraitBinding
import com.cylara.app.feature.vodplayer.mobile.ui.PlaylistAdapter
import com.cylara.app.feature.vodplayer.mobile.ui.decoration.PlaylistItemDecoration
import com.cylara.lib.kotlin.createLazy

class VodPlaylistPortraitFragment : Fragment() {

  companion object {
    fun newInstance() = VodPlaylistPortraitFragment()
  }

  /**
   * Both view models are resolved on first read, which happens only after the fragment is
   * attached.
   */
  private val sharedViewModel by createLazy(PlaylistViewModelInitializer(this))
  private val mobileControlsViewModel by createLazy(PlayerViewModelInitializer(this))
  private lateinit var rootBinding: VodFragmentPlaylistPortraitBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    rootBinding = DataBindingUtil.inflate(
      inflater,
      R.layout.vod_fragment_playlist_portrait,
      container,
      false
    )
    // Lets the binding observe LiveData through this fragment's view lifecycle, so bound views update
    // only while it is active.
    rootBinding.lifecycleOwner = viewLifecycleOwner
    return rootBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The non-null assertion throws if the layout lacks playlistRecyclerView.
    val recyclerView = this.view?.findViewById<RecyclerView>(R.id.playlistRecyclerView)!!
    // Item taps pass position and item to the shared view model, and the second callback sends
    // expand clicks to the controls view model.
    recyclerView.adapter =
      PlaylistAdapter(
        { position, item -> sharedViewModel.selectItem(position, item) },
        { mobileControlsViewModel.onExpandClicked() }
      )
    recyclerView.setHasFixedSize(true)
    // The predicate marks only index 1 for the decoration.
    recyclerView.addItemDecoration(PlaylistItemDecoration(recyclerView, false,
      PlaylistIndexPredicate))
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Relies on rootBinding from onCreateView, which runs before this callback.
    rootBinding.setViewModel(sharedViewModel)
  }
}
