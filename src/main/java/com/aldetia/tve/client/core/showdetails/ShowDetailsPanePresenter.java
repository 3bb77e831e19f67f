/*
 * Fetches a show's program page, splits its modules into season episodes and clips, and hands both
 * lists with the show to the view. getShowDetails builds the page URL from configured values and
 * the show's guid, then subscribes to the request; a 200 reply goes to updateShowDetailsCollection
 * and an error to displayError. Subclasses supply only the brand name used in the app id.
 * setShelfProvider separately loads the shelf that getShelf returns, which is null until it has
 * run.
 */
package com.aldetia.tve.client.core.showdetails;

import android.content.Context;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;
import com.aldetia.tve.client.core.model.core.Module;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;

import java.util.ArrayList;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ShowDetailsPanePresenter extends BasePresenter<ShowDetailsPaneInterfaceView> {

    /**
     * Rebuilt on each parsed reply and passed to the view as is, so they hold only the latest
     * page's items.
     */
    private ArrayList<Episode> mEpisodeCollection;
    private ArrayList<Episode> mClipCollection;
    public Shelf mShelf;

    protected abstract String getBrandName();

    /**
     * Looks up the shelf with id show_detail from a ShelfProviderUtils built for
     * showdetail_layout.
     */
    public void setShelfProvider(Context context) {
        String shelfName = "showdetail_layout";
        ShelfProviderUtils provider = new ShelfProviderUtils(shelfName, context);
        mShelf = provider.getShelfById("show_detail");
    }

    public Shelf getShelf() {
        return mShelf;
    }

    public void getShowDetails(final Show show) {

        // Retrieve the url from the configuration file
        String url = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("service_domain");
        // The path is appended directly, so the configured domain must end with any needed slash;
        // each placeholder is then replaced, so a brand name b gives the app id b-android.
        url += "apps/{appId}/pages/programs/{showId}?device={deviceType}";
        url = url.replace("{appId}", AppConfigurationManager.getInstance().getBrandName(getBrandName()) + "-android");
        url = url.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());
        String pageId = "{showId}";
        url = url.replace(pageId, show.getGuid());

        getRetrofitClient().getEntity(url)
                .compose(bindToLifecycleMainThread())
                .subscribeOn(getDefaultSubscriberScheduler())
                .subscribe(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d("ShowDetailsPaneExtendedPresenter =>" + e.getMessage());
                        getView().displayError();
                    }

                    @Override
                    public void onNext(Response<String> pageResponse) {
                        // Only status 200 is parsed; any other code reaches neither setFragment
                        // nor displayError.
                        if (pageResponse.code() == 200) {
                            updateShowDetailsCollection(pageResponse.body(), show);
                        }
                    }
                });

    }

    private void updateShowDetailsCollection(String pageResponse, Show show) {
        mEpisodeCollection = new ArrayList<>();
        mClipCollection = new ArrayList<>();
        CoreTypeAdapterFactory factory = new CoreTypeAdapterFactory();
        Gson gson = new Gson();
        Page page = JSONUtils.getRealmSafeGson(factory).fromJson(pageResponse, Page.class);
        for(Module module:page.getModules())
        {
            // Only modules whose alias is season or clips, in any letter case, are read; modules
            // with another alias or no alias are skipped.
            if(module.getAlias() != null   && (module.getAlias().equalsIgnoreCase("season") || module.getAlias().equalsIgnoreCase("clips")))
            {
                // The module data is re-serialized and wrapped as the items field of an object so
                // that it parses as an EpisodeCollection.
                String stringArray = String.format("{ \"items\": %s }", gson.toJson(module.getData()));
                CoreTypeAdapterFactory factoryTemp = new CoreTypeAdapterFactory(1L, "show_details");
                gson = JSONUtils.getRealmSafeGsonForSerialization(factoryTemp);
                EpisodeCollection episodesCollection = gson.fromJson(stringArray, EpisodeCollection.class);
                // Season items go to the episode list and clips items to the clip list; several
                // modules with the same alias are concatenated in page order.
                if(module.getAlias().equalsIgnoreCase("season"))
                {
                    mEpisodeCollection.addAll(new ArrayList<>(episodesCollection.getData()));
                }else{
                    mClipCollection.addAll(new ArrayList<>(episodesCollection.getData()));
                }
            }
        }

        // With no view attached, the lists are still stored in the fields but nothing is shown.
        if (getView() != null){
            getView().setFragment(show, mEpisodeCollection, mClipCollection);
        }
    }
}
