package com.solroria.androidadinsertion.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A parsed master playlist: its tags (an empty playlist when it could not be parsed). */
public class MasterPlaylist {
    private final List<MasterManifestTag> tags;
    /** The variant URLs (absolute) of each video bitrate, and the rendition URLs of each audio language. */
    private final Map<Long, ArrayList<String>> videoBitrateUrlMap = new HashMap<>();
    private final Map<String, ArrayList<String>> audioLanguageUrlMap = new HashMap<>();

    public MasterPlaylist() {
        this(new ArrayList<>());
    }

    public MasterPlaylist(List<MasterManifestTag> tags) {
        this.tags = tags;
    }

    public List<MasterManifestTag> getTags() {
        return tags;
    }

    public Map<Long, ArrayList<String>> getVideoBitrateUrlMap() {
        return videoBitrateUrlMap;
    }

    public Map<String, ArrayList<String>> getAudioLanguageUrlMap() {
        return audioLanguageUrlMap;
    }
}
