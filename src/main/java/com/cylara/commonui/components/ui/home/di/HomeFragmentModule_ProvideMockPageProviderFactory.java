/*
 * Supplies a MockPageProvider by resolving a Context, a SchedulerProvider and a Gson from their
 * providers and passing them to the module, which builds a new MockPageProviderImpl on each call.
 * The instance holds only the module and the three providers and does no caching, so every
 * provide() or get() returns a distinct object.
 */
package com.cylara.commonui.components.ui.home.di;

import android.content.Context;

import com.google.gson.Gson;
import com.cylara.commonui.components.ui.bffcomponent.mock.MockPageProvider;
import com.cylara.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideMockPageProviderFactory implements Factory {
    private final HomeFragmentModule module;
    private final Provider<Context> context;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<Gson> gsonProvider;

    public HomeFragmentModule_ProvideMockPageProviderFactory(
            HomeFragmentModule module, Provider<Context> context,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        return provide();
    }

    public MockPageProvider provide() {
        // Dependencies are resolved in argument order: the context first, then the scheduler, then
        // Gson. An exception from any provider aborts the build before the module is called.
        return provideMockPageProvider(module, context.get(), schedulerProvider.get(), gsonProvider.get());
    }

    public static HomeFragmentModule_ProvideMockPageProviderFactory create(HomeFragmentModule module,
                                                                           Provider<Context> context,
                                                                           Provider<SchedulerProvider> schedulerProvider,
                                                                           Provider<Gson> gsonProvider) {
        return new HomeFragmentModule_ProvideMockPageProviderFactory(module, context, schedulerProvider, gsonProvider);
    }

    /**
     * Static path for when the three values are already in hand; it wraps the module's result in a
     * non-null check that throws NullPointerException on null.
     */
    public static MockPageProvider provideMockPageProvider(HomeFragmentModule module,
                                                           Context context,
                                                           SchedulerProvider schedulerProvider,
                                                           Gson gson) {
        return Preconditions.checkNotNullFromProvides(module.provideMockPageProvider(context, schedulerProvider, gson));
    }
}
