package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): a content part's labels, its media format (ns_st_ct) and feed type.
 */
public class ContentMetadata extends AssetMetadata {

    ContentMetadata(Map<String, String> labels) {
        super(labels);
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();

        public Builder mediaFormat(int mediaFormat) {
            labels.put("ns_st_ct", String.valueOf(mediaFormat));
            return this;
        }

        public Builder feedType(int feedType) {
            labels.put("ns_st_ft", String.valueOf(feedType));
            return this;
        }

        public Builder customLabels(Map<String, String> customLabels) {
            if (customLabels != null) {
                labels.putAll(customLabels);
            }
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata(labels);
        }
    }
}
