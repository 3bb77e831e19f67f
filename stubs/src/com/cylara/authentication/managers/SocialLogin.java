/*
 * Stand-in for the Facebook login (the Facebook SDK's login manager, which no registry here serves
 * whole: facebook-core is missing). No Facebook account can sign in on this machine, so a login
 * ends as the user closing Facebook's dialog would: cancelled.
 */
package com.cylara.authentication.managers;

import android.app.Activity;
import android.content.Intent;

public class SocialLogin {
    public enum Mode { ANY }

    /** Told of the Facebook login's outcome. */
    public interface Callbacks {
        void onLoginSuccess();

        void onNoEmail();

        void onError(String value, String thirdParty);

        void onCancel();

        void onProfileId(String profileId);

        void onProfilePicture(String profilePicture);

        void onResponse(String code, String response);
    }

    private Callbacks callbacks;

    public void login(Activity activity, Callbacks callbacks, Object handler, Mode mode) {
        this.callbacks = callbacks;
        callbacks.onCancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callbacks = null;
    }
}
