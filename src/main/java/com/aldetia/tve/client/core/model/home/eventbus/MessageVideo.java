/*
 * Event payload naming a playback operation and an int position; the operation is fixed once
 * constructed because it has no setter, while setPosition can change the position afterwards.
 */
package com.aldetia.tve.client.core.model.home.eventbus;

public class MessageVideo {

    public enum OPS {
        PLAY,
        PAUSE,
        RESUME,
        STOP,
        DESTROY
    }

    //private fields
    private OPS mMessageCode;
    private int mPosition;

    public MessageVideo(OPS pMessageCode, int pPosition) {
        mMessageCode = pMessageCode;
        mPosition = pPosition;
    }

    //getters
    public OPS getMessageCode() {
        return mMessageCode;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
