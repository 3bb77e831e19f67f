package com.cylara.commonui.components.ui.authentication.helper;

import androidx.databinding.ObservableBoolean;

import com.cylara.authentication.dataaccess.model.idm.IdmResponse;
import com.cylara.commonui.components.base.event.EventLiveData;

/**
 * The Apple sign-in's handler: the identity service's answers, the account it signs in (e-mail,
 * id token, whether a sign-in is under way), and the scenes and actions it leads to.
 */
public interface AppleNbcAuthHandler {
    void handleSignInResult(IdmResponse response, boolean isRegistering);

    void handleSignUpResult(IdmResponse response);

    void setEmail(String email);

    void setPendingCredential(String pendingCredential);

    String getEmail();

    String getPendingCredential();

    EventLiveData<AuthScene> getSceneEvents();

    ObservableBoolean getLoading();

    void setLoading(boolean isLoading);

    EventLiveData<AuthAction> getActionEvents();

    void setAppleSignInInProgress(boolean appleSignInInProgress);

    boolean isAppleSignInInProgress();
}
