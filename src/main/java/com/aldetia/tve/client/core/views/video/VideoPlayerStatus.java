/*
 * Status callbacks a video player uses to report configuration, creation, readiness, loading
 * layout, duration, progress, stop and play state, with checkLivePlayer also returning a boolean.
 */
package com.aldetia.tve.client.core.views.video;

import com.cylara.cpc.core.CPCController;

public interface VideoPlayerStatus {
	public void setCPCControllerConfig(CPCController cpc);
	public void createVideoPlayer();

    public void isPlayerReady(boolean isReady) ;
    public void setLoadingLayout(int visibility, String cpcInfoText, boolean showProgress);
    public void totalDuration(int seconds);
	public void postProgressEvent();
	public void stopPlayer();
	public boolean checkLivePlayer();
	public void isPlaying(boolean showProgress);
	public void isPlayerStopped(boolean showProgress);
}
