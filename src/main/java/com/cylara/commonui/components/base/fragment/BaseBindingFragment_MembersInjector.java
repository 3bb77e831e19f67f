package com.cylara.commonui.components.base.fragment;

import com.cylara.commonui.components.base.viewmodel.BaseViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

public final class BaseBindingFragment_MembersInjector  {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static <V extends BaseViewModel> void injectViewModelFactory(BaseBindingFragment<?, V> instance,
      ViewModelHolder<V> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
