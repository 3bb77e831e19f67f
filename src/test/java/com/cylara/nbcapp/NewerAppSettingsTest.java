package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.authentication.managers.AuthManager2;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.activity.SettingsDetailActivity;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.networks.view.NetworksFragment;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.commonui.components.ui.settings.SettingsViewModel;
import com.cylara.commonui.fragment.MvpdSignInWebViewFragment;
import com.cylara.commonui.fragment.ProvidersFragment;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.model.HeaderSetting;
import com.cylara.logic.model.ListItem;
import com.cylara.logic.model.SettingsItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.NewerAppApi;
import standin.StandInServer;

/**
 * The More tab's settings from the app's start: the list's rows open the provider sign-in (or sign
 * the provider out), the networks grid, the playback detail and the config's web pages; signed in,
 * the profile row's Sign Out signs out; with the flags on, the Peacock rows open the Peacock link
 * and the Peacock brand page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppSettingsTest {
    private StandInServer server;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        NewerApp.pointPlayerAt(server);
    }

    @After
    public void stop() {
        // mainController is set in every test, through openMore or directly. CloudPathManager is
        // reached through getInstance and outlives the activity, so its player is released and the
        // manager reset before the server that backs it is stopped.
        mainController.pause().stop().destroy();
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    /** Launcher, splash, main screen, then the More tab; returns its settings once the rows are shown. */
    private SettingsFragment openMore() {
        NewerApp.launchToSplashEnd("settings-");
        // The main screen is built from the intent the splash would have started, not from a
        // default launch.
        mainController = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup();
        main = mainController.get();
        // The tab is switched only once CloudPathManager reports ready.
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more);
        // Runs the tab switch's fragment transaction, so findFragmentById returns the settings
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        NewerApp.idleUntil(() -> settings.getRecyclerView().getChildCount() > 0);
        return settings;
    }

    /** Taps the row with that title (scrolled to first). */
    private static void tap(SettingsFragment settings, String title) {
        tap(settings, title, null);
    }

    /** Taps the row with that title and id (any id if null). */
    private static void tap(SettingsFragment settings, String title, String id) {
        // The position comes from the view model's items, not from the views, because the row may
        // not be on screen yet.
        RecyclerView list = settings.getRecyclerView();
        List<ListItem> items = settings.getViewModel().getListItems();
        int position = -1;
        // The loop keeps the last match. Two rows can share a title, for example the two Peacock
        // rows, and the id argument picks one of them: "peacock" or "peacock_preview".
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SettingsItem && title.equals(((SettingsItem) items.get(i)).getTitle())
                    && (id == null || id.equals(items.get(i).getId()))) {
                position = i;
            }
        }
        // The failure message lists every item so that a missing title can be diagnosed.
        assertTrue(title + " in " + items, position >= 0);
        list.scrollToPosition(position);
        // An effectively final copy so that the lambda below can use the position.
        int at = position;
        // the row shown with that title (a list built again shows at the next frame)
        NewerApp.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null && title.equals(((TextView) list
                .findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.settings_item_title)).getText().toString()));
        // A click on the holder's item view stands in for a tap on the row.
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        // Runs the work posted by the click, so its started activity or fragment change can be
        // checked straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the titles of the SettingsItem rows in list order, skipping other kinds of list item
     * such as headers.
     */
    private List<String> titles(SettingsFragment settings) {
        return settings.getViewModel().getListItems().stream().filter(i -> i instanceof SettingsItem)
                .map(i -> ((SettingsItem) i).getTitle()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void listEndsWithTheAppsVersion() {
        SettingsFragment settings = openMore();
        NewerApp.screenshot(main, "settings-1-list");
        RecyclerView list = settings.getRecyclerView();
        // The last adapter position is the row expected to show the app's version.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        NewerApp.idleUntil(() -> list.findViewHolderForAdapterPosition(last) != null);
        assertEquals("7.26.0 (2000002706)", ((TextView) list.findViewHolderForAdapterPosition(last).itemView
                .findViewById(R.id.app_version_text)).getText().toString());
        NewerApp.screenshot(main, "settings-1-list-end");
    }

    @Test
    public void webPagesShowTheConfigsContent() {
        SettingsFragment settings = openMore();
        // Each entry holds the row's title, its path under the server's newer/pages/, and the
        // heading the page's HTML must contain.
        for (String[] page : new String[][] {{"FAQ", "faq", "<h1>FAQ</h1>"}, {"Privacy Policy", "privacy", "<h1>Privacy Policy</h1>"},
                {"Do Not Sell My Personal Information", "doNotSell", "<h1>Do Not Sell My Personal Information</h1>"}}) {
            tap(settings, page[0]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(SettingsDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(server.url() + "newer/pages/" + page[1], next.getStringExtra("url"));
            ActivityController<SettingsDetailActivity> detail = Robolectric.buildActivity(SettingsDetailActivity.class, next).setup();
            WebView web = detail.get().findViewById(R.id.settingsWebView);
            NewerApp.idleUntil(() -> shadowOf(web).getLastLoadData() != null);
            // The WebView's last loadData holds Base64 text, which is decoded as UTF-8 before the
            // HTML is checked.
            String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<BODY>" + page[2]));
            assertEquals("More", ((TextView) detail.get().findViewById(R.id.toolbar_title)).getText().toString());
            NewerApp.screenshot(detail.get(), "settings-2-" + page[1]);
            // Each detail screen is destroyed before the next row is tapped.
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void playbackSwitchIsKeptAsThePreference() {
        SettingsFragment settings = openMore();
        tap(settings, "Playback");
        Intent next = shadowOf(main).getNextStartedActivity();
        // The playback row passes "playback" as its url extra rather than a web address.
        assertEquals("playback", next.getStringExtra("url"));
        ActivityController<SettingsDetailActivity> detail = Robolectric.buildActivity(SettingsDetailActivity.class, next).setup();
        // a frame: the binding hands the switch to the event handler
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        SwitchCompat playback = detail.get().findViewById(R.id.videoPlaybackSwitch);
        // The switch starts unchecked.
        assertFalse(playback.isChecked());
        playback.performClick();
        // Tapping the switch sets the preference that SettingsViewModel reads.
        assertTrue(SettingsViewModel.isVideoPlaybackEnabled());
        NewerApp.screenshot(detail.get(), "settings-3-playback");
        detail.pause().stop().destroy();

        // opened again: the switch shows the kept choice
        detail = Robolectric.buildActivity(SettingsDetailActivity.class, next).setup();
        assertTrue(((SwitchCompat) detail.get().findViewById(R.id.videoPlaybackSwitch)).isChecked());
        detail.pause().stop().destroy();
    }

    @Test
    public void networksRowShowsTheBrandsGrid() {
        SettingsFragment settings = openMore();
        tap(settings, "Networks");
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof NetworksFragment);
        RecyclerView grid = main.findViewById(R.id.networks_list);
        // Waits for the adapter and all four brand tiles, so the title check below sees the whole
        // grid.
        NewerApp.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        assertEquals(List.of("USA Network", "SYFY", "Oxygen", "Peacock"), NewerAppHomeTest.texts(grid, R.id.network_title));
        NewerApp.screenshotSettled(main, "settings-4-networks");
    }

    @Test
    public void providerRowSignsInThenOut() {
        SettingsFragment settings = openMore();
        tap(settings, "Sign In With TV Provider");
        Intent toSignIn = shadowOf(main).getNextStartedActivity();
        assertEquals(MvpdAuthActivity.class.getName(), toSignIn.getComponent().getClassName());

        // the provider's sign-in covers the main screen: the picker, the provider's login page, back to the app
        mainController.pause().stop();
        ActivityController<MvpdAuthActivity> authController = Robolectric.buildActivity(MvpdAuthActivity.class, toSignIn).setup();
        MvpdAuthActivity auth = authController.get();
        // providers returns null until the picker fragment has a view, so the null check has to
        // come before the child count.
        NewerApp.idleUntil(() -> providers(auth) != null && providers(auth).getChildCount() == 2);
        RecyclerView picker = providers(auth);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if ("Stand-in Cable".equals(((TextView) picker.getChildAt(i).findViewById(R.id.providerName)).getText().toString())) {
                picker.getChildAt(i).performClick();
            }
        }
        NewerApp.idleUntil(() -> auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof MvpdSignInWebViewFragment
                && shadowOf(loginPage(auth)).getLastLoadedUrl() != null);
        WebView page = loginPage(auth);
        // The older app's helper fills in the login form at the loaded URL and returns the URL
        // that leads back to the app. The page's WebViewClient has to intercept it, and the
        // sign-in activity then finishes.
        String back = OlderApp.submitLoginForm(shadowOf(page).getLastLoadedUrl(), "viewer", "watch");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back));
        NewerApp.idleUntil(auth::isFinishing);
        authController.pause().stop().destroy();
        // On resume the settings list is built again from the new sign-in state.
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // signed in: the list built again on resume offers the sign-out, which signs the provider out
        assertTrue(CloudPathManager.getInstance().getAuthManager().isLoggedIn());
        assertFalse(titles(settings).contains("Sign In With TV Provider"));
        NewerApp.screenshotSettled(main, "settings-5-provider-linked");
        tap(settings, "Sign Out of TV Provider");
        NewerApp.idleUntil(() -> !CloudPathManager.getInstance().getAuthManager().isLoggedIn());
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/") && h.contains("logout")));
        // Signing out also clears the stored provider id.
        assertNull(PreferencesStore.getPreferences().getString("selected_mvpd_id", null));
        RecyclerView list = settings.getRecyclerView();
        // Once the list is rebuilt, the Sign In With TV Provider row is back at adapter position
        // 2.
        NewerApp.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null
                && "Sign In With TV Provider".equals(((TextView) list.findViewHolderForAdapterPosition(2)
                        .itemView.findViewById(R.id.settings_item_title)).getText().toString()));
    }

    @Test
    public void profileRowShowsTheEmailAndItsSignOutSignsOut() {
        NewerApp.launchToSplashEnd("settings-");
        // Signing in before the main screen is built means the list starts with the profile row.
        NewerApp.signIn("viewer@example.com", "secret1");
        mainController = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup();
        main = mainController.get();
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        SettingsFragment settings = NewerApp.openMore(main);
        View profileRow = settings.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("viewer@example.com", ((TextView) profileRow.findViewById(R.id.settings_profile_email)).getText().toString());
        TextView signOut = profileRow.findViewById(R.id.settings_profile_sign_out);
        assertEquals("Sign Out", signOut.getText().toString());
        // A height above zero shows that the Sign Out text was laid out, not just bound.
        assertTrue(signOut.getHeight() > 0);
        NewerApp.screenshot(main, "settings-6-profile-row");

        // its tap signs out and says so; the list built again starts with its header
        NewerApp.tapSignOut(settings);
        assertFalse(AuthManager2.isLoggedIn(PreferencesStore.getInstance()));
        // The signed-out notice is the most recent dialog.
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        assertEquals("You have been signed out.", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        NewerApp.screenshot(told.getWindow().getDecorView(), main, "settings-7-signed-out");
        told.dismiss();
        RecyclerView list = settings.getRecyclerView();
        // After sign-out the first item becomes a header and the view at position 0 no longer has
        // a Sign Out; both are checked because the list is rebuilt after the items change.
        NewerApp.idleUntil(() -> settings.getViewModel().getListItems().get(0) instanceof HeaderSetting
                && list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings_profile_sign_out) == null);
        // The Video Viewing Policy row is shown only while signed in.
        assertFalse(titles(settings).contains("Video Viewing Policy"));
        NewerApp.screenshotSettled(main, "settings-8-signed-out-list");
    }

    @Test
    public void peacockRowsOpenThePeacockLinkAndItsBrandPage() {
        JsonObject flags = new JsonObject();
        flags.addProperty("peacock_enabled", true);
        flags.addProperty("peacock_preview_enabled", true);
        server.state.put(NewerAppApi.FLAGS, flags);
        SettingsFragment settings = openMore();
        tap(settings, "Peacock", "peacock");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "newer/peacock/app", link.getDataString());

        tap(settings, "Peacock", "peacock_preview");
        // The preview row swaps the content frame to the brand page; the wait also requires the
        // fragment's view to exist before its arguments and title are read.
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof BrandLandingMobileFragment
                && NewerAppNetworksTest.contentFragment(main).getView() != null);
        assertEquals("peacock", NewerAppNetworksTest.contentFragment(main).getArguments().getString("BRAND"));
        NewerApp.idleUntil(() -> {
            // The brand title id comes from the brands module's own R class.
            TextView title = main.findViewById(com.cylara.commonui.components.ui.brands.R.id.brand_title);
            return title != null && "Peacock".contentEquals(title.getText());
        });
        NewerApp.screenshotSettled(main, "settings-9-peacock-brand");
    }

    /**
     * Returns the provider list only while the content frame holds a ProvidersFragment that has a
     * view, and null otherwise, so it can be polled.
     */
    private static RecyclerView providers(MvpdAuthActivity auth) {
        Fragment shown = auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return shown instanceof ProvidersFragment && shown.getView() != null
                ? shown.getView().findViewById(R.id.providersList) : null;
    }

    /**
     * Called only after the wait has seen the sign-in WebView fragment in the content frame.
     */
    private static WebView loginPage(MvpdAuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.webView);
    }
}
