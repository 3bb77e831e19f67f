package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.brands.view.BrandLandingMobileFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** A brand's landing page, opened from its tile in the networks grid or by a networks link naming it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppBrandLandingTest {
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
        NewerApp.idleUntil(() -> grid.getChildCount() == 3);
        ((View) NewerAppShowDetailsTest.find(grid, R.id.network_title, "SYFY").getParent()).performClick();
        RecyclerView sections = awaitBrandPage(main);
        NewerApp.screenshotSettled(main, "brand-1-landing");

        assertEquals("SYFY", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_title).getText().toString());
        assertEquals("Far from home", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_headline).getText().toString());
        assertEquals(List.of("Featured", "Sci-Fi"), NewerAppHomeTest.texts(sections, R.id.section_title));
        // the slideshow: one slide a show of the brand, each as wide as the screen
        RecyclerView slides = sections.getChildAt(0).findViewById(R.id.section_items);
        assertEquals(2, slides.getAdapter().getItemCount());
        assertEquals(List.of("Blue Meridian"), NewerAppHomeTest.texts(slides, R.id.brand_slide_title));
        assertEquals(List.of("Blue Meridian", "Night Orbit"), NewerAppHomeTest.texts(sections.getChildAt(1), R.id.series_title));

        // a slide opens its call to action's link; a show tile the show's page
        slides.getChildAt(0).performClick();
        NewerApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("usanetwork://show/blue-meridian", opened.getDataString());
        ((View) NewerAppShowDetailsTest.find(sections.getChildAt(1), R.id.series_title, "Blue Meridian").getParent()).performClick();
        ShowDetailsActivity show = NewerApp.startedActivity(main, ShowDetailsActivity.class);
        assertEquals("blue-meridian", show.getIntent().getStringExtra("urlAlias"));
    }

    @Test
    public void networksLinkNamingABrandOpensItsPage() {
        MainActivity main = NewerAppNetworksTest.openNetworks("oxygen");
        awaitBrandPage(main);
        assertEquals("Oxygen", this.<TextView>view(main, com.cylara.commonui.components.ui.brands.R.id.brand_title).getText().toString());
    }

    private static RecyclerView awaitBrandPage(MainActivity main) {
        NewerApp.idleUntil(() -> NewerAppNetworksTest.contentFragment(main) instanceof BrandLandingMobileFragment
                && NewerAppNetworksTest.contentFragment(main).getView() != null);
        RecyclerView sections = NewerAppNetworksTest.contentFragment(main).getView().findViewWithTag("brand");
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getChildCount() >= 2);
        return sections;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(android.app.Activity activity, int id) {
        return (V) activity.findViewById(id);
    }
}
