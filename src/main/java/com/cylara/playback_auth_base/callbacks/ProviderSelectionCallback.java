package com.cylara.playback_auth_base.callbacks;

import com.cylara.playback_auth_base.model.AuthMVPD;

/**
 * Told the login page of the provider the user chose, to open it.
 */
public interface ProviderSelectionCallback {
    void onProviderSelectionSuccess(AuthMVPD mvpd, String providerSelectionUrl);
}
