/*
 * Holds whether the controls use the landscape layout. onOrientationChanged writes it and
 * landscape exposes it; it is null until the first call.
 */
package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The player controls' layout: landscape or portrait.
 */
class ControlsViewModel : ViewModel() {
    private val landscapeData = MutableLiveData<Boolean>()

    val landscape: LiveData<Boolean> get() = landscapeData

    fun onOrientationChanged(landscape: Boolean) {
        landscapeData.value = landscape
    }
}
