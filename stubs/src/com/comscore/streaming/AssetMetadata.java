package com.comscore.streaming;

import java.util.Map;

/**
 * Stand-in for the comScore analytics SDK 6 (com.comscore, served by no registry; a measurement service that is not rebuilt): the labels of the asset being played.
 */
public abstract class AssetMetadata {
    public final Map<String, String> labels;

    AssetMetadata(Map<String, String> labels) {
        this.labels = labels;
    }
}
