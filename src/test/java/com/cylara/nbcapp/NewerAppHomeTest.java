package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.home.view.HomeFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.data.model.api.bff.ShelfComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The main screen's first tab: the home page from the stand-in page service, its lead carousel and shelves; a page
 * that fails to load (home, a brand's) shows the error, whose retry loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppHomeTest {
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
    public void firstTabShowsTheHomePageLeadAndShelvesFromTheCatalogue() {
        MainActivity main = NewerApp.launchToMain();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);

        RecyclerView sections = main.findViewById(R.id.content_container);
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7);
        NewerApp.screenshot(main, "home-1-page");
        // shelves by genre, in the catalogue's order, each with its shows (the first ones on screen)
        List<String> shelves = new ArrayList<>();
        for (Object section : ((CompositeAdapter<?>) sections.getAdapter()).getItems()) {
            shelves.add(((ShelfComponent) section).getData().getTitle());
        }
        // then the marketing module (its show's title), the premium shelf and the video stories
        assertEquals(List.of("Drama", "Sci-Fi", "Crime", "Reality", "Cold Files", "Premium", "Video Stories"), shelves);
        assertEquals(List.of("Drama", "Sci-Fi"), texts(sections, R.id.section_title));
        assertEquals(List.of("Harbor Lights", "Second Chances"), texts(sectionRow(sections, 0), R.id.series_title));
        assertEquals(List.of("Night Orbit", "Blue Meridian"), texts(sectionRow(sections, 1), R.id.series_title));

        // the lead carousel: one slide per featured show; a tap opens its call to action's link, which leads to the show's page
        RecyclerView lead = main.findViewById(R.id.hero_carousel);
        assertEquals(2, lead.getAdapter().getItemCount());
        assertEquals(List.of("Harbor Lights"), texts(lead.getChildAt(0), R.id.slide_title));
        lead.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("usanetwork://show/harbor-lights", opened.getDataString());
        NewerApp.screenshotSettled(NewerApp.followLinkToShowPage(opened, "home-cta-", "Harbor Lights"), "home-cta-4-show");
    }

    @Test
    public void aFailedHomePageShowsTheErrorWhoseRetryLoadsThePage() throws Exception {
        // the page service gone once the splash is through: the home page's load fails
        NewerApp.launchToSplashEnd("");
        Intent toMain = NewerApp.nextPastSplash();
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        NewerApp.idleUntil(() -> main.findViewById(R.id.error_retry) != null && main.findViewById(R.id.error_retry).isShown());
        NewerApp.screenshotSettled(main, "home-2-error");

        // back again: the retry loads the page, and the error goes
        server = StandInServer.start(port);
        View retry = main.findViewById(R.id.error_retry);
        retry.performClick();
        RecyclerView sections = main.findViewById(R.id.content_container);
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7 && !retry.isShown());
    }

    @Test
    public void aFailedBrandPageShowsTheErrorWhoseRetryLoadsThePage() throws Exception {
        MainActivity main = NewerAppNetworksTest.openNetworks("");
        RecyclerView grid = main.findViewById(R.id.networks_list);
        NewerApp.idleUntil(() -> grid.getChildCount() == 4);
        // the page service gone when a brand tile is tapped: the brand page's load fails
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        ((View) NewerAppShowDetailsTest.find(grid, R.id.network_title, "SYFY").getParent()).performClick();
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof BrandLandingMobileFragment
                && NewerAppNetworksTest.contentFragment(main).getView() != null
                && NewerAppNetworksTest.contentFragment(main).getView().findViewById(R.id.error_retry).isShown());
        NewerApp.screenshotSettled(main, "home-brand-error");

        // back again: the retry loads the brand's page, and the error goes
        server = StandInServer.start(port);
        View page = NewerAppNetworksTest.contentFragment(main).getView();
        View retry = page.findViewById(R.id.error_retry);
        retry.performClick();
        RecyclerView sections = page.findViewWithTag("brand");
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getChildCount() >= 2 && !retry.isShown());
        assertEquals("SYFY", ((TextView) page.findViewById(com.cylara.commonui.components.ui.brands.R.id.brand_title)).getText().toString());
    }

    private static RecyclerView sectionRow(RecyclerView sections, int index) {
        return sections.getChildAt(index).findViewById(R.id.section_items);
    }

    /** The texts of the views with the id under the view, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
