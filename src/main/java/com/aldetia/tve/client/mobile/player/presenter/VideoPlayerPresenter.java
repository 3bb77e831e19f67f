/*
 * Backs the video player screen. It reads shows, episodes and live schedule entries from Realm
 * through content managers, sends analytics events and fetches two remote pages whose results go
 * back to the view. getMoreEpisodesByShow requests a show's program page, splits its season and
 * clips modules into episode and clip lists, and passes both to setCurrentEpisode.
 * getEndCardContent first loads the stored watchlist and, only when it holds something, posts it
 * to the end-card page; buildEndcardShelves then keeps the first item of its upnext and
 * suggestedcontent modules for handleEndCardLayout. Replies arrive on the main thread; errors and
 * non-200 replies are only logged or dropped.
 */
package com.aldetia.tve.client.mobile.player.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.base.presenter.BasePresenter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.managers.AppConfigurationStorageManager;
import com.aldetia.tve.client.core.managers.EpisodeContentManager;
import com.aldetia.tve.client.core.managers.LiveStreamingContentManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;
import com.aldetia.tve.client.core.model.core.Module;
import com.aldetia.tve.client.core.model.core.Page;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.WatchlistCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.tracking.AdobeMobileAnalytics;
import com.aldetia.tve.client.core.tracking.KorchavaTracker;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.aldetia.tve.client.core.utils.JSONUtils;
import com.aldetia.tve.client.core.utils.ShelfProviderUtils;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerInterfaceView> {

	/**
	 * Realm field name matched against a parent guid in fetchShowByParentGuid.
	 */
	public static final String GUID = "guid";
	public static final String SESSION_GUID = "sessionGUID";	
	/**
	 * Set by getRealmWatchlistContentObject. When no stored collection is found it keeps its
	 * earlier value, and that value is returned again.
	 */
	private WatchlistContent mWatchlistContent;

	/**
	 * Picks the shelf configured for the collection type player_show.
	 */
	public Shelf getPlayerShelfProvider(ShelfProviderUtils shelfProvider) {
		return shelfProvider.getShelfByCollectionType("player_show");
	}
	
	public Shelf getEndCardShelfProvider(ShelfProviderUtils shelfProvider, String shelve) {
	    return shelfProvider.getShelfById(shelve);
	}
	
	public Episode fetchEpisodeById(ArrayList<Episode> showEpisodes, ArrayList<Episode> showClips, String eventID) {
        return EpisodeContentManager.getInstance().getCurrentEpisode(showEpisodes, showClips, eventID);
	}

	public Show fetchShowByParentGuid(String parentGuid) {
		// Returns the first stored Show whose guid equals parentGuid, or null when none matches.
		return getRealm().where(Show.class).equalTo(GUID, parentGuid).findFirst();
	}
	
	/**
	 * A VOD type of exactly EPISODE gets the next episode after the given one. Any other type,
	 * null included, gets the latest unwatched episode of the entity's parent show.
	 */
	public Episode getNextChronologicalEpisode(CPCEntity cpc, Episode episode) {
		if ("EPISODE".equals(cpc.getVodType())) {
			return EpisodeContentManager.getInstance().nextChronologicalEpisode(getRealm(), episode );
		} else {
			return EpisodeContentManager.getInstance().latestUnwatchedEpisode(getRealm(), cpc.getParentGuid() );
		}
	}
	
	public Episode getSuggestedEpisode(Episode episode) {
		return EpisodeContentManager.getInstance().suggestedTile(getRealm(),  episode );
	}
    
    public List<LiveScheduleEntry> fetchAllContentTray() {
        return LiveStreamingContentManager.getInstance().fetchAllContentTray(getRealm());
    }

	/** *----------------------------***/
/** Analytics related stuff **/
/** *----------------------------***/
	public void trackEpisode(Activity context, CPCEntity entity) {
		String strTitle = entity.getTitle();
		String strNetwork = context.getString(R.string.vod_now);
		String nEpisodeNum = entity.getEpisodeNum();
		String nSeasonNum = entity.getSeasonNum();

		// %1s and %2s are width specifiers that take the first and second arguments in order, so a
		// network name of one character is left-padded with a space to width 2. Values go into the
		// quoted slots unescaped.
		String strBuilt = String.format("{\"Episode Title\" : \"%1s\",  \"Network\" : \"%2s\", \"Episode #\" : \"%3$s\", "
				+ "\"Season #\" : \"%4$s\"}", strTitle, strNetwork, nEpisodeNum, nSeasonNum);

		KorchavaTracker.getInstance(context)
				.track(context.getString(R.string.korchava_vod_full_episode), strBuilt);

	}

	
	//TODO not finished
	public void trackAuthenticated(Activity context, String tokenToGetPassGuid) {

		if (tokenToGetPassGuid != null && tokenToGetPassGuid.contains(SESSION_GUID)) {
		    int nStart = tokenToGetPassGuid.indexOf(SESSION_GUID);
			int nLength = SESSION_GUID.length();
			int end = nStart + nLength + 1;
			nStart = tokenToGetPassGuid.lastIndexOf(SESSION_GUID);
			if (nStart - 2 >= end) {
				String passLocatorID = tokenToGetPassGuid.substring(end, nStart - 2);
			}
		}
	}
	
	/**
	 * Always sends to Adobe Mobile Analytics, with the guid under tve.videoid, or an empty map
	 * when cpcEntity is null. The Korchava event, built as in trackEpisode, goes out only for a
	 * non-null entity.
	 */
	public void trackData(Activity activity, CPCEntity cpcEntity) {
		HashMap<String, Object> amcTrackingData = new HashMap<>();
		if (cpcEntity != null) {
			amcTrackingData.put("tve.videoid", cpcEntity.getGuid());
		}
		AdobeMobileAnalytics.getInstance(activity).track(activity, amcTrackingData);
		// Korchava
		if (cpcEntity != null) {
			String strTitle = cpcEntity.getTitle();
			String strNetwork = activity.getString(R.string.vod_now);
			String nEpisodeNum = cpcEntity.getEpisodeNum();
			String nSeasonNum = cpcEntity.getSeasonNum();
			String strBuilt = String.format("{\"Episode Title\" : \"%1s\",  \"Network\" : \"%2s\", \"Episode #\" : \"%3$s\", "
					+ "\"Season #\" : \"%4$s\"}", strTitle, strNetwork, nEpisodeNum, nSeasonNum);
			KorchavaTracker.getInstance(activity)
					.track(activity.getString(R.string.korchava_vod_full_episode), strBuilt);
		}
	}
	
   public void trackAudienceVideoData(Activity context,  Map<String, Object> data ) {
       AdobeMobileAnalytics.getInstance(context).trackAudienceData(data);
   }

    public ArrayList<Episode> getListOfAssets(String parentGuid) {
        return EpisodeContentManager.getInstance().fetchAllEpisodes(getRealm(), parentGuid );
    }
    
	/**
	 * The path is appended directly to service_domain, so that value must supply the separating
	 * slash. The placeholders are then filled by plain text replacement, without URL encoding, and
	 * appId becomes the brand name followed by -android. currentEpisodeID is not used in the
	 * request and is only passed on to updateEpisodeCollection.
	 */
	public void getMoreEpisodesByShow(String showID, String currentEpisodeID) {
		String episodeListUrl = AppConfigurationStorageManager.getInstance()
				.getCurrentAppConfig()
				.getGlobalValues()
				.get("service_domain")
				+ "apps/{appId}/pages/programs/{showId}"
				+ "?device={deviceType}";
		episodeListUrl = episodeListUrl.replace("{appId}", AppConfigurationManager.getInstance().getBrandName("usa") + "-android");

		episodeListUrl = episodeListUrl.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());
		episodeListUrl = episodeListUrl.replace("{showId}", showID);

		// Work runs on the default subscriber scheduler while onNext is delivered on the main
		// thread, so the parsing and the view call both happen on the UI thread.
		getRetrofitClient().getEntity(episodeListUrl)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(getDefaultSubscriberScheduler())
				.subscribe(new Subscriber<Response<String>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Timber.d("ShowDetailsPaneExtendedPresenter =>" + e.getMessage());
					}

					@Override
					public void onNext(Response<String> response) {
						// Only a 200 reply is parsed; any other code ends without calling the
						// view.
						if (response.code() == 200) {
							updateEpisodeCollection(response.body(), currentEpisodeID, showID);
						}
					}
				});
	}
	
	/**
	 * Each module aliased season or clips, ignoring case, has its data serialized again and
	 * wrapped as an items object so it can be read as an EpisodeCollection. Several matching
	 * modules are appended in page order. gson begins as a plain Gson, but after the first match
	 * it is the realm-safe one, and that one serializes every later module. The view is called
	 * even when both lists are empty.
	 */
	private void updateEpisodeCollection(String json, String currentEpisodeID, String showID) {
		ArrayList<Episode> listEpisodeCollection = new ArrayList<>();
		ArrayList<Episode> listClipCollection = new ArrayList<>();

		CoreTypeAdapterFactory factory = new CoreTypeAdapterFactory();
		Gson gson = new Gson();
		Page page = JSONUtils.getRealmSafeGson(factory).fromJson(json, Page.class);
		for (Module each : page.getModules()) {
			if (each.getAlias() != null && (each.getAlias().equalsIgnoreCase("season")
					|| each.getAlias().equalsIgnoreCase("clips"))) {
				//hack for model json
				json = String.format("{ \"items\": %s }", gson.toJson(each.getData()));
				CoreTypeAdapterFactory factoryCollection = new CoreTypeAdapterFactory(1L, "show_details");
				gson = JSONUtils.getRealmSafeGsonForSerialization(factoryCollection);
				EpisodeCollection episodeCollection = gson.fromJson(json, EpisodeCollection.class);
				if (each.getAlias().equalsIgnoreCase("season")) {
				    listEpisodeCollection.addAll(new ArrayList(episodeCollection.getData()));
				} else {
				    listClipCollection.addAll(new ArrayList(episodeCollection.getData()));
				}
			}
		}
        getView().setCurrentEpisode(listEpisodeCollection, listClipCollection, currentEpisodeID, showID);
	}
	
	/**
	 * Creates the watchlist_page record, with empty continue-watching and saved-shows collections
	 * and an empty current video id, only when none exists. copyToRealmOrUpdate must run inside a
	 * Realm write transaction opened by the caller.
	 */
	private void checkAndAddWatchlistcollection(Realm realm) {
		Gson gson = new Gson();
		WatchlistCollection watchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
		if (watchlistCollection == null) {
			WatchlistCollection mWatchlistCollection = new WatchlistCollection();
			WatchlistContent watchlistContent = new WatchlistContent();
			watchlistContent.setContinue_watching(new ArrayList<>());
			watchlistContent.setCurrent_video_id("");
			watchlistContent.setSaved_shows(new HashMap<>());

			mWatchlistCollection.setId("watchlist_page");
			mWatchlistCollection.setData(gson.toJson(watchlistContent));
			realm.copyToRealmOrUpdate(mWatchlistCollection);
		}
	}
	
	/**
	 * Opens the default Realm, decodes the stored watchlist JSON and closes the Realm before
	 * returning. The result is a Gson-built object, so it stays usable after the close.
	 */
	public WatchlistContent getRealmWatchlistContentObject() {
		Realm mRealm = Realm.getDefaultInstance();
		Gson gson = new Gson();

		WatchlistCollection watchlistCollection = mRealm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
		if (watchlistCollection != null) {
			mWatchlistContent = gson.fromJson(watchlistCollection.getData(), WatchlistContent.class);
			// A watchlist with nothing in it counts as absent; for example, one saved show alone
			// keeps the object non-null.
			if (mWatchlistContent.getContinue_watching().size() < 1 && mWatchlistContent.getSaved_shows().size() < 1
					&& mWatchlistContent.getCurrent_video_id().length() < 1) {
				mWatchlistContent = null;
			}
		}
		mRealm.close();
		return mWatchlistContent;
	}
	/**
	 * Does nothing when there is no usable watchlist. Otherwise it posts the watchlist to an
	 * endcard URL built the same way as the program URL, but without a show id.
	 */
	public void getEndCardContent() {
		mWatchlistContent = getRealmWatchlistContentObject();
		if( mWatchlistContent != null ) {
			String episodeListUrl = AppConfigurationStorageManager.getInstance()
					.getCurrentAppConfig()
					.getGlobalValues()
					.get("service_domain")
					+ "apps/{appId}/pages/endcard"
					+ "?device={deviceType}";
			episodeListUrl = episodeListUrl.replace("{appId}", AppConfigurationManager.getInstance().getBrandName("usa") + "-android");
	
			episodeListUrl = episodeListUrl.replace("{deviceType}", AppConfigUtils.getInstance().getDeviceType());
	
			getRetrofitClient().getWatchlistContent(episodeListUrl, mWatchlistContent)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(getDefaultSubscriberScheduler())
					.subscribe(new Subscriber<Response<String>>() {
						@Override
						public void onCompleted() {
	
						}
	
						@Override
						public void onError(Throwable e) {
							Timber.d("WatchlistPresenter =>" + e.getMessage());
						}
	
						@Override
						public void onNext(Response<String> response) {
							if (response.code() == 200) {
								buildEndcardShelves(response.body());
							}
						}
					});
		}
	}
	
    /**
     * Modules are matched by type, and each upnext or suggestedcontent module with non-empty data
     * keeps only its first decoded item. A later module of the same type overwrites an earlier
     * one. Each argument to handleEndCardLayout is null when its module is missing or empty.
     */
    public void buildEndcardShelves(String json) {
        
        CarouselFeature upnext_item = null;
        CarouselFeature suggested_item = null;
        
        CoreTypeAdapterFactory factory = new CoreTypeAdapterFactory();
        Gson gson = new Gson();
        Page page = JSONUtils.getRealmSafeGson(factory).fromJson(json, Page.class);
        for (Module each : page.getModules()) {
            if (each.getType() != null && each.getType().equalsIgnoreCase("upnext") && each.getData().size() > 0 ) {
                // hack for model json
                json = String.format("{ \"items\": %s }", gson.toJson(each.getData()));
                CoreTypeAdapterFactory factoryCollection = new CoreTypeAdapterFactory(1L, "up_next");
                gson = JSONUtils.getRealmSafeGsonForSerialization(factoryCollection);
                CarouselFeatureCollection carouselFeatureCollection = gson.fromJson(json, CarouselFeatureCollection.class);
                upnext_item = carouselFeatureCollection.getData().get(0);
             } else if (each.getType() != null && each.getType().equalsIgnoreCase("suggestedcontent") && each.getData().size() > 0 ){
                // hack for model json
                json = String.format("{ \"items\": %s }", gson.toJson(each.getData()));
                CoreTypeAdapterFactory mFactoryCollection = new CoreTypeAdapterFactory(1L, "suggested_content");
                gson = JSONUtils.getRealmSafeGsonForSerialization(mFactoryCollection);
                CarouselFeatureCollection carouselFeatureCollection = gson.fromJson(json, CarouselFeatureCollection.class);
                suggested_item = carouselFeatureCollection.getData().get(0);
            }
        }
        getView().handleEndCardLayout(upnext_item, suggested_item);
    }
}
