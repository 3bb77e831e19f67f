package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.ViewModel

/**
 * Which of the player screen's layers are shown.
 */
class VisibilityViewModel : ViewModel()
