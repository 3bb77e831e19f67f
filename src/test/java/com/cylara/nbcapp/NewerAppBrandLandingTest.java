package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.databinding.OnAirNowItemBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Instant;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * A brand's landing page, opened from its tile in the networks grid or by a networks link naming it;
 * its picks (the program on now, a smart tile, another brand's tile, a playlist tile).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppBrandLandingTest {
    /**
     * Replaced before every test and stopped after it, so no test sees another's server state.
     */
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
    public void brandTileOpensTheBrandPageWithItsHeaderSlideshowAndShelves() {
        MainActivity main = NewerAppNetworksTest.openNetworks("");
        RecyclerView grid = main.findViewById(R.id.networks_list);
        // The grid is read only once all four network tiles are laid out, since a tile not yet
        // bound would not be found by its title.
        NewerApp.idleUntil(() -> grid.getChildCount() == 4);
        ((View) NewerAppShowDetailsTest.find(grid, R.id.network_title, "SYFY").getParent()).performClick();
        RecyclerView sections = awaitBrandPage(main);
        NewerApp.screenshotSettled(main, "brand-1-landing");

        assertEquals("SYFY", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_title).getText().toString());
        assertEquals("Far from home", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_headline).getText().toString());
        assertEquals(List.of("Featured", "Sci-Fi"), NewerAppHomeTest.texts(sections, R.id.section_title));
        // the slideshow: one slide a show of the brand, each as wide as the screen
        RecyclerView slides = sections.getChildAt(0).findViewById(R.id.section_items);
        // The adapter holds two slides, but each fills the screen's width, so only the first is
        // laid out and the text check below sees one title.
        assertEquals(2, slides.getAdapter().getItemCount());
        assertEquals(List.of("Blue Meridian"), NewerAppHomeTest.texts(slides, R.id.brand_slide_title));
        assertEquals(List.of("Blue Meridian", "Night Orbit"), NewerAppHomeTest.texts(sections.getChildAt(1), R.id.series_title));

        // a slide opens its call to action's link; a show tile the show's page
        slides.getChildAt(0).performClick();
        // The start of the new activity is recorded only after the click's work has run, so the
        // test waits for it before getNextStartedActivity takes it.
        NewerApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("usanetwork://show/blue-meridian", opened.getDataString());
        ((View) NewerAppShowDetailsTest.find(sections.getChildAt(1), R.id.series_title, "Blue Meridian").getParent()).performClick();
        ShowDetailsActivity show = NewerApp.startedActivity(main, ShowDetailsActivity.class);
        assertEquals("blue-meridian", show.getIntent().getStringExtra("urlAlias"));
    }

    @Test
    public void brandPagePicksShowTheProgramOnNowWhoseTileOpensTheLiveTabOnItsChannel() {
        MainActivity main = openPicks();
        NewerApp.screenshotSettled(main, "brand-picks-1-tiles");
        RecyclerView picks = picks(main);
        // the program on now on the channel, as the live schedule has it; the smart tile's label and
        // video, the other brand's tile, then (the row scrolled on) the playlist's title
        String program = NewerAppHomeTest.texts(picks, View.NO_ID).get(1);
        // The program on now depends on the current time in the live schedule, so only its
        // membership among the schedule's titles is checked. The found value is then used in the
        // exact list below.
        assertTrue(program, List.of("The Night Desk", "Harbor Lights", "Open Road", "Kitchen Rivals").contains(program));
        assertEquals(List.of("USA Network East", program, "Continue Watching", "Low Tide", "SYFY"),
                NewerAppHomeTest.texts(picks, View.NO_ID));
        // Scrolls the row until the playlist tile is bound, so the screenshot shows the row moved
        // on.
        pick(main, "Harbor Lights: Season 1");
        NewerApp.screenshotSettled(main, "brand-picks-2-playlist");

        pick(main, program).performClick();
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof LivePlayerFragment);
        assertEquals(R.id.live, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // The live tab's fragment receives the channel ("usa") and a flag marking that it was
        // opened from a shelf tile.
        Bundle asked = NewerAppNetworksTest.contentFragment(main).requireArguments();
        assertEquals("usa", asked.getString("deep_link_part_2"));
        assertTrue(asked.getBoolean("fromShelfClick"));
    }

    @Test
    public void programOnNowTileSaysTheTimeLeftOfItsProgram() {
        MainActivity main = openPicks();
        String program = NewerAppHomeTest.texts(picks(main), View.NO_ID).get(1);
        View tile = pick(main, program);
        // its accessibility label: the tile's aria label, then the hours and minutes left until the program's end
        OnAirNowItemBinding binding = DataBindingUtil.getBinding(tile);
        String label = String.valueOf(tile.getContentDescription());
        // The pattern is the tile's aria label, taken literally, followed by an optional hours
        // part and an optional minutes part, then "remaining". For example, "<label> 1 hour 5
        // minutes remaining" gives group 1 = "1" and group 2 = "5".
        Matcher left = Pattern.compile(Pattern.quote(binding.getItem().getTile().getAriaLabel())
                + " +(?:(\\d+) hours? ?)?(?:(\\d+) minutes?)? ?remaining").matcher(label);
        assertTrue(label, left.matches());
        // A missing group counts as zero; in the example above this gives 60 * 1 + 5 = 65 minutes.
        long minutes = (left.group(1) == null ? 0 : 60 * Long.parseLong(left.group(1))) + (left.group(2) == null ? 0 : Long.parseLong(left.group(2)));
        // as many whole minutes as are left now (one more if a minute ended since the tile was bound)
        long secondsNow = Math.max(0, Instant.parse(binding.getItem().getTile().getEndTime()).getEpochSecond() - System.currentTimeMillis() / 1000);
        assertTrue(label + " (" + secondsNow + " s left)", minutes >= secondsNow / 60 && minutes <= secondsNow / 60 + 1);
    }

    @Test
    public void brandTileAmongTheBrandPagePicksOpensThatBrandsPage() {
        MainActivity main = openPicks();
        pick(main, "SYFY").performClick();
        // The wait also requires the title to read SYFY, so the USA Network page, which is still
        // showing after the click, does not satisfy it.
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof BrandLandingMobileFragment
                && NewerAppNetworksTest.contentFragment(main).getView() != null
                && "SYFY".contentEquals(this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_title).getText()));
        awaitBrandPage(main);
        NewerApp.screenshotSettled(main, "brand-picks-3-brand");
    }

    /** From the app's start, the networks grid's USA Network tile: its page, once its picks shelf (the second) shows. */
    public static MainActivity openPicks() {
        MainActivity main = NewerAppNetworksTest.openNetworks("");
        RecyclerView grid = main.findViewById(R.id.networks_list);
        NewerApp.idleUntil(() -> grid.getChildCount() == 4);
        ((View) NewerAppShowDetailsTest.find(grid, R.id.network_title, "USA Network").getParent()).performClick();
        RecyclerView sections = awaitBrandPage(main);
        // The second section is the picks shelf; the first holds the slideshow.
        assertEquals("Tonight on USA", ((TextView) sections.getChildAt(1).findViewById(R.id.section_title)).getText().toString());
        // All four picks must be in the adapter before the shelf is scrolled into place; otherwise
        // later lookups may see a partial row.
        NewerApp.idleUntil(() -> picks(main).getAdapter() != null && picks(main).getAdapter().getItemCount() == 4);
        ((LinearLayoutManager) sections.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tile of the USA Network page's picks that shows the text, the row scrolled to it (laid out in place, as frames are paused). */
    public static View pick(MainActivity main, String text) {
        RecyclerView row = picks(main);
        // Tries one adapter position after another until a tile with the text is found or the
        // positions run out. If none shows it, the lookup in the return gets null and the test
        // fails there.
        for (int i = 0; NewerAppShowDetailsTest.find(row, View.NO_ID, text) == null && i < row.getAdapter().getItemCount(); i++) {
            row.scrollToPosition(i);
            // Frames are paused, so nothing would lay out the scrolled row; measuring and laying
            // it out by hand, at its current size, places the child for this position.
            row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(row.getHeight(), View.MeasureSpec.EXACTLY));
            row.layout(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
            int position = i;
            // the frame that runs the tile's bindings
            NewerApp.idleUntil(() -> row.findViewHolderForAdapterPosition(position) != null
                    && !DataBindingUtil.getBinding(row.findViewHolderForAdapterPosition(position).itemView).hasPendingBindings());
        }
        return (View) NewerAppShowDetailsTest.find(row, View.NO_ID, text).getParent();
    }

    /** The row of the USA Network page's picks shelf. */
    public static RecyclerView picks(MainActivity main) {
        // Position 1 of the sections list is the picks shelf. findViewHolderForAdapterPosition
        // finds it only while it is laid out, as openPicks arranges.
        RecyclerView sections = NewerAppNetworksTest.contentFragment(main).getView().findViewWithTag("brand");
        return sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.section_items);
    }

    @Test
    public void networksLinkNamingABrandOpensItsPage() {
        // The link names the brand, so the networks screen goes straight to Oxygen's page without
        // a tile being tapped.
        MainActivity main = NewerAppNetworksTest.openNetworks("oxygen");
        awaitBrandPage(main);
        assertEquals("Oxygen", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_title).getText().toString());
    }

    /**
     * Waits in two stages: first for the fragment and its view, then for the sections list to have
     * an adapter and at least two children. Callers can then read children 0 and 1 directly.
     */
    private static RecyclerView awaitBrandPage(MainActivity main) {
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof BrandLandingMobileFragment
                && NewerAppNetworksTest.contentFragment(main).getView() != null);
        RecyclerView sections = NewerAppNetworksTest.contentFragment(main).getView().findViewWithTag("brand");
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getChildCount() >= 2);
        return sections;
    }

    /**
     * The unchecked cast lets callers pick the view type, as in this.<TextView>view(...); a wrong
     * type fails with a ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <V extends View> V view(android.app.Activity activity, int id) {
        return (V) activity.findViewById(id);
    }
}
