package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The Live tab not signed in to a TV provider: the authorization gate sends it to the provider
 * sign-in (the picker, then the provider's login page) and the channel plays on return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class, qualifiers = "w360dp-h760dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppMvpdSignInTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainController;
    private ActivityController<MvpdAuthActivity> authController;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        NewerApp.pointPlayerAt(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        if (authController != null) {
            authController.pause().stop().destroy();
        }
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    /** Launcher, splash, main screen; the Live tab chosen: its gate opens the provider sign-in (request 1500). */
    private MvpdAuthActivity openLiveTabToSignIn() {
        NewerApp.launchToSplashEnd("mvpd-");
        Intent toMain = NewerApp.nextPastSplash();
        mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = mainController.get();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        // not signed in: the guide without the player; the channel's program on now tapped
        LivePlayerFragmentBinding live = NewerApp.openLiveGuide(main);
        assertEquals(View.GONE, live.playerViewContainer.getVisibility());
        NewerApp.screenshot(main, "mvpd-2-live-not-signed-in");
        ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult toSignIn = NewerApp.startedForResult(main, MvpdAuthActivity.class);
        assertEquals(MvpdAuthActivity.class.getName(), toSignIn.intent.getComponent().getClassName());
        assertEquals("mvpdFirst", toSignIn.intent.getStringExtra("authType"));
        // the sign-in screen covers the main screen
        mainController.pause().stop();
        authController = Robolectric.buildActivity(MvpdAuthActivity.class, toSignIn.intent).setup();
        MvpdAuthActivity auth = authController.get();
        NewerApp.idleUntil(() -> NewerApp.providers(auth) != null && NewerApp.providers(auth).getChildCount() == 2);
        NewerApp.screenshot(auth, "mvpd-3-providers");
        return auth;
    }

    /** Taps the provider of that name on the picker; returns its login page's web view. */
    private static WebView pickProvider(MvpdAuthActivity auth, String name) {
        WebView page = NewerApp.pickProvider(auth, name);
        NewerApp.screenshot(auth, "mvpd-4-login-page");
        return page;
    }

    /** Returns to the main screen with the sign-in's result, as the system does. */
    private void returnToMain(MvpdAuthActivity auth, Intent toSignIn) {
        shadowOf(mainController.get()).receiveResult(toSignIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        authController.pause().stop().destroy();
        authController = null;
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInWithTheProviderPlaysTheLiveChannel() {
        MvpdAuthActivity auth = openLiveTabToSignIn();
        Intent toSignIn = auth.getIntent();
        WebView page = pickProvider(auth, "Stand-in Cable");
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("mvpd=standin-mvpd"));

        // the provider's form signs the device in and sends the browser back to the app
        String back = OlderApp.submitLoginForm(shadowOf(page).getLastLoadedUrl(), "viewer", "watch");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back));
        NewerApp.idleUntil(auth::isFinishing);
        // not signed in to an NBC profile, a live video: 20 with the video handed back
        assertEquals(20, shadowOf(auth).getResultCode());
        assertEquals("standin-mvpd", RuntimeEnvironment.getApplication()
                .getSharedPreferences("nbc_preferences", 0).getString("selected_mvpd_id", null));

        returnToMain(auth, toSignIn);
        MainActivity main = mainController.get();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().getPlayer().isPlaying());
        Fragment live = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(live), live instanceof LivePlayerFragment);
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/access/live/")));
        // the provider in the main screen's toolbar
        View logo = main.findViewById(R.id.providerLogo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals("Stand-in Cable", logo.getContentDescription());
        NewerApp.screenshot(main, "mvpd-5-playing");
    }

    @Test
    public void leavingTheLoginPageAndThePickerPlaysNothing() {
        MvpdAuthActivity auth = openLiveTabToSignIn();
        Intent toSignIn = auth.getIntent();
        pickProvider(auth, "Other TV");

        // back on the login page: the picker again
        auth.onBackPressed();
        NewerApp.idleUntil(() -> NewerApp.providers(auth) != null && NewerApp.providers(auth).getChildCount() == 2);
        assertFalse(auth.isFinishing());
        // back on the picker: not signed in, not authenticated
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
        assertEquals(1499, shadowOf(auth).getResultCode());

        returnToMain(auth, toSignIn);
        MainActivity main = mainController.get();
        LivePlayerFragment live = (LivePlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        NewerApp.idleUntil(() -> live.getBinding().guideTableView.getCellRecyclerView().getChildCount() == 3);
        // the guide without the player; no stream asked for, and the sign-in not opened again by itself
        assertEquals(View.GONE, live.getBinding().playerViewContainer.getVisibility());
        assertFalse(CloudPathManager.getInstance().getPlayer().isPlaying());
        assertTrue(server.hits.toString(), server.hits.stream().noneMatch(h -> h.startsWith("/player/access/live/")));
        NewerApp.screenshot(main, "mvpd-6-left-sign-in");
    }
}
