/*
 * Refreshes cached on-demand data in the background. Each start intent names one page in its
 * "page" extra, and onHandleIntent dispatches to a home, all-shows or settings refresh on the
 * service's worker thread. The all-shows and settings paths build a URL from the configured
 * service domain and the brand, fetch it with a fresh Retrofit client, and hand a 200 body to the
 * matching interactor for storage; the home path delegates to HomeInteractor. Three static flags
 * mark each refresh as running so callers such as SettingsPresenter can skip starting a duplicate,
 * and they are cleared from the asynchronous callbacks rather than when onHandleIntent returns.
 */
package com.aldetia.tve.client.core.services;

import android.app.IntentService;
import android.content.Intent;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.allshows.AllShowsInteractor;
import com.aldetia.tve.client.core.home.presenter.home.HomeInteractor;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.settings.SettingsInteractor;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.Timber;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * This is a Service to cache On Demand Content in a background thread.
 *
 */
public class CacheServiceOD extends IntentService {

    /**
     * Shared static flags read by other classes; each is set when its page is dispatched and
     * cleared by the callbacks or interactor code that end that fetch.
     */
    public static boolean isHomeServiceRunning = false;
    public static boolean isAllShowsServiceRunning = false;
    public static boolean isSettingsServiceRunning = false;

    public static final String LOG_TAG = CacheServiceOD.class.getSimpleName();

    /**
     * Extra key for the page name; its value must be one of the three page constants below for any
     * work to happen.
     */
    public static final String PAGE = "page";
    public static final String HOME = "home";
    public static final String ALL_SHOWS = "all_shows";
    public static final String SETTINGS = "settings";

    private HomeInteractor mHomeInteractor;
    private SettingsInteractor mSettingsInteractor;
    private AllShowsInteractor mAllShowsInteractor;

    private RetrofitClient mRetrofitClient;

    /**
     * Creates the service, using the log tag as the worker thread name.
     */
    public CacheServiceOD() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra makes page null, and switching on a null String throws a
        // NullPointerException; any other unknown value matches no case and does nothing.
        String page = intent.getStringExtra(PAGE);

        // A new client is created for every intent and stored in the field the fetch methods use,
        // so it must be set before the switch dispatches.
        mRetrofitClient = RetrofitClient.Factory.create();

        switch (page) {
            case HOME: {
                isHomeServiceRunning = true;
                Timber.tag(LOG_TAG).d("Home Service Started");
                fetchHomeScreenData();
                break;
            }
            case ALL_SHOWS: {
                Timber.tag(LOG_TAG).d("ALL SHows Service Started");
                isAllShowsServiceRunning = true;
                getAllShows();
                break;
            }
            case SETTINGS: {
                Timber.tag(LOG_TAG).d("Settings service Started");
                isSettingsServiceRunning = true;
                getSettings();
                break;
            }
        }
    }


    private void getAllShows() {
        // Construct the URL to hit the content with
        mAllShowsInteractor = new AllShowsInteractor();

        String entityUrl = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
        // The domain value is joined directly to this path, so it must end with a slash for the
        // URL to be well formed.
        entityUrl += "apps/{appId}/pages/programs?device={deviceType}";

        String brand = AppConfigurationManager.getInstance().getBrandName(BuildConfigHelper.BRAND_NAME);
        // The placeholders are filled by plain string replacement: with a brand of demo, {appId}
        // becomes demo-android, and {deviceType} takes the value reported by AppConfigUtils.
        entityUrl = entityUrl.replace("{appId}", brand + "-android");
        entityUrl = entityUrl.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

        // There is no observeOn here, unlike getSettings, so the interactor call in onNext is not
        // moved to the main thread.
        mRetrofitClient.getEntity(entityUrl)
                .subscribeOn(RetrofitClient.Factory.getDefaultSubscriberScheduler())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        //Nothing Here
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Clearing the flag on error lets a later request start the all-shows
                        // refresh again; a non-200 response in onNext does not clear it.
                        isAllShowsServiceRunning = false;
                    }

                    @Override
                    public void onNext(Response<String> pageResponse) {
                        if (pageResponse.code() == 200) {
                            mAllShowsInteractor.updateAllShowsCollection(pageResponse.body(), false);
                        }
                    }
                });
    }

    private void fetchHomeScreenData() {
        mHomeInteractor = new HomeInteractor();
        // The interactor decides whether the home cache needs refreshing; onNext carries no data,
        // and the flag is cleared on either completion or error.
        mHomeInteractor.checkHomePageCacheRefreshRequired()
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        isHomeServiceRunning = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("Home request =>", e.getMessage());
                        isHomeServiceRunning = false;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    private void getSettings() {
        mSettingsInteractor = new SettingsInteractor();
        /* Construct the URL to hit the content with */
        String entityUrl = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
        entityUrl += "content/lists?filters=name:all_settings,appId:{appId}&execute=false";

        String brand = AppConfigurationManager.getInstance().getBrandName(BuildConfigHelper.BRAND_NAME);
        entityUrl = entityUrl.replace("{appId}", brand + "-android");
        // Results are delivered on the main thread, so the Realm write in SettingsInteractor runs
        // there.
        mRetrofitClient.getEntity(entityUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(RetrofitClient.Factory.getDefaultSubscriberScheduler())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        //Nothing Here
                    }

                    @Override
                    public void onError(Throwable error) {
                        isSettingsServiceRunning = false;
                    }

                    @Override
                    public void onNext(Response<String> pageResponse) {
                        if (pageResponse.code() == 200) {
                            // Passing false tells SettingsInteractor to clear
                            // isSettingsServiceRunning when its write ends, even if the write
                            // throws, since that reset sits in its finally block.
                            mSettingsInteractor.updateSettingsCollection(pageResponse.body(), false);
                        } else {
                            // A non-200 response stores nothing, so the flag is cleared here
                            // instead; with the interactor's reset, every onNext outcome clears
                            // it.
                            isSettingsServiceRunning = false;
                        }
                    }
                });

    }

}
