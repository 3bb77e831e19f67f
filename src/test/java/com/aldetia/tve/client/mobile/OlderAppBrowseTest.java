package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldetia.tve.client.core.managers.ConnectivityStatusManager;
import com.aldetia.tve.client.core.managers.VideoPlayerConfigurationManager;
import com.aldetia.tve.client.core.model.core.CarouselFeatureCollection;
import com.aldetia.tve.client.core.model.core.SettingsItem;
import com.aldetia.tve.client.core.model.core.SettingsItemCollection;
import com.aldetia.tve.client.core.model.core.Show;
import com.aldetia.tve.client.core.model.core.ShowCollection;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.services.CacheServiceOD;
import com.aldetia.tve.client.mobile.allshows.AllShowsFragment;
import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.CarouselViewAdapter;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.home.carousel.cpc.CPCCarouselView;
import com.aldetia.tve.client.mobile.search.SearchFragment;
import com.aldetia.tve.client.mobile.settings.SettingsFragment;
import com.aldetia.tve.client.mobile.showdetail.ShowDetailsFragment;
import com.aldetia.tve.client.mobile.watchlist.WatchlistFragment;
import com.aldetia.tve.mobile.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older app's browsing jobs, each from the app's start (launcher, config, home) and through its
 * own screens: drawer, home carousel and categories, show details, watchlist, search, all shows,
 * settings. Each writes a PNG of the screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppBrowseTest {
    private RootActivity root;

    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

    @Before
    public void startApp() {
        ActivityController<RootActivity> controller = OlderApp.startToHome();
        root = controller.get();
    }

    private Fragment content() {
        return root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
    }

    /** The views under a view whose text is the given one (any case). */
    private static List<View> withText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps a drawer row the way a user does: the row's view, found by its label. */
    private void tapDrawer(String label) {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        OlderApp.settle(200);
        RecyclerView list = root.findViewById(R.id.drawerList);
        List<View> rows = withText(list, label);
        assertTrue("drawer row " + label, !rows.isEmpty());
        View row = rows.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        OlderApp.settle(1500);
        OlderApp.framesUntil(root, () -> !drawer.isDrawerVisible(GravityCompat.START), 100);
    }

    @Test
    public void drawerListsTheMenuAndSwitchesTheContent() {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        OlderApp.settle(300);
        RecyclerView list = root.findViewById(R.id.drawerList);
        for (String label : new String[] {"HOME", "SHOWS", "WATCHLIST", "SEARCH", "SETTINGS", "SIGN IN"}) {
            assertTrue("drawer shows " + label, !withText(list, label).isEmpty());
        }
        OlderApp.screenshot(root, "older-02-drawer");
        tapDrawer("SHOWS");
        assertTrue(content() instanceof AllShowsFragment);
    }

    @Test
    public void homeShowsTheFeatureCarouselAndCategoryShelves() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        assertNotNull(carousel.getAdapter());
        assertTrue("featured items in the carousel", carousel.getAdapter().getCount() >= 4);
        ViewPager shelves = root.findViewById(R.id.view_pager_grid);
        assertEquals("shelves: shows, latest episodes, clips (watchlist empty)", 3, shelves.getAdapter().getCount());
        assertTrue(!withText(root.findViewById(R.id.frame_categories), "Harbor Lights").isEmpty());
    }

    @Test
    public void homeCarouselShowsEachFeatureAndAdvancesByItself() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        RadioGroup dots = root.findViewById(R.id.radio_group);
        assertEquals("a dot per feature", 5, dots.getChildCount());
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        int first = carousel.getCurrentItem();
        OlderApp.framesUntil(root, () -> carousel.getScrollX() == carousel.getWidth() * carousel.getCurrentItem(), 200);
        ImageView image = pageAt(carousel).findViewById(R.id.image_video_view);
        assertTrue("the feature's image is shown", image.isShown() && image.getHeight() > 0 && image.getDrawable() != null);
        assertEquals(first % items, dots.getCheckedRadioButtonId());
        OlderApp.screenshot(root, "older-01-home-carousel");
        OlderApp.framesUntil(root, () -> carousel.getCurrentItem() == first + 1
                && carousel.getScrollX() == carousel.getWidth() * (first + 1), 400);
        assertEquals("the dot follows the page", (first + 1) % items, dots.getCheckedRadioButtonId());
        image = pageAt(carousel).findViewById(R.id.image_video_view);
        assertTrue("the next feature's image", image.isShown() && image.getDrawable() != null);
        assertTrue("the carousel images come from the server", OlderApp.server().hits.stream()
                .filter(hit -> hit.matches("/older/images/\\d+_640x360_.*")).count() >= 2);
    }

    @Test
    public void homeCarouselShowsTheLiveChannelWithTheShowOnAirNow() {
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        int live = carousel.getCurrentItem() / items * items + items - 1;
        carousel.setCurrentItem(live, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getWidth() * live) {
                page = carousel.getChildAt(i);
            }
        }
        assertTrue("the live feature's page: " + page, page instanceof CPCCarouselView);
        assertEquals("the schedule's show on air now", "The Night Desk",
                ((TextView) page.findViewById(R.id.text_episode)).getText().toString());
        assertEquals(root.getString(R.string.watch_live),
                ((TextView) page.findViewById(R.id.carousel_play_text_view)).getText().toString());
        OlderApp.screenshot(root, "older-01b-home-carousel-live");
    }

    /** The carousel page the pager shows now. */
    private static View pageAt(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    @Test
    public void showDetailsOpenFromAShowTileWithItsEpisodes() {
        tapDrawer("SHOWS");
        RecyclerView grid = content().getView().findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        OlderApp.settle(2500);
        assertTrue("show details: " + content(), content() instanceof ShowDetailsFragment);
        assertTrue("the show's page is read", OlderApp.server().hits.stream()
                .anyMatch(hit -> hit.startsWith("/older/apps/usa-android/pages/programs/1001")));
        OlderApp.screenshot(root, "older-03-show-details");
    }

    @Test
    public void watchlistStartsEmptyAndLeadsToTheShows() {
        tapDrawer("WATCHLIST");
        assertTrue(content() instanceof WatchlistFragment);
        OlderApp.screenshot(root, "older-04-watchlist-empty");
        root.findViewById(R.id.browse_shows_button).performClick();
        OlderApp.settle(1500);
        assertTrue(content() instanceof AllShowsFragment);
    }

    @Test
    public void searchQueriesEachChangeAndSaysWhenNothingIsFound() {
        tapDrawer("SEARCH");
        assertTrue(content() instanceof SearchFragment);
        EditText field = root.findViewById(R.id.search_view);
        field.setText("night");
        OlderApp.settle(2000);
        RecyclerView results = root.findViewById(R.id.search_results_recycler_view);
        assertTrue("result rows", results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        OlderApp.screenshot(root, "older-05-search");
        field.setText("zzzz");
        OlderApp.settle(2000);
        TextView prompt = root.findViewById(R.id.search_prompt_text_view);
        assertEquals(root.getString(R.string.search_nofound_title), prompt.getText().toString());
    }

    @Test
    public void allShowsHasATabPerCategory() {
        tapDrawer("SHOWS");
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        assertEquals("ALL + Comedy, Drama, Reality", 4, pager.getAdapter().getCount());
        assertEquals("ALL", pager.getAdapter().getPageTitle(0).toString());
        OlderApp.screenshot(root, "older-06-all-shows");
    }

    @Test
    public void settingsShowTheServerPages() {
        tapDrawer("SETTINGS");
        assertTrue(content() instanceof SettingsFragment);
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertTrue(titles.toString(), titles.contains("FAQ") && titles.contains("Privacy Policy"));
        OlderApp.screenshot(root, "older-07-settings");
    }

    /**
     * The background refresh: the screens shown from stored data start CacheServiceOD (all shows,
     * settings, home); run as the system runs a started service, each one brings the stored data
     * back to what the server serves.
     */
    @Test
    public void backgroundRefreshBringsStoredPagesBackToTheServers() {
        tapDrawer("SHOWS");
        tapDrawer("SETTINGS");
        tapDrawer("HOME");
        tapDrawer("SETTINGS");
        List<String> pages = new ArrayList<>();
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(root.getApplication()).getNextStartedService()) != null; ) {
            if (CacheServiceOD.class.getName().equals(i.getComponent().getClassName())) {
                started.add(i);
                pages.add(i.getStringExtra(CacheServiceOD.PAGE));
            }
        }
        assertEquals("[all_shows, home, settings]", pages.toString());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Show show = realm.where(ShowCollection.class).equalTo("id", "curated_shows").findFirst().getData().get(0);
        show.setTitle("stale show");
        CarouselFeature feature = realm.where(CarouselFeatureCollection.class).equalTo("id", "home_featured").findFirst().getData().get(1);
        feature.setTitle("stale feature");
        SettingsItem setting = realm.where(SettingsItemCollection.class).equalTo("name", "all_settings").findFirst().getItems().get(0);
        setting.setTitle("stale setting");
        realm.commitTransaction();

        for (Intent intent : started) {
            Robolectric.buildIntentService(CacheServiceOD.class, intent).create().startCommand(0, 1);
        }
        OlderApp.idleUntil(() -> !CacheServiceOD.isHomeServiceRunning && !CacheServiceOD.isAllShowsServiceRunning
                && !CacheServiceOD.isSettingsServiceRunning, 20000);
        assertEquals("Harbor Lights", realm.where(ShowCollection.class).equalTo("id", "curated_shows").findFirst().getData().get(0).getTitle());
        assertEquals("Harbor Lights: Episode 2", realm.where(CarouselFeatureCollection.class).equalTo("id", "home_featured").findFirst().getData().get(1).getTitle());
        assertEquals("FAQ", realm.where(SettingsItemCollection.class).equalTo("name", "all_settings").findFirst().getItems().get(0).getTitle());
    }

    /** Opens the settings tab with the given title and returns its page. */
    private View settingsTab(String title) {
        ViewPager pager = root.findViewById(R.id.view_pager_grid);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i, false);
                OlderApp.settle(300);
                Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
                return page.getView();
            }
        }
        throw new AssertionError("no settings tab " + title);
    }

    @Test
    public void playbackSettingKeepsTheWifiOrCellularChoice() {
        tapDrawer("SETTINGS");
        View page = settingsTab(root.getString(R.string.settings_playback_title));
        CheckBox wifiOnly = page.findViewById(R.id.wifionly_checkbox);
        CheckBox cellular = page.findViewById(R.id.wifi_cellular_checkbox);
        assertTrue("Wi-Fi only at first", wifiOnly.isChecked() && !cellular.isChecked());
        cellular.performClick();
        assertTrue(!wifiOnly.isChecked() && cellular.isChecked());
        assertTrue("cellular allowed", ConnectivityStatusManager.getInstance().isMobileDataAllowed(root));
        OlderApp.screenshot(root, "older-08-settings-playback");
        cellular.performClick();
        assertTrue("one choice always stays", cellular.isChecked() && !wifiOnly.isChecked());
        wifiOnly.performClick();
        assertTrue(wifiOnly.isChecked() && !cellular.isChecked());
        assertTrue("Wi-Fi only again", !ConnectivityStatusManager.getInstance().isMobileDataAllowed(root));
    }

    @Test
    public void developerOptionsSwitchThePlayerEnvironment() {
        tapDrawer("SETTINGS");
        View page = settingsTab("Developer Options");
        RecyclerView list = page.findViewById(R.id.settings_developer_options_recycler_view);
        View row = withText(list, root.getString(R.string.developer_option_cloudpath)).get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        OlderApp.settle(300);
        View staging = list.findViewById(R.id.setting_developer_radio_staging);
        staging.performClick();
        assertEquals("the staging configuration's player key", "standin-app-staging",
                VideoPlayerConfigurationManager.getInstance().getAppKey());
        OlderApp.screenshot(root, "older-09-settings-developer");
        list.findViewById(R.id.setting_developer_radio_production).performClick();
        assertEquals("standin-app", VideoPlayerConfigurationManager.getInstance().getAppKey());
    }
}
