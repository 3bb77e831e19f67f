package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cylara.app.mvvm.SingleLiveEvent

/**
 * The audio and caption tracks of the player screen (its track changer button): a tap asks for the
 * track changer (sent once).
 */
class TrackViewModel : ViewModel() {
    private val openEvents = SingleLiveEvent<Unit>()

    val openTrackChanger: LiveData<Unit> get() = openEvents

    fun onTracksClicked() {
        openEvents.value = Unit
    }
}
