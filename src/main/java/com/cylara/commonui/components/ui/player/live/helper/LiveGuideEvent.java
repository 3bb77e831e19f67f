package com.cylara.commonui.components.ui.player.live.helper;

/**
 * What the live guide is asked to do: show over the player, or hide.
 */
public enum LiveGuideEvent {
    SHOW,
    HIDE
}
