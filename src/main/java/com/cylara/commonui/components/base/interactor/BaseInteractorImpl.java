package com.cylara.commonui.components.base.interactor;

import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

/**
 * A screen's data access through the app's repository, on the given schedulers.
 */
public class BaseInteractorImpl implements BaseInteractor {
    protected final DataRepository dataRepository;
    protected final SchedulerProvider schedulerProvider;

    public BaseInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
        this.dataRepository = dataRepository;
        this.schedulerProvider = schedulerProvider;
    }
}
