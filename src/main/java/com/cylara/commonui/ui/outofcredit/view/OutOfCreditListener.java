package com.cylara.commonui.ui.outofcredit.view;

/**
 * What the no-credits screen's host does when the user signs in with a TV provider instead
 * (onIdentityReady).
 */
public interface OutOfCreditListener {
    void onIdentityReady();
}
