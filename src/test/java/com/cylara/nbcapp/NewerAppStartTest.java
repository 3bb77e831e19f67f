package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.components.ui.darkmodal.DarkModalScreen;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.commonui.components.ui.splash.SplashScreen;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.managers.NavigationManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.NewerAppApi;
import standin.StandInServer;

/** The launcher leads through the splash to the main screen (its tabs, the first tab's screen, a tab switch), or to what the config or the server's flags lead to instead; leaving the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppStartTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launcherSplashMainScreenAndATabSwitch() {
        NewerApp.launchToSplashEnd("");
        Intent toMain = NewerApp.nextPastSplash();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        assertEquals(5, tabs.getMenu().size());
        // The first tab is home (its page: NewerAppHomeTest).
        assertEquals(R.id.home, tabs.getSelectedItemId());
        assertEquals("home", NavigationManager.getInstance().getSelectedMenuId());
        NewerApp.screenshot(main, "3-main-home");

        tabs.setSelectedItemId(R.id.more);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(shown), shown instanceof SettingsFragment);
        assertEquals(R.id.more, tabs.getSelectedItemId());
        NewerApp.screenshot(main, "4-main-more");
    }

    /** The start readied the player and the env config: launched again, the launcher goes straight to the main screen. */
    @Test
    public void aSecondStartWhileReadyGoesStraightToMain() {
        NewerApp.pointPlayerAt(server);
        NewerApp.launchToSplashEnd("restart-");
        assertEquals(MainActivity.class.getName(), NewerApp.nextPastSplash().getComponent().getClassName());
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
        DeepLinkActivity again = Robolectric.buildActivity(DeepLinkActivity.class, launcher).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Dark-mode content in the server's flags: the splash leads to the dark modal instead of the main screen. */
    @Test
    public void darkModeContentLeadsToTheDarkModal() {
        JsonObject dark = new JsonObject();
        dark.addProperty("title", "We'll be right back");
        dark.addProperty("message", "The service is down for maintenance.");
        server.state.put(NewerAppApi.DARK_MODE_CONTENT, dark);

        NewerApp.launchToSplashEnd("dark-");

        Intent next = NewerApp.nextPastSplash();
        assertEquals(DarkModalScreen.class.getName(), next.getComponent().getClassName());
        NewerApp.screenshot(Robolectric.buildActivity(DarkModalScreen.class, next).setup().get(), "dark-3-modal");
    }

    /** Back twice on the home tab leaves the app: the launcher is started again with exit=true and finishes the task. */
    @Test
    public void backTwiceOnHomeRelaunchesTheLauncherToExit() {
        NewerApp.launchToSplashEnd("exit-");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.onBackPressed();
        assertNull("the first back only warns", NewerApp.nextPastSplash());
        main.onBackPressed();
        Intent exit = NewerApp.nextPastSplash();
        assertEquals(DeepLinkActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue(ConfigManager.getInstance().needsReset());
        assertTrue(Robolectric.buildActivity(DeepLinkActivity.class, exit).setup().get().isFinishing());
        // the first back's warning
        NewerApp.letSnackbarsRunOut();
    }

    /** Exited as above, then started again in the same process: the player configuration loads again and is ready. */
    @Test
    public void aStartAfterTheExitReadiesThePlayerAgain() {
        NewerApp.pointPlayerAt(server);
        MainActivity main = NewerApp.launchToMain();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(Robolectric.buildActivity(DeepLinkActivity.class, NewerApp.nextPastSplash()).setup().get().isFinishing());
        NewerApp.letSnackbarsRunOut();

        // started again: the launchers' later routings (their Branch sessions answering) passed over
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NewerApp.launchToMain();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
    }

    /** Opened offline: the splash shows its error with retry instead of loading; back online, retry leads to the main screen. */
    @Test
    public void offlineStartShowsTheSplashErrorAndRetryGoesOn() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashScreen splash = NewerApp.launchToSplashEnd("offline-");
        assertNull(NewerApp.nextPastSplash());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.errorMessage).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retryButton).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_view).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        splash.findViewById(R.id.retryButton).performClick();
        NewerApp.idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), NewerApp.nextPastSplash().getComponent().getClassName());
        // the finished splash's window taken away (as at its destroy): its loading dots stop redrawing
        View dots = splash.findViewById(R.id.loading_view);
        splash.getWindowManager().removeViewImmediate(splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(dots).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(dots).wasInvalidated());
    }

    /** A config that cannot be downloaded: the splash stays, shows its error with retry and starts nothing. */
    @Test
    public void failedConfigDownloadShowsTheSplashError() throws Exception {
        server.stop();
        server = NewerApp.startServer("newer/config/missing");
        SplashScreen splash = NewerApp.launchToSplashEnd("failed-");
        assertNull(NewerApp.nextPastSplash());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.errorMessage).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_view).getVisibility());
    }

    /** A config whose minimum version is above the app's: the main screen shows the forced-update dialog, which cannot be cancelled. */
    @Test
    public void outdatedAppGetsTheForcedUpdateDialog() throws Exception {
        server.stop();
        server = NewerApp.startServer("newer/config/outdated");
        NewerApp.launchToSplashEnd("update-");
        Intent toMain = NewerApp.nextPastSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // bindings run on the next frame; frames are paused in these runs
        DataBindingUtil.findBinding(dialog.findViewById(R.id.update_title)).executePendingBindings();
        assertEquals("Update required", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        dialog.onBackPressed();
        assertFalse(shadowOf(dialog).hasBeenDismissed());
        NewerApp.screenshot(dialog.getWindow().getDecorView(), main, "update-3-dialog");
    }
}
