package com.cylara.playback_auth_base.callbacks;

import com.cylara.playback_auth_base.model.AuthMVPD;

/**
 * Told whether the device is signed in to a TV provider: the provider, or the reason it is not.
 */
public interface AuthStatusCallback {
    void onAuthenticated(AuthMVPD mvpd);

    void onNotAuthenticated(String errorCode);
}
