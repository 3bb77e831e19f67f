package com.aldetia.tve.client.core.model.showdetails;

/**
 * Object representing whether a fragment is ready to listen
 */
public class FragmentListener {
    private boolean mIsReadyToListen;

    /**
     * The flag is fixed at construction; there is no setter to change it later.
     */
    public FragmentListener(boolean isReadyToListen) {
        mIsReadyToListen = isReadyToListen;
    }

    public boolean isReadyToListen() {
        return mIsReadyToListen;
    }
}
