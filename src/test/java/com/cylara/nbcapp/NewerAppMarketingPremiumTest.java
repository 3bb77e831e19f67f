/*
 * Checks two sections of the home list: the marketing module and the premium shelf. The test opens
 * the main screen and waits until the list holds exactly seven sections. It then reads the section
 * at position 4 as the marketing module and the one at position 5 as the premium shelf. For each,
 * it taps a call to action, and opened checks that the tap started a view intent for the expected
 * link. followLinkToShowPage then follows that intent to the show's page. The helper shown scrolls
 * a position into the list and waits for its view to exist.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.app.feature.marketing.mobile.MobileMarketingModuleLayout;
import com.cylara.app.feature.premium.mobile.ui.MobilePremiumShelfLayout;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The home page's marketing module and premium shelf (the catalogue's), each call to action opening its link to the show's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppMarketingPremiumTest {
    /**
     * Started fresh before each test and stopped after it, so no state carries over between tests.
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
    public void marketingModuleAndPremiumShelfShowOnHomeAndOpenTheirLinks() {
        MainActivity main = NewerApp.launchToMain();
        RecyclerView sections = main.findViewById(R.id.content_container);
        // Both conditions are needed: the adapter is set before its items arrive, and positions 4
        // and 5 below assume the full count of 7.
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7);

        // The cast fails with a ClassCastException if the sections come in a different order.
        MobileMarketingModuleLayout marketing = (MobileMarketingModuleLayout) shown(sections, 4);
        NewerApp.screenshot(main, "marketing-1-module");
        assertEquals(List.of("Cold Files"), NewerAppHomeTest.texts(marketing, R.id.marketing_title));
        ViewGroup ctas = marketing.findViewById(R.id.marketing_ctas);
        // Exactly one button, so child 0 is the only call to action to tap.
        assertEquals(1, ctas.getChildCount());
        ctas.getChildAt(0).performClick();
        NewerApp.followLinkToShowPage(opened(main, "usanetwork://show/cold-files"), "marketing-cta-", "Cold Files");

        MobilePremiumShelfLayout premium = (MobilePremiumShelfLayout) shown(sections, 5);
        NewerApp.screenshot(main, "marketing-2-premium");
        assertEquals(List.of("Premium"), NewerAppHomeTest.texts(premium, R.id.premium_shelf_title));
        // The titles are checked in order, so child 1 of premium_items is the second item, "Open
        // Kitchen", which matches the link asserted next.
        assertEquals(List.of("The Verdict", "Open Kitchen"), NewerAppHomeTest.texts(premium, R.id.premium_item_title));
        ((ViewGroup) premium.findViewById(R.id.premium_items)).getChildAt(1).performClick();
        NewerApp.followLinkToShowPage(opened(main, "usanetwork://show/open-kitchen"), "premium-cta-", "Open Kitchen");
    }

    /** The section's view, scrolled into the list. */
    private static View shown(RecyclerView sections, int position) {
        // Scrolling only requests a layout, and the view holder exists only after layout has run,
        // so the next line polls for it.
        sections.scrollToPosition(position);
        NewerApp.idleUntil(() -> sections.findViewHolderForAdapterPosition(position) != null);
        // Looked up again after the wait, so it is non-null here.
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The link the tap opened, the given one. */
    private static Intent opened(MainActivity main, String link) {
        // Runs the click's queued main-thread work, so the start of the activity has been recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so a later tap's
        // intent is the next one returned.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        return opened;
    }
}
