package com.cylara.commonui.components.ui.authentication.helper;

import androidx.databinding.ObservableBoolean;

import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.commonui.components.base.event.EventLiveData;

/**
 * The Google sign-in's handler: its identity-service answers, the pending account it confirms, and
 * the scenes and actions it leads to.
 */
public interface GoogleNbcAuthHandler {
    void onIdmResponse(IdmResponse response, boolean isSignIn);

    void onRegistrationResponse(IdmResponse response);

    EventLiveData<AuthScene> getSceneEvents();

    EventLiveData<AuthAction> getActionEvents();

    ObservableBoolean getLoading();

    void setLoading(boolean loading);

    void setEmail(String email);

    String getEmail();

    String getPendingEmail();

    String getPendingId();

    boolean isConfirmPending();

    void setEmailConfirmed(boolean confirmed);
}
