package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): a publisher's id and persistent labels.
 */
public class PublisherConfiguration {
    private final String publisherId;
    private final Map<String, String> persistentLabels;

    PublisherConfiguration(Builder builder) {
        this.publisherId = builder.publisherId;
        this.persistentLabels = builder.persistentLabels;
    }

    public static class Builder {
        private String publisherId;
        private final Map<String, String> persistentLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            if (labels != null) {
                persistentLabels.putAll(labels);
            }
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
