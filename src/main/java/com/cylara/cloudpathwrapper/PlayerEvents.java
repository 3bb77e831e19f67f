package com.cylara.cloudpathwrapper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * What the player reports to the screens' analytics: the media item it switched to and whether it
 * plays live.
 */
public class PlayerEvents {
    private final PublishSubject<String> mediaItems = PublishSubject.create();
    private final PublishSubject<String> liveStates = PublishSubject.create();

    public Observable<String> mediaItemChanges() {
        return mediaItems;
    }

    public Observable<String> liveStateChanges() {
        return liveStates;
    }

    /** Called by the player when it loads another media item. */
    public void onMediaItemChanged(String mediaItem) {
        mediaItems.onNext(mediaItem);
    }

    /** Called by the player when it switches between live and on-demand playback. */
    public void onIsLiveChanged(String isLive) {
        liveStates.onNext(isLive);
    }
}
