package com.solroria.androidadinsertion.model;

/** What kind of playback a resource is; it picks the ad request flags. */
public enum ContentKind {
    LIVE,
    VIDEO_ON_DEMAND_CLIP,
    FULL_EVENT_REPLAY
}
