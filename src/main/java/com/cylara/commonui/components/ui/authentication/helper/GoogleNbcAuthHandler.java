package com.cylara.commonui.components.ui.authentication.helper;

import androidx.databinding.ObservableBoolean;

import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.commonui.components.base.event.EventLiveData;

/**
 * The Google sign-in's handler: the identity service's answers, the account it signs in (e-mail,
 * id token, client type, whether it is linked), and the scenes and actions it leads to.
 */
public interface GoogleNbcAuthHandler {
    void onIdmResponse(IdmResponse idmResponse, boolean isSignIn);

    void onRegistrationResponse(IdmResponse idmResponse);

    void setEmail(String email);

    void setPassword(String password);

    String getEmail();

    String getPassword();

    EventLiveData<AuthScene> getSceneEvents();

    ObservableBoolean getLoading();

    void setLoading(boolean isLoading);

    EventLiveData<AuthAction> getActionEvents();

    String getDeviceId();

    void setDeviceId(String deviceId);

    void setLinked(boolean isLinked);

    boolean isLinked();
}
