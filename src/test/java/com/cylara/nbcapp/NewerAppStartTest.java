package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.logic.managers.NavigationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The launcher leads through the splash to the main screen: its tabs, the first tab's screen, a tab switch. */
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
        assertEquals(4, tabs.getMenu().size());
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
}
