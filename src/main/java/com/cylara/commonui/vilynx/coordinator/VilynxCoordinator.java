package com.cylara.commonui.vilynx.coordinator;

import com.brilelix.uicvideoplayer.model.PlaybackState;
import com.cylara.commonui.vilynx.preview.VilynxPreview;
import com.cylara.data.model.api.bff.BffComponent;

import java.util.List;

import io.reactivex.Observable;

/**
 * Plays Vilynx previews of a page's featured item and sections, one at a time.
 */
public interface VilynxCoordinator {
    Observable<Boolean> observeLoaded();

    Observable<PlaybackState> observePlaybackState();

    void setSections(List<BffComponent> sections);

    void setFeatured(BffComponent featured);

    void start();

    /** The preview session the coordinator plays in. */
    void attachPreview(VilynxPreview preview);

    void pausePreview();

    void resumePreview();

    void stopPreview();

    /** The preview item of a tile, or null when it has none. */
    com.vilynx.sdk.model.c getVilynxItem(com.cylara.data.model.api.bff.BffCollectionItem item);
}
