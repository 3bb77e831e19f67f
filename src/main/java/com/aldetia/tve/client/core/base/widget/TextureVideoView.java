/*
 * Drives one MediaPlayer at a time and one Surface that tracks the TextureView's SurfaceTexture.
 * Whichever of the two becomes ready second is attached to the other. setDataSource replaces the
 * player and prepares it asynchronously, muted. play and pause record the request in
 * mPlayWhenPrepared, so a play made before preparation finishes is carried out by the prepared
 * listener. mPrepared gates every call that needs a prepared player, and it is cleared by stop and
 * release.
 */
package com.aldetia.tve.client.core.base.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.aldetia.tve.client.core.base.delegates.MediaPlayerListenerImpl;

/**
 * Plays a clip (a carousel's muted preview) into a TextureView with the platform MediaPlayer.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mMediaPlayer;
    private MediaPlayerListenerImpl mListener;
    private Surface mSurface;
    /**
     * True only between the prepared callback and the next stop or release. It guards calls that
     * MediaPlayer rejects in other states.
     */
    private boolean mPrepared;
    /**
     * The latest play or pause request, kept so the prepared callback can act on a play that came
     * too early.
     */
    private boolean mPlayWhenPrepared;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setListener(MediaPlayerListenerImpl listener) {
        mListener = listener;
    }

    public void setDataSource(Context context, String url) {
        // The previous player is released first, so at most one player exists and the old one's
        // callbacks stop.
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(url));
            mMediaPlayer.setVolume(0f, 0f);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // The listener hears about preparation even when playback does not start here.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (mPlayWhenPrepared) {
                    mp.start();
                }
                if (mListener != null) {
                    mListener.onVideoPrepared();
                }
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (mListener != null) {
                    mListener.onVideoEnd();
                }
            });
            // Returns at once. Until the prepared listener runs, mPrepared is false and play only
            // records the request.
            mMediaPlayer.prepareAsync();
        } catch (java.io.IOException | RuntimeException e) {
            releaseMediaPlayer();
        }
    }

    public void play() {
        mPlayWhenPrepared = true;
        // Before preparation, only the flag changes; the prepared listener then starts playback.
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mPlayWhenPrepared = false;
        // A stopped player needs preparing again, so mPrepared is cleared. A later play only sets
        // the flag, and nothing restarts until setDataSource is called again.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
            mPrepared = false;
        }
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mPrepared;
    }

    public int getDuration() {
        // Returns -1 when no prepared player exists; otherwise the length in milliseconds from
        // MediaPlayer.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public void releaseMediaPlayer() {
        // Does nothing to an absent player, so it can be called repeatedly. mPrepared is cleared
        // either way.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets its own Surface, and an existing player is pointed at it at once.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
