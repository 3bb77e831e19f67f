package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.logic.dataaccess.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Back twice on the home tab leaves the app: the launcher is started again with exit=true and finishes the task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppExitTest {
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
    }
}
