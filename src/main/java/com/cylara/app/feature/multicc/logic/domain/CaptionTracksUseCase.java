package com.cylara.app.feature.multicc.logic.domain;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cpc.core.PlayerController;
import com.cylara.cpc.player.helper.PlayerTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The caption tracks of the stream the player plays: refreshTracks reads them from the player,
 * and a track counts as enabled while the player shows captions.
 */
public class CaptionTracksUseCase {
    private List<PlayerTrack> tracks = Collections.emptyList();

    public void refreshTracks() {
        PlayerController controller = CloudPathManager.getInstance().getPlayerController();
        List<PlayerTrack> ccTracks = controller == null ? null : controller.getCcTracks();
        tracks = ccTracks == null ? Collections.emptyList() : new ArrayList<>(ccTracks);
    }

    public List<PlayerTrack> getTracks() {
        return tracks;
    }

    public boolean isAnyTrackEnabled() {
        PlayerController controller = CloudPathManager.getInstance().getPlayerController();
        return !tracks.isEmpty() && controller != null && controller.isClosedCaptioningEnabled();
    }
}
