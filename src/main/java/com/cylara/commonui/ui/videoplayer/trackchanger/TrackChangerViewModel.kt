package com.cylara.commonui.ui.videoplayer.trackchanger

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The track changer over the player: open from load() until the viewer closes it; its events go to
 * the screen hosting it.
 */
class TrackChangerViewModel : ViewModel() {
    private val events = MutableLiveData<TrackChangeEvent>()
    private var open = false

    fun getEvents(): LiveData<TrackChangeEvent> = events

    fun load() {
        open = true
    }

    /** A back press closes the open track changer (Dismissed); false when it is not open. */
    fun handleBackPressed(): Boolean {
        if (!open) return false
        open = false
        events.value = TrackChangeEvent.Dismissed
        return true
    }
}
