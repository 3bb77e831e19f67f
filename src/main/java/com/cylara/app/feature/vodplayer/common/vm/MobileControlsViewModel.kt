package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The phone's playlist header: its expand button opens and closes the playlist.
 */
class MobileControlsViewModel : ViewModel() {
    private val expanded = MutableLiveData(false)

    val playlistExpanded: LiveData<Boolean> get() = expanded

    fun onExpandClicked() {
        expanded.value = expanded.value != true
    }
}
