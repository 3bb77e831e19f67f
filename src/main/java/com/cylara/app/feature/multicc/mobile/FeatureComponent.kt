package com.cylara.app.feature.multicc.mobile

import com.cylara.app.mvvm.ViewModelFactory

/**
 * The captions and audio track feature's component: where its screens get their view models.
 */
interface FeatureComponent {
    fun getViewModelFactory(): ViewModelFactory
}
