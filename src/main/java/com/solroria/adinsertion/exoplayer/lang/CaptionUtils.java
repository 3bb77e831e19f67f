package com.solroria.adinsertion.exoplayer.lang;

import com.google.android.exoplayer2.source.TrackGroupArray;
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
}
