package com.cylara.app.feature.vodplayer.common.vm

import androidx.lifecycle.ViewModel

/**
 * Casting from the player screen (its cast button).
 */
class CastViewModel : ViewModel()
