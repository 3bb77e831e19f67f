/*
 * Parses the text of an HLS master playlist line by line into a MasterPlaylist. Every #EXT line is
 * kept as a tag with its attributes. Each #EXT-X-STREAM-INF that has a BANDWIDTH is paired with
 * the next URI line under that bitrate. Each AUDIO #EXT-X-MEDIA that has both URI and LANGUAGE is
 * listed under its language. All URLs are resolved against the base URI.
 */
package com.solroria.androidadinsertion.util;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.solroria.androidadinsertion.model.MasterManifestTag;
import com.solroria.androidadinsertion.model.MasterPlaylist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a master playlist's tags, its variants by bitrate and its audio renditions by language. */
public class MasterPlaylistParser {
    /**
     * A value is either a quoted string, which may hold commas, or the run up to the next comma;
     * CODECS="avc1,mp4a",BANDWIDTH=800000 gives CODECS as avc1,mp4a once the quotes are removed.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public MasterPlaylist parsePlaylist(Uri baseUri, String text) throws ParserException {
        if (text == null || !text.trim().startsWith("#EXTM3U")) {
            throw new ParserException("Not an HLS playlist: " + baseUri);
        }
        MasterPlaylist playlist = new MasterPlaylist(new ArrayList<>());
        // Holds the bandwidth of the last stream tag until its URI line arrives. A URI line seen
        // while it is null is skipped, and a second stream tag before a URI line replaces the
        // first.
        Long pendingBitrate = null;
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXT")) {
                int colon = line.indexOf(':');
                String name = colon < 0 ? line : line.substring(0, colon);
                Map<String, String> attributes = new LinkedHashMap<>();
                if (colon >= 0) {
                    Matcher m = ATTRIBUTE.matcher(line.substring(colon + 1));
                    while (m.find()) attributes.put(m.group(1), m.group(2).replace("\"", ""));
                }
                playlist.getTags().add(new MasterManifestTag(name, attributes));
                if (name.equals("#EXT-X-STREAM-INF") && attributes.containsKey("BANDWIDTH")) {
                    // A BANDWIDTH value that is not numeric throws NumberFormatException out of
                    // parsePlaylist.
                    pendingBitrate = Long.parseLong(attributes.get("BANDWIDTH"));
                } else if (name.equals("#EXT-X-MEDIA") && "AUDIO".equals(attributes.get("TYPE"))
                        && attributes.get("URI") != null && attributes.get("LANGUAGE") != null) {
                    add(playlist.getAudioLanguageUrlMap(), attributes.get("LANGUAGE"), HlsUtils.getAbsoluteUrl(baseUri.toString(), attributes.get("URI")));
                }
            } else if (!line.startsWith("#") && pendingBitrate != null) {
                add(playlist.getVideoBitrateUrlMap(), pendingBitrate, HlsUtils.getAbsoluteUrl(baseUri.toString(), line));
                pendingBitrate = null;
            }
        }
        return playlist;
    }

    /**
     * Groups URLs under their key in order of appearance and keeps duplicates; the list for a key
     * is created on first use.
     */
    private static <K> void add(Map<K, ArrayList<String>> map, K key, String url) {
        ArrayList<String> urls = map.get(key);
        if (urls == null) {
            urls = new ArrayList<>();
            map.put(key, urls);
        }
        urls.add(url);
    }
}
