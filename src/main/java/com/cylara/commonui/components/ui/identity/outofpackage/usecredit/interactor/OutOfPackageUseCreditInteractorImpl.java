/*
 * Interactor for the use-credit screen that adds nothing to BaseInteractorImpl beyond its type.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.usecredit.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

public class OutOfPackageUseCreditInteractorImpl extends BaseInteractorImpl implements OutOfPackageUseCreditInteractor {

    /**
     * The repository and the scheduler are passed straight to the base class.
     */
    public OutOfPackageUseCreditInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

}
