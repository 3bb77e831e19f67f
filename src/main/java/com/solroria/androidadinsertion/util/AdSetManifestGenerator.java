/*
 * Builds an ad set manifest from a list of linears. Each linear with at least one media file adds
 * the text of its media file at index 0 as a playlist URL, and its duration in seconds, when
 * positive, to a millisecond total. parse returns a present Optional even when no linear
 * qualifies, with an empty URL list and a duration of 0.
 */
package com.solroria.androidadinsertion.util;

import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdSetManifest;
import com.solroria.androidadinsertion.model.vast.Linear;
import com.solroria.androidadinsertion.model.vast.MediaFile;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Makes the ad set manifest of a resolved cue from its playable linears: the first HLS media file
 * of each, in order, and the sum of their durations.
 */
public class AdSetManifestGenerator {
    private final List<Linear> linears;
    private final AdCue adCue;
    private final OkHttpClient client;

    public AdSetManifestGenerator(List<Linear> linears, AdCue adCue, OkHttpClient client) {
        this.linears = linears;
        this.adCue = adCue;
        this.client = client;
    }

    public Optional<AdSetManifest> parse() {
        List<String> urls = new ArrayList<>();
        long durationMs = 0;
        for (Linear linear : linears) {
            if (linear.getMediaFiles() == null || linear.getMediaFiles().getMediaFileList() == null
                    || linear.getMediaFiles().getMediaFileList().isEmpty()) {
                // A linear without media files adds neither a URL nor any duration, so the URL
                // list and the total come from the same linears.
                continue;
            }
            MediaFile file = linear.getMediaFiles().getMediaFileList().get(0);
            urls.add(file.getText());
            long seconds = com.solroria.adinsertion.util.DateFormatUtils.hmsToSeconds(linear.getDuration());
            // An hmsToSeconds result of 15 adds 15000 ms; a result of zero or below is skipped, so
            // it cannot lower the total.
            if (seconds > 0) durationMs += seconds * 1000;
        }
        AdSetManifest manifest = new AdSetManifest();
        manifest.setPlaylistUrls(urls);
        manifest.setDurationMs(durationMs);
        return Optional.of(manifest);
    }
}
