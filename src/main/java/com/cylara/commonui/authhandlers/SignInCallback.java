package com.cylara.commonui.authhandlers;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.model.AuthMessage;

/**
 * Sign-in result handling shared by the screens: a success marks the user signed in and is passed
 * on to the next callback when one is given.
 */
public abstract class SignInCallback extends AuthManager2.SignInCallback {
    private final AuthManager2 authManager;
    private final AuthManager2.SignInCallback next;
    private final Activity activity;

    public SignInCallback(AuthManager2 authManager, AuthManager2.SignInCallback next, Activity activity) {
        this.authManager = authManager;
        this.next = next;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        authManager.setSignedIn(PreferencesStore.getInstance(), true);
        if (next != null) {
            next.onSuccess(userInfo);
        }
    }

    @Override
    protected void onFailure(@NonNull AuthMessage authMessage) {
    }

    protected Activity getActivity() {
        return activity;
    }
}
