package com.cylara.smartlock.activity;

/**
 * Smart Lock credential hand-over: the listener a screen gives to receive the credentials the
 * user picked, or the cancel.
 */
public final class SmartLockActivity {
    private SmartLockActivity() {
    }

    public interface CredentialListener {
        void onCredentialsRequested(String username, String password);

        void onCancel();
    }
}
