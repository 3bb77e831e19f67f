package com.aldetia.tve.client.core.settings;

import com.aldetia.tve.client.core.model.config.Entity;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.SettingsItemCollection;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.core.utils.JSONUtils;

import io.realm.Realm;

/**
 * The interactor will perform the logic tasks
 * to save the settings data of the page
 */
public class SettingsInteractor {

    /**
     * Stores the settings collection parsed from the server response in Realm.
     *
     * @param json JSON from server
     */
    public void updateSettingsCollection(String json, boolean fromPresenter) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // This record must already exist. If it is null, setLastUpdate throws.
            Entity entity = realm.where(Entity.class).equalTo("id", "all_settings").findFirst();

            CoreTypeAdapterFactory typeAdapterFactory = new CoreTypeAdapterFactory(1L, "all_settings");
            // Parsing and both writes share one transaction, so the collection and the timestamp
            // commit together.
            realm.beginTransaction();


            SettingsItemCollection item = JSONUtils.getRealmSafeGson(typeAdapterFactory).fromJson(json, SettingsItemCollection.class);
            realm.copyToRealmOrUpdate(item);


            entity.setLastUpdate(1L);

            realm.copyToRealmOrUpdate(entity);

            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();

            // Only calls made from the service clear the flag, because presenter fetches never set it.
            if (!fromPresenter) {
                CacheServiceOD.isSettingsServiceRunning = false;
            }
        }
    }
}
