package com.cylara.commonui.components.base.activity;

import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

public final class BaseBindingActivity_MembersInjector  {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static <V extends BaseViewModel> void injectViewModelFactory(BaseBindingActivity<?, V> instance,
      ViewModelHolder<V> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
