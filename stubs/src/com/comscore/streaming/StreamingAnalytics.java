package com.comscore.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): one streaming session; keeps the current metadata and the playback events it is told, in
 * order ("play", "pause", "bufferStart", "bufferStop", "end"), and sends nothing.
 */
public class StreamingAnalytics {
    /** Every session made, newest last, for a reader of what was measured. */
    public static final List<StreamingAnalytics> made = new CopyOnWriteArrayList<>();
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile AssetMetadata metadata;

    public StreamingAnalytics() {
        made.add(this);
    }

    public void setMetadata(AssetMetadata metadata) {
        this.metadata = metadata;
    }

    public void notifyPlay() {
        events.add("play");
    }

    public void notifyPause() {
        events.add("pause");
    }

    public void notifyBufferStart() {
        events.add("bufferStart");
    }

    public void notifyBufferStop() {
        events.add("bufferStop");
    }

    public void notifyEnd() {
        events.add("end");
    }
}
