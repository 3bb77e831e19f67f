/*
 * Contract for an auth flow controller: it receives AuthManager2 auth and state callbacks, accepts
 * scene, email and loading changes, and exposes scene and action event streams, a loading flag and
 * an error message for the UI to observe.
 */
package com.cylara.commonui.components.ui.authentication.helper;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.cylara.authentication.managers.AuthManager2;
import com.cylara.commonui.components.base.event.EventLiveData;

public interface AuthHandler extends AuthManager2.AuthCallback, AuthManager2.StateCallback {
    void setAuthScene(AuthScene scene);
    void setEmail(String email);

    void setLoading(boolean loading);

    EventLiveData<AuthScene> getSceneEvents();
    EventLiveData<AuthAction> getActionEvents();
    ObservableBoolean getLoading();
    MutableLiveData<String> getErrorMessage();
}
