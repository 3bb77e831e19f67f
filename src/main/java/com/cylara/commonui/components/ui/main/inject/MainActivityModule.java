package com.cylara.commonui.components.ui.main.inject;

import com.cylara.commonui.components.ui.main.viewmodel.MainViewModel;
import com.cylara.commonui.components.utils.ViewModelHolder;

import dagger.Module;
import dagger.Provides;

/**
 * The main screen's bindings: its view model (the main screen routes through its navigator and
 * reads no data through an interactor, so the view model gets none).
 */
@Module
public final class MainActivityModule {
    private MainActivityModule() {
    }

    @Provides
    public static ViewModelHolder<MainViewModel> provideViewModelFactory() {
        return new ViewModelHolder<>(() -> new MainViewModel(null, null, null));
    }
}
