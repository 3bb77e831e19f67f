package com.solroria.adinsertion.store.models;

import java.util.List;

/** The HLS segment at the content playhead, with the playlist tags written before it. */
public class ExoPlayerHlsSegmentData {
    /** Null when the playhead is in no known segment. */
    public final HlsSegment currentSegment;

    public ExoPlayerHlsSegmentData(HlsSegment currentSegment) {
        this.currentSegment = currentSegment;
    }

    public boolean hasCurrent() {
        return currentSegment != null;
    }

    /** A segment of a media playlist. */
    public static class HlsSegment {
        private final Segment segment;

        public HlsSegment(Segment segment) {
            this.segment = segment;
        }

        public Segment getSegment() {
            return segment;
        }
    }

    /** A segment's URL, its start in the playlist and its own tags (lines before its URI). */
    public static class Segment {
        public final String url;
        public final long relativeStartTimeUs;
        public final long durationUs;
        public final List<String> tags;

        public Segment(String url, long relativeStartTimeUs, long durationUs, List<String> tags) {
            this.url = url;
            this.relativeStartTimeUs = relativeStartTimeUs;
            this.durationUs = durationUs;
            this.tags = tags;
        }
    }
}
