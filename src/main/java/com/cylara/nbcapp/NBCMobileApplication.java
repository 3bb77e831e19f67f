/*
 * Application class that builds the dependency injection component, configures global singletons
 * and serves feature and adapter lookups to shared UI code. The component is built lazily and
 * returned both as AppComponent and as the shared CommonAppComponent, so one instance serves every
 * caller. dagger-android injects the featureProvider field during super.onCreate(), so getFeature
 * works only after onCreate has passed that point.
 */
package com.cylara.nbcapp;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.cylara.base.feature.Feature;
import com.cylara.base.feature.FeatureProvider;
import com.cylara.commonui.NBCApplication;
import com.cylara.commonui.adapter.AdapterProvider;
import com.cylara.commonui.components.ui.bffcomponent.viewmodel.BffViewModel;
import com.cylara.data.model.api.bff.BffComponent;
import com.cylara.lib.logger.Logger2;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.NavigationManager;
import com.cylara.logic.managers.iterable.IterableSession;
import com.cylara.nbcapp.activity.ActivityListener;
import com.cylara.nbcapp.feature.FeatureListener;
import com.cylara.nbcapp.fragment.FragmentListener;
import com.cylara.nbcapp.inject.AppComponent;
import com.cylara.nbcapp.inject.AppComponentFactory;
import com.cylara.nbcapp.iterable.IterableListener;
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator;
import com.cylara.nbcapp.adapter.RecyclerViewAdapterFactory;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import java.util.List;

import javax.inject.Inject;

public class NBCMobileApplication extends NBCApplication implements FeatureProvider, AdapterProvider {
    /**
     * Stays null until getAppComponent first runs; after that the same instance is always
     * returned.
     */
    AppComponent appComponent;

    /**
     * Dagger's Lazy resolves the provider on its first get() and reuses it afterwards; the field
     * itself is only set once injection runs in onCreate.
     */
    @Inject
    Lazy<FeatureProvider> featureProvider;

    /**
     * The AppComponent is returned as the common component type, so shared modules get the same
     * instance rather than a second one.
     */
    @Override
    public com.cylara.commonapp.di.app.CommonAppComponent getCommonAppComponent() {
        return getAppComponent();
    }

    // Builds the component on first access and reuses it afterwards
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentFactory.builder().application(this).build();
        }
        return appComponent;
    }
    @Override
    public void onCreate() {
        // initApp runs before super.onCreate(), where DaggerApplication injects this object, so
        // anything initApp prepares already exists when injection happens.
        initApp();
        Logger2.info("NBCMobileApplication", "[onCreate] #appConfig; isPhoenixProcess: %s", ProcessPhoenix.isPhoenixProcess(this));
        super.onCreate();
    }

    @Override
    protected void initConfig() {
        // The superclass configuration runs first, so the values set below are applied on top of
        // it and win over any it set.
        super.initConfig();
        ConfigManager.getInstance().setAppVersion("7.26.0");
        ConfigManager.getInstance().setBuildNumber(String.valueOf(2000002706));
        ConfigManager.getInstance().setDebug(false);

        ConfigManager.getInstance().setApplicationId("com.usanetwork.watcher");
        // These singletons keep the listeners for the whole process, and all three are built once
        // per call of this method.
        NavigationManager.getInstance().setActivityListener(new ActivityListener());
        NavigationManager.getInstance().setFeatureListener(new FeatureListener(getApplicationContext()));
        NavigationManager.getInstance().setFragmentListener(new FragmentListener());
        IterableSession.INSTANCE.setListener(new IterableListener());
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // This is the same instance as getCommonAppComponent, so injection and shared code use one
        // graph.
        return getAppComponent();
    }

    @Override
    public <T extends Feature> T getFeature(Class<T> clazz) {
        // Calling this before injection has filled featureProvider throws NullPointerException.
        return featureProvider.get().getFeature(clazz);
    }

    @Override
    public <V extends BffViewModel> RecyclerView.Adapter getAdapter(RecyclerView recyclerView, int resourceId, List<BffComponent> componentList,
            V viewModel, VilynxCoordinator vilynxCoordinator) {
        // A new factory is created on every call, so it keeps no state between adapters.
        return new RecyclerViewAdapterFactory().createAdapter(recyclerView, resourceId, componentList, viewModel, vilynxCoordinator);
    }
}
