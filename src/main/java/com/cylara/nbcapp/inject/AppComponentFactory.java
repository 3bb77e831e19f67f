/*
 * Builds the application's object graph by hand. A caller goes through builder(), application()
 * and build(); the constructor then runs initialize, which wires lazy providers for the app-wide
 * objects, and all of them except the context keep their first instance for the component's life.
 * inject(app) installs dispatchers that map each activity or fragment class to an injector
 * factory. When one of those screens is injected, its factory builds a fresh module and view model
 * from the shared app objects and hands the result to the screen's members injector. Every view
 * model graph is per screen instance; only the memoized app objects are shared across screens.
 */
package com.cylara.nbcapp.inject;

import com.cylara.authentication.preferences.AuthPreferences;
import com.cylara.commonui.components.ui.authentication.analytics.AuthAnalytics;
import com.cylara.commonui.components.ui.authentication.fragments.AuthErrorFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthSuccessFragment;
import com.cylara.commonui.components.ui.authentication.fragments.AuthTVProviderLinkedFragment;
import com.cylara.commonui.components.ui.authentication.helper.AuthData;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.inject.*;
import com.cylara.commonui.components.ui.authentication.interactor.AuthInteractor;
import com.cylara.commonui.components.ui.authentication.router.AuthRouter;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.components.ui.authentication.viewmodel.AuthViewModel;
import com.cylara.data.remote.RemoteSource;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cylara.app.feature.multicc.logic.domain.CaptionTracksUseCase;
import com.cylara.cloudpathwrapper.AdsManager2;
import com.cylara.cloudpathwrapper.VideoAnalytics;
import com.cylara.commonui.analytics.AnalyticsTrackerImpl;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalytics;
import com.cylara.commonui.components.ui.player.live.analytics.LivePlayerAnalyticsImpl_Factory;
import com.cylara.commonui.components.ui.player.live.callback.AdPlaybackEventHandler_Factory;
import com.cylara.commonui.components.ui.player.live.callback.ContentPlaybackEventHandler_Factory;
import com.cylara.commonui.components.ui.player.live.callback.LivePlayerCallbacksHandler;
import com.cylara.commonui.components.ui.player.live.helper.LiveGuideEventsSubject;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerData;
import com.cylara.commonui.components.ui.player.live.helper.LivePlayerEventsSubject;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideFromShelfClickFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLiveAnnouncerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLivePlayerDataFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideShelfMachineNameFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideStillWatchingManagerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideVideoAnalyticsFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideVideoPlayerFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.player.live.inject.LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory;
import com.cylara.commonui.components.ui.player.live.interactor.LivePlayerInteractor;
import com.cylara.commonui.components.ui.player.live.router.LivePlayerRouter;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.player.live.viewmodel.LivePlayerViewModel;
import com.cylara.commonui.components.base.activity.BaseBindingActivity_MembersInjector;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment_MembersInjector;
import com.google.gson.Gson;
import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideDeeplinkChoiceFactory;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideHomeAnalyticsFactory;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.allshows.di.ShowsFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.allshows.view.ShowsFragment;
import com.cylara.commonui.components.ui.allshows.viewmodel.ShowsViewModel;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideBrandAnalyticsFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideBrandNameFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideBrandNameTitleFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideGradientBackgroundObservableFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideLeadDimensionCalculatorFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.brands.inject.BrandLandingFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel;
import com.cylara.commonui.components.ui.home.analytics.HomeAnalytics;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideHomeAnalyticsFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideMockPageProviderFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.home.di.HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory;
import com.cylara.commonui.components.ui.home.view.HomeFragment;
import com.cylara.commonui.components.ui.home.viewmodel.HomeViewModel;
import com.cylara.commonui.components.ui.devsettings.DevSettings;
import com.cylara.commonui.components.ui.settings.SettingsActivity;
import com.cylara.commonui.components.ui.settings.SettingsActivity_MembersInjector;
import com.cylara.commonui.components.ui.settings.injection.SettingsActivityModule;
import com.cylara.commonui.components.ui.settings.injection.SettingsActivityModule_ProvideActivityToolbarManagerFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.helper.OutOfPackageData;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_MainViewModelProviderFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_ProvideDataFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.inject.OutOfPackageNbcAuthModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.nbcauth.view.OutOfPackageNbcAuthActivity;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_MainViewModelProviderFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_ProvideDataFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_ProvideMainAnalyticsFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.inject.OutOfPackageUseCreditModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.identity.outofpackage.usecredit.view.OutOfPackageUseCreditActivity;
import com.cylara.commonui.components.ui.devsettings.DevSettings_MembersInjector;
import com.cylara.commonui.components.ui.main.inject.MainActivityModule;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.discovery.analytics.DiscoveryAnalytics;
import com.cylara.commonui.components.ui.discovery.announcer.DiscoveryAnnouncerImpl;
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryActivityIntentHelper;
import com.cylara.commonui.components.ui.discovery.helper.DiscoveryData;
import com.cylara.commonui.components.ui.discovery.interactor.DiscoveryInteractorImpl;
import com.cylara.commonui.components.ui.discovery.router.DiscoveryRouterImpl;
import com.cylara.commonui.components.ui.discovery.view.DiscoveryActivity;
import com.cylara.commonui.components.ui.discovery.viewmodel.DiscoveryViewModel;
import com.cylara.data.model.api.bff.Item;
import com.brilelix.uicvideoplayer.controller.PlayerControllerFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProvideAnalyticsFactory;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProvideCategoryAnnouncerFactory;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.onboarding.inject.OnboardingActivityModule_ProviderFactoryFactory;
import com.cylara.commonui.components.ui.onboarding.router.OnboardingExitFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingCategoriesFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingFavoritesFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentitySuccessFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingMvpdFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingMvpdSuccessFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingSuccessFragment;
import com.cylara.commonui.components.ui.onboarding.viewmodel.OnboardingViewModel;
import com.cylara.commonui.components.base.fragment.BaseBindingFragment;
import com.cylara.commonui.components.utils.ViewModelHolder;
import com.cylara.logic.utils.ResourceProvider;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideAnalyticsFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideDeeplinkChoiceFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.networks.inject.NetworksFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.components.ui.networks.viewmodel.NetworksViewModel;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideShowDetailsAnalyticsFactory;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideUrlAliasFactory;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.moviedetails.inject.MovieDetailsActivityModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.moviedetails.view.MovieDetailsActivity;
import com.cylara.commonui.components.ui.moviedetails.viewmodel.MovieDetailsViewModel;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideSearchAnalyticsFactory;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideSearchInteractorFactory;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideSearchRepositoryFactory;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.search.di.SearchFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.search.view.SearchFragment;
import com.cylara.commonui.components.ui.search.viewmodel.SearchViewModel;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideGradientBackgroundObservableFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideShowDetailsAnalyticsFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideUrlAliasFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.showdetails.inject.ShowDetailsActivityModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.components.ui.showdetails.viewmodel.ShowDetailsViewModel;
import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule_ProvideAnalyticsFactory;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule_ProvideInteractorFactory;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule_ProvideRouterFactory;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule_ProvideViewModelFactory;
import com.cylara.commonui.components.ui.settings.injection.SettingsFragmentModule_ProvideViewModelFactoryFactory;
import com.cylara.commonui.components.ui.splash.SplashScreen;
import com.cylara.commonui.components.ui.splash.SplashScreen_MembersInjector;
import com.cylara.config.AppConfig;
import com.cylara.data.DataRepository;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * The AppComponent implementation, written by hand in the form Dagger generates: the bindings of
 * AppModule as (scoped) providers, and one injector factory for each injected activity and
 * fragment.
 */
public final class AppComponentFactory implements AppComponent {
    /**
     * The component's one input, passed to every module method that needs the app: context,
     * analytics, preferences and resources.
     */
    private final Application application;

    /**
     * Not wrapped in DoubleCheck, so each get calls AppModule.provideContext again. The object
     * providers from httpClientProvider to accessibilityHelperProvider below are all memoized.
     */
    private Provider<Context> contextProvider;

    /**
     * One client per component, shared by the config, the repository and each RemoteSource built
     * for the account screen.
     */
    private Provider<OkHttpClient> httpClientProvider;

    /**
     * Scoped; built on its first get from the context and the shared client.
     */
    private Provider<AppConfig> appConfigProvider;

    private Provider<SchedulerProvider> schedulerProvider;

    /**
     * Scoped repository over the shared client; every interactor built in this class receives this
     * one instance.
     */
    private Provider<DataRepository> dataRepositoryProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Scoped helper built from the context, passed to the home, live player and account view
     * models.
     */
    private Provider<AccessibilityHelper> accessibilityHelperProvider;

    /**
     * Kept in fields, unlike the lambdas the maps create, though each get still returns a new
     * factory object.
     */
    private Provider<AndroidInjector.Factory<?>> splashScreenInjectorFactoryProvider;

    private Provider<AndroidInjector.Factory<?>> mainActivityInjectorFactoryProvider;

    /**
     * Private, so components come only through builder(). Running initialize here means every
     * provider exists before inject or any accessor can be called.
     */
    private AppComponentFactory(Application application) {
        this.application = application;
        initialize();
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Only wires providers; nothing is created until a get, and a DoubleCheck provider then keeps
     * its first result. Example: the first appConfig() calls httpClientProvider.get(), which
     * creates the client, and a later dataRepository() reuses that same client instead of making a
     * second one.
     */
    private void initialize() {
        this.contextProvider = () -> AppModule.provideContext(application);
        this.httpClientProvider = DoubleCheck.provider(() -> AppModule.provideHttpClient());
        // The config depends on two providers, so it is declared after both exist; it reads them
        // only when its own first get runs.
        this.appConfigProvider = DoubleCheck.provider(
                () -> AppModule.provideAppConfig(contextProvider.get(), httpClientProvider.get()));
        this.schedulerProvider = DoubleCheck.provider(() -> AppModule.provideSchedulerProvider());
        this.dataRepositoryProvider = DoubleCheck.provider(() -> AppModule.provideDataRepository(httpClientProvider.get()));
        this.gsonProvider = DoubleCheck.provider(() -> AppModule.provideGson());
        this.accessibilityHelperProvider = DoubleCheck.provider(() -> AppModule.provideAccessibilityHelper(contextProvider.get()));
        // Plain lambdas: every get returns a fresh factory, which holds nothing but its link to
        // this component.
        this.splashScreenInjectorFactoryProvider = () -> new SplashScreenInjectorFactory();
        this.mainActivityInjectorFactoryProvider = () -> new MainActivityInjectorFactory();
    }

    /**
     * Builds a new LinkedHashMap of eleven activity classes on each call. The dispatcher looks a
     * screen up by its exact runtime class, so a subclass of a listed activity does not match its
     * parent's entry.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorFactories() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        map.put(SplashScreen.class, splashScreenInjectorFactoryProvider);
        map.put(MainActivity.class, mainActivityInjectorFactoryProvider);
        map.put(ShowDetailsActivity.class, () -> new ShowDetailsActivityInjectorFactory());
        map.put(MovieDetailsActivity.class, () -> new MovieDetailsActivityInjectorFactory());
        map.put(DiscoveryActivity.class, () -> new DiscoveryActivityInjectorFactory());
        map.put(OnboardActivity.class, () -> new OnboardActivityInjectorFactory());
        map.put(DevSettings.class, () -> new DevSettingsInjectorFactory());
        map.put(com.cylara.commonui.components.ui.authentication.view.AuthActivity.class, () -> new AuthActivityInjectorFactory());
        map.put(OutOfPackageNbcAuthActivity.class, () -> new OutOfPackageNbcAuthInjectorFactory());
        map.put(OutOfPackageUseCreditActivity.class, () -> new OutOfPackageUseCreditInjectorFactory());
        // Three nested lambdas. The provider returns a factory, and the factory ignores its
        // instance and returns an injector. That injector builds a new SettingsActivityModule and
        // toolbar manager for the activity it receives and sets the manager on that same activity.
        map.put(SettingsActivity.class, () -> instance -> activity -> SettingsActivity_MembersInjector.injectToolbarManager(
                (SettingsActivity) activity, SettingsActivityModule_ProvideActivityToolbarManagerFactory.provideToolbarManager(
                        new SettingsActivityModule(), (SettingsActivity) activity)));
        return map;
    }

    /**
     * One injector factory per injected fragment: the tab screens (HomeFragment, ShowsFragment,
     * NetworksFragment, SettingsFragment, LivePlayerFragment) and the others below,
     * each building its view model from its fragment module's factories and handing it to
     * BaseBindingFragment_MembersInjector.injectViewModelFactory.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorFactories() {
        // Seven single entries plus eight onboarding steps and nine account scenes, 24 keys in
        // all; many keys share one factory type.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        map.put(SettingsFragment.class, () -> new SettingsFragmentInjectorFactory());
        map.put(HomeFragment.class, () -> new HomeFragmentInjectorFactory());
        map.put(ShowsFragment.class, () -> new ShowsFragmentInjectorFactory());
        map.put(LivePlayerFragment.class, () -> new LivePlayerFragmentInjectorFactory());
        map.put(NetworksFragment.class, () -> new NetworksFragmentInjectorFactory());
        map.put(BrandLandingMobileFragment.class, () -> new BrandLandingFragmentInjectorFactory());
        map.put(SearchFragment.class, () -> new SearchFragmentInjectorFactory());
        // Each step class gets its own provider lambda, but every one builds the same
        // OnboardingFragmentInjectorFactory, so all steps are injected alike.
        for (Class<?> step : new Class<?>[] {OnboardingIdentityFragment.class, OnboardingIdentitySuccessFragment.class,
                OnboardingMvpdFragment.class, OnboardingMvpdSuccessFragment.class, OnboardingCategoriesFragment.class,
                OnboardingFavoritesFragment.class, OnboardingSuccessFragment.class, OnboardingExitFragment.class}) {
            map.put(step, () -> new OnboardingFragmentInjectorFactory());
        }
        // All nine scene classes resolve to AuthFragmentInjectorFactory, which takes the view
        // model's inputs from the scene's host activity.
        for (Class<?> scene : new Class<?>[] {com.cylara.commonui.components.ui.authentication.fragments.SignUpFragment.class, com.cylara.commonui.components.ui.authentication.fragments.SignUpWithEmailFragment.class,
                com.cylara.commonui.components.ui.authentication.fragments.SignInWithEmailFragment.class, com.cylara.commonui.components.ui.authentication.fragments.SocialSignUpConfirmFragment.class, com.cylara.commonui.components.ui.authentication.fragments.SocialSignInConfirmFragment.class,
                com.cylara.commonui.components.ui.authentication.fragments.PeacockSignUpFragment.class, AuthSuccessFragment.class, AuthErrorFragment.class,
                AuthTVProviderLinkedFragment.class}) {
            map.put(scene, () -> new AuthFragmentInjectorFactory());
        }
        return map;
    }

    /**
     * Wraps a class-keyed map in Dagger's dispatcher together with an empty string-keyed map, so
     * only the class keys are consulted. The type argument fixes only the dispatcher's declared
     * kind; the entries are not checked against it.
     */
    private static <T> DispatchingAndroidInjector<T> dispatching(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> factories) {
        return DispatchingAndroidInjector_Factory.newInstance(factories,
                Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Installs one dispatcher per kind on the application. Activities and support fragments get
     * the maps above. Broadcast receivers, framework fragments, services and content providers get
     * empty maps, so no object of those kinds is matched. Each call builds fresh maps and
     * dispatchers, but they draw on the same scoped providers.
     */
    @Override
    public void inject(NBCMobileApplication instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, AppComponentFactory.<Activity>dispatching(activityInjectorFactories()));
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, AppComponentFactory.<BroadcastReceiver>dispatching(new LinkedHashMap<>()));
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, AppComponentFactory.<android.app.Fragment>dispatching(new LinkedHashMap<>()));
        DaggerApplication_MembersInjector.injectServiceInjector(instance, AppComponentFactory.<Service>dispatching(new LinkedHashMap<>()));
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, AppComponentFactory.<ContentProvider>dispatching(new LinkedHashMap<>()));
        // Calls the application's setInjected, recording that member injection has run.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        // The androidx fragment dispatcher is set through a static on DaggerApplication, not
        // through the members injector used above.
        dagger.android.support.DaggerApplication.injectSupportFragmentInjector(instance,
                AppComponentFactory.<Fragment>dispatching(fragmentInjectorFactories()));
    }

    /**
     * Returns the memoized client, the same one the config and the repository were built on.
     */
    @Override
    public OkHttpClient httpClient() {
        return httpClientProvider.get();
    }

    @Override
    public AppConfig appConfig() {
        return appConfigProvider.get();
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return schedulerProvider.get();
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepositoryProvider.get();
    }

    /**
     * Same scoped instance as dataRepository(); the two accessor names never yield different
     * repositories.
     */
    @Override
    public DataRepository getDataManager() {
        return dataRepositoryProvider.get();
    }

    /**
     * Same scoped instance as schedulerProvider().
     */
    @Override
    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider.get();
    }

    /**
     * Collects the single required input. build may be called more than once, and each call makes
     * a separate component with its own memoized objects.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            // A null application fails right here with NullPointerException, before build is
            // reached.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when application was never called on this builder.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new AppComponentFactory(application);
        }
    }

    /**
     * create only checks the instance for null. The returned lambda acts on the splash screen it
     * receives and sets the scoped config on it.
     */
    private final class SplashScreenInjectorFactory implements AndroidInjector.Factory<SplashScreen> {
        @Override
        public AndroidInjector<SplashScreen> create(SplashScreen instance) {
            Preconditions.checkNotNull(instance);
            return splash -> SplashScreen_MembersInjector.injectAppConfig(splash, appConfigProvider.get());
        }
    }

    /**
     * Same shape as the splash factory: the scoped config is set as the activity's config
     * repository.
     */
    private final class DevSettingsInjectorFactory implements AndroidInjector.Factory<DevSettings> {
        @Override
        public AndroidInjector<DevSettings> create(DevSettings instance) {
            Preconditions.checkNotNull(instance);
            return activity -> DevSettings_MembersInjector.injectConfigRepository(activity, appConfigProvider.get());
        }
    }

    /**
     * The main activity's view model factory comes from a static MainActivityModule method that
     * takes no app-wide objects.
     */
    private final class MainActivityInjectorFactory implements AndroidInjector.Factory<MainActivity> {
        @Override
        public AndroidInjector<MainActivity> create(MainActivity instance) {
            Preconditions.checkNotNull(instance);
            return main -> BaseBindingActivity_MembersInjector.injectViewModelFactory(main,
                    MainActivityModule.provideViewModelFactory());
        }
    }

    /**
     * Each injection builds a new module and a new view model; only the repository, schedulers and
     * context come from the component.
     */
    private final class SettingsFragmentInjectorFactory implements AndroidInjector.Factory<SettingsFragment> {
        @Override
        public AndroidInjector<SettingsFragment> create(SettingsFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                SettingsFragmentModule module = new SettingsFragmentModule();
                // Arguments are evaluated first, so the interactor, router and analytics exist
                // before provideViewModel receives them. The analytics is built on the
                // application, not on the context provider.
                SettingsViewModel viewModel = SettingsFragmentModule_ProvideViewModelFactory.provideViewModel(module,
                        SettingsFragmentModule_ProvideInteractorFactory.provideInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        SettingsFragmentModule_ProvideRouterFactory.provideRouter(module),
                        SettingsFragmentModule_ProvideAnalyticsFactory.provideAnalytics(module, application),
                        contextProvider.get());
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        SettingsFragmentModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /**
     * The home page's view model from its module's factories. No preview coordinator is bound: the
     * Vilynx preview service is not part of this build, and the page's view models run without one.
     */
    private final class HomeFragmentInjectorFactory implements AndroidInjector.Factory<HomeFragment> {
        @Override
        public AndroidInjector<HomeFragment> create(HomeFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                HomeFragmentModule module = new HomeFragmentModule();
                // Not memoized, so each get makes a new HomeAnalytics. The view model gets one
                // from the direct get below. The preview analytics gets a DoubleCheck.lazy over
                // this provider, which builds its own instance on its first get and keeps it, so
                // the two parts hold separate HomeAnalytics objects.
                Provider<HomeAnalytics> analyticsProvider =
                        () -> HomeFragmentModule_ProvideHomeAnalyticsFactory.provideHomeAnalytics(module, application);
                // The mock page provider is built from the context, the schedulers and Gson, then
                // passed with the repository into the interactor. schedulerProvider.get runs twice
                // but, being scoped, yields one instance.
                HomeViewModel viewModel = HomeFragmentModule_ProvideViewModelFactory.provideViewModel(module,
                        HomeFragmentModule_ProvideInteractorFactory.provideInteractor(module,
                                HomeFragmentModule_ProvideMockPageProviderFactory.provideMockPageProvider(module,
                                        contextProvider.get(), schedulerProvider.get(), gsonProvider.get()),
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        HomeFragmentModule_ProvideRouterFactory.provideRouter(module),
                        analyticsProvider.get(),
                        null,
                        HomeFragmentModule_ProvideVilynxPreviewAnalyticsFactory.provideVilynxPreview(module,
                                DoubleCheck.lazy(analyticsProvider)),
                        accessibilityHelperProvider.get());
                // wrapViewModel is this module's name for the step other modules call
                // provideViewModelFactory.
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        HomeFragmentModule_ProvideViewModelFactoryFactory.wrapViewModel(module, viewModel));
            };
        }
    }

    private final class ShowsFragmentInjectorFactory implements AndroidInjector.Factory<ShowsFragment> {
        @Override
        public AndroidInjector<ShowsFragment> create(ShowsFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                ShowsFragmentModule module = new ShowsFragmentModule();
                // Besides the interactor's copy, the view model gets the scoped schedulers
                // directly; both are the same instance. The deeplink choice is derived from the
                // fragment being injected.
                ShowsViewModel viewModel = ShowsFragmentModule_ProvideViewModelFactory.provideViewModel(module,
                        ShowsFragmentModule_ProvideInteractorFactory.provideInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        ShowsFragmentModule_ProvideRouterFactory.provideRouter(module),
                        ShowsFragmentModule_ProvideHomeAnalyticsFactory.provideHomeAnalytics(module, application),
                        schedulerProvider.get(),
                        ShowsFragmentModule_ProvideDeeplinkChoiceFactory.provideDeeplinkChoice(module, fragment));
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        ShowsFragmentModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /**
     * The live player's graph, one of each object per fragment (as a fragment-scoped subcomponent
     * holds them): its data, event subjects, interactor, router and analytics are shared by the view
     * model and the player listeners.
     */
    private final class LivePlayerFragmentInjectorFactory implements AndroidInjector.Factory<LivePlayerFragment> {
        @Override
        public AndroidInjector<LivePlayerFragment> create(LivePlayerFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                LivePlayerFragmentModule module = new LivePlayerFragmentModule();
                // Read once, so the player data, the content load handler and the announcer share
                // one context.
                Context context = contextProvider.get();
                // The interactor comes first because the player data needs it.
                LivePlayerInteractor interactor = LivePlayerFragmentModule_ProvideInteractorFactory.provideInteractor(module,
                        dataRepositoryProvider.get(), schedulerProvider.get());
                LivePlayerRouter router = LivePlayerFragmentModule_ProvideRouterFactory.provideRouter(module);
                VideoAnalytics videoAnalytics = LivePlayerFragmentModule_ProvideVideoAnalyticsFactory.provideVideoAnalytics(module);
                // Wraps a fresh LivePlayerAnalyticsImpl built on the application with its own
                // AnalyticsTrackerImpl. This one object goes to the ad, content and status
                // handlers and to the view model.
                LivePlayerAnalytics analytics = LivePlayerFragmentModule_ProvideLivePlayerAnalyticsFactory.provideLivePlayerAnalytics(
                        module, LivePlayerAnalyticsImpl_Factory.newInstance(application, new AnalyticsTrackerImpl()));
                // Needs the interactor and three values derived from the fragment: the deeplink
                // choice, the shelf machine name and the shelf-click flag. It is built after the
                // interactor and before every handler that takes it.
                LivePlayerData data = LivePlayerFragmentModule_ProvideLivePlayerDataFactory.provideLivePlayerData(module, context,
                        interactor, LivePlayerFragmentModule_ProvideDeeplinkChoiceFactory.provideDeeplinkChoice(module, fragment),
                        LivePlayerFragmentModule_ProvideShelfMachineNameFactory.provideShelfMachineName(module, fragment),
                        LivePlayerFragmentModule_ProvideFromShelfClickFactory.provideFromShelfClick(module, fragment));
                // One events subject and one guide events subject per fragment; the handlers and
                // the view model receive these same objects.
                LivePlayerEventsSubject events = LivePlayerFragmentModule_ProvideLivePlayerEventsSubjectFactory.provideEventsSubject(module);
                LiveGuideEventsSubject guideEvents = LivePlayerFragmentModule_ProvideLiveGuideEventsSubjectFactory.provideGuideEventsSubject(module);
                // Created before the view model because both the view model and the still-watching
                // manager take it.
                AdsManager2 player = LivePlayerFragmentModule_ProvideVideoPlayerFactory.provideVideoPlayer(module);
                // Gathers five handlers into one callbacks handler. The ad and content playback
                // handlers are built by their own factories and then passed through the module's
                // provide methods. The content handler also gets a fresh CaptionTracksUseCase and
                // a next program finder built on the same data.
                LivePlayerCallbacksHandler callbacks = LivePlayerFragmentModule_ProvideLivePlayerCallbacksHandlerFactory.provideCallbacksHandler(module,
                        LivePlayerFragmentModule_ProvideAdPlaybackEventHandlerFactory.providePlaybackHandler(module,
                                AdPlaybackEventHandler_Factory.newInstance(data, events, analytics)),
                        LivePlayerFragmentModule_ProvideContentLoadEventHandlerFactory.provideContentLoadHandler(module, data, events, context),
                        LivePlayerFragmentModule_ProvideContentPlaybackEventHandlerFactory.providePlaybackHandler(module,
                                ContentPlaybackEventHandler_Factory.newInstance(data, events, analytics, new CaptionTracksUseCase(),
                                        LivePlayerFragmentModule_ProvideNextProgramItemFinderFactory.provideNextProgramItemFinder(module, data))),
                        LivePlayerFragmentModule_ProvidePlaybackStatusEventHandlerFactory.providePlaybackStatusEventHandler(module, data, events, analytics),
                        LivePlayerFragmentModule_ProvideWindowAuthEventHandlerFactory.provideWindowAuthEventHandler(module, data));
                // Built last, once every shared part exists. The announcer's resource provider is
                // a bound method reference, so it calls getResources on the captured context at
                // each use.
                LivePlayerViewModel viewModel = LivePlayerFragmentModule_ProvideViewModelFactory.provideViewModel(module, interactor, router,
                        analytics, data, events, guideEvents, callbacks, videoAnalytics, player,
                        LivePlayerFragmentModule_ProvideStillWatchingManagerFactory.provideStillWatchingManager(module, fragment, player, router),
                        LivePlayerFragmentModule_ProvideLiveAnnouncerFactory.provideLiveAnnouncer(module, context::getResources),
                        accessibilityHelperProvider.get());
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        LivePlayerFragmentModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /**
     * The show details screen's view model from its module's factories, for the url alias its
     * intent names; no preview coordinator is bound (as on the home page).
     */
    private final class ShowDetailsActivityInjectorFactory implements AndroidInjector.Factory<ShowDetailsActivity> {
        @Override
        public AndroidInjector<ShowDetailsActivity> create(ShowDetailsActivity instance) {
            Preconditions.checkNotNull(instance);
            return activity -> {
                ShowDetailsActivityModule module = new ShowDetailsActivityModule();
                // The url alias is taken from the activity being injected and goes into the
                // interactor, not the view model. A fresh gradient background observable is the
                // view model's last argument.
                ShowDetailsViewModel viewModel = ShowDetailsActivityModule_ProvideViewModelFactory.provideViewModel(module,
                        ShowDetailsActivityModule_ProvideInteractorFactory.provideInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get(),
                                ShowDetailsActivityModule_ProvideUrlAliasFactory.provideUrlAlias(module, activity)),
                        ShowDetailsActivityModule_ProvideRouterFactory.provideRouter(module),
                        ShowDetailsActivityModule_ProvideShowDetailsAnalyticsFactory.provideShowDetailsAnalytics(module,
                                application),
                        null,
                        ShowDetailsActivityModule_ProvideGradientBackgroundObservableFactory.provideGradientBackgroundObservable(module));
                BaseBindingActivity_MembersInjector.injectViewModelFactory(activity,
                        ShowDetailsActivityModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /** The movie details screen's view model from its module's factories, for the url alias its intent names. */
    private final class MovieDetailsActivityInjectorFactory implements AndroidInjector.Factory<MovieDetailsActivity> {
        @Override
        public AndroidInjector<MovieDetailsActivity> create(MovieDetailsActivity instance) {
            Preconditions.checkNotNull(instance);
            return activity -> {
                MovieDetailsActivityModule module = new MovieDetailsActivityModule();
                // Same steps as the show details screen, without the coordinator and gradient
                // arguments; the alias again comes from the activity being injected.
                MovieDetailsViewModel viewModel = MovieDetailsActivityModule_ProvideViewModelFactory.provideViewModel(module,
                        MovieDetailsActivityModule_ProvideInteractorFactory.provideInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get(),
                                MovieDetailsActivityModule_ProvideUrlAliasFactory.provideUrlAlias(module, activity)),
                        MovieDetailsActivityModule_ProvideRouterFactory.provideRouter(module),
                        MovieDetailsActivityModule_ProvideShowDetailsAnalyticsFactory.provideShowDetailsAnalytics(module,
                                application));
                BaseBindingActivity_MembersInjector.injectViewModelFactory(activity,
                        MovieDetailsActivityModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /**
     * The video stories screen's view model: the stories and the one to start at from its intent,
     * the app's shared player controllers; no video store is in the app, so watched stories are
     * kept on their tiles only.
     */
    private final class DiscoveryActivityInjectorFactory implements AndroidInjector.Factory<DiscoveryActivity> {
        @Override
        @SuppressWarnings("unchecked")
        public AndroidInjector<DiscoveryActivity> create(DiscoveryActivity instance) {
            Preconditions.checkNotNull(instance);
            return activity -> {
                // A missing items extra yields null, and a missing position yields 0, the first
                // story. The unchecked cast holds only for an ArrayList; any other Serializable
                // under that key throws ClassCastException here.
                DiscoveryData discoveryData = new DiscoveryData(
                        (ArrayList<Item>) activity.getIntent().getSerializableExtra(DiscoveryActivityIntentHelper.EXTRA_ITEMS),
                        activity.getIntent().getIntExtra(DiscoveryActivityIntentHelper.EXTRA_POSITION, 0));
                // Built with plain constructors rather than module factories. The interactor gets
                // the scoped repository and schedulers, and the controllers come from
                // PlayerControllerFactory.getInstance.
                DiscoveryViewModel viewModel = new DiscoveryViewModel(new DiscoveryAnnouncerImpl(),
                        new DiscoveryInteractorImpl(dataRepositoryProvider.get(), null, schedulerProvider.get()),
                        new DiscoveryRouterImpl(), new DiscoveryAnalytics(application),
                        PlayerControllerFactory.getInstance(), discoveryData);
                // The holder's supplier returns this one view model each time it is asked.
                BaseBindingActivity_MembersInjector.injectViewModelFactory(activity, new ViewModelHolder<>(() -> viewModel));
            };
        }
    }

    /** The search screen's view model from its module's factories, with its search repository. */
    private final class SearchFragmentInjectorFactory implements AndroidInjector.Factory<SearchFragment> {
        @Override
        public AndroidInjector<SearchFragment> create(SearchFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                SearchFragmentModule module = new SearchFragmentModule();
                // The search repository is built on the context, alongside an interactor on the
                // scoped repository and schedulers.
                SearchViewModel viewModel = SearchFragmentModule_ProvideViewModelFactory.provideViewModel(module,
                        SearchFragmentModule_ProvideSearchInteractorFactory.provideSearchInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        SearchFragmentModule_ProvideRouterFactory.provideRouter(module),
                        SearchFragmentModule_ProvideSearchAnalyticsFactory.provideSearchAnalytics(module, application),
                        SearchFragmentModule_ProvideSearchRepositoryFactory.provideSearchRepository(module, contextProvider.get()));
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        SearchFragmentModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /** The networks grid's view model, for the brand a "networks" deep link chose (its arguments). */
    private final class NetworksFragmentInjectorFactory implements AndroidInjector.Factory<NetworksFragment> {
        @Override
        public AndroidInjector<NetworksFragment> create(NetworksFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                NetworksFragmentModule module = new NetworksFragmentModule();
                // The deeplink choice is taken from the fragment being injected and is the view
                // model's last input.
                NetworksViewModel viewModel = NetworksFragmentModule_ProvideViewModelFactory.provideViewModel(module,
                        NetworksFragmentModule_ProvideInteractorFactory.provideInteractor(module,
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        NetworksFragmentModule_ProvideRouterFactory.provideRouter(module),
                        NetworksFragmentModule_ProvideAnalyticsFactory.provideAnalytics(module, application),
                        NetworksFragmentModule_ProvideDeeplinkChoiceFactory.provideDeeplinkChoice(module, fragment));
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        NetworksFragmentModule_ProvideViewModelFactoryFactory.provideViewModelFactory(module, viewModel));
            };
        }
    }

    /**
     * A brand landing page's view model, for the brand and title of its arguments; no preview
     * coordinator is bound (as on the home page).
     */
    private final class BrandLandingFragmentInjectorFactory implements AndroidInjector.Factory<BrandLandingMobileFragment> {
        @Override
        public AndroidInjector<BrandLandingMobileFragment> create(BrandLandingMobileFragment instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> {
                BrandLandingFragmentModule module = new BrandLandingFragmentModule();
                // The brand name and the title are both read from the fragment being injected: the
                // name feeds the interactor, the title feeds analytics. The lead dimension
                // calculator is also built from the fragment. This module's factories use
                // proxy-prefixed method names.
                BrandLandingMobileViewModel viewModel = BrandLandingFragmentModule_ProvideViewModelFactory.proxyProvideViewModel(module,
                        BrandLandingFragmentModule_ProvideInteractorFactory.proxyProvideInteractor(module,
                                BrandLandingFragmentModule_ProvideBrandNameFactory.proxyProvideBrandName(module, fragment),
                                dataRepositoryProvider.get(), schedulerProvider.get()),
                        BrandLandingFragmentModule_ProvideRouterFactory.proxyProvideRouter(module),
                        BrandLandingFragmentModule_ProvideBrandAnalyticsFactory.proxyProvideBrandAnalytics(module, application,
                                BrandLandingFragmentModule_ProvideBrandNameTitleFactory.proxyProvideBrandNameTitle(module, fragment)),
                        null,
                        BrandLandingFragmentModule_ProvideGradientBackgroundObservableFactory.proxyProvideGradientBackgroundObservable(module),
                        BrandLandingFragmentModule_ProvideLeadDimensionCalculatorFactory.proxyProvideLeadDimensionCalculator(module, fragment));
                BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                        BrandLandingFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(module, viewModel));
            };
        }
    }

    /** The onboarding screen's view model from its module's factories, in a holder. */
    private ViewModelHolder<OnboardingViewModel> onboardingViewModelHolder() {
        // Each call builds a new module, view model and holder before returning.
        OnboardingActivityModule module = new OnboardingActivityModule();
        // A bound method reference on the context, shared by the category announcer and the view
        // model; it calls getResources at each use.
        ResourceProvider resources = contextProvider.get()::getResources;
        OnboardingViewModel viewModel = OnboardingActivityModule_ProvideViewModelFactory.provideViewModel(module,
                OnboardingActivityModule_ProvideCategoryAnnouncerFactory.provideCategoryAnnouncer(module, resources),
                OnboardingActivityModule_ProvideAnalyticsFactory.provideAnalytics(module, application),
                OnboardingActivityModule_ProvideRouterFactory.provideRouter(module),
                OnboardingActivityModule_ProvideInteractorFactory.provideInteractor(module,
                        dataRepositoryProvider.get(), schedulerProvider.get()),
                resources);
        // The finished view model is wrapped by the module's provider factory.
        return OnboardingActivityModule_ProviderFactoryFactory.provideViewModelProvider(module, viewModel);
    }

    private final class OnboardActivityInjectorFactory implements AndroidInjector.Factory<OnboardActivity> {
        @Override
        public AndroidInjector<OnboardActivity> create(OnboardActivity instance) {
            Preconditions.checkNotNull(instance);
            // The activity receives a holder built for its own injection.
            return activity -> BaseBindingActivity_MembersInjector.injectViewModelFactory(activity, onboardingViewModelHolder());
        }
    }

    /**
     * The onboarding steps' fragments: they share the view model their activity holds (activity
     * scoped), so the holder injected here builds one only when the activity holds none.
     */
    private final class OnboardingFragmentInjectorFactory
            implements AndroidInjector.Factory<BaseBindingFragment<?, OnboardingViewModel>> {
        @Override
        public AndroidInjector<BaseBindingFragment<?, OnboardingViewModel>> create(
                BaseBindingFragment<?, OnboardingViewModel> instance) {
            Preconditions.checkNotNull(instance);
            return fragment -> BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment, onboardingViewModelHolder());
        }
    }

    /**
     * The account screen (AuthActivity): its view model from AuthActivityModule's and
     * AuthAnnouncerModule's factories, built for the activity's own AuthData extra.
     */
    private ViewModelHolder<AuthViewModel> authViewModelHolder(AuthActivity activity) {
        // Each call makes new module objects. The router, analytics and interactor are made once
        // here and shared by the validator, the auth handlers and the view model.
        AuthActivityModule module = new AuthActivityModule();
        AuthAnnouncerModule announcers = new AuthAnnouncerModule();
        ResourceProvider resources = contextProvider.get()::getResources;
        AuthRouter router = AuthActivityModule_ProvideRouterFactory.provideRouter(module);
        AuthAnalytics analytics = AuthActivityModule_ProvideAnalyticsFactory.provideAnalytics(module, application);
        AuthInteractor interactor = AuthActivityModule_ProvideInteractorFactory.provideInteractor(module,
                dataRepositoryProvider.get(), schedulerProvider.get());
        // Read from the activity passed in. For a scene this is its host activity, so the scenes
        // and their activity build from the same auth data.
        AuthData data = AuthActivityModule_ProvideAuthDataFactory.provideAuthData(module, activity);
        // Preferences come from the application and are shared by the three handlers that take
        // them.
        AuthPreferences preferences = AuthActivityModule_GetPreferencesFactory.getPreferences(module, application);
        // A new RemoteSource over the scoped client; this one object backs both repositories
        // passed to the validator.
        RemoteSource remote = new RemoteSource(httpClientProvider.get());
        AuthValidator validator = AuthActivityModule_ProvideAuthValidatorFactory.provideAuthValidator(module, interactor, analytics,
                AuthActivityModule_ProvideZeroBounceRepositoryFactory.provideZeroBounceRepository(module, remote),
                AuthActivityModule_ProvideZeroBounceErrorFactory.provideZeroBounceError(module, application.getResources()),
                AuthActivityModule_ProvidePeacockAccountRepositoryFactory.providePeacockAccountRepository(module, remote),
                resources,
                AuthAnnouncerModule_ProvidePasswordValidatorAnnouncerFactory.providePasswordValidatorAnnouncer(announcers),
                AuthAnnouncerModule_ProvidePostSubmitAnnouncerFactory.providePostSubmitAnnouncer(announcers, resources));
        // The toolbar state is derived from the same auth data, and the smart lock data needs no
        // inputs.
        AuthViewModel viewModel = AuthActivityModule_ProvideViewModelFactory.provideViewModel(module, interactor, router, analytics,
                data, validator,
                AuthActivityModule_ProvideAuthHandlerFactory.provideAuthHandler(module, application, analytics, router),
                AuthActivityModule_ProvideFacebookAuthHandlerFactory.provideFacebookAuthHandler(module, application, analytics, router, preferences),
                AuthActivityModule_ProvideGoogleAuthHandlerFactory.provideGoogleAuthHandler(module, analytics, preferences),
                AuthActivityModule_ProvideappleAuthHandlerFactory.provideAppleAuthHandler(module, analytics, preferences),
                AuthActivityModule_GetAuthToolbarStateFactory.getAuthToolbarState(module, data),
                AuthActivityModule_ProvideSmartLockDataFactory.provideSmartLockData(module),
                accessibilityHelperProvider.get());
        return AuthActivityModule_AuthViewModelProviderFactory.provideAuthViewModelHolder(module, viewModel);
    }

    private final class AuthActivityInjectorFactory implements AndroidInjector.Factory<AuthActivity> {
        @Override
        public AndroidInjector<AuthActivity> create(AuthActivity instance) {
            Preconditions.checkNotNull(instance);
            // The activity passes itself, so the auth data comes from its own intent.
            return activity -> BaseBindingActivity_MembersInjector.injectViewModelFactory(activity, authViewModelHolder(activity));
        }
    }

    /** The account screen's scenes share the view model their activity holds (activity scoped). */
    private final class AuthFragmentInjectorFactory implements AndroidInjector.Factory<BaseBindingFragment<?, AuthViewModel>> {
        @Override
        public AndroidInjector<BaseBindingFragment<?, AuthViewModel>> create(BaseBindingFragment<?, AuthViewModel> instance) {
            Preconditions.checkNotNull(instance);
            // The host is cast to AuthActivity, so a scene hosted by any other activity throws
            // ClassCastException. A scene not attached to an activity passes null on to
            // authViewModelHolder.
            return fragment -> BaseBindingFragment_MembersInjector.injectViewModelFactory(fragment,
                    authViewModelHolder((AuthActivity) fragment.getActivity()));
        }
    }

    /** The out-of-package sign-in screen's view model from its module's factories, for the video its intent names. */
    private final class OutOfPackageNbcAuthInjectorFactory implements AndroidInjector.Factory<OutOfPackageNbcAuthActivity> {
        @Override
        public AndroidInjector<OutOfPackageNbcAuthActivity> create(OutOfPackageNbcAuthActivity instance) {
            Preconditions.checkNotNull(instance);
            return activity -> {
                OutOfPackageNbcAuthModule module = new OutOfPackageNbcAuthModule();
                // Read from the activity being injected before the view model is built; it becomes
                // the view model's last input.
                OutOfPackageData data = OutOfPackageNbcAuthModule_ProvideDataFactory.provideData(module, activity);
                // The view model is wrapped by MainViewModelProviderFactory before being injected
                // into the activity.
                BaseBindingActivity_MembersInjector.injectViewModelFactory(activity,
                        OutOfPackageNbcAuthModule_MainViewModelProviderFactory.provideMainViewModel(module,
                                OutOfPackageNbcAuthModule_ProvideViewModelFactory.provideViewModel(module,
                                        OutOfPackageNbcAuthModule_ProvideInteractorFactory.provideInteractor(module,
                                                dataRepositoryProvider.get(), schedulerProvider.get()),
                                        OutOfPackageNbcAuthModule_ProvideRouterFactory.provideRouter(module),
                                        OutOfPackageNbcAuthModule_ProvideMainAnalyticsFactory.provideMainAnalytics(module, application),
                                        data)));
            };
        }
    }

    /** The out-of-package credit screen's view model from its module's factories, for the video its intent names. */
    private final class OutOfPackageUseCreditInjectorFactory implements AndroidInjector.Factory<OutOfPackageUseCreditActivity> {
        @Override
        public AndroidInjector<OutOfPackageUseCreditActivity> create(OutOfPackageUseCreditActivity instance) {
            Preconditions.checkNotNull(instance);
            return activity -> {
                OutOfPackageUseCreditModule module = new OutOfPackageUseCreditModule();
                // Same steps as the out-of-package sign-in screen, using this module's factories;
                // the data again comes from the activity being injected.
                OutOfPackageData data = OutOfPackageUseCreditModule_ProvideDataFactory.provideData(module, activity);
                BaseBindingActivity_MembersInjector.injectViewModelFactory(activity,
                        OutOfPackageUseCreditModule_MainViewModelProviderFactory.provideMainViewModel(module,
                                OutOfPackageUseCreditModule_ProvideViewModelFactory.provideViewModel(module,
                                        OutOfPackageUseCreditModule_ProvideInteractorFactory.provideInteractor(module,
                                                dataRepositoryProvider.get(), schedulerProvider.get()),
                                        OutOfPackageUseCreditModule_ProvideRouterFactory.provideRouter(module),
                                        OutOfPackageUseCreditModule_ProvideMainAnalyticsFactory.provideMainAnalytics(module, application),
                                        data)));
            };
        }
    }
}
