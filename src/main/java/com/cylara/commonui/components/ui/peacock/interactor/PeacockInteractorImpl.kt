/*
 * Holds the data repository and scheduler provider as private properties to satisfy
 * PeacockInteractor, and declares no members.
 */
package com.cylara.commonui.components.ui.peacock.interactor

import com.cylara.data.DataRepository
import com.cylara.utils.rx.SchedulerProvider

class PeacockInteractorImpl constructor(
    private val dataManager: DataRepository,
    private val scheduleProvider: SchedulerProvider
) : PeacockInteractor {

}
