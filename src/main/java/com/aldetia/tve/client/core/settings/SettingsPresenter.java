/*
 * Drives the settings screen. When a settings collection is already stored in Realm, setProvider
 * shows the tabs at once and asks CacheServiceOD to refresh them in the background. Otherwise it
 * fetches the list itself, stores it through SettingsInteractor, and shows the tabs only after the
 * write. The built list is kept in mTabs so onResume can redisplay it without another fetch. The
 * presenter and the service share the isSettingsServiceRunning flag, which keeps a second
 * background refresh from starting while one is under way.
 */
package com.aldetia.tve.client.core.settings;

import android.content.Context;
import android.content.Intent;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.config.AppConfigEvent;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.model.core.SettingsItemCollection;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.core.utils.Timber;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The SettingsPresenter object is used to fetch and
 * perform any logic for the settings screen. The results
 * are displayed back to the user through the SettingsInterfaceView interface.
 */
public class SettingsPresenter extends BasePresenter<SettingsInterfaceView> {

    /**
     * Tabs from the last build; null until setProvider or the fetch completion sets it, which is
     * how onResume tells whether data is ready.
     */
    private ArrayList<SettingsItem> mTabs;
    private SettingsInteractor mSettingsInteractor;
    private boolean mInitialized = false;

    @Override
    public void onResume() {
        super.onResume();
        // The spinner is shown first and hidden straight away when tabs are already held, so a
        // resume before any data shows only the spinner.
        getView().showSpinner(true);

        if (mTabs != null) {
            getView().showSpinner(false);
            getView().initializeAdapter(mTabs);
        }
    }

    /**
     * start the presenter to get the data
     */
    public void setProvider(SettingsProvider shelfProvider, Context context) {

        mInitialized = true;

        // The Realm is closed right after the query because the result is only tested for null,
        // never read.
        Realm realm = Realm.getDefaultInstance();

        SettingsItemCollection items = realm.where(SettingsItemCollection.class)
                .equalTo("name", "all_settings").findFirst();
        realm.close();

        /* check whether settings data is present on Realm */
        if (items != null) {
            mTabs = shelfProvider.getTabs();

            getView().showSpinner(false);
            getView().initializeAdapter(mTabs);

            // With data already on screen, the refresh goes to the service with the settings page,
            // so onHandleIntent runs its settings fetch; the shared flag avoids queueing a second
            // one.
            if (!CacheServiceOD.isSettingsServiceRunning) {
                Timber.tag(CacheServiceOD.LOG_TAG).d("Run Service");
                Intent cacheServiceIntentOD = new Intent(context, CacheServiceOD.class);
                cacheServiceIntentOD.putExtra(CacheServiceOD.PAGE, CacheServiceOD.SETTINGS);
                context.startService(cacheServiceIntentOD);
            } else {
                Timber.tag(CacheServiceOD.LOG_TAG).d("Service Running a Task");
            }

        } else {
            getSettings(shelfProvider);
        }
    }

    private void getSettings(SettingsProvider shelfProvider) {
        mSettingsInteractor = new SettingsInteractor();
        /* Construct the URL to hit the content with */
        String entityUrl = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
        entityUrl += "content/lists?filters=name:all_settings,appId:{appId}&execute=false";

        String brand = AppConfigurationManager.getInstance().getBrandName(BuildConfigHelper.BRAND_NAME);
        entityUrl = entityUrl.replace("{appId}", brand + "-android");

        // Results arrive on the main thread, so the Realm write and the view updates run there in
        // order: onNext stores the body, then onCompleted rebuilds the tabs from Realm.
        getRetrofitClient().getEntity(entityUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getDefaultSubscriberScheduler())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        /* set all settings data */
                        mTabs = shelfProvider.getTabs();
                        /* set the visibility of the spinner */
                        if (getView() != null) {
                            getView().showSpinner(false);
                            getView().initializeAdapter(mTabs);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        /* Report the error through the event bus */
                        EventBus.getDefault().post(new AppConfigEvent(error));
                    }

                    @Override
                    public void onNext(Response<String> pageResponse) {
                        if (pageResponse.code() == 200) {
                            // True keeps SettingsInteractor from clearing the service's flag,
                            // since this fetch does not run in the service.
                            mSettingsInteractor.updateSettingsCollection(pageResponse.body(), true);
                        }
                    }
                });

    }

    /**
     * True once setProvider has run at least once; nothing here resets it.
     */
    public boolean isInitialized() {
        return mInitialized;
    }


}
