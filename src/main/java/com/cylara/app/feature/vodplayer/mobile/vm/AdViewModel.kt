package com.cylara.app.feature.vodplayer.mobile.vm

import androidx.lifecycle.ViewModel

/**
 * The ads of the playing video (the layout's ad pod overlay).
 */
class AdViewModel : ViewModel()
