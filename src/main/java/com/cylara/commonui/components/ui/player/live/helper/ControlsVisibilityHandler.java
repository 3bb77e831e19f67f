/*
 * Fades the live player's control container in and out and keeps the player data's
 * controls-visible flag in step. The flag turns true as the fade-in starts and false only once the
 * fade-out ends. Showing also moves focus to the play/pause toggle. A runnable kept with a handler
 * hides the controls only when the player is visible and the container is shown. Instances come
 * from the constructor or the nested builder.
 */
package com.cylara.commonui.components.ui.player.live.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.cylara.commonui.utils.ViewAnimationUtils;
import com.cylara.logic.utils.AppConfig;

public class ControlsVisibilityHandler
{
    private final ViewGroup videoPlayerControls;
    private final ViewGroup containerVideoPlayerControls;
    private final LivePlayerData livePlayerData;
    private final View playPauseToggle;
    private final Handler handler = new Handler();
    /**
     * Checks again when it runs, so a hide scheduled earlier does nothing if the player or the
     * container has been hidden since.
     */
    private final Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (canAutoHide())
            {
                hideControls();
            }
        }
    };

    public ControlsVisibilityHandler(View playPauseToggle, ViewGroup videoPlayerControls, ViewGroup containerVideoPlayerControls,
            LivePlayerData livePlayerData)
    {
        this.playPauseToggle = playPauseToggle;
        this.videoPlayerControls = videoPlayerControls;
        this.containerVideoPlayerControls = containerVideoPlayerControls;
        this.livePlayerData = livePlayerData;
    }

    public static ControlsVisibilityHandlerBuilder builder()
    {
        return new ControlsVisibilityHandlerBuilder();
    }

    // region -- public methods --

    public void showControls()
    {
        ViewAnimationUtils.fadeIn(containerVideoPlayerControls, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Set at the start of the fade, so code reading the flag sees the controls as
                // visible while they are still fading in.
                livePlayerData.setControlsVisible(true);
                requestPlayPauseFocus(true);
                AppConfig.getInstance().isTvDevice();
            }
        });
    }

    public void hideControls()
    {
        ViewAnimationUtils.fadeOut(containerVideoPlayerControls, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                AppConfig.getInstance().isTvDevice();
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Cleared only at the end, so during the fade-out the flag still reads visible.
                livePlayerData.setControlsVisible(false);
            }
        });
    }

    private boolean canAutoHide()
    {
        // Both the player-visible flag and the container's own visibility must hold; a null
        // container counts as not visible.
        return livePlayerData.getVisible().get() && isContainerVisible();
    }

    public boolean isContainerVisible()
    {
        return containerVideoPlayerControls != null &&
            containerVideoPlayerControls.getVisibility() == View.VISIBLE;
    }

    // endregion

    public void requestPlayPauseFocus(boolean isSet)
    {
        // Passing false leaves focus where it is rather than clearing it.
        if (isSet)
        {
            playPauseToggle.requestFocus();
        }
    }

    /**
     * Collects the four values one setter at a time; any value left unset reaches the constructor
     * as null.
     */
    public static class ControlsVisibilityHandlerBuilder
    {
        private View playPauseToggle;
        private ViewGroup videoPlayerControls;
        private ViewGroup containerVideoPlayerControls;
        private LivePlayerData livePlayerData;

        ControlsVisibilityHandlerBuilder()
        {
        }

        public ControlsVisibilityHandlerBuilder playPauseToggle(View playPauseToggle)
        {
            this.playPauseToggle = playPauseToggle;
            return this;
        }

        public ControlsVisibilityHandlerBuilder videoPlayerControls(ViewGroup videoPlayerControls)
        {
            this.videoPlayerControls = videoPlayerControls;
            return this;
        }

        public ControlsVisibilityHandlerBuilder containerVideoPlayerControls(ViewGroup containerVideoPlayerControls)
        {
            this.containerVideoPlayerControls = containerVideoPlayerControls;
            return this;
        }

        public ControlsVisibilityHandlerBuilder livePlayerData(LivePlayerData livePlayerData)
        {
            this.livePlayerData = livePlayerData;
            return this;
        }

        public ControlsVisibilityHandler build()
        {
            return new ControlsVisibilityHandler(playPauseToggle, videoPlayerControls, containerVideoPlayerControls, livePlayerData);
        }

        @Override
        public String toString()
        {
            // Prints each collected value, or null for any not set.
            return "ControlsVisibilityHandler.ControlsVisibilityHandlerBuilder(playPauseToggle=" + playPauseToggle
                    + ", videoPlayerControls=" + videoPlayerControls + ", containerVideoPlayerControls="
                    + containerVideoPlayerControls + ", livePlayerData=" + livePlayerData + ")";
        }
    }
}
