package com.solroria.androidadinsertion.util;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;
import com.solroria.androidadinsertion.model.AdCue;
import com.solroria.androidadinsertion.model.AdOptions;
import com.solroria.androidadinsertion.model.DAIType;
import com.solroria.androidadinsertion.model.FragmentTag;
import com.solroria.androidadinsertion.model.MasterPlaylist;
import com.solroria.androidadinsertion.model.VideoSource;
import com.solroria.scte35.Decoder;
import com.solroria.scte35.SCTE35;
import com.solroria.scte35.SegmentationType;
import com.solroria.scte35.SpliceDescriptor;
import com.solroria.scte35.SpliceInfoSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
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

    public static boolean isMaster(String playlist) {
        return playlist.contains("#EXT-X-STREAM-INF");
    }

    /** A media playlist of WebVTT segments. */
    public static boolean isSubtitlesPlaylist(String playlist) {
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) return isSubtitleUrl(line);
        }
        return false;
    }

    public static int countDiscontinuities(String playlist) {
        int count = 0;
        for (String line : playlist.split("\n")) {
            if (line.trim().equals("#EXT-X-DISCONTINUITY")) count++;
        }
        return count;
    }

    /** The url resolved against the base URL (the base itself when url is null). */
    public static String getAbsoluteUrl(String baseUrl, String url) {
        return url == null ? baseUrl : UriUtil.resolve(baseUrl, url);
    }

    /** The bitrate of the master playlist's variant with this URL, null when it is none of them. */
    public static Long getBitrateForUrl(String url, MasterPlaylist master) {
        if (master == null) return null;
        for (Map.Entry<Long, ArrayList<String>> e : master.getVideoBitrateUrlMap().entrySet()) {
            if (e.getValue().contains(url)) return e.getKey();
        }
        return null;
    }

    /** The language of the master playlist's audio rendition with this URL, null when it is none of them. */
    public static String getLanguageForUrl(String url, MasterPlaylist master) {
        if (master == null) return null;
        for (Map.Entry<String, ArrayList<String>> e : master.getAudioLanguageUrlMap().entrySet()) {
            if (e.getValue().contains(url)) return e.getKey();
        }
        return null;
    }

    public static Long getClosestBitrate(Long bitrate, Collection<Long> bitrates) {
        Long closest = null;
        for (Long b : bitrates) {
            if (closest == null || Math.abs(b - bitrate) < Math.abs(closest - bitrate)) closest = b;
        }
        return closest;
    }

    /** The same language when offered, else the first one with the same primary language, else any. */
    public static String getClosestLanguage(String language, Collection<String> languages) {
        String fallback = null;
        boolean primary = false;
        for (String l : languages) {
            if (l.equalsIgnoreCase(language)) return l;
            boolean same = l.split("-")[0].equalsIgnoreCase(language.split("-")[0]);
            if (fallback == null || (same && !primary)) {
                fallback = l;
                primary = same;
            }
        }
        return fallback;
    }

    /**
     * The SCTE-35 tags of a media playlist, each decoded with the start time (ms) of the segment it
     * stands before; tags of an ignored ad message type are left out.
     */
    public static List<ScteTagInfo> getAllSplices(HlsMediaPlaylist playlist, List<ScteMessageAdType> ignored) {
        List<ScteTagInfo> splices = new ArrayList<>();
        int segment = 0;
        for (String tag : playlist.tags) {
            if (tag.startsWith("#EXTINF")) {
                segment++;
            } else if (tag.startsWith(FragmentTag.SCTE35.getTag())) {
                int at = tag.indexOf("CUE=\"") + 5;
                SpliceInfoSection splice = Decoder.Companion.base64Decoder(tag.substring(at, tag.indexOf('"', at))).getSpliceInfoSection();
                SpliceDescriptor descriptor = ScteIdParser.Companion.getCorrectDescriptor(splice, ScteIdParser.Companion.findTagProperty(tag, ScteIdParser.Companion.getTYPE_REGEX()));
                if (descriptor instanceof SpliceDescriptor.Segmentation && ignored != null
                        && ignored.contains(ScteMessageAdType.Companion.withId(((SpliceDescriptor.Segmentation) descriptor).getSegmentationTypeId()))) {
                    continue;
                }
                long startMs = segment < playlist.segments.size() ? playlist.segments.get(segment).relativeStartTimeUs / 1000 : playlist.durationUs / 1000;
                splices.add(new ScteTagInfo(tag, splice, startMs));
            }
        }
        return splices;
    }

    private static final List<SegmentationType> AD_STARTS = Arrays.asList(SegmentationType.BreakStart,
            SegmentationType.ProviderAdvertisementStart, SegmentationType.DistributorAdvertisementStart,
            SegmentationType.ProviderPlacementOpportunityStart, SegmentationType.DistributorPlacementOpportunityStart);

    /**
     * The ad cues of a client-side stream: a preroll at 0, then one midroll per SCTE-35 ad start of
     * the playlist (id: the tag's ID, start: its segment's start, duration: the segmentation
     * duration). A server-side stream has its ads in it and gets none.
     */
    public static AdCue[] getAllAdCues(HlsMediaPlaylist playlist, AdOptions options, VideoSource source, DAIType daiType, List<ScteMessageAdType> ignored) {
        if (daiType == DAIType.SERVER_SIDE) return new AdCue[0];
        String assetId = source != null ? source.getAssetID() : null;
        List<AdCue> cues = new ArrayList<>();
        AdCue preroll = new AdCue();
        preroll.setPreroll(true);
        preroll.setAssetId(assetId);
        preroll.setAdOptions(options);
        cues.add(preroll);
        for (ScteTagInfo info : getAllSplices(playlist, ignored)) {
            SpliceDescriptor descriptor = ScteIdParser.Companion.getCorrectDescriptor(info.getSplice(), ScteIdParser.Companion.findTagProperty(info.getTag(), ScteIdParser.Companion.getTYPE_REGEX()));
            if (!(descriptor instanceof SpliceDescriptor.Segmentation)) continue;
            SpliceDescriptor.Segmentation segmentation = (SpliceDescriptor.Segmentation) descriptor;
            if (!AD_STARTS.contains(segmentation.getSegmentationType())) continue;
            AdCue cue = new AdCue();
            cue.setId(ScteIdParser.Companion.findTagProperty(info.getTag(), ScteIdParser.Companion.getID_REGEX()));
            cue.setStartTime(info.getStartTime());
            if (segmentation.getDuration() != null) cue.setDuration(segmentation.getDuration() * 1000 / SCTE35.ClockFrequency);
            ScteIds ids = ScteIdParser.Companion.extractUpidData(segmentation);
            cue.setAssetId(ids != null && ids.getAssetId() != null ? ids.getAssetId() : assetId);
            if (ids != null && ids.getCaid() != null) cue.setCaid(ids.getCaid());
            cue.setAdOptions(options);
            cues.add(cue);
        }
        return cues.toArray(new AdCue[0]);
    }
}
