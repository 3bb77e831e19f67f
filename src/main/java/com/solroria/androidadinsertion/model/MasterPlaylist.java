package com.solroria.androidadinsertion.model;

import java.util.ArrayList;
import java.util.List;

/** A parsed master playlist: its tags (an empty playlist when it could not be parsed). */
public class MasterPlaylist {
    private final List<MasterManifestTag> tags;

    public MasterPlaylist() {
        this(new ArrayList<>());
    }

    public MasterPlaylist(List<MasterManifestTag> tags) {
        this.tags = tags;
    }

    public List<MasterManifestTag> getTags() {
        return tags;
    }
}
