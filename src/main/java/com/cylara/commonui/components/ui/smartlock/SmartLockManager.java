package com.cylara.commonui.components.ui.smartlock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Asks Google Smart Lock for the saved credentials. On resume, when Play services are there and the
 * user did not turn Smart Lock down ("smart_lock" false), the callback is told it is connected and
 * may call requestCredentials(); otherwise it gets the Play services error code. A store with
 * nothing saved answers with its status code too (not as a status to resolve, which the splash
 * takes for a cancel), so a credential saved later is asked for at the next start.
 */
public class SmartLockManager {
    private final Activity activity;
    private final SmartlockCallback callback;
    private final SharedPreferences preferences;
    private boolean paused;

    public SmartLockManager(Activity activity, SmartlockCallback callback, SharedPreferences preferences) {
        this.activity = activity;
        this.callback = callback;
        this.preferences = preferences;
    }

    public void resume() {
        paused = false;
        if (!preferences.getBoolean("smart_lock", true)) {
            return;
        }
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (code == ConnectionResult.SUCCESS) {
            callback.onExtrasReceived(Bundle.EMPTY);
        } else {
            callback.onErrorCode(code);
        }
    }

    public void pause() {
        paused = true;
    }

    public void requestCredentials() {
        CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        Credentials.getClient(activity).request(request).addOnCompleteListener(task -> {
            if (paused) {
                return;
            }
            if (task.isSuccessful()) {
                callback.onCredentialReceived(task.getResult().getCredential());
            } else if (task.getException() instanceof ResolvableApiException) {
                callback.onStatusReceived(((ResolvableApiException) task.getException()).getStatus());
            } else if (task.getException() instanceof ApiException) {
                int code = ((ApiException) task.getException()).getStatusCode();
                if (code == CommonStatusCodes.SIGN_IN_REQUIRED) {
                    // nothing saved yet: the user turned nothing down, so Smart Lock asks again at the next start
                    callback.onErrorCode(code);
                } else {
                    callback.onStatusReceived(new Status(code));
                }
            } else {
                callback.onCancelled();
            }
        });
    }
}
