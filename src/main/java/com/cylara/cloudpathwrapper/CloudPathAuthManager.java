package com.cylara.cloudpathwrapper;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.cylara.playback_auth_base.model.AuthMVPD;

/**
 * The TV-provider sign-in state the screens read through CloudPathManager: the provider the user
 * signed in with, if any, and its page.
 */
public class CloudPathAuthManager {
    private final MutableLiveData<Boolean> authLiveData = new MutableLiveData<>(false);
    private AuthMVPD selectedMvpd;

    /** Called when a provider sign-in completes (null: signed out). */
    public void setSelectedMvpd(AuthMVPD mvpd) {
        selectedMvpd = mvpd;
        authLiveData.postValue(mvpd != null);
    }

    public AuthMVPD getSelectedMvpd() {
        return selectedMvpd;
    }

    public AuthMVPD getCurrentMvpd() {
        return selectedMvpd;
    }

    public boolean isLoggedIn() {
        return selectedMvpd != null;
    }

    public boolean isAuthenticated() {
        return isLoggedIn();
    }

    MutableLiveData<Boolean> getAuthLiveData() {
        return authLiveData;
    }

    /** Opens the signed-in provider's page in the given web view screen. */
    public void openMvpdPage(Activity activity, Class<? extends Activity> webViewScreen) {
        if (selectedMvpd != null && selectedMvpd.getUrl() != null) {
            activity.startActivity(new Intent(activity, webViewScreen).putExtra("url", selectedMvpd.getUrl()));
        }
    }

    public void launchProviderLogin(Activity activity, Class<? extends Activity> webViewScreen) {
        openMvpdPage(activity, webViewScreen);
    }
}
