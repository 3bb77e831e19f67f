package com.cylara.smartlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;

/**
 * Smart Lock credential hand-over: a screen without a view that offers the account's e-mail and
 * password to Google's credential store and finishes; and the listener a screen gives to receive
 * the credentials the user picked, or the cancel.
 */
public class SmartLockActivity extends Activity {
    private static final String EXTRA_USERNAME = "smart_lock_username";
    private static final String EXTRA_PASSWORD = "smart_lock_password";

    public interface CredentialListener {
        void onCredentialsRequested(String username, String password);

        void onCancel();
    }

    public static Intent createIntent(Context context, String username, String password) {
        return new Intent(context, SmartLockActivity.class)
                .putExtra(EXTRA_USERNAME, username)
                .putExtra(EXTRA_PASSWORD, password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra(EXTRA_USERNAME);
        String password = getIntent().getStringExtra(EXTRA_PASSWORD);
        if (username == null || password == null) {
            finish();
            return;
        }
        Credential credential = new Credential.Builder(username).setPassword(password).build();
        Credentials.getClient(this).save(credential).addOnCompleteListener(task -> finish());
    }
}
