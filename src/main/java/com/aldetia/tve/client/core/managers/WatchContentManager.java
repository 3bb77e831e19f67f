/*
 * Records playback progress and the user's saved shows and episodes in the default Realm database.
 * Most watchlist state lives as one JSON string in the WatchlistCollection row whose id is
 * "watchlist_page". Each method that changes it finds that row, parses it with Gson into a
 * WatchlistContent, edits that object and writes the JSON back inside a transaction.
 * endProgressEvent is the entry from playback: it saves the episode, records a
 * ContinueWatchingItem and then hands off to didWatch or didWatchToCompletion. The toggle methods
 * check membership with watchlistContains, which opens and closes its own Realm, then add or
 * remove and show a toast on add; initialize must run before getInstance.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.core.ContinueWatchingItem;
import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.WatchlistCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.watchlist.LastWatchedContent;
import com.aldetia.tve.client.core.model.watchlist.SavedShowContent;
import com.aldetia.tve.client.core.model.watchlist.WatchlistContent;
import com.aldetia.tve.client.core.model.watchlist.WatchlistUpdate;
import com.aldetia.tve.client.core.utils.Timber;
import com.aldetia.tve.client.core.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Process-wide singleton; all reads and writes go through the Realm passed in or the default
 * Realm, so the instance itself keeps no watchlist state.
 */
public final class WatchContentManager extends BaseManager {

    // Log tag
    private static final String LOG_TAG = WatchContentManager.class.getSimpleName();

    // Key to get and set episode order id
    public static final String EPISODE_ORDER_ID_KEY = "orderId";
    // Key to get last updated in watchlist
    public static final String LAST_UPDATED_KEY = "lastUpdated";

    public static final String ITEM_VIDEO = "video";
    /**
     * Compared with CarouselFeature.getType(): a feature whose type matches ITEM_PROGRAM is
     * handled as a whole show, and any other type as an episode under its parent show.
     */
    public static final String ITEM_PROGRAM = "program";

    /**
     * Null until initialize runs; getInstance never creates it, because creating it needs a
     * Context.
     */
    private static WatchContentManager sInstance = null;

    private static final int MAX_SHOW_ITEMS = 8;

    private WatchContentManager(Context context, SharedPreferences preferences) {
        super(context, preferences);
    }

    /**
     * Throws IllegalStateException instead of returning null, so a missing initialize call fails
     * at the first use.
     */
    public static WatchContentManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(
                    "You must initialize a manager before using it. Initialize in App.Oncreate");
        }
        return sInstance;
    }

    /**
     * Each call builds a new instance, replacing any earlier one, and uses the default
     * SharedPreferences of the given context.
     */
    public static void initialize(Context context) {
        synchronized (WatchContentManager.class) {
            sInstance = new WatchContentManager(
                    context,
                    PreferenceManager.getDefaultSharedPreferences(context));
        }
    }

    /**
     * Does nothing for a null episode, and nothing for a full episode reported at 0 seconds. A
     * clip only becomes the current video and is never saved or added to continue watching.
     */
    public void endProgressEvent(Episode episode, String userId, long currentProgressInSeconds) {

        if(episode != null) {
            // This one Realm is passed to every helper below and closed only after they all
            // return.
            Realm realm = Realm.getDefaultInstance();

            if (!episode.isFullEpisode()) {
                setClipAsCurrentVideo(realm, episode.getGuid());
            } else {
                // handle full episodes only
                if (currentProgressInSeconds != 0 && episode.isFullEpisode()) {
                    // The returned episode is the managed copy, so its setters below write to the
                    // database and must run inside a transaction.
                    Episode savedEpisode = saveEpisodeToRealm(realm, episode);

                    if (savedEpisode != null) {
                        // Completed means more than 97% of the duration. With a duration of 1800
                        // s, 1750 s gives 0.972 and counts as completed, while 1740 s gives 0.967
                        // and does not. A zero duration gives a float infinity for positive
                        // progress, so it counts as completed.
                        boolean watchedToCompletion = ((currentProgressInSeconds / (float) episode.getDuration()) > 0.97);

                        // completed episodes store no progress; otherwise keep the current position
                        long mProgress = watchedToCompletion ? 0 : currentProgressInSeconds;

                        realm.beginTransaction();
                        // A new object each time; copyToRealmOrUpdate needs a primary key on the
                        // model and overwrites any stored row that has the same key.
                        ContinueWatchingItem continueWatchingItem = new ContinueWatchingItem();
                        // Set properties on main episode object
                        savedEpisode.setProgress(mProgress);
                        savedEpisode.setCompleted(watchedToCompletion);
                        realm.copyToRealmOrUpdate(savedEpisode);
                        // set properties on continue watching realm object
                        continueWatchingItem.setLastUpdated(new Date().getTime());
                        continueWatchingItem.setEpisode(savedEpisode);
                        continueWatchingItem.setEpisodeId(savedEpisode.getGuid());
                        continueWatchingItem.setShowId(savedEpisode.getParentGuid());
                        continueWatchingItem.setOrderId(savedEpisode.getOrderId());
                        realm.copyToRealmOrUpdate(continueWatchingItem);
                        realm.commitTransaction();

                        // On completion, didWatchToCompletion deletes the continue-watching row
                        // just written and resets the episode's progress to 0.
                        if (watchedToCompletion) {
                            didWatchToCompletion(realm, savedEpisode);
                        } else {
                            didWatch(realm, savedEpisode);
                        }
                    }
                }
            }
            realm.close();
        }
    }

    /**
     * Writes the unmanaged episode and then queries it back by guid, because later changes must go
     * through the managed object. Returns null if no row with that guid is found.
     */
    private Episode saveEpisodeToRealm(Realm realm, Episode episode) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(episode);
        realm.commitTransaction();
        Episode savedEpisode = realm.where(Episode.class).equalTo("guid", episode.getGuid()).findFirst();
        return savedEpisode;
    }

    /**
     * Partial viewing moves the episode to the front of continue watching.
     */
    public void didWatch(Realm realm, Episode savedEpisode) {
        Timber.deprecatedI(LOG_TAG, "didWatch => " + savedEpisode.getGuid());
        addToContinueWatching(realm, savedEpisode.getGuid(), savedEpisode.getParentGuid());
    }

    /**
     * Removal runs first: it deletes the continue-watching entry and row, and then the show's
     * last-watched record is set as completed.
     */
    public void didWatchToCompletion(Realm realm, Episode savedEpisode) {
        Timber.deprecatedI(LOG_TAG, "didWatchToCompletion => " + savedEpisode.getGuid());
        removeContinueWatchingItem(realm, savedEpisode.getGuid());
        addToWatchlistLastWatched(realm, savedEpisode.getGuid(), savedEpisode.getParentGuid());
    }

    /**
     * Moves the id to the front of continue watching and makes it the current video. For example,
     * [A, B, C] with B becomes [B, A, C], and with D becomes [D, A, B, C]. Does nothing if the
     * "watchlist_page" row does not exist.
     */
    public void addToContinueWatching(Realm realm, String episodeId, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            // don't add duplicates; move the episode to the front instead
            if (mWatchlistcontent.getContinue_watching().contains(episodeId)) {
                mWatchlistcontent.getContinue_watching().remove(episodeId);
            }
            mWatchlistcontent.getContinue_watching().add(0, episodeId);
            mWatchlistcontent.setCurrent_video_id(episodeId);

            // Only a show already in saved_shows gets a last-watched record; an unsaved show is
            // not added here.
            if (mWatchlistcontent.getSaved_shows() != null && mWatchlistcontent.getSaved_shows().get(showId) != null) {
                LastWatchedContent mLastChecked = new LastWatchedContent();
                mLastChecked.setCompletedly_watched(false);
                mLastChecked.setEpisode_id(episodeId);
                mWatchlistcontent.getSaved_shows().get(showId).setLast_watched(mLastChecked);
            }

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
            // Posted after the commit, so subscribers that read the row see the new list.
            WatchlistUpdate update = new WatchlistUpdate(WatchlistUpdate.Change.CHANGE, episodeId);
            EventBus.getDefault().post(update);
        }
    }

    /**
     * Show-level save: adds an entry carrying only a modified_on time in seconds, and makes no
     * write when the show is already saved.
     */
    public void addToWatchlist(Realm realm, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            if (mWatchlistcontent.getSaved_shows().get(showId) == null) {
                SavedShowContent savedShowContent = new SavedShowContent();
                savedShowContent.setModified_on(getUnixTimestampInSeconds());
                mWatchlistcontent.getSaved_shows().put(showId, savedShowContent);

                realm.beginTransaction();
                realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
                realm.copyToRealmOrUpdate(realmWatchlistCollection);
                realm.commitTransaction();
            }
        }
    }

    /**
     * Episode-level save: reuses the show's entry or creates one, refreshes modified_on and
     * appends the id without checking for an existing entry. toggleWatchlist checks
     * watchlistContains before calling this.
     */
    public void addToWatchlist(Realm realm, String episodeId, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            SavedShowContent savedShowContent = mWatchlistcontent.getSaved_shows().get(showId) == null ? new SavedShowContent() : mWatchlistcontent.getSaved_shows().get(showId);
            savedShowContent.setModified_on(getUnixTimestampInSeconds());

            ArrayList<String> savedEpisodesList = savedShowContent.getSaved_episodes();

            // A new SavedShowContent, such as one created by the show-level addToWatchlist, may
            // carry no list yet.
            if (savedEpisodesList == null) {
                savedEpisodesList = new ArrayList<>();
            }

            savedEpisodesList.add(episodeId);

            savedShowContent.setSaved_episodes(savedEpisodesList);
            mWatchlistcontent.getSaved_shows().put(showId, savedShowContent);

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Sets the current video and, for a saved show only, records the episode as completely
     * watched. The continue-watching list is left as it is.
     */
    public void addToWatchlistLastWatched(Realm realm, String episodeId, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            mWatchlistcontent.setCurrent_video_id(episodeId);

            if (mWatchlistcontent.getSaved_shows() != null && mWatchlistcontent.getSaved_shows().get(showId) != null) {
                LastWatchedContent mLastChecked = new LastWatchedContent();
                mLastChecked.setCompletedly_watched(true);
                mLastChecked.setEpisode_id(episodeId);
                mWatchlistcontent.getSaved_shows().get(showId).setLast_watched(mLastChecked);
            }

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Drops the whole show entry, including every episode saved under it.
     */
    private void removeWatchlistItem(Realm realm, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            mWatchlistcontent.getSaved_shows().remove(showId);

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Removes one episode and drops the show once its list is empty. For example, a show with [E1,
     * E2] keeps [E2], and removing E2 then deletes the show. The JSON is rewritten even when the
     * show is absent.
     */
    private void removeWatchlistItem(Realm realm, String episodeId, String showId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            if (mWatchlistcontent.getSaved_shows().get(showId) != null) {
                mWatchlistcontent.getSaved_shows().get(showId).getSaved_episodes().remove(episodeId);
                mWatchlistcontent.getSaved_shows().get(showId).setModified_on(getUnixTimestampInSeconds());

                if (mWatchlistcontent.getSaved_shows().get(showId).getSaved_episodes().size() == 0) {
                    mWatchlistcontent.getSaved_shows().remove(showId);
                }
            }

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Removes the id from the JSON list and commits before deleting the matching
     * ContinueWatchingItem row. The row is deleted after the commit because the overload that
     * deletes it opens its own transaction.
     */
    private void removeContinueWatchingItem(Realm realm, String episodeId) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            if (mWatchlistcontent.getContinue_watching().size() > 0) {
                mWatchlistcontent.getContinue_watching().remove(episodeId);
            }

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
            ContinueWatchingItem continueWatchingItem = realm.where(ContinueWatchingItem.class).equalTo("episodeId", episodeId).findFirst();
            if(continueWatchingItem != null) {
                removeContinueWatchingItem(realm, continueWatchingItem);
            }
        }
    }

    /**
     * Only accepts a CarouselFeature, since the cast fails for anything else; the item is always
     * removed and false always returned.
     */
    public boolean toggleContinueWatchingItem(Realm realm, Object mediaContent) {
        CarouselFeature continueWatchingFeature = (CarouselFeature) mediaContent;
        removeContinueWatchingItem(realm, continueWatchingFeature.getGuid());
        return false;
    }

    /**
     * Clips only change current_video_id; they are not added to continue watching.
     */
    public void setClipAsCurrentVideo(Realm realm, String clipID) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);
            mWatchlistcontent.setCurrent_video_id(clipID);

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Put media content into the watchlist if that media is not in the user's watchlist,
     * or remove the media from the watchlist if that media is in the user's watchlist
     *
     * @param mediaContent (Episode, CarouselFeature, Show)
     * @return A boolean value indicating whether the current content was added to the watchlist
     * true = added to watchlist
     * false = removed from watchlist
     */
    public boolean toggleWatchlist(Realm realm, Object mediaContent) {
        // A CarouselFeature whose type matches "program" in any letter case is toggled as a show.
        // Any other feature is toggled as an episode under its parent guid. Content of any other
        // class returns false and changes nothing.
        boolean mEpisodeAddedToWatchlist = false;
        if (mediaContent instanceof Show) {
            mEpisodeAddedToWatchlist = toggleWatchlist(realm, ((Show) mediaContent).getGuid());
        } else if (mediaContent instanceof Episode) {
            mEpisodeAddedToWatchlist = toggleWatchlist(realm, ((Episode) mediaContent).getGuid(), ((Episode) mediaContent).getParentGuid());
        } else if (mediaContent instanceof CarouselFeature) {
            if (((CarouselFeature) mediaContent).getType().equalsIgnoreCase(ITEM_PROGRAM)) {
                mEpisodeAddedToWatchlist = toggleWatchlist(realm, ((CarouselFeature) mediaContent).getGuid());
            } else {
                mEpisodeAddedToWatchlist = toggleWatchlist(realm, ((CarouselFeature) mediaContent).getGuid(), ((CarouselFeature) mediaContent).getParentGuid());
            }
        }

        return mEpisodeAddedToWatchlist;
    }

    /**
     * Membership is read through a separate default Realm, which sees what earlier transactions
     * committed.
     */
    public boolean toggleWatchlist(Realm realm, String episodeId, String showId) {
        boolean mEpisodeAddedToWatchlist = false;
        if (!watchlistContains(episodeId, showId)) {
            addToWatchlist(realm, episodeId, showId);
            showWatchlistToast();
            mEpisodeAddedToWatchlist = true;
        } else {
            removeWatchlistItem(realm, episodeId, showId);
        }

        return mEpisodeAddedToWatchlist;
    }

    /**
     * Same flow as the episode toggle, but for a whole show entry.
     */
    public boolean toggleWatchlist(Realm realm, String showId) {
        boolean mEpisodeAddedToWatchlist = false;
        if (!watchlistContains(showId)) {
            addToWatchlist(realm, showId);
            showWatchlistToast();
            mEpisodeAddedToWatchlist = true;
        } else {
            removeWatchlistItem(realm, showId);
        }

        return mEpisodeAddedToWatchlist;
    }

    /**
     * Always toggles at show level: a program feature uses its own guid and any other feature its
     * parent guid, so toggling from an episode card saves or removes its show. The type comparison
     * here is case-sensitive, unlike in toggleWatchlist.
     */
    public boolean toggleSavedShowItem(Realm realm, Object mediaContent) {
        String showId;

        if(((CarouselFeature)mediaContent).getType().equals(ITEM_PROGRAM)) {
            showId = ((CarouselFeature)mediaContent).getGuid();
        } else {
            showId = ((CarouselFeature)mediaContent).getParentGuid();
        }


        boolean mEpisodeAddedToWatchlist = false;
        if (!watchlistContains(showId)) {
            addToWatchlist(realm, showId);
            showWatchlistToast();
            mEpisodeAddedToWatchlist = true;
        } else {
            removeWatchlistItem(realm, showId);
        }

        return mEpisodeAddedToWatchlist;
    }

    /**
     * Opens and closes its own default Realm in finally, so callers need no open Realm. Returns
     * false when the row is missing or the show has no entry.
     */
    public boolean watchlistContains(String showId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Gson gson = new Gson();
            WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
            if (realmWatchlistCollection != null) {
                WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);
                HashMap<String, SavedShowContent> watchlistMap = mWatchlistcontent.getSaved_shows();

                if (watchlistMap.size() > 0) {
                    if(watchlistMap.get(showId) != null) {
                        return true;
                    }
                }
            }

            return false;
        } finally {
            realm.close();
        }
    }

    /**
     * True only when the show has an entry, that entry has a saved_episodes list and the list
     * holds the episode.
     */
    public boolean watchlistContains(String episodeId, String showId) {

        Realm realm = Realm.getDefaultInstance();
        try {
            Gson gson = new Gson();
            WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
            if (realmWatchlistCollection != null) {
                WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);
                HashMap<String, SavedShowContent> savedShowList = mWatchlistcontent.getSaved_shows();

                if (savedShowList.size() > 0 && savedShowList.get(showId) != null && savedShowList.get(showId).getSaved_episodes() != null
                        && savedShowList.get(showId).getSaved_episodes().contains(episodeId)) {
                    return true;
                }
            }

            return false;
        } finally {
            realm.close();
        }
    }

    /**
     * Clears saved shows only; the continue-watching list and the current video id stay as they
     * are.
     */
    public void clearWatchlist(Realm realm) {
        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

            mWatchlistcontent.getSaved_shows().clear();

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    public void clearContinueWatching(Realm realm) {
        // The live query results are copied into an ArrayList first, because deleting rows while
        // iterating live Realm results would change the collection during the loop.
        ArrayList<ContinueWatchingItem> continueWatchingItemList = new ArrayList<ContinueWatchingItem>(realm.where(ContinueWatchingItem.class).findAll());

        for (ContinueWatchingItem item : continueWatchingItemList) {
            removeContinueWatchingItem(realm, item);
        }

        Gson gson = new Gson();
        WatchlistCollection realmWatchlistCollection= realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
        if (realmWatchlistCollection != null) {
            WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);
            mWatchlistcontent.getContinue_watching().clear();

            realm.beginTransaction();
            realmWatchlistCollection.setData(gson.toJson(mWatchlistcontent));
            realm.copyToRealmOrUpdate(realmWatchlistCollection);
            realm.commitTransaction();
        }
    }

    /**
     * Resets the linked episode's progress to 0 and deletes the row in one transaction. This needs
     * a managed item that has an episode, and must not be called while the Realm is already in a
     * transaction. Always returns false.
     */
    public boolean removeContinueWatchingItem(Realm realm, ContinueWatchingItem continueWatchingItem) {
        realm.beginTransaction();
        Episode mEpisode = continueWatchingItem.getEpisode();
        mEpisode.setProgress(0); // reset the episode's stored progress
        continueWatchingItem.removeFromRealm();
        realm.commitTransaction();
        return false;
    }

    /**
     * Empty means both continue watching and saved shows are empty; a missing "watchlist_page" row
     * also counts as empty.
     */
    public boolean isWatchlistEmpty() {
        Realm realm = Realm.getDefaultInstance();
        try {
            Gson gson = new Gson();
            WatchlistCollection realmWatchlistCollection = realm.where(WatchlistCollection.class).equalTo("id", "watchlist_page").findFirst();
            if (realmWatchlistCollection != null) {
                WatchlistContent mWatchlistcontent = gson.fromJson(realmWatchlistCollection.getData(), WatchlistContent.class);

                if (mWatchlistcontent.getContinue_watching().size() > 0 || mWatchlistcontent.getSaved_shows().size() > 0) {
                    return false;
                }
            }

            return true;
        } finally {
            realm.close();
        }
    }

    private long getUnixTimestampInSeconds() {
        // Integer division drops the milliseconds: 12,345 ms gives 12 s.
        return new Date().getTime() / 1000;
    }

    // toast on item added to watchlist
    private void showWatchlistToast() {
        // Uses the context given to initialize, through the mContext field of BaseManager.
        String toastMessage = mContext.getString(R.string.added_to_watchlist);
        ToastUtils.fireCustomToast(toastMessage, mContext);
    }
}
