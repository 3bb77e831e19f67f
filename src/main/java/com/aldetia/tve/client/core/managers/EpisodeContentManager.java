package com.aldetia.tve.client.core.managers;

import android.content.Context;

import com.aldetia.tve.client.core.model.core.Episode;
import com.aldetia.tve.client.core.model.core.EpisodeCollection;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This Manager handles the accessing of stored episodes: collections, one episode, a show's
 * episodes in air order, and the episode to offer next.
 */
public class EpisodeContentManager {

    public static final String EPISODE_COLLECTION_ID_KEY = "id";
    public static final String EPISODE_ID_KEY = "guid";
    public static final String EPISODE_PARENT_ID_KEY = "parentGuid";

    private static EpisodeContentManager sInstance;

    private final Context mContext;

    private EpisodeContentManager(Context context) {
        mContext = context;
    }

    public static EpisodeContentManager getInstance() {
        return sInstance;
    }

    public static void initialize(Context context) {
        synchronized (EpisodeContentManager.class) {
            sInstance = new EpisodeContentManager(context);
        }
    }

    /** Null when no episode collection has that id. */
    public EpisodeCollection fetchEpisodeCollection(Realm realm, String collectionId) {
        return realm.where(EpisodeCollection.class).equalTo(EPISODE_COLLECTION_ID_KEY, collectionId).findFirst();
    }

    public ArrayList<Episode> fetchEpisodeCollectionData(EpisodeCollection collection) {
        return collection.getData() != null ? new ArrayList<>(collection.getData()) : new ArrayList<>();
    }

    public Episode fetchEpisodeById(Realm realm, String guid) {
        return realm.where(Episode.class).equalTo(EPISODE_ID_KEY, guid).findFirst();
    }

    /** The episode with the event id among a show's episodes, then its clips; null if neither has it. */
    public Episode getCurrentEpisode(ArrayList<Episode> episodes, ArrayList<Episode> clips, String eventId) {
        for (ArrayList<Episode> list : new ArrayList[] {episodes, clips}) {
            if (list != null) {
                for (Episode e : list) {
                    if (e.getGuid() != null && e.getGuid().equals(eventId)) {
                        return e;
                    }
                }
            }
        }
        return null;
    }

    /** A show's full episodes, first aired first (season, then episode number). */
    public ArrayList<Episode> fetchAllEpisodes(Realm realm, String parentGuid) {
        ArrayList<Episode> episodes = new ArrayList<>(realm.where(Episode.class)
                .equalTo(EPISODE_PARENT_ID_KEY, parentGuid).equalTo("fullEpisode", true).findAll());
        Collections.sort(episodes, CHRONOLOGICAL);
        return episodes;
    }

    /** The show's episode aired after this one; null after the last. */
    public Episode nextChronologicalEpisode(Realm realm, Episode episode) {
        if (episode == null) {
            return null;
        }
        for (Episode e : fetchAllEpisodes(realm, episode.getParentGuid())) {
            if (CHRONOLOGICAL.compare(e, episode) > 0) {
                return e;
            }
        }
        return null;
    }

    /** The show's newest episode not watched to the end; null when all are. */
    public Episode latestUnwatchedEpisode(Realm realm, String parentGuid) {
        ArrayList<Episode> episodes = fetchAllEpisodes(realm, parentGuid);
        for (int i = episodes.size() - 1; i >= 0; i--) {
            if (!episodes.get(i).isCompleted()) {
                return episodes.get(i);
            }
        }
        return null;
    }

    /** An episode to suggest after this one: the newest episode of another show, else null. */
    public Episode suggestedTile(Realm realm, Episode episode) {
        Episode best = null;
        for (Episode e : realm.where(Episode.class).equalTo("fullEpisode", true).findAll()) {
            boolean otherShow = episode == null || e.getParentGuid() == null || !e.getParentGuid().equals(episode.getParentGuid());
            if (otherShow && (best == null || e.getPublicationDateValue() > best.getPublicationDateValue())) {
                best = e;
            }
        }
        return best;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final Comparator<Episode> CHRONOLOGICAL = (a, b) -> {
        int bySeason = Integer.compare(number(a.getSeasonNumber()), number(b.getSeasonNumber()));
        return bySeason != 0 ? bySeason : Integer.compare(number(a.getEpisodeNumber()), number(b.getEpisodeNumber()));
    };
}
