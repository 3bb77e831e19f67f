/*
 * Plays vod-1001 to its end card against a StandInServer, then uses the upsell that the end card's
 * primary panel opens. It clicks Continue, then No thanks, then the end card's close button, in
 * that order, because each step needs the screen the previous one left. Before Continue is
 * clicked, the shadow package manager is given a store activity, and the intent that Continue
 * starts is read back. Teardown stops the server and resets the CloudPathManager singleton.
 */
package com.cylara.app.feature.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.cylara.app.feature.vodplayer.mobile.R;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.components.ui.peacock.view.PeacockFragment;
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
 * After a show's last episode the end card suggests another show's first, whose end-card data offers the
 * upsell: a tap shows it over the player (PeacockFragment in peacock_container), Continue starts the
 * outside intent (the other app's store page, the only handler here), No thanks closes it, and closing
 * the end card leaves the ended video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VodPlayerUpsellTest {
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

    @Test
    public void theSuggestionsUpsellOpensTheOtherAppOrClosesAndTheEndCardCloses() {
        VodPlayerMobileFeatureActivity player = VodPlayerTest.openVideo("vod-1001");
        // Uses the end-card test's helpers to play until the end card is present and its title is
        // filled.
        VodPlayerEndCardTest.playUntil(() -> VodPlayerEndCardTest.endCard(player) != null);
        NewerApp.idleUntil(() -> !VodPlayerEndCardTest.title(player).isEmpty());
        // Only the part before the first " · " is compared, e.g. "Night Orbit · more" gives "Night
        // Orbit".
        assertEquals("Night Orbit", VodPlayerTest.text(player, com.cylara.commonui.R.id.end_card_subtitle).split(" · ")[0]);

        player.findViewById(com.cylara.commonui.R.id.primary_panel).performClick();
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.peacock_container) instanceof PeacockFragment);
        // The fragment attaches before its title is bound, so the title text is awaited on its
        // own.
        NewerApp.idleUntil(() -> "Keep watching in the partner app".equals(VodPlayerTest.text(player, com.cylara.commonui.R.id.peacock_title)));
        NewerApp.screenshot(player, "vod-upsell-1");

        // The expected data is the market details link for the package named in the
        // external_app_package string resource.
        String store = "market://details?id=" + player.getString(com.cylara.commonui.R.string.external_app_package);
        ComponentName storeApp = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter storeLinks = new IntentFilter(Intent.ACTION_VIEW);
        storeLinks.addCategory(Intent.CATEGORY_DEFAULT);
        storeLinks.addDataScheme("market");
        // Registers one activity with a VIEW filter in the default category for the market scheme,
        // so a lookup for a handler of the store link finds one.
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(storeApp, storeLinks);
        player.findViewById(com.cylara.commonui.R.id.peacock_continue).performClick();
        // getNextStartedActivity takes the oldest recorded start, which here is the one Continue
        // caused.
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(store, started.getDataString());

        // The upsell is still shown after Continue, so No thanks is clicked on the same fragment.
        player.findViewById(com.cylara.commonui.R.id.peacock_no_thanks).performClick();
        NewerApp.idleUntil(() -> player.getSupportFragmentManager().findFragmentById(R.id.peacock_container) == null);

        player.findViewById(com.cylara.commonui.R.id.end_card_close_button).performClick();
        NewerApp.idleUntil(() -> VodPlayerEndCardTest.endCard(player) == null);
        // Closing the end card leaves the ended episode's title on the player.
        assertEquals("Stand-in Episode One", VodPlayerTest.text(player, R.id.videoTitle));
        // server.hits holds the request paths the server received; none of them may ask for the
        // no-101 video.
        assertTrue(server.hits.stream().noneMatch(h -> h.startsWith("/newer/bff/video?mpxGuid=no-101")));
    }
}
