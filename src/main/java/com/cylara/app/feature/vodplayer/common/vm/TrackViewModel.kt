package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.ViewModel

/**
 * The audio and caption tracks of the player screen (its track changer button).
 */
class TrackViewModel : ViewModel()
