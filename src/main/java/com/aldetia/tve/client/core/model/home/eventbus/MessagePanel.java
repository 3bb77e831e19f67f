/*
 * Event payload that pairs a panel kind, RECYCLER or TAB, with an enabled flag; both values stay
 * changeable after construction, and the constructor sets them through the setters rather than
 * assigning the fields directly.
 */
package com.aldetia.tve.client.core.model.home.eventbus;

//model for panel state change Eb event
public class MessagePanel {

    public enum OPS {
        RECYCLER,
        TAB,
    }

    //private fields
    private OPS mMessageCode;
    private boolean isEnabled;

    public MessagePanel(OPS pMessageCode, boolean pIsEnabled) {
        setMessageCode(pMessageCode);
        setIsEnabled(pIsEnabled);
    }

    //getter
    public OPS getMessageCode() {
        return mMessageCode;
    }

    public void setMessageCode(OPS mMessageCode) {
        this.mMessageCode = mMessageCode;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
