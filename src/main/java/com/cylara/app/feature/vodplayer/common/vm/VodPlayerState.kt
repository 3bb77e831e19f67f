package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.MutableLiveData
import com.cylara.app.feature.vodplayer.domain.model.Playable

/**
 * What the player screen's view models share (one per screen's component): the video playing and
 * whether its captions are on.
 */
class VodPlayerState {
    val playable = MutableLiveData<Playable>()
    val captionEnabled = MutableLiveData(false)
}

/** Sends value to the observers now, then forgets it, so that an observer coming later is not sent it again. */
internal fun <T> MutableLiveData<T?>.emit(value: T) {
    this.value = value
    this.value = null
}
