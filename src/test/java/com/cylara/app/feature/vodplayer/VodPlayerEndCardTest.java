package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.activity.WebViewActivity;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.ui.endcard.view.EndCardFragment;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * A catalogue episode played to its end shows the end card over it with the show's next episode (from
 * the stand-in page service's end-card data): its show button opens the show's page, its info button the
 * ad choices page, a tap plays the
 * next episode at once, and left alone the card counts down (the flags' 5 s) and then plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerEndCardTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = VodPlayerTest.startServer();
    }

    @After
    public void stop() {
        server.stop();
        CloudPathManager.getInstance().reset();
    }

    /** As NewerApp.idleUntil, for as long as a stream takes to play through (its clock runs with the looper's). */
    static void playUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in 60 s", done.getAsBoolean());
    }

    static EndCardFragment endCard(VodPlayerMobileFeatureActivity player) {
        Fragment fragment = player.getSupportFragmentManager().findFragmentById(R.id.endCardContainer);
        return fragment instanceof EndCardFragment ? (EndCardFragment) fragment : null;
    }

    /** The end card's next item. */
    static String title(VodPlayerMobileFeatureActivity player) {
        return VodPlayerTest.text(player, com.cylara.commonui.R.id.end_card_title);
    }

    private boolean requested(String mpxGuid) {
        return server.hits.stream().anyMatch(h -> h.startsWith("/newer/bff/video?mpxGuid=" + mpxGuid));
    }

    @Test
    public void anEndedEpisodeOffersTheNextOneWhichPlaysOnATapOrAfterTheCountdown() {
        VodPlayerMobileFeatureActivity player = VodPlayerTest.openVideo("hl-101");
        playUntil(() -> endCard(player) != null);
        NewerApp.idleUntil(() -> endCard(player).getView() != null && !title(player).isEmpty());
        assertEquals("Low Tide", title(player));
        assertEquals("Harbor Lights · S1 E2", VodPlayerTest.text(player, com.cylara.commonui.R.id.end_card_subtitle));
        assertTrue(server.hits.toString(), server.hits.contains("/newer/bff/endCard?mpxGuid=hl-101"));
        NewerApp.screenshot(player, "vod-endcard-1-next");

        player.findViewById(com.cylara.commonui.R.id.end_card_show_button).performClick();
        Intent show = shadowOf(player).getNextStartedActivity();
        assertEquals(ShowDetailsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("harbor-lights", show.getStringExtra("urlAlias"));
        // the info button: the player's info page (the config's ad choices page) in the web view screen
        player.findViewById(com.cylara.commonui.R.id.info_button).performClick();
        Intent info = shadowOf(player).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(server.url() + "newer/pages/adChoices", info.getStringExtra("url"));

        // a tap plays the next episode at once, well before the countdown's end
        endCard(player).getView().findViewById(com.cylara.commonui.R.id.primary_panel).performClick();
        NewerApp.idleUntil(() -> requested("hl-102"));
        NewerApp.idleUntil(() -> "Low Tide".equals(VodPlayerTest.text(player, R.id.videoTitle)));
        assertNull(endCard(player));

        // played to its end in turn, its end card plays the show's next episode once the countdown ends
        playUntil(() -> endCard(player) != null);
        NewerApp.idleUntil(() -> endCard(player).getView() != null && !title(player).isEmpty());
        assertEquals("Stand-in Episode One", title(player));
        NewerApp.idleUntil(() -> requested("vod-1001"));
        NewerApp.idleUntil(() -> "Stand-in Episode One".equals(VodPlayerTest.text(player, R.id.videoTitle)));
        assertNull(endCard(player));
    }
}
