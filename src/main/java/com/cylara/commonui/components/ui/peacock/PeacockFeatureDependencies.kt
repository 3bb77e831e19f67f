/*
 * Declares the data repository and scheduler provider that the Peacock feature gets from its host;
 * either getter may return null.
 */
package com.cylara.commonui.components.ui.peacock

import com.cylara.base.feature.Feature
import com.cylara.data.DataRepository
import com.cylara.utils.rx.SchedulerProvider

interface PeacockFeatureDependencies : Feature {
    fun getDataManager(): DataRepository?
    fun getSchedulerProvider(): SchedulerProvider?
}
