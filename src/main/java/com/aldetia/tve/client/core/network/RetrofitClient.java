/*
 * Declares the REST endpoints the app calls as RxJava Observables, and its nested Factory builds
 * the Retrofit implementation plus a cached subscriber scheduler. Relative paths resolve against
 * the API base URL joined with the brand name, while @Url methods take addresses built by callers,
 * as SearchPresenter does for search. Endpoints typed Response<String> give callers the raw text
 * and status code to parse and filter; the rest are decoded into model types.
 */
package com.aldetia.tve.client.core.network;

import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.ListCollection;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.PreviewClipFeed;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.network.adapter.rxjava.RxJavaCallAdapterFactory;
import com.aldetia.tve.client.core.network.converter.ToStringConverterFactory;
import com.aldetia.tve.client.core.network.exclusion.GsonExclusionStrategy;
import com.aldetia.tve.client.core.network.interceptor.HeaderInterceptor;
import com.aldetia.tve.client.core.network.response.config.NBCAllEntitiesResponse;
import com.aldetia.tve.client.core.network.response.config.NBCConfigResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public interface RetrofitClient {

    @GET
    Observable<ListCollection> getCuratedList(@Url String url);

    @GET("apps/{brand}-android/config")
    Observable<NBCConfigResponse> getAppConfig(@Path("brand") String brand);

    @GET("content/all_entities")
    Observable<NBCAllEntitiesResponse> getAllEntities();

    /**
     * An absolute url is used as it stands; a relative one resolves against the base URL.
     */
    @GET()
    Observable<Page> getPageLayout(@Url String url);

    @GET()
    Observable<Response<String>> getEntity(@Url String url);

    /**
     * This is a POST despite the get prefix, with the WatchlistContent sent as the request body.
     */
    @POST()
    Observable<Response<String>> getWatchlistContent(@Url String url, @Body WatchlistContent body);

    @POST()
    Observable<Response<String>> getEndCardContent(@Url String url, @Body WatchlistContent body);

    /**
     * Requests content/videos/<guid>?device=<device>; the Response wrapper exposes the status code
     * alongside the decoded Episode.
     */
    @GET("content/videos/{guid}")
    Observable<Response<Episode>> getEntityByGuid(@Path("guid") String guid, @Query("device") String device);

    @GET()
    Observable<Response<String>> getMvpdDetails(@Url String url);

    @GET()
    Observable<PreviewClipFeed> getPreviewClip(@Url String url);

    class Factory {

        /**
         * Filled on the first call to getDefaultSubscriberScheduler and reused afterwards.
         */
        private static Scheduler mDefaultSubscriberScheduler;

        /**
         * Returns the RxJava io scheduler that SearchPresenter subscribes its network work on; the
         * first call stores it and later calls return the same instance.
         */
        public static Scheduler getDefaultSubscriberScheduler() {

            if(mDefaultSubscriberScheduler == null) {
                mDefaultSubscriberScheduler = Schedulers.io();
            }

            return mDefaultSubscriberScheduler;
        }

        /**
         * Each call builds a new OkHttpClient and Retrofit instance, so callers wanting one shared
         * client must keep the result.
         */
        public static RetrofitClient create() {

            // Interceptors run in the order added. The logger runs after HeaderInterceptor, so the
            // logged headers include api_key, its value redacted. Level HEADERS never logs bodies.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);
            loggingInterceptor.redactHeader("api_key");
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(loggingInterceptor)
                    .build();

            // Retrofit uses the first converter factory that accepts a type, so
            // ToStringConverterFactory gets the first chance at every body and Gson handles
            // whatever it declines.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfigHelper.API_BASE_URL + BuildConfigHelper.SERVICE_BRAND_NAME)
                    .addConverterFactory(new ToStringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(GsonExclusionStrategy.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            // Retrofit generates the implementation from the annotations on this interface's
            // methods.
            return retrofit.create(RetrofitClient.class);
        }
    }
}
