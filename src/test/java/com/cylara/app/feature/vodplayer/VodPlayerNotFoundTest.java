package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * A guid the page service does not know (the video request answers 404): the player screen shows
 * that the video is not available, and asks the player for nothing; its retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerNotFoundTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = VodPlayerTest.startServer();
    }

    @After
    public void stop() {
        server.stop();
        // the next app start in this process begins at the splash again (the splash resets it so)
        CloudPathManager.getInstance().reset();
    }

    @Test
    public void anUnknownVideoShowsTheErrorAndPlaysNothing() {
        VodPlayerMobileFeatureActivity player = VodPlayerTest.openVideo("no-such-video");
        NewerApp.idleUntil(() -> player.findViewById(R.id.videoErrorLayout).getVisibility() == View.VISIBLE);

        assertEquals("This video is not available.", VodPlayerTest.text(player, R.id.videoErrorMessage));
        assertEquals(View.GONE, player.findViewById(R.id.video_progress_container).getVisibility());
        assertFalse(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/player/access/")));
        NewerApp.screenshot(player, "vod-3-not-found");

        // retry asks the page service again, which still does not know the video
        player.findViewById(R.id.retry_button).performClick();
        NewerApp.idleUntil(() -> server.hits.stream().filter(h -> h.startsWith("/newer/bff/video?mpxGuid=no-such-video")).count() == 2);
        NewerApp.idleUntil(() -> player.findViewById(R.id.videoErrorLayout).getVisibility() == View.VISIBLE);
    }
}
