package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.smartlock.activity.SmartLockActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.StandInServer;

/**
 * Smart Lock at the splash: a credential saved through the app's save screen signs a signed-out
 * user in at the next start (the preference smart_lock true), also after a first start that found
 * nothing saved; a refused one leaves it false, and the next start asks nothing.
 * Play services are taken as present, and Google's credential store is a test-side stand-in that
 * keeps what the save screen offers (Robolectric serves no Play services shadows for 4.18.1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class,
        shadows = {NewerAppSmartLockTest.PlayServicesPresent.class, NewerAppSmartLockTest.CredentialStore.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppSmartLockTest {
    private StandInServer server;

    /** Stand-in: Play services reported present. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** Stand-in for Google's credential store: keeps the last saved credential and hands it back on request. */
    @Implements(CredentialsClient.class)
    public static class CredentialStore {
        static Credential saved;
        static int requests;

        @Implementation
        protected void __constructor__(Activity activity, Auth.AuthCredentialsOptions options) {
        }

        @Implementation
        protected void __constructor__(Context context, Auth.AuthCredentialsOptions options) {
        }

        @Implementation
        protected Task<Void> save(Credential credential) {
            saved = credential;
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<CredentialRequestResponse> request(CredentialRequest request) {
            requests++;
            if (saved == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            }
            Credential credential = saved;
            CredentialRequestResponse response = new CredentialRequestResponse();
            response.setResult(new CredentialRequestResult() {
                @Override
                public Credential getCredential() {
                    return credential;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
            return Tasks.forResult(response);
        }
    }

    @Before
    public void start() throws Exception {
        CredentialStore.saved = null;
        CredentialStore.requests = 0;
        server = NewerApp.startServer(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The save screen the account screen starts after an e-mail sign-in, then the app's next start. */
    private MainActivity saveThenStart(String email, String password) {
        Activity save = Robolectric.buildActivity(SmartLockActivity.class,
                SmartLockActivity.createIntent(RuntimeEnvironment.getApplication(), email, password)).setup().get();
        NewerApp.idleUntil(save::isFinishing);
        assertFalse(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));

        MainActivity main = NewerApp.launchToMain();
        NewerApp.idleUntil(() -> PreferencesStore.getInstance().contains("smart_lock"));
        return main;
    }

    @Test
    public void aSavedCredentialSignsInAtTheNextStart() {
        MainActivity main = saveThenStart("viewer@example.com", "secret1");
        SharedPreferences preferences = PreferencesStore.getInstance();
        NewerApp.idleUntil(() -> AuthManager2.isLoggedIn(preferences));
        assertTrue(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
        assertTrue(preferences.getBoolean("smart_lock", false));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCredentialSavedAfterAFirstStartWithNothingSavedSignsInAtTheNextStart() {
        // a fresh install: the store has nothing saved ("sign-in required"), which turns nothing down
        NewerApp.launchToMain();
        NewerApp.idleUntil(() -> CredentialStore.requests == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferencesStore.getInstance().contains("smart_lock"));

        // the next start (a new process) asks again, and the credential saved since signs the user in
        CloudPathManager.getInstance().reset();
        saveThenStart("viewer@example.com", "secret1");
        NewerApp.idleUntil(() -> AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
        assertEquals(2, CredentialStore.requests);
        assertEquals("viewer@example.com", server.state.get("newer.signed_in"));
    }

    @Test
    public void aRefusedCredentialTurnsSmartLockOff() {
        MainActivity main = saveThenStart("viewer@example.com", "wrong-one");
        SharedPreferences preferences = PreferencesStore.getInstance();
        assertTrue(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/idm/signin")));
        assertFalse(preferences.getBoolean("smart_lock", true));
        assertFalse(AuthManager2.isLoggedIn(preferences));
        assertFalse(main.isFinishing());

        // turned off, Smart Lock asks nothing at the next start
        CloudPathManager.getInstance().reset();
        NewerApp.launchToMain();
        assertEquals(1, CredentialStore.requests);
        assertFalse(AuthManager2.isLoggedIn(preferences));
    }
}
