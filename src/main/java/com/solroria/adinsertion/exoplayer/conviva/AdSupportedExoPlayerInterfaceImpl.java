package com.solroria.adinsertion.exoplayer.conviva;

import com.conviva.api.Client;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.platforms.android.AndroidNetworkUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.solroria.adinsertion.analytics.ConvivaPlaybackDelegate;
import com.solroria.adinsertion.analytics.PlayerStateListener;

import timber.log.Timber;

/**
 * Bridges ExoPlayer events to the Conviva player state reporter and exposes playback metrics read
 * from the ConvivaPlaybackDelegate.
 */
public class AdSupportedExoPlayerInterfaceImpl implements AdSupportedExoPlayerInterface {

    private final PlayerStateManager playerStateManager;
    private final ConvivaPlaybackDelegate playback;
    private Player.EventListener eventListener;
    private PlayerStateListener playerStateListener;

    public AdSupportedExoPlayerInterfaceImpl(final PlayerStateManager playerStateManager,
                                             final ConvivaPlaybackDelegate playback) {
        this.playerStateManager = playerStateManager;
        this.playback = playback;
    }

    @Override
    public void setPlayerStateListener(final PlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    @Override
    public void setPlayerListener(final Player player) {
        if (player != null) {
            eventListener = makePlayerListener();
            player.addListener(eventListener);
            // Replays the player's current state right away, so the reported state is correct even
            // when the listener is attached after playback has started.
            eventListener.onPlayerStateChanged(player.getPlayWhenReady(), player.getPlaybackState());
        }
    }

    @Override
    public void setPlayerType(final String playerType) {
        if (playerStateManager != null) {
            playerStateManager.setPlayerType(playerType);
        }
    }

    @Override
    public void setPlayerVersion(final String playerVersion) {
        if (playerStateManager != null) {
            playerStateManager.setPlayerVersion(playerVersion);
        }
    }

    @Override
    public void setPlayerState(final PlayerStateManager.PlayerState playerState) {
        // Exceptions from reporting are logged and swallowed, so a reporting failure never
        // propagates into the player callbacks that call this.
        try {
            playerStateManager.setPlayerState(playerState);
        } catch (Exception e) {
            Timber.i(e, "There was an error setting the player state");
        }
    }

    @Override
    public void setBitrateKbps(final long bitratePS) {
        try {
            // Rejects values above Integer.MAX_VALUE instead of letting the cast wrap them to a
            // negative number. Negative input passes through unchanged, and the exception is
            // caught just below and only logged.
            if (bitratePS > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(bitratePS + "cannot be cast to an int");
            }

            playerStateManager.setBitrateKbps((int) bitratePS);
        } catch (Exception e) {
            Timber.i(e, "There was an error setting the player state");
        }
    }

    @Override
    public void playerSeekStart(final long seekPositionMS) {
        try {
            // Same guard as setBitrateKbps, for positions past Integer.MAX_VALUE milliseconds,
            // which is about 24.8 days.
            if (seekPositionMS > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(seekPositionMS + "cannot be cast to an int");
            }

            playerStateManager.setPlayerSeekStart((int) seekPositionMS);
        } catch (Exception e) {
            Timber.i(e, "There was an error setting the player seek event");
        }
    }

    @Override
    public void playerSeekEnd() {
        try {
            playerStateManager.setPlayerSeekEnd();
        } catch (Exception e) {
            Timber.i(e, "There was an error setting the player seek event");
        }
    }

    @Override
    public void cleanUp() {
        // Removes the listener from the delegate's current player. When the delegate has no
        // player, nothing is removed and eventListener is kept.
        if (playback.getPlayer() != null) {
            playback.getPlayer().removeListener(eventListener);
            eventListener = null;
        }
    }

    @Override
    public long getPHT() {
        return playback.getCurrentPosition();
    }

    @Override
    public int getBufferLength() {
        // Milliseconds buffered ahead of the playhead. For example, 42000 buffered minus 30000
        // current gives 12000.
        final long bufferLength = playback.getBufferedPosition() - playback.getCurrentPosition();

        // A buffered position behind the current position is reported as 0 rather than as a
        // negative length.
        if (bufferLength < 0) {
            return 0;
        }

        // Unlike the setters, this overflow is not caught here and reaches the caller.
        if (bufferLength > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(bufferLength + "cannot be cast to an int");
        }

        return (int) bufferLength;
    }

    public double getSignalStrength() {
        return AndroidNetworkUtils.getSignalStrength();
    }

    public int getFrameRate() {
        // Rounds half up to a whole frame rate. For example, 29.97 becomes 30 and 23.5 becomes 24.
        return Math.round(playback.getFrameRate());
    }

    private Player.EventListener makePlayerListener() {
        return new Player.EventListener() {
            @Override
            public void onTimelineChanged(final Timeline timeline,
                                          final Object manifest,
                                          final int reason) {
                // This callback signals when the video source changes or becomes available after calling prepare.
                // This state change, by itself, does not affect the Conviva SDK.
            }

            @Override
            public void onTracksChanged(final TrackGroupArray trackGroups,
                                        final TrackSelectionArray trackSelections) {
                // This callback signals when the selected or available tracks for the current video source change.
                // This state change, by itself, does not affect the Conviva SDK.
            }

            @Override
            public void onLoadingChanged(final boolean isLoading) {
                // This callback signals when the current set of tracks begins or stops loading portions of data
                // before the playback requires. This state change, by itself, does not affect the Conviva SDK.
            }

            @Override
            public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {

                // The external listener gets the raw playback state before the Conviva mapping,
                // including states the switch ignores.
                if(playerStateListener != null) {
                    playerStateListener.onPlayerStateChanged(playbackState);
                }

                switch (playbackState) {
                    case Player.STATE_IDLE:
                        //This callback signals the player’s instantiation.
                        setPlayerState(PlayerStateManager.PlayerState.UNKNOWN);
                        break;
                    case Player.STATE_BUFFERING:
                        //This callback signals that the player will load or buffer data before the playback starts.
                        setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                        break;
                    // READY maps to PLAYING or PAUSED depending on playWhenReady, because READY
                    // alone only means the player is able to play.
                    case Player.STATE_READY:
                        // This callback signals when the player can load data and start playing.
                        // It may also indicate that the player is playing because there is a boolean parameter playWhenReady.
                        if (playWhenReady) {
                            setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                        } else {
                            setPlayerState(PlayerStateManager.PlayerState.PAUSED);
                        }
                        break;
                    case Player.STATE_ENDED:
                        //This callback signals when the content played to its end.
                        setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                        break;
                    // Any other state leaves the last reported Conviva state unchanged.
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(final int repeatMode) {
                // This callback signals that the repeat mode has changed.
                // This state change, by itself, does not affect the Conviva SDK.
            }

            @Override
            public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
                // This callback signals that the shuffle mode has been enabled or disabled.
            }

            @Override
            public void onPlayerError(final ExoPlaybackException error) {
                try {
                    // Every ExoPlaybackException is reported as fatal using its toString() text,
                    // and a failure to report it is only logged.
                    playerStateManager.sendError(error.toString(), Client.ErrorSeverity.FATAL);
                } catch (Exception e) {
                    Timber.i(e, "There was an error sending a Conviva error");
                }
            }

            @Override
            public void onPositionDiscontinuity(final int reason) {
                // This callback signals that the player’s playback position has changed.
                // This state change, by itself, does not affect the Conviva SDK.
            }

            @Override
            public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
                // This callback signals that the speed of the player playback changed.
                // This not be confused with the playback speed concept we use in Conviva.
            }

            @Override
            public void onSeekProcessed() {
                // This callback signals that Seek operations have been completed.
            }
        };
    }
}
