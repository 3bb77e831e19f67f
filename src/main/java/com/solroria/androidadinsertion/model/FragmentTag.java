package com.solroria.androidadinsertion.model;

/** Media playlist tags the player reads at a fragment. */
public enum FragmentTag {
    SCTE35("#EXT-X-SCTE35");

    private final String tag;

    FragmentTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
