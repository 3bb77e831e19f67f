package com.solroria.androidadinsertion.model;

import java.util.Map;

/** One tag line of a master playlist: its name (#EXT-X-MEDIA ...) and attributes. */
public class MasterManifestTag {
    private final String name;
    private final Map<String, String> attributes;

    public MasterManifestTag(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }
}
