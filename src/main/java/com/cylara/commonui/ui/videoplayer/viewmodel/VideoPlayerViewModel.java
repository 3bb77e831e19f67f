package com.cylara.commonui.ui.videoplayer.viewmodel;

import com.cylara.data.model.api.bff.BffContent;

/**
 * The video player screen's state, as the screens over the player (the end card) see it.
 */
public interface VideoPlayerViewModel {
    /** Plays the given item in place of the ended video; the end card goes away. */
    void playNext(BffContent item);

    /** The end card goes away; the ended video stays. */
    void closeEndCard();
}
