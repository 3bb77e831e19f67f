package com.cylara.ui.vilynx.widget

import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator

/**
 * The coordinator the preview views share: the first view that plays a preview sets it.
 */
object VilynxCoordinatorHolder {
    private var coordinator: VilynxCoordinator? = null

    @JvmStatic
    fun getCoordinator(): VilynxCoordinator? = coordinator

    @JvmStatic
    fun setCoordinator(value: VilynxCoordinator?) {
        coordinator = value
    }
}
