/*
 * Sorts a fixed array of CDN sources into a new list on each call and leaves the array itself
 * unchanged.
 */
package com.solroria.adinsertion.exoplayer.multicdn;

import com.solroria.androidadinsertion.model.VideoSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Orders CDN sources by their weight, heaviest first (sources with no number weigh 0; ties keep their order). */
public class MultiCdnSourceWeighter {
    private final VideoSource[] sources;

    public MultiCdnSourceWeighter(VideoSource[] sources) {
        this.sources = sources;
    }

    public List<VideoSource> getWeightedSources() {
        if (sources == null) return new ArrayList<>();
        List<VideoSource> weighted = new ArrayList<>(Arrays.asList(sources));
        // Comparing b before a gives descending order, and Collections.sort is stable. For
        // example, weights "2", "x", "5" sort to 5, then 2, then "x" counted as 0.
        Collections.sort(weighted, (a, b) -> Double.compare(weight(b), weight(a)));
        return weighted;
    }

    private static double weight(VideoSource source) {
        try {
            // A null or non-numeric weight throws here and is caught, so it counts as 0.
            return Double.parseDouble(source.getWeight());
        } catch (Exception e) {
            return 0;
        }
    }
}
