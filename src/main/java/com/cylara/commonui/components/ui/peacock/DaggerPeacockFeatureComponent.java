/*
 * Wires the Peacock feature's objects together: a builder collects a module and an external
 * dependencies object, and the constructor turns them into a chain of providers that ends in one
 * yielding a PeacockViewModel. The analytics and router providers read from the module. The
 * repository and scheduler providers read from the dependencies object, and the interactor
 * provider combines the module with those two. viewModelFactory then exposes the view model
 * provider through a one-entry map from class to provider. Nothing is created when the component
 * is built; each object is produced only when a provider's get is called.
 */
package com.cylara.commonui.components.ui.peacock;

import androidx.lifecycle.ViewModel;

import com.cylara.app.mvvm.ViewModelFactory;
import com.cylara.commonui.components.ui.peacock.analytics.PeacockAnalytics;
import com.cylara.commonui.components.ui.peacock.interactor.PeacockInteractor;
import com.cylara.commonui.components.ui.peacock.router.PeacockRouter;
import com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel;
import com.cylara.commonui.components.ui.peacock.viewmodel.PeacockViewModel_Factory;
import com.cylara.data.DataRepository;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerPeacockFeatureComponent implements PeacockFeatureComponent {

    /**
     * Each provider field is assigned once in initialize and never reassigned, and later ones are
     * built from earlier ones.
     */
    private Provider<PeacockAnalytics> analyticsProvider;

    private Provider<PeacockRouter> routerProvider;

    private Provider<DataRepository> dataManagerProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    private Provider<PeacockInteractor> interactorProvider;

    private Provider<PeacockViewModel> viewModelProvider;

    private DaggerPeacockFeatureComponent(PeacockFeatureModule peacockFeatureModuleParam, PeacockFeatureDependencies peacockFeatureDependenciesParam) {
        // All providers are wired here, before any caller can reach viewModelFactory, because
        // viewModelMap reads viewModelProvider directly.
        initialize(peacockFeatureModuleParam, peacockFeatureDependenciesParam);
    }

    public static PeacockFeatureComponent.Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PeacockFeatureModule peacockFeatureModuleParam, final PeacockFeatureDependencies peacockFeatureDependenciesParam) {
        // Order matters: dataManagerProvider and schedulerProvider must be set before they are
        // passed to the interactor factory, and analytics, router and interactor must be set
        // before the view model factory; otherwise null providers would be passed down the chain.
        this.analyticsProvider = PeacockFeatureModule_ProvidePeacockAnalyticsFactory.create(peacockFeatureModuleParam);
        this.routerProvider = PeacockFeatureModule_ProvidePeacockRouterFactory.create(peacockFeatureModuleParam);
        this.dataManagerProvider = new com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getDataManager(peacockFeatureDependenciesParam);
        this.schedulerProvider = new com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getSchedulerProvider(peacockFeatureDependenciesParam);
        this.interactorProvider = PeacockFeatureModule_ProvidePeacockInteractorFactory.create(peacockFeatureModuleParam, this.dataManagerProvider, this.schedulerProvider);
        this.viewModelProvider = PeacockViewModel_Factory.create(
                this.analyticsProvider,
                this.routerProvider,
                this.interactorProvider);
    }

    /**
     * returns the Peacock ViewModelFactory
     */
    @Override
    public ViewModelFactory viewModelFactory() {
        // A new ViewModelFactory is built on each call, but every one wraps the same
        // viewModelProvider, so all factories from one component resolve PeacockViewModel the same
        // way.
        return new ViewModelFactory(viewModelMap());
    }

    /**
     * returns the map of ViewModel classes to their providers, holding only the PeacockViewModel
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {

        // The raw Provider cast lets a Provider of PeacockViewModel sit under the Provider of
        // ViewModel value type; the map has one key, so a lookup for any other ViewModel class
        // finds no entry.
        return Collections.singletonMap(PeacockViewModel.class, (Provider) viewModelProvider);
    }


    /**
     * Both setters reject null at once and build rejects any input that was never set, so a
     * component cannot exist without both a module and dependencies.
     */
    private static final class Builder implements PeacockFeatureComponent.Builder {

        private PeacockFeatureModule peacockFeatureModule;

        private PeacockFeatureDependencies peacockFeatureDependencies;

        /**
         * The interface setters delegate to the with variants, which return the concrete Builder
         * type.
         */
        @Override
        public PeacockFeatureComponent.Builder setModule(PeacockFeatureModule module) {
            return withModule(module);
        }

        @Override
        public PeacockFeatureComponent.Builder setDependencies(PeacockFeatureDependencies dependencies) {
            return withDependencies(dependencies);
        }

        public Builder withModule(PeacockFeatureModule module) {
            this.peacockFeatureModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder withDependencies(PeacockFeatureDependencies dependencies) {
            this.peacockFeatureDependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public PeacockFeatureComponent build() {
            // If only setDependencies was called, build throws here, before any provider is made.
            Preconditions.checkBuilderRequirement(peacockFeatureModule, PeacockFeatureModule.class);
            Preconditions.checkBuilderRequirement(peacockFeatureDependencies, PeacockFeatureDependencies.class);
            return new DaggerPeacockFeatureComponent(peacockFeatureModule, peacockFeatureDependencies);
        }

    }

    /**
     * Adapts the dependencies getter to a Provider; getDataManager is called again on every get
     * and not cached here.
     */
    private static final class com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getDataManager implements Provider<DataRepository> {

        private final PeacockFeatureDependencies peacockFeatureDependencies;

        com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getDataManager(PeacockFeatureDependencies peacockFeatureDependenciesParam) {
            this.peacockFeatureDependencies = peacockFeatureDependenciesParam;
        }

        /**
         * returns DataRepository from dependencies
         * @return dataRepo
         */
        @Override
        public DataRepository get() {
            // A null repository from the dependencies throws when get is called, not when the
            // component is built.
            return Preconditions.checkNotNullFromComponent(peacockFeatureDependencies.getDataManager());
        }


    }

    private static final class com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getSchedulerProvider implements Provider<SchedulerProvider> {

        private final PeacockFeatureDependencies peacockFeatureDependencies;

        com_cylara_commonui_components_ui_peacock_PeacockFeatureDependencies_getSchedulerProvider(PeacockFeatureDependencies peacockFeatureDependenciesParam) {
            this.peacockFeatureDependencies = peacockFeatureDependenciesParam;
        }

        @Override
        public SchedulerProvider get() {
            // The same rule holds for the scheduler: a null from getSchedulerProvider throws at
            // get time.
            return Preconditions.checkNotNullFromComponent(peacockFeatureDependencies.getSchedulerProvider());
        }
    }
}
