/*
 * Turns an all-shows page JSON string into the stored curated_shows ShowCollection. The page is
 * parsed into modules, and each module whose alias is grid is wrapped as an items object and read
 * as a ShowCollection. That collection is serialized again and upserted into the default Realm.
 * The presenter calls this with isFromPresenter true. Other callers pass false, which also clears
 * the CacheServiceOD running flag so the service can start again.
 */
package com.aldetia.tve.client.core.allshows;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.AppSettings;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Module;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;

import io.realm.Realm;

public class AllShowsInteractor {

    /**
     * Stores the grid module of the all shows page as the curated shows collection
     *
     * @param successData - data to be updated
     */
    public void updateAllShowsCollection(String successData, boolean isFromPresenter) {
        // Null input does nothing at all, which means the running flag is left unchanged as well.
        if (successData != null) {
            CoreTypeAdapterFactory typeAdapterFactory = new CoreTypeAdapterFactory();

            Gson gson = new Gson();

            //Get the instance of the Realm
            Realm realm = Realm.getDefaultInstance();

            Page page = JSONUtils.getRealmSafeGson(typeAdapterFactory).fromJson(successData, Page.class);

            //pick grid module
            for (Module module : page.getModules()) {
                // The alias is null-checked first, and matching ignores case. Every matching
                // module is written, so a later grid module overwrites an earlier one.
                if (module.getAlias() != null && module.getAlias().equalsIgnoreCase(AppSettings.GRID_KEY)) {

                    // For example, if the module data serializes to [a,b], this yields { "items":
                    // [a,b] }, which matches the shape ShowCollection is read from.
                    String modListToJson = String.format("{ \"items\": %s }", gson.toJson(module.getData()));

                    // The factory is built with the curated_shows id that the presenter later
                    // looks up.
                    CoreTypeAdapterFactory tAF = new CoreTypeAdapterFactory(1L, "curated_shows");
                    realm.beginTransaction();
                    try {
                        gson = JSONUtils.getRealmSafeGsonForSerialization(tAF);
                        ShowCollection showCollection = gson.fromJson(modListToJson, ShowCollection.class);

                        // Realm receives this re-serialized collection rather than modListToJson
                        // itself.
                        String collectionWithType = gson.toJson(showCollection);
                        realm.createOrUpdateObjectFromJson(ShowCollection.class, collectionWithType);
                    } catch (Exception e) {
                        Timber.d(e.getMessage());
                    }
                    realm.commitTransaction();
                }
            }

            // The Realm is closed only after the loop, once all matching modules are handled.
            realm.close();

            if (!isFromPresenter) {
                // Once finished, enable service to be run again.
                CacheServiceOD.isAllShowsServiceRunning = false;
            }
        }
    }
}
