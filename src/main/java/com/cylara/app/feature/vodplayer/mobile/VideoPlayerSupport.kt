package com.cylara.app.feature.vodplayer.mobile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.cylara.app.feature.vodplayer.common.vm.MobileControlsViewModel
import com.cylara.app.feature.vodplayer.common.vm.PlayerViewModel
import com.cylara.app.feature.vodplayer.common.vm.SharedViewModel
import com.cylara.app.feature.vodplayer.common.vm.TrackViewModel
import com.cylara.app.feature.vodplayer.domain.model.Vod
import com.cylara.app.feature.vodplayer.domain.model.VodEndCard
import com.cylara.app.feature.vodplayer.domain.model.VodItem
import com.cylara.commonui.ui.endcard.view.EndCardFragment
import com.cylara.commonui.ui.endcard.view.EndCardParent
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangeEvent
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerFragment
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel
import com.cylara.commonui.ui.videoplayer.viewmodel.VideoPlayerViewModel
import com.cylara.data.model.api.bff.BffContent

/**
 * The VOD player as the screens over it (the end card) see it, over the activity's view models;
 * it keeps the playlist's expanded state across a recreated activity, puts the end card over an
 * ended video (in endCardContainer) once its end-card data is there, and the track changer (in
 * track_change_container) when the controls ask for it, until it is dismissed or removes itself (on
 * a pause), which its view model is told.
 */
class VideoPlayerSupport(
    activity: FragmentActivity,
    val sharedViewModel: SharedViewModel,
    val playerViewModel: PlayerViewModel,
    val controlsViewModel: MobileControlsViewModel
) : VideoPlayerViewModel {
    private var activity: FragmentActivity? = activity

    init {
        playerViewModel.endCard.observe(activity) { showEndCard(it) }
        val factory = ViewModelFactories.componentOf(activity).viewModelFactory()
        ViewModelProviders.of(activity, factory).get(TrackViewModel::class.java)
            .openTrackChanger.observe(activity) { showTrackChanger() }
        val trackChangerViewModel = ViewModelProviders.of(activity, factory).get(TrackChangerViewModel::class.java)
        trackChangerViewModel.getEvents().observe(activity) { if (it is TrackChangeEvent.Dismissed) closeTrackChanger() }
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(manager: FragmentManager, fragment: Fragment) {
                // A changer replaced by a new one is still open.
                if (fragment is TrackChangerFragment && manager.findFragmentById(R.id.track_change_container) == null) {
                    trackChangerViewModel.onClosed()
                }
            }
        }, false)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_PLAYLIST_EXPANDED, controlsViewModel.playlistExpanded.value == true)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        val expanded = savedInstanceState?.getBoolean(KEY_PLAYLIST_EXPANDED) ?: return
        if (expanded != (controlsViewModel.playlistExpanded.value == true)) controlsViewModel.onExpandClicked()
    }

    private fun showTrackChanger() {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.track_change_container, TrackChangerFragment.newInstance())
            ?.commitAllowingStateLoss()
    }

    private fun closeTrackChanger() {
        val manager = activity?.supportFragmentManager ?: return
        manager.findFragmentById(R.id.track_change_container)?.let {
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private fun showEndCard(endCard: VodEndCard?) {
        val activity = activity ?: return
        endCard ?: return
        val fragment = EndCardFragment.newInstance()
        fragment.setEndCardParent(EndCardParent(endCard.next, endCard.analytics))
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.endCardContainer, fragment)
            .commitAllowingStateLoss()
    }

    /** The item plays as if chosen from the playlist (its place there, if it is the same show's). */
    override fun playNext(item: BffContent) {
        closeEndCard()
        val playlist = (playerViewModel.playable.value as? Vod)?.playlist.orEmpty()
        val index = playlist.indexOfFirst { it.mpxGuid == item.mpxGuid }
        sharedViewModel.selectItem(index, VodItem(item.mpxGuid, item.title.orEmpty(), item.type ?: "episode",
            item.seasonNumber, item.episodeNumber))
    }

    override fun closeEndCard() {
        val manager = activity?.supportFragmentManager ?: return
        manager.findFragmentById(R.id.endCardContainer)?.let {
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    /** Lets go of the activity. */
    fun release() {
        activity = null
    }

    private companion object {
        const val KEY_PLAYLIST_EXPANDED = "com.cylara.app.feature.vodplayer.mobile.extra.PLAYLIST_EXPANDED"
    }
}
