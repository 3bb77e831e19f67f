/*
 * Implements MainInteractor by inheriting everything from BaseInteractorImpl; its constructor only
 * passes the data repository and scheduler provider up to the base class.
 */
package com.cylara.commonui.components.ui.main.interactor;

import com.cylara.commonui.components.base.interactor.BaseInteractorImpl;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

public class MainInteractorImpl extends BaseInteractorImpl implements MainInteractor {

  public MainInteractorImpl(DataRepository dataRepository, SchedulerProvider schedulerProvider) {
    super(dataRepository, schedulerProvider);
  }
}
