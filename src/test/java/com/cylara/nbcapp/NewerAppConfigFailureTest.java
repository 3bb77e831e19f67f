package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.splash.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** A config that cannot be downloaded: the splash stays, shows its error with retry and starts nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppConfigFailureTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer("newer/config/missing");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void failedConfigDownloadShowsTheSplashError() {
        SplashScreen splash = NewerApp.launchToSplashEnd("failed-");
        assertNull(NewerApp.nextPastSplash());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.errorMessage).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.loading_view).getVisibility());
    }
}
