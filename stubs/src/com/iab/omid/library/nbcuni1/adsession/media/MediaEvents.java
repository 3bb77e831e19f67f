package com.iab.omid.library.nbcuni1.adsession.media;

import com.iab.omid.library.nbcuni1.adsession.AdSession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build com.iab.omid.library.nbcuni1, served by no registry; a measurement service that is not rebuilt): the video ad's playback events, recorded on its session.
 */
public final class MediaEvents {
    private final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        return new MediaEvents(adSession);
    }

    /**
     * The duration and volume are ignored here, while the OM SDK throws IllegalArgumentException
     * for a duration that is not above zero or a volume outside 0 to 1.
     */
    public void start(float duration, float mediaPlayerVolume) {
        adSession.event("start");
    }

    public void firstQuartile() {
        adSession.event("firstQuartile");
    }

    public void midpoint() {
        adSession.event("midpoint");
    }

    public void thirdQuartile() {
        adSession.event("thirdQuartile");
    }

    public void complete() {
        adSession.event("complete");
    }

    public void pause() {
        adSession.event("pause");
    }

    public void resume() {
        adSession.event("resume");
    }

    public void bufferStart() {
        adSession.event("bufferStart");
    }

    public void bufferFinish() {
        adSession.event("bufferFinish");
    }

    public void skipped() {
        adSession.event("skipped");
    }

    public void volumeChange(float mediaPlayerVolume) {
        adSession.event("volumeChange");
    }

    public void playerStateChange(PlayerState playerState) {
        adSession.event("playerState:" + playerState);
    }

    public void adUserInteraction(InteractionType interactionType) {
        adSession.event("interaction:" + interactionType);
    }
}
