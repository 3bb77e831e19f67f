package com.solroria.adinsertion.exoplayer.lang;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.solroria.androidadinsertion.model.MasterManifestTag;
import com.solroria.androidadinsertion.model.Pair;

import java.util.ArrayList;
import java.util.List;

/** Caption languages of a stream. */
public final class CaptionUtils {
    private CaptionUtils() {
    }

    /** The (language, name) pairs of the master playlist's closed-caption and subtitle renditions. */
    public static ArrayList<Pair<String>> getCCLangPairs(List<MasterManifestTag> tags) {
        ArrayList<Pair<String>> pairs = LangPairs.of(tags, "CLOSED-CAPTIONS");
        pairs.addAll(LangPairs.of(tags, "SUBTITLES"));
        return pairs;
    }

    public static boolean ccLangIsAvailable(String language, TrackGroupArray trackGroups) {
        return LangPairs.isAvailable(language, trackGroups, "text/") || LangPairs.isAvailable(language, trackGroups, "application/");
    }

    /** The index of the player's text renderer, or null when it has none. */
    public static Integer findTextTrack(DefaultTrackSelector trackSelector, SimpleExoPlayer player) {
        if (trackSelector == null || player == null) return null;
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) return i;
        }
        return null;
    }

    /** Stops text tracks from being selected unless a language is asked for again. */
    public static void disableClosedCaptions(DefaultTrackSelector trackSelector) {
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setPreferredTextLanguage(null)
                .setSelectUndeterminedTextLanguage(false)
                .setDisabledTextTrackSelectionFlags(C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED | C.SELECTION_FLAG_AUTOSELECT));
    }

    /** Asks for the caption language when the player's current tracks offer it; returns whether they do. */
    public static boolean setCaptionsLang(DefaultTrackSelector trackSelector, SimpleExoPlayer player, String language) {
        if (trackSelector == null || player == null || !ccLangIsAvailable(language, player.getCurrentTrackGroups())) {
            return false;
        }
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language));
        return true;
    }
}
