/*
 * Callbacks a video player sends to its UI host. They cover which layout to show (live, VOD, ad or
 * end card), ad markers, countdown, waiting state, errors and live event info. They also carry
 * requests to re-authorize or check the live streaming token.
 */
package com.aldetia.tve.client.core.views.video;

import android.os.Bundle;

public interface VideoPlayerCallbacks {
	public void handleLiveLayout();

	public void handleVodLayout(String duration);

	public void handleAdLayout(int currentAdDuration, int numberOfAdsLeft, int totalDuration);

	public void handleEndCardLayout(String duration);

	public void handleSetAdMarkers(double[] adMarkers);

	public void handleSetSecondsCountdown(int secondsLeft);

	public void handleSetIsWaiting(boolean isWaiting);

	public void handleInitializeCurrentAdNumber();

	public void handleErrorObserver(final String errorMessage);

	public void handleLiveEventInfo(Bundle eventInfo);

	public void reAuthorize();

	public void liveStreamingTokenCheck();
}
