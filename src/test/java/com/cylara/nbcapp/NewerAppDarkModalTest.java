package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.cylara.commonui.components.ui.darkmodal.DarkModalScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.NewerAppApi;
import standin.StandInServer;

/** Dark-mode content in the server's flags: the splash leads to the dark modal instead of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppDarkModalTest {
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
}
