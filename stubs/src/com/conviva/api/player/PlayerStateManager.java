/*
 * Stand-in for the Conviva SDK (legacy com.conviva.api), which no registry here serves: sessions and
 * player states are kept in memory, nothing is sent. Called members only.
 */
package com.conviva.api.player;

import com.conviva.api.Client;

public class PlayerStateManager {
    public enum PlayerState { STOPPED, PLAYING, BUFFERING, PAUSED, UNKNOWN, NOT_MONITORED }

    private PlayerState playerState = PlayerState.UNKNOWN;
    private IClientMeasureInterface measureInterface;
    private String playerType;
    private String playerVersion;
    private int bitrateKbps = -1;
    private int seekStartPosition = -1;
    private String lastError;

    public void setClientMeasureInterface(IClientMeasureInterface measureInterface) {
        this.measureInterface = measureInterface;
    }

    public void setPlayerState(PlayerState playerState) {
        this.playerState = playerState;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setBitrateKbps(int bitrateKbps) {
        this.bitrateKbps = bitrateKbps;
    }

    public void setPlayerSeekStart(int seekToPosition) {
        this.seekStartPosition = seekToPosition;
    }

    public void setPlayerSeekEnd() {
        this.seekStartPosition = -1;
    }

    public void sendError(String message, Client.ErrorSeverity severity) {
        this.lastError = severity + ": " + message;
    }
}
