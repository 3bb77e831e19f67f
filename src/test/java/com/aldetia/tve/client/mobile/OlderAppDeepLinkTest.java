package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.aldetia.tve.client.core.model.vod.CPCEntity;
import com.aldetia.tve.client.mobile.allshows.AllShowsFragment;
import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.base.DeepLinkActivity;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.home.SplashScreenActivity;
import com.aldetia.tve.client.mobile.home.fragment.HomeFragment;
import com.aldetia.tve.client.mobile.mvpd.SelectProviderActivity;
import com.aldetia.tve.client.mobile.player.VideoPlayerActivity;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.client.mobile.watchlist.WatchlistFragment;
import com.aldetia.tve.mobile.R;

import org.junit.BeforeClass;
import org.parceler.Parcels;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Deep links into the older app: a link "?target=<screen>&ID=<id>" opened through DeepLinkActivity
 * runs the app's start (splash, config) and the root screen then resolves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppDeepLinkTest {

    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

    /** Opens the link as the system does and follows the app's start to the root screen. */
    private static RootActivity follow(String link) {
        // the storage permission was granted on an earlier start, so the TV-provider service starts at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        Intent toSplash = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue("the link is handed on", deepLink.isFinishing());
        Intent next = OlderApp.startFromSplash(toSplash, null);
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        RootActivity root = Robolectric.buildActivity(RootActivity.class, next).setup().get();
        OlderApp.settle(2000);
        return root;
    }

    private static Fragment content(RootActivity root) {
        return root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
    }

    /** The screen the root activity started for a result (the player), or fails. */
    private static Intent playerStarted(RootActivity root) {
        ShadowActivity.IntentForResult started = shadowOf(root).getNextStartedActivityForResult();
        assertNotNull("an activity was started", started);
        assertEquals(VideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void showListOpensAllShows() {
        RootActivity root = follow("usanow://link/?target=showList");
        assertTrue("all shows: " + content(root), content(root) instanceof AllShowsFragment);
        OlderApp.screenshot(root, "older-10-deeplink-showlist");
    }

    @Test
    public void watchListOpensTheWatchlist() {
        RootActivity root = follow("usanow://link/?target=watchList");
        assertTrue("watchlist: " + content(root), content(root) instanceof WatchlistFragment);
    }

    @Test
    public void showHomeOpensTheShowsDetails() {
        RootActivity root = follow("usanow://link/?target=showHome&ID=1002");
        assertTrue("show details: " + content(root), content(root) instanceof ShowDetailsFragment);
        assertTrue("the show's page is read", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/apps/usa-android/pages/programs/1002")));
        OlderApp.screenshot(root, "older-11-deeplink-show");
    }

    @Test
    public void aLinkToAnUnknownShowStaysOnHome() {
        RootActivity root = follow("usanow://link/?target=showHome&ID=9999");
        assertTrue("home: " + content(root), content(root) instanceof HomeFragment);
        assertNull("nothing else opens", shadowOf(root).getNextStartedActivity());
    }

    @Test
    public void videoAssetReadsTheVideoAndStartsThePlayer() {
        onWifi();
        RootActivity root = follow("usanow://link/?target=videoAsset&ID=kitchen-rivals_100201");
        assertTrue("the video is read", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/content/videos/100201")));
        CPCEntity entity = Parcels.unwrap(playerStarted(root).getParcelableExtra("CPC_ENTITY"));
        assertEquals("100201", entity.getGuid());
        assertEquals("VOD", entity.getType());
    }

    @Test
    public void liveAsksASignedOutViewerToSignInFirst() {
        onWifi();
        RootActivity root = follow("usanow://link/?target=live");
        Intent next = shadowOf(root).getNextStartedActivity();
        assertNotNull("the provider picker opens", next);
        assertEquals(SelectProviderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("with the service's providers", next.getParcelableArrayListExtra("providers").size() > 0);
    }

    @Test
    public void videoAssetOnCellularOffersThePlaybackSettings() {
        RootActivity root = follow("usanow://link/?target=videoAsset&ID=kitchen-rivals_100201");
        OlderApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(root.getString(R.string.dialog_playback_settings_message), message.getText().toString());
        for (Intent started; (started = shadowOf(root).getNextStartedActivity()) != null; ) {
            assertTrue("no player", !VideoPlayerActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
