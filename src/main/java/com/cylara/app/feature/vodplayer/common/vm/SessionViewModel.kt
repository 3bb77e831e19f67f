package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.ViewModel

/**
 * The viewing session of the player screen (its layout's inactivity dialog).
 */
class SessionViewModel : ViewModel()
