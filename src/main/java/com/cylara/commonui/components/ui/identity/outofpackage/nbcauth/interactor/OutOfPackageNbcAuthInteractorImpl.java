/*
 * Auth interactor with no behaviour of its own; it forwards the data repository and scheduler
 * provider to BaseInteractorImpl and inherits all of that class's logic.
 */
package com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

public class OutOfPackageNbcAuthInteractorImpl extends BaseInteractorImpl implements
        OutOfPackageNbcAuthInteractor {
    public OutOfPackageNbcAuthInteractorImpl(
            DataRepository dataRepository,
            SchedulerProvider schedulerProvider) {
        super(dataRepository, schedulerProvider);
    }

}
