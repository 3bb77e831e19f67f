package com.cylara.commonui.messages;

/**
 * Told to the registered listeners when the player's captions turn on or off.
 */
public class CaptionsStateMessage {
    private final boolean enabled;

    public CaptionsStateMessage(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
