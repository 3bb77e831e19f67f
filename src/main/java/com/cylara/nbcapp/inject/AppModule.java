/*
 * Dagger bindings for the app's object graph: the Application doubles as the Context, one
 * OkHttpClient recipe feeds both AppConfig and DataRepository, and RxJava schedulers are bundled
 * behind SchedulerProvider. Every provider is static, so Dagger calls them without ever creating
 * the module.
 */
package com.cylara.nbcapp.inject;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.cylara.accessibility.AccessibilityHelper;
import com.cylara.config.AppConfig;
import com.cylara.data.DataRepository;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.utils.rx.SchedulerProvider;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * The application-wide bindings.
 */
@Module
public final class AppModule {
    /**
     * The constructor is private because no provider needs an instance.
     */
    private AppModule() {
    }

    @Provides
    static Context provideContext(Application application) {
        return application;
    }

    @Provides
    static OkHttpClient provideHttpClient() {
        // Connects time out after 15 seconds and reads after 30. Without a scope annotation, each
        // injection point gets a newly built client.
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    static AppConfig provideAppConfig(Context context, OkHttpClient httpClient) {
        // The preferences come from PreferencesStore's static accessor rather than from the graph.
        return new AppConfig(context, httpClient, PreferencesStore.getPreferences());
    }

    @Provides
    static DataRepository provideDataRepository(OkHttpClient httpClient) {
        return new DataRepository(httpClient);
    }

    @Provides
    static Gson provideGson() {
        return new Gson();
    }

    @Provides
    static AccessibilityHelper provideAccessibilityHelper(Context context) {
        return new AccessibilityHelper(context);
    }

    @Provides
    static SchedulerProvider provideSchedulerProvider() {
        // ui() and mainThread() both return the Android main-thread scheduler, so callers may use
        // either name.
        return new SchedulerProvider() {
            @Override
            public Scheduler io() {
                return Schedulers.io();
            }

            @Override
            public Scheduler ui() {
                return AndroidSchedulers.mainThread();
            }

            @Override
            public Scheduler mainThread() {
                return AndroidSchedulers.mainThread();
            }
        };
    }
}
