package com.solroria.adinsertion.exoplayer.lang;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.solroria.androidadinsertion.model.MasterManifestTag;
import com.solroria.androidadinsertion.model.Pair;

import java.util.ArrayList;
import java.util.List;

/** Audio languages of a stream. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /** The (language, name) pairs of the master playlist's audio renditions. */
    public static ArrayList<Pair<String>> getAudioLangPairs(List<MasterManifestTag> tags) {
        return LangPairs.of(tags, "AUDIO");
    }

    public static boolean audioLangIsAvailable(String language, TrackGroupArray trackGroups) {
        return LangPairs.isAvailable(language, trackGroups, "audio/");
    }

    /** Asks for the audio language when the player's current tracks offer it; returns whether they do. */
    public static boolean setAudioLang(DefaultTrackSelector trackSelector, String language, SimpleExoPlayer player) {
        if (trackSelector == null || player == null || !audioLangIsAvailable(language, player.getCurrentTrackGroups())) {
            return false;
        }
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language));
        return true;
    }
}
