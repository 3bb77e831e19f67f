package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): an ad's labels and its media type (ns_st_ad).
 */
public class AdvertisementMetadata extends AssetMetadata {

    AdvertisementMetadata(Map<String, String> labels) {
        super(labels);
    }

    public static class Builder {
        private final Map<String, String> labels = new HashMap<>();

        public Builder mediaType(int mediaType) {
            labels.put("ns_st_ad", String.valueOf(mediaType));
            return this;
        }

        public Builder customLabels(Map<String, String> customLabels) {
            if (customLabels != null) {
                labels.putAll(customLabels);
            }
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(labels);
        }
    }
}
