/*
 * Reads language renditions out of parsed master playlist tags and looks for a language among the
 * player's track groups under a MIME prefix. of makes one pass over the tags, and isAvailable
 * walks every format of every group and stops at the first match. Neither keeps state, so calls
 * can come in any order.
 */
package com.solroria.adinsertion.exoplayer.lang;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.solroria.androidadinsertion.model.MasterManifestTag;
import com.solroria.androidadinsertion.model.Pair;

import java.util.ArrayList;
import java.util.List;

/** What AudioUtils and CaptionUtils share: renditions of one type, and languages among track groups. */
final class LangPairs {
    private LangPairs() {
    }

    /**
     * Keeps only #EXT-X-MEDIA tags whose TYPE equals type exactly and that carry a LANGUAGE. NAME
     * falls back to the language, so LANGUAGE=es with no NAME gives (es, es). A pair that
     * contains() already finds is skipped, so first-seen order stays, and a null list gives an
     * empty list.
     */
    static ArrayList<Pair<String>> of(List<MasterManifestTag> tags, String type) {
        ArrayList<Pair<String>> pairs = new ArrayList<>();
        if (tags == null) return pairs;
        for (MasterManifestTag tag : tags) {
            if (!"#EXT-X-MEDIA".equals(tag.getName()) || !type.equals(tag.getAttribute("TYPE"))) continue;
            String language = tag.getAttribute("LANGUAGE");
            if (language == null) continue;
            Pair<String> pair = new Pair<>(language, tag.getAttribute("NAME") != null ? tag.getAttribute("NAME") : language);
            if (!pairs.contains(pair)) pairs.add(pair);
        }
        return pairs;
    }

    static boolean isAvailable(String language, TrackGroupArray trackGroups, String mimePrefix) {
        if (language == null || trackGroups == null) return false;
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                // sampleMimeType wins and containerMimeType is the fallback. The language test
                // ignores case, so a format tagged "EN" matches "en".
                String mime = format.sampleMimeType != null ? format.sampleMimeType : format.containerMimeType;
                if (language.equalsIgnoreCase(format.language) && mime != null && mime.startsWith(mimePrefix)) return true;
            }
        }
        return false;
    }
}
