package com.solroria.adinsertion.exoplayer.conviva;

import com.conviva.api.player.IClientMeasureInterface;
import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.Player;
import com.solroria.adinsertion.analytics.PlayerStateListener;

/** The Conviva side of the content player: feeds its state into a PlayerStateManager and answers the SDK's measures. */
public interface AdSupportedExoPlayerInterface extends IClientMeasureInterface {
    void setPlayerStateListener(PlayerStateListener playerStateListener);

    void setPlayerListener(Player player);

    void setPlayerType(String playerType);

    void setPlayerVersion(String playerVersion);

    void setPlayerState(PlayerStateManager.PlayerState playerState);

    void setBitrateKbps(long bitrateKbps);

    void playerSeekStart(long seekPositionMs);

    void playerSeekEnd();

    void cleanUp();
}
