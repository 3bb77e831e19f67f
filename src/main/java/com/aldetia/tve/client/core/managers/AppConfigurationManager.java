/*
 * Loads a bundled default configuration into Realm at startup, then fetches the remote app
 * configuration and runs a chain of refreshes: MVPD entitlements, then the live schedule, then the
 * curated programs page. Each step starts the next from its onNext callback. Entity rows in Realm
 * hold per-collection expiry times in Unix seconds, and these decide whether the MVPD and schedule
 * requests run. A failed request posts an AppConfigEvent carrying the throwable. A 200 programs
 * response posts "app_config_completed" after unpublished Show rows are purged. initialize must
 * run before getInstance, and loadLocalConfig seeds the Entity rows that the refresh steps look up
 * by id.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.BuildConfigHelper;
import com.aldetia.tve.client.core.model.config.AppConfig;
import com.aldetia.tve.client.core.model.config.AppConfigEvent;
import com.aldetia.tve.client.core.model.config.DefaultAppConfig;
import com.aldetia.tve.client.core.model.config.Entity;
import com.aldetia.tve.client.core.model.config.ImageConfig;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.PreviewClipFeed;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.core.WatchlistCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.mvpd.MvpdDetail;
import com.aldetia.tve.client.core.model.mvpd.ServiceProviderResponse;
import com.aldetia.tve.client.core.model.ui.Screen;
import com.aldetia.tve.client.core.model.vod.LiveScheduleFeedListing;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.network.RetrofitClient;
import com.aldetia.tve.client.core.network.response.config.NBCConfigResponse;
import com.aldetia.tve.client.core.tracking.KorchavaTracker;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.Timber;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Process-wide singleton; every request subscribes on mDefaultSubscriberScheduler and observes on
 * the Android main thread, so all callbacks that write these fields run on the main thread.
 */
public final class AppConfigurationManager {
	private static final String		NBCUIVERSO_BRAND = "nbcuniverso";
	private static final String		TELEMUNDO_BRAND = "telemundo";
	private static final String		E_BRAND = "e";
	private static final String		LOG_TAG = AppConfigurationManager.class.getSimpleName();
	/**
	 * Replaced on every initialize call; getInstance throws until the first one.
	 */
	private static						AppConfigurationManager sInstance;
	private AppConfig 					mAppConfig;
	private DefaultAppConfig			mDefaultAppConfig;
	/**
	 * Sentinel held by mUpdateId until getAppConfig stamps it with the current Unix time.
	 */
	public static 						int INVALID_UPDATE_ID = -1;
	/**
	 * Maps collection ids to the Realm model class stored for them; several ids share Episode.
	 */
	private static HashMap<String, Class> sCleanDatabaseClassMap;
	/**
	 * Classes whose rows with publishState false are deleted once the programs page is cached;
	 * only Show is listed.
	 */
	private static HashSet<Class>		mAppDataStorage;
	/**
	 * Ids of the Entity rows created with lastUpdate 0 on first launch. The "mvpd", "schedule" and
	 * "curated_shows" rows are later found by id, and getAllPrograms dereferences the
	 * curated_shows row, so those ids must stay here.
	 */
	private static HashSet<String> mAppEntityCollections;

	private PreviewClipFeed mPreviewClipFeed;
	private AtomicInteger               mPreviewRequestCount = new AtomicInteger(0);


	// Olympics Attributes
	public boolean mIsOlympicsAvailable = false;
	/**
	 * Both deep links stay empty until updateOlympicsValues copies them from the global values
	 * after a config fetch.
	 */
	public String mSportsDeeplink = "";
	public String mMarketDeepLink = "";

	public boolean isSplashLaunched = false;

	static {
		sCleanDatabaseClassMap = new HashMap<String, Class>() {
			{
				put("all_shows", Show.class);
				put("all_episodes", Episode.class);
				put("all_clips",    Episode.class);
				put("all_movies",   Episode.class);
				put("hybrid_content",CarouselFeature.class);
			}
		};
	}

	static {
		mAppDataStorage = new HashSet<Class>() {
			{
				add(Show.class);
			}
		};
	}

	static {
		mAppEntityCollections = new HashSet<String>() {
			{
				add("all_shows");
				add("all_episodes");
				add("all_clips");
				add("home_layout");
				add("curated_shows");
				add("all_settings");
				add("mvpd");
				add("schedule");
			}
		};
	}

	// Members
	private Context							mContext;
	private String							mEnvironment;
	private ArrayList<Entity>				serverEntities;
	private ArrayList<Class> 				mDirtyClasses = new ArrayList<>();
	private RetrofitClient					mRetrofitClient;
	private Scheduler						mDefaultSubscriberScheduler;
	/**
	 * Set to the current Unix time in seconds when getAppConfig starts a refresh.
	 */
	private long							mUpdateId = INVALID_UPDATE_ID;

	// Constructor
	private AppConfigurationManager() {
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Throws IllegalStateException when initialize has not run yet; initialize itself is not
	 * synchronized.
	 */
	public static synchronized AppConfigurationManager getInstance() {
		if (sInstance == null) {
			throw new IllegalStateException("You must initialize in App.onCreate first");
		} return sInstance;
	}

	/**
	 * Builds a fresh instance on each call, discarding any cached AppConfig and default config
	 * from a previous instance.
	 */
	public static void initialize(Context context, String environment, RetrofitClient retrofitClient, final Scheduler defaultScheduler) {
		sInstance = new AppConfigurationManager();
		sInstance.mContext = context;
		sInstance.mEnvironment = environment;
		sInstance.mRetrofitClient = retrofitClient;
		sInstance.mDefaultSubscriberScheduler = defaultScheduler;
	}

	/**
	 * Loads lazily from the storage manager and keeps that copy until getAppConfig's onNext
	 * replaces it.
	 */
	public AppConfig getInstanceAppConfig() {
		if (mAppConfig == null) {
			mAppConfig = AppConfigurationStorageManager.getInstance().getCurrentAppConfig();
		} return mAppConfig;
	}

	/**
	 * Entry point of the refresh chain. Network work runs on the default scheduler and results
	 * arrive on the main thread.
	 */
	public void getAppConfig() {
		mUpdateId = getUnixTimestampInSeconds();
		mRetrofitClient.getAppConfig(getBrandName(BuildConfigHelper.BRAND_NAME))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(mDefaultSubscriberScheduler)
				.subscribe(new Subscriber<NBCConfigResponse>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {
				EventBus.getDefault().post(new AppConfigEvent(e));
			}

			@Override
			public void onNext(NBCConfigResponse nbcConfigResponse) {
				// Persisting first lets getCurrentAppConfig return the new config, and the MVPD,
				// schedule and programs steps read their endpoints from it.
				AppConfigurationStorageManager.getInstance().persist(nbcConfigResponse);
				mAppConfig = AppConfigurationStorageManager.getInstance().getCurrentAppConfig();
				getMVPDEntitlements();
				// Runs as soon as the chain's first request is subscribed, not after the chain
				// finishes, because every request is asynchronous.
				updateOlympicsValues();
			}
		});
	}

	/**
	 * Menu items are rewritten on every call, but layouts and Entity rows are written only when no
	 * Entity exists yet. Later launches therefore keep their stored expiry times. Image keys, the
	 * tracker and CloudPath are then set up.
	 */
	public void loadLocalConfig() {
		mDefaultAppConfig = JSONUtils.loadJSONFromAsset(getContext(), "default_config.json", DefaultAppConfig.class);
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(mDefaultAppConfig.getMenuItemCollection());
		RealmResults<Entity> appEntities = realm.allObjects(Entity.class);
		if (appEntities == null || appEntities.size() < 1) {
			for (Screen layout : mDefaultAppConfig.getLayouts())
				realm.copyToRealmOrUpdate(layout);
			createAppEntities(realm);
		}

		// Runs inside the same transaction, so the watchlist page is committed together with the
		// menu items.
		checkAndAddWatchlistcollection(realm);
		realm.commitTransaction();
		realm.close();

		ImageConfig ic;
		String deviceType = DeviceProfileUtils.deviceType(getContext());
		if (deviceType.equals("tv")) {
			ic = mDefaultAppConfig.getTvImageConfig();
		} else if (deviceType.equals("mobile")) {
			ic = mDefaultAppConfig.getMobileImageConfig();
		} else {
			ic = mDefaultAppConfig.getTabletImageConfig();
		}
		ImageSizeMapManager.getInstance().setImageKeyMap(ic.getImageKeyMap());

		KorchavaTracker.initialize(getContext());
		Timber.tag("BEACONS").d("CloudPath Init Called");
		CloudPathManager.getInstance().init(getContext());
	}

	/**
	 * A lastUpdate of 0 lies in the past, so the first config fetch after seeding refreshes both
	 * MVPD and schedule data.
	 */
	private void createAppEntities(Realm realm){
		for (String appEntity : mAppEntityCollections) {
			Entity entity = new Entity();
			entity.setId(appEntity);
			entity.setItemType(appEntity);
			entity.setLastUpdate(0L);
			realm.copyToRealmOrUpdate(entity);
		}
	}

	/**
	 * Creates the "watchlist_page" row only when it is missing, so an existing watchlist is never
	 * reset. The new row holds empty continue-watching and saved-show data serialized as JSON.
	 */
	private void checkAndAddWatchlistcollection(Realm realm) {
		Gson gson = new Gson();

		WatchlistCollection wl = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();

		if (wl == null) {
			WatchlistCollection watchlistCollection = new WatchlistCollection();

			WatchlistContent content = new WatchlistContent();
			content.setContinue_watching(new ArrayList<>());
			content.setCurrent_video_id("");
			content.setSaved_shows(new HashMap<>());

			watchlistCollection.setId("watchlist_page");
			watchlistCollection.setData(gson.toJson(content));

			realm.copyToRealmOrUpdate(watchlistCollection);
		}
	}

	/**
	 * Scans all Entity rows and returns true only when a row with this id exists and its expiry
	 * has passed. For example, lastUpdate 0 gives true, while an expiry set by getLastUpdate(7)
	 * gives false for seven days. A missing row gives false, so that step is skipped.
	 */
	private boolean checkUpdateRequiredByCurrentTimestamp(String id) {
		Realm realm = Realm.getDefaultInstance();
		RealmResults<Entity> appEntities = realm.allObjects(Entity.class);

		for (Entity entity : appEntities) {
			if (entity.getId().equals(id) && getUnixTimestampInSeconds() > entity.getLastUpdate()) {
				realm.close();
				return true;
			}
		}

		realm.close();
		return false;
	}

	private void getMVPDEntitlements() {
		if (checkUpdateRequiredByCurrentTimestamp("mvpd")) {
			String brand_name = BuildConfigHelper.BRAND_NAME;
			// The instance parameter is always "prod", whatever environment initialize received.
			String environment = "prod";
			// nbcuniverso is sent to the MVPD service under the brand "mun2".
			if (BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(NBCUIVERSO_BRAND)){
				brand_name = "mun2";
			}
			Realm realm = Realm.getDefaultInstance();
			final Entity mvpd = realm.where(Entity.class).equalTo("id", "mvpd").findFirst();
			final Uri endpoint;
			String platform;

			// Spanish-language brands request the entitlements in Spanish
			if (BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(TELEMUNDO_BRAND) || BuildConfigHelper.BRAND_NAME.equalsIgnoreCase(NBCUIVERSO_BRAND)) {
				platform = DeviceProfileUtils.isAmazonFireTV(getContext()) ? "AmazonFireTV" : "android";
				endpoint = Uri.parse(getInstanceAppConfig().getGlobalValues().get("mvpd_endpoint")).buildUpon()
						.appendQueryParameter("brand", brand_name)
						.appendQueryParameter("instance", environment)
						.appendQueryParameter("platform", platform)
						.appendQueryParameter("lang", "es")
						.build();
			} else {
				platform = DeviceProfileUtils.isAmazonFireTV(getContext()) ? "AmazonFireTV" : "android";
				endpoint = Uri.parse(getInstanceAppConfig().getGlobalValues().get("mvpd_endpoint")).buildUpon()
						.appendQueryParameter("brand", brand_name)
						.appendQueryParameter("instance", environment)
						.appendQueryParameter("platform", platform)
						.build();
			}


			// After any response, 200 or not, the chain moves on to the schedule. An error posts
			// the event and stops the chain.
			mRetrofitClient.getEntity(endpoint.toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(mDefaultSubscriberScheduler)
					.subscribe(new Subscriber<Response<String>>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							EventBus.getDefault().post(new AppConfigEvent(e));
						}

						@Override
						public void onNext(Response<String> rawResponse) {
							// A non-200 response leaves the expiry untouched, so the next refresh
							// asks again.
							if (rawResponse.code() == 200)
								cacheExternalServiceResponse(mvpd, rawResponse.body(), ServiceProviderResponse.class);

							getLiveSchedule();
						}
					});

		} else {
			getLiveSchedule();
		}
	}


	/**
	 * Same expiry gate as the MVPD step, keyed by the "schedule" row; both branches continue to
	 * the programs page.
	 */
	private void getLiveSchedule() {
		if (checkUpdateRequiredByCurrentTimestamp("schedule")) {
			Realm realm = Realm.getDefaultInstance();
			final Entity schedule = realm.where(Entity.class).equalTo("id", "schedule").findFirst();

			// byStartTime takes the local-time window built by getStartTime.
			final Uri endpoint = Uri.parse(getInstanceAppConfig().getGlobalValues().get("schedule_endpoint")).buildUpon()
					.appendQueryParameter("sort", "startTime|desc")
					.appendQueryParameter("byStartTime", getStartTime())
					.build();


			mRetrofitClient.getEntity(endpoint.toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(mDefaultSubscriberScheduler)
					.subscribe(new Subscriber<Response<String>>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							EventBus.getDefault().post(new AppConfigEvent(e));
						}

						@Override
						public void onNext(Response<String> rawResponse) {
							if (rawResponse.code() == 200)
								cacheExternalServiceResponse(schedule, rawResponse.body(), LiveScheduleFeedListing.class);

							checkAllProgramsCacheRefreshRequired();
						}
					});
		} else {
			checkAllProgramsCacheRefreshRequired();
		}
	}

	/**
	 * Parses the body into the given Realm model and stores it together with the entity in one
	 * transaction. The entity's expiry becomes now plus the external_services_cache value in days;
	 * a value of "1" at Unix time 1700000000 gives about 1700086400. A non-numeric value makes
	 * parseInt throw NumberFormatException.
	 */
	private <T extends RealmObject> void cacheExternalServiceResponse(Entity entity, String json, Class<T> clazz) {
		CoreTypeAdapterFactory typeAdapterFactory = new CoreTypeAdapterFactory();
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		T feed = JSONUtils.getRealmSafeGson(typeAdapterFactory).fromJson(json, clazz);
		realm.copyToRealmOrUpdate(feed);
		entity.setLastUpdate(getLastUpdate(Integer.parseInt(getInstanceAppConfig().getGlobalValues().get("external_services_cache"))));
		realm.copyToRealmOrUpdate(entity);
		realm.commitTransaction();
	}

	/**
	 * No expiry check here: the programs page is fetched on every refresh, and the current time
	 * becomes the curated_shows lastUpdate when caching succeeds.
	 */
	private void checkAllProgramsCacheRefreshRequired() {
		String entityId = "curated_shows";
		Realm realm = Realm.getDefaultInstance();
		Entity showsEntity = realm.where(Entity.class).equalTo("id", entityId).findFirst();
		long cacheTimestamp = getUnixTimestampInSeconds();
		getAllPrograms(showsEntity, cacheTimestamp);
	}

	/**
	 * Fills the placeholders in the path. For brand "telemundo" and device type "tv", the path
	 * ends in apps/telemundo-android/pages/programs?device=tv. Only a 200 response caches the page
	 * and completes the update.
	 */
	private void getAllPrograms(final Entity entity, final long cacheTimestamp) {
		long lastUpdate = entity.getLastUpdate();
		String endpoint = getInstanceAppConfig().getGlobalValues().get("service_domain") + "apps/{appId}/pages/programs?device={deviceType}";
		endpoint = endpoint.replace("{appId}", getBrandName(BuildConfigHelper.BRAND_NAME) + "-android");
		endpoint = endpoint.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());

		mRetrofitClient.getEntity(endpoint)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(mDefaultSubscriberScheduler)
				.subscribe(new Subscriber<Response<String>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						EventBus.getDefault().post(new AppConfigEvent(e));
					}

					@Override
					public void onNext(Response<String> response) {
						if (response.code() == 200) {
							cacheShowsResponse(entity, cacheTimestamp, response.body());
							didSuccessfullyCompleteUpdate();
						}
					}
				});
	}

	/**
	 * Each module with alias "grid" (any case) has its data wrapped as {"items": ...}. The result
	 * is round-tripped through ShowCollection with a factory built from 1L and "curated_shows",
	 * then written with createOrUpdateObjectFromJson. A null body caches nothing.
	 */
	private void cacheShowsResponse(Entity entity, long cacheTimeStamp, String showsResponse) {
		if (showsResponse != null) {
			CoreTypeAdapterFactory typeAdapterFactory = new CoreTypeAdapterFactory();
			Gson gson = new Gson();
			Realm realm = Realm.getDefaultInstance();
			Page page = JSONUtils.getRealmSafeGson(typeAdapterFactory).fromJson(showsResponse, Page.class);

			for (com.aldetia.tve.client.core.model.core.Module module : page.getModules()) {
				if (module.getAlias() != null && module.getAlias().equalsIgnoreCase("grid")) {
					String res = String.format("{ \"items\": %s }", gson.toJson(module.getData()));
					CoreTypeAdapterFactory factory = new CoreTypeAdapterFactory(1L, "curated_shows");
					realm.beginTransaction();
					try {
						Class clazz = ShowCollection.class;
						gson = JSONUtils.getRealmSafeGsonForSerialization(factory);
						ShowCollection obj = gson.fromJson(res, ShowCollection.class);
						String jsonRes = gson.toJson(obj);

						realm.createOrUpdateObjectFromJson(clazz, jsonRes);

					} catch (Exception ex) {
						Timber.d( ex.getMessage());
					}
					entity.setLastUpdate(cacheTimeStamp);
					realm.copyToRealmOrUpdate(entity);
					realm.commitTransaction();
				}
			}
			realm.close();
		}
	}

	/**
	 * Unpublished shows are purged before the completion event, so listeners never see them.
	 */
	private void didSuccessfullyCompleteUpdate() {
		for (Class mClass : mAppDataStorage) {
			cleanRealm(mClass);
		}

		// We are done, inform listeners that app is ready
		EventBus.getDefault().post(new AppConfigEvent("app_config_completed"));

	}

	/**
	 * Deletes every row of the class whose publishState is false, so the class must have a
	 * publishState field.
	 */
	private void cleanRealm(Class clazz) {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.where(clazz).equalTo("publishState", false).findAll().clear();
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Independent of the refresh chain: fetches details for one MVPD id and stores a MvpdDetail
	 * row. A successful fetch posts no event.
	 */
	public void getMvpdLogoClickUrl(String mvpdId) {
			final Uri endpoint;

			endpoint = Uri.parse(getInstanceAppConfig().getGlobalValues().get("mvpd_details_endpoint")).buildUpon()
					.appendQueryParameter("mvpdID", mvpdId)
					.build();

			mRetrofitClient.getMvpdDetails(endpoint.toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(mDefaultSubscriberScheduler)
					.subscribe(new Subscriber<Response<String>>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							EventBus.getDefault().post(new AppConfigEvent(e));
						}

						@Override
						public void onNext(Response<String> rawResponse) {
							if (rawResponse != null && rawResponse.body() != null){
								CoreTypeAdapterFactory typeAdapterFactory = new CoreTypeAdapterFactory();
								// Strip the enclosing characters around the JSON object
								String json = rawResponse.body().substring(1, rawResponse.body().length()-1);
								Realm realm = Realm.getDefaultInstance();

								MvpdDetail mvpdDetail = JSONUtils.getRealmSafeGsonForSerialization(typeAdapterFactory).fromJson(json, MvpdDetail.class);
								realm.beginTransaction();
								realm.copyToRealmOrUpdate(mvpdDetail);
								realm.commitTransaction();
							}
						}
					});
	}

	public String getEnvironment() {
		return mEnvironment;
	}

	/**
	 * Returns now plus the given number of days in Unix seconds, using calendar day arithmetic.
	 */
	private long getLastUpdate(int days) {
		Date mDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(mDate);
		cal.add(Calendar.DAY_OF_YEAR, days);
		return cal.getTime().getTime() / 1000L;
	}

	/**
	 * Current time in whole Unix seconds, truncated from milliseconds.
	 */
	private long getUnixTimestampInSeconds() {
		Date mDate = new Date();
		return mDate.getTime() / 1000L;
	}

	/**
	 * Builds a "start~end" range from now to three days minus one second later. Both ends are
	 * formatted in the device's local time with a literal Z appended, so 10:00:00 local pairs with
	 * 09:59:59 local three days later.
	 */
	private String getStartTime() {
		Calendar calendarTime = Calendar.getInstance(TimeZone.getDefault());
		Date currentLocalDateTime = calendarTime.getTime();
		calendarTime.setTime(currentLocalDateTime);
		calendarTime.add(Calendar.DAY_OF_MONTH, 3);
		calendarTime.add(Calendar.SECOND, -1);
		Date threeDaysAboveTime = calendarTime.getTime();

		DateFormat tzDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		tzDate.setTimeZone(TimeZone.getDefault());
		String startDate = tzDate.format(currentLocalDateTime);
		String endDate = tzDate.format(threeDaysAboveTime);
		String dateRange = startDate+"Z~"+endDate+"Z";
		return dateRange;
	}

	/**
	 * Only the brand "e" is replaced, by SERVICE_BRAND_NAME with every slash removed (so "a/b/"
	 * would give "ab"); other names are returned as given.
	 */
	public String getBrandName(String brandName){
		return brandName.equals(E_BRAND) ?  BuildConfigHelper.SERVICE_BRAND_NAME.replace("/", "") : brandName;
	}

	/**
	 * parseBoolean yields true only for a case-insensitive "true", so a missing is_olympics value
	 * counts as false.
	 */
	private void updateOlympicsValues() {
		mIsOlympicsAvailable = Boolean.parseBoolean(AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("is_olympics"));
		mSportsDeeplink = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("sports_deeplink");
		mMarketDeepLink = AppConfigurationStorageManager.getInstance().getCurrentAppConfig().getGlobalValues().get("market_deeplink");
	}
}
