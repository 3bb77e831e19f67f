/*
 * Call dependencies, then build. build throws IllegalStateException if dependencies were never
 * set. Otherwise it returns a component whose view model factory creates a TrackChangerViewModel
 * through a class-to-provider map.
 */
package com.cylara.app.feature.multicc.mobile

import androidx.lifecycle.ViewModel
import com.cylara.app.feature.multicc.common.MultiCcDependencies
import com.cylara.app.mvvm.ViewModelFactory
import com.cylara.commonui.ui.videoplayer.trackchanger.TrackChangerViewModel
import javax.inject.Provider

/**
 * Builds the captions and audio track feature's component from what the app provides; its view
 * models: the track changer's.
 */
class FeatureComponentBuilder private constructor() {
    private var dependencies: MultiCcDependencies? = null

    fun dependencies(dependencies: MultiCcDependencies): FeatureComponentBuilder = apply {
        this.dependencies = dependencies
    }

    fun build(): FeatureComponent {
        checkNotNull(dependencies) { "${MultiCcDependencies::class.java.name} must be set" }
        val viewModels = mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            TrackChangerViewModel::class.java to Provider { TrackChangerViewModel() })
        return object : FeatureComponent {
            // Each call makes a new factory over the same map, and each provider call makes a new
            // view model.
            override fun getViewModelFactory(): ViewModelFactory = ViewModelFactory(viewModels)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): FeatureComponentBuilder = FeatureComponentBuilder()
    }
}
