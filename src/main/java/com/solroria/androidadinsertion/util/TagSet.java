package com.solroria.androidadinsertion.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tags written before one media segment, read for ad markers: a segment is an ad segment when
 * a stitched ad (#EXT-X-AD-INFO) or a cue-out is marked on it, unless that cue is of an ignored
 * SCTE-35 ad type.
 */
public class TagSet {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=(\"[^\"]*\"|[^,]*)");

    private final List<String> tags;
    private final long startTimeSec;
    private final List<ScteMessageAdType> ignoredAdTypes;

    public TagSet(List<String> tags, long startTimeSec, List<ScteMessageAdType> ignoredAdTypes) {
        this.tags = tags;
        this.startTimeSec = startTimeSec;
        this.ignoredAdTypes = ignoredAdTypes;
    }

    public long getStartTimeSec() {
        return startTimeSec;
    }

    public boolean isAdSegment() {
        if (tags == null) return false;
        for (String tag : tags) {
            if (tag.startsWith("#EXT-X-AD-INFO")) return true;
            if (tag.startsWith("#EXT-X-CUE-OUT")) {
                ScteMessageAdType type = ScteMessageAdType.Companion.withType(getMetadata("#EXT-X-CUE-OUT").containsKey("TYPE")
                        ? getMetadata("#EXT-X-CUE-OUT").get("TYPE") : "adBreak");
                return ignoredAdTypes == null || type == null || !ignoredAdTypes.contains(type);
            }
        }
        return false;
    }

    /** The attributes of the first tag with this name ("key=value" or key="value", comma separated). */
    public Map<String, String> getMetadata(String tagName) {
        Map<String, String> values = new HashMap<>();
        if (tags == null) return values;
        for (String tag : tags) {
            if (!tag.startsWith(tagName)) continue;
            int colon = tag.indexOf(':');
            if (colon < 0) return values;
            Matcher m = ATTRIBUTE.matcher(tag.substring(colon + 1));
            while (m.find()) {
                String v = m.group(2);
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                values.put(m.group(1), v);
            }
            return values;
        }
        return values;
    }
}
