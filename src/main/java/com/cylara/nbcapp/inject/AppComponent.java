/*
 * Declares the application graph: member injection of the application object, the shared
 * dependency interfaces it extends, and direct accessors for config, schedulers and the data
 * repository. Its Builder takes the Application and builds the component.
 */
package com.cylara.nbcapp.inject;

import android.app.Application;

import com.cylara.app.feature.multicc.common.MultiCcDependencies;
import com.cylara.app.feature.vodplayer.common.VodPlayerDependencies;
import com.cylara.commonapp.di.app.CommonAppComponent;
import com.cylara.commonui.components.ui.peacock.PeacockFeatureDependencies;
import com.cylara.config.AppConfig;
import com.cylara.data.DataRepository;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.android.AndroidInjector;

/**
 * The application's Dagger graph (written by hand: AppComponentFactory).
 */
public interface AppComponent extends AndroidInjector<NBCMobileApplication>, CommonAppComponent, VodPlayerDependencies,
        MultiCcDependencies, PeacockFeatureDependencies {
    AppConfig appConfig();

    SchedulerProvider schedulerProvider();

    DataRepository dataRepository();

    /**
     * Call application before build; the implementation rejects a build without one.
     */
    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
