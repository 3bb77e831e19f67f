package com.solroria.androidadinsertion.util;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HLS text and URL helpers of the ad insertion code. */
public final class HlsUtils {
    private static final Pattern MEDIA_SEQUENCE = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)");

    private HlsUtils() {
    }

    /** True for a sliding (rolling DVR) media playlist: its media sequence has moved past 0. */
    public static boolean checkMediaSequence(String playlist) {
        Matcher m = MEDIA_SEQUENCE.matcher(playlist);
        return m.find() && Long.parseLong(m.group(1)) > 0;
    }

    public static boolean isPlaylistUrl(String url) {
        return path(url).endsWith(".m3u8");
    }

    public static boolean isSubtitleUrl(String url) {
        String path = path(url);
        return path.endsWith(".vtt") || path.endsWith(".webvtt");
    }

    private static String path(String url) {
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        if (h >= 0 && h < end) end = h;
        return url.substring(0, end).toLowerCase();
    }

    /** Milliseconds since the epoch of an #EXT-X-PROGRAM-DATE-TIME line. */
    public static long getProgramDateTime(String tag) throws ParserException {
        return Util.parseXsDateTime(tag.substring(tag.indexOf(':') + 1).trim());
    }
}
