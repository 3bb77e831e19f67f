/*
 * Sets up the mobile app process: crash reporting, the shared core managers, the local Realm
 * database and analytics at start-up, and it turns authentication events into screen launches.
 * registerCurrentActivity pushes activities into a BehaviorSubject. The authentication listeners
 * wait on it for a non-null activity and start the provider picker or the login screen from that
 * activity with request code 121. registerEvents connects an AuthEventEmitter's streams to those
 * listeners and to a pipeline that reports a completed sign-in to analytics. onTerminate closes
 * the Realm instance opened in onCreate.
 */
package com.aldetia.tve.client.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.aldetia.tve.client.core.auth.events.AuthEventEmitter;
import com.aldetia.tve.client.core.base.PlayerConnectivityCheck;
import com.aldetia.tve.client.core.managers.AdobePassConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.ApplicationLifeCycleDelegate;
import com.aldetia.tve.client.core.managers.AuthManager;
import com.aldetia.tve.client.core.managers.BackgroundManager;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.managers.FontManager;
import com.aldetia.tve.client.core.managers.ImageSizeMapManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.managers.NavigationOptionsManager;
import com.aldetia.tve.client.core.managers.ShowContentManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.managers.WatchContentManager;
import com.aldetia.tve.client.core.model.auth.IProvider;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.tracking.AdobeMobileLifecycleCallbacks;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.PixelConversionUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.mobile.mvpd.MvpdLoginActivity;
import com.aldetia.tve.client.mobile.mvpd.SelectProviderActivity;
import com.aldetia.tve.client.mobile.player.MobilePlayerConnectivityCheck;

import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class App extends Application implements ApplicationLifeCycleDelegate,
        AuthManager.RegisterExternalEventEmitterListener {
    public static final String LOG_TAG = App.class.getSimpleName();
    private static final String ADOBE_MOBILE_ANALYTICS_LAUNCH_CALLED =
            "ADOBE_MOBILE_ANALYTICS_LAUNCH_CALLED";
    private Scheduler mDefaultSubscriberScheduler;
    private RetrofitClient mRetrofitClient;
    /**
     * A BehaviorSubject replays its latest activity to each new subscriber, so a launch requested
     * after an activity was registered runs at once. Until the first onNext, subscribers simply
     * wait.
     */
    private BehaviorSubject<Activity> mCurrentActivityStream = BehaviorSubject.create();
    private Realm mRealm;
    /**
     * The providers are copied into an ArrayList so the list goes into the Intent through the
     * Serializable overload of putExtra.
     */
    private Action1<AuthEventEmitter.DisplayProviderDialogEvent> displayProviderSelectorListener =
            event -> {
                ArrayList<IProvider> providers = new ArrayList<>(event.providers);
                Timber.d("=> displayProviderSelectorListener event: " + event);
                Timber.d("=> displayProviderSelectorListener # Providers: " + providers.size());
                Intent intent = new Intent(App.this, SelectProviderActivity.class);
                intent.putExtra("providers",
                        providers);
                // take(1) makes each event launch the screen once, from the latest non-null
                // activity or the next one registered. observeOn keeps startActivityForResult on
                // the main thread, and the result returns to that activity's onActivityResult with
                // request code 121.
                mCurrentActivityStream.filter(ac -> ac != null).take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ac -> ac.startActivityForResult(intent, 121));
            };
    /**
     * Works like the provider listener, but starts the login screen and passes the URL to load
     * under the "url" extra.
     */
    private Action1<AuthEventEmitter.NavigateToUrlEvent> openLoginUrlListener =
            event -> {
                Intent intent = new Intent(App.this, MvpdLoginActivity.class);
                intent.putExtra("url", event.url);
                mCurrentActivityStream.filter(ac -> ac != null).take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ac -> ac.startActivityForResult(intent, 121));
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is started before anything else, so failures in the setup steps below get
        // reported.
        Fabric.with(this, new Crashlytics());
        initializeManagers();
        // With deleteRealmIfMigrationNeeded, a stored database whose schema differs from version 7
        // is deleted and recreated rather than migrated, so local data is lost on a schema change.
        RealmConfiguration config = new RealmConfiguration.Builder(this)
                .name("nbcu-usa.realm")
                .schemaVersion(7L)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        // This instance stays open for the life of the process and is closed in onTerminate.
        mRealm = Realm.getDefaultInstance();

        // The density is kept in a static field for dp-to-pixel conversions elsewhere, e.g.
        // density 2.0 turns 16dp into 32px.
        PixelConversionUtils.mDensity = getResources().getDisplayMetrics().density;

        AdobeMobileAnalytics.getInstance(this);
        AdobeMobileAnalytics.getInstance(this).retrieveAdvertisingIdClient(this);
        // These callbacks feed activity start and stop events to the analytics layer.
        registerActivityLifecycleCallbacks(new AdobeMobileLifecycleCallbacks());
    }

    private void initializeManagers() {

        // The configuration manager gets the production environment, the shared Retrofit client
        // and the IO scheduler for its network work.
        AppConfigurationManager.initialize(this, "production", getRetrofitClient(),
                getDefaultSubscriberScheduler());

        BackgroundManager.initialize(this);
        BackgroundManager.getInstance().registerListener(new BackgroundManager.Listener() {
            @Override
            public void onBecameForeground() {
            }

            @Override
            public void onBecameBackground() {
            }
        });

        AdobePassConfigurationManager.initialize(this);
        EpisodeContentManager.initialize(this);
        LiveStreamingContentManager.initialize(this);
        ShowContentManager.initialize(this);
        WatchContentManager.initialize(this);
        AppConfigUtils.initialize(this);
        AppConfigurationStorageManager.initialize(this);
        VideoPlayerConfigurationManager.initialize(this);
        FontManager.initialize(this);
        ImageSizeMapManager.initialize(this);
        // Core code receives these mobile-specific implementations, including the one that builds
        // navigation targets.
        PlayerConnectivityCheck.initialize(new MobilePlayerConnectivityCheck());
        NavigationOptionsManager.initialize(new MobileNavigationOptionsImpl());
    }

    /**
     * Lazily created on first use and then reused, so every caller shares one client.
     */
    private RetrofitClient getRetrofitClient() {
        if (mRetrofitClient == null) {
            mRetrofitClient = RetrofitClient.Factory.create();
        }
        return mRetrofitClient;
    }

    /**
     * Lazily set to the RxJava IO scheduler and then reused.
     */
    private Scheduler getDefaultSubscriberScheduler() {
        if (mDefaultSubscriberScheduler == null) {
            mDefaultSubscriberScheduler = Schedulers.io();
        }
        return mDefaultSubscriberScheduler;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBus.getDefault().unregister(this);
        mRealm.close();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in the secondary dex files
        // can be loaded during start-up.
        MultiDex.install(this);
    }

    @Override
    public void registerEvents(AuthEventEmitter authEventEmitter) {
        authEventEmitter.getDisplayProviderSelector()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(displayProviderSelectorListener);
        authEventEmitter.getOpenLoginUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(openLoginUrlListener);

        // Sign-in analytics: authenticated events are ignored until a login URL has been emitted.
        // Each remaining one is paired with an auth-tracking event, and tracking events that
        // arrive when zip cannot take them are dropped. Only successful sign-ins pass the filter.
        // After a 10 ms delay, the pipeline waits for a non-null current activity, which is
        // immediate if one is already registered, and then reports the provider name and the Adobe
        // Pass GUID. Example: login URL shown, sign-in succeeds, a tracking event arrives, and the
        // sign-in is reported once.
        authEventEmitter.getAuthenticated()
                .observeOn(AndroidSchedulers.mainThread())
                .skipUntil(authEventEmitter.getOpenLoginUrl())
                .zipWith(authEventEmitter.getAuthTracking().onBackpressureDrop(),
                        (authenticationInitiationEvent, authTrackingEvent)
                                -> authenticationInitiationEvent)
                .filter(e -> e.isAuthenticated)
                .delay(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .delay(authenticationInitiationEvent -> mCurrentActivityStream
                        .filter(a -> a != null))
                .subscribe(e -> AdobeMobileAnalytics.getInstance(App.this)
                        .trackAuthenticated(mCurrentActivityStream.getValue(), e.provider.getName(),
                                AuthManager.getInstance().getAdobePassGuid()));
    }

    @Override
    public void registerCurrentActivity(Activity activity) {
        // Null is passed through as well, but every consumer of this stream filters it out.
        mCurrentActivityStream.onNext(activity);
    }
}
