/*
 * Dagger module that builds the brand landing screen's object graph from the fragment. The
 * fragment's "BRAND" and "BRAND_TITLE" arguments become the named strings "brand" and
 * "brandTitle", which feed the interactor and the analytics. These, with the router, gradient
 * event and lead dimension calculator, build the view model, which is then wrapped in a
 * ViewModelHolder. No provider carries a scope annotation, so Dagger calls a provider again for
 * each place that asks for its type.
 */
package com.cylara.commonui.components.ui.brands.inject

import android.app.Application

import com.cylara.commonui.components.ui.brands.analytics.BrandLandingAnalytics
import com.cylara.commonui.components.ui.brands.analytics.BrandLandingAnalyticsImpl
import com.cylara.commonui.components.ui.brands.interactor.BrandLandingInteractor
import com.cylara.commonui.components.ui.brands.interactor.BrandLandingInteractorImpl
import com.cylara.commonui.components.ui.brands.router.BrandLandingMobileRouter
import com.cylara.commonui.components.ui.brands.router.BrandLandingRouter
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment
import com.cylara.commonui.components.ui.brands.viewmodel.BrandLandingMobileViewModel
import com.cylara.commonui.components.ui.main.helper.GradientBackgroundEvent
import com.cylara.commonui.components.utils.ViewModelHolder
import com.cylara.commonui.vilynx.coordinator.VilynxCoordinator
import com.cylara.data.DataRepository
import com.cylara.utils.rx.SchedulerProvider

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class BrandLandingFragmentModule {

    @Provides
    fun provideRouter(): BrandLandingRouter{
        return BrandLandingMobileRouter()
    }

    /**
     * VilynxCoordinator is nullable here, so the graph may bind it to null and the view model must
     * accept that.
     */
    @Provides
    fun provideViewModel(
        interactor: BrandLandingInteractor,
        router: BrandLandingRouter,
        analytics: BrandLandingAnalytics,
        vilynxCoordinator: VilynxCoordinator?,
        gradientBackgroundEvent: GradientBackgroundEvent,
        leadDimensionCalculator: LeadDimensionCalculator,
        ): BrandLandingMobileViewModel {
        return BrandLandingMobileViewModel(interactor, router, analytics, vilynxCoordinator, gradientBackgroundEvent, leadDimensionCalculator)
    }

    @Provides
    fun provideInteractor(
        @Named("brand") brand: String,
        dataManager: DataRepository,
        schedulerProvider: SchedulerProvider
    ): BrandLandingInteractor {
        return BrandLandingInteractorImpl(brand, dataManager, schedulerProvider)
    }

    @Provides
    fun provideViewModelFactory(brandLandingMobileViewModel: BrandLandingMobileViewModel): ViewModelHolder<BrandLandingMobileViewModel>{
        // The lambda captures one instance, so the holder always hands back the view model created
        // for this injection.
        return ViewModelHolder { brandLandingMobileViewModel }
    }

    @Provides
    fun provideAnalytics(application: Application, @Named("brandTitle") brandTitle: String): BrandLandingAnalytics{
        return BrandLandingAnalyticsImpl(application, brandTitle)
    }

    /**
     * Unscoped, so each consumer that asks for GradientBackgroundEvent gets a fresh instance.
     */
    @Provides
    fun provideGradientBackgroundObservable() = GradientBackgroundEvent()

    @Provides
    @Named("brand")
    fun provideBrand(brandLandingMobileFragment: BrandLandingMobileFragment) : String{
        // A missing key yields "" through the default. With no arguments bundle at all, the safe
        // call gives null, and toString() turns it into the text "null".
        return brandLandingMobileFragment.arguments?.getString("BRAND","").toString()
    }

    @Provides
    @Named("brandTitle")
    fun provideBrandTitle(brandLandingMobileFragment: BrandLandingMobileFragment) : String{
        // Same lookup as the brand, with the same "" default and "null" result when no arguments
        // bundle exists.
        return brandLandingMobileFragment.arguments?.getString("BRAND_TITLE","").toString()
    }

    @Provides
    fun provideLeadDimensionCalculator(brandLandingMobileFragment: BrandLandingMobileFragment): LeadDimensionCalculator {
        // The fragment must be attached to an activity when this runs, otherwise !! throws.
        return LeadDimensionCalculator(brandLandingMobileFragment.activity!!, true)
    }
}
