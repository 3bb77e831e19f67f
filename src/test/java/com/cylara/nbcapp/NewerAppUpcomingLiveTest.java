/*
 * Robolectric tests that take the app from its splash screen to the main screen, open the
 * countdown modal from the home page's upcoming live tile, and check what its Watch and Close
 * buttons do. start() prepares the StandInServer and sets the upcoming-live state before any
 * screen loads. openUpcomingModal is the path both tests share, and it stores mainController for
 * stop(). stop() tears down the activity, releases and resets the shared CloudPathManager player,
 * and stops the server, so the next test starts clean.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.commonui.R;
import com.cylara.commonui.components.base.adapter.CompositeAdapter;
import com.cylara.commonui.components.ui.home.view.HomeFragment;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.data.model.api.bff.ShelfComponent;
import com.cylara.data.model.api.bff.items.UpcomingLiveItem;

import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.NewerTabsApi;
import standin.StandInServer;

/**
 * The home page's upcoming live event (the SYFY channel's program an hour or more ahead in the live
 * schedule): its tile opens the countdown modal; Watch opens the Live tab, Close
 * dismisses the modal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppUpcomingLiveTest {
    private StandInServer server;
    /**
     * Set only inside openUpcomingModal, so it stays null when a test fails before the main screen
     * is built.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer(null);
        NewerApp.pointPlayerAt(server);
        // The state is set before the app is launched, so the first home page the server returns
        // already carries the upcoming event.
        server.state.put(NewerTabsApi.STATE_UPCOMING_LIVE, "syfy");
    }

    @After
    public void stop() {
        // The null check covers tests that failed before the main screen was built.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        // The player is released while the manager still holds it, and only then is the manager
        // reset.
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        CloudPathManager.getInstance().reset();
        // The server is stopped last, after every screen and player that could still call it is
        // gone.
        server.stop();
    }

    /** The main screen on its home tab, the upcoming event's tile tapped; returns the modal shown. */
    private DialogFragment openUpcomingModal(String prefix) {
        NewerApp.launchToSplashEnd(prefix);
        Intent toMain = NewerApp.nextPastSplash();
        // The same intent is used to build MainActivity, so whatever the splash flow put in it
        // reaches the main screen.
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = mainController.get();
        RecyclerView sections = main.findViewById(R.id.content_container);
        // The wait is for exactly 8 sections, and the Upcoming shelf is expected at index 0.
        NewerApp.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 8);
        ShelfComponent upcoming = (ShelfComponent) ((CompositeAdapter<?>) sections.getAdapter()).getItems().get(0);
        assertEquals("Upcoming", upcoming.getData().getTitle());
        UpcomingLiveItem item = (UpcomingLiveItem) upcoming.getData().getItems().get(0);
        // This is the first tile of the first section's inner list, and the next assert ties that
        // view to the data item by its title.
        View tile = ((RecyclerView) sections.getChildAt(0).findViewById(R.id.section_items)).getChildAt(0);
        assertEquals(item.getTile().getTitle(), ((TextView) ((ViewGroup) tile).getChildAt(0)).getText().toString());
        NewerApp.screenshot(main, prefix + "3-home");

        // the countdown to the event's start, rounded up to the minute, as of the tap (between the
        // times before it and after the modal shows)
        long startSeconds = Instant.parse(item.getTile().getStartTime()).getEpochSecond();
        // before and after bracket the tap, because the countdown is computed at some moment
        // between them.
        long before = System.currentTimeMillis();
        tile.performClick();
        // The modal is found by its fragment tag, and the looper is then idled so its view is
        // attached before it is read.
        NewerApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpcomingLiveModalDialogKey") != null);
        shadowOf(Looper.getMainLooper()).idle();
        long after = System.currentTimeMillis();
        DialogFragment modal = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpcomingLiveModalDialogKey");
        View view = modal.requireView();
        // the frame that runs the modal's bindings (frames are paused)
        DataBindingUtil.findBinding(view).executePendingBindings();
        assertEquals(item.getTile().getTitle(), ((TextView) view.findViewById(R.id.title_view)).getText().toString());
        // Days, hours and minutes are folded into total minutes; for example 0 days, 2 hours and
        // 01 minutes gives 0 + 120 + 1 = 121.
        long shown = Long.parseLong(((TextView) view.findViewById(R.id.days_text)).getText().toString()) * 24 * 60
                + Long.parseLong(((TextView) view.findViewById(R.id.hours_text)).getText().toString()) * 60
                + Long.parseLong(((TextView) view.findViewById(R.id.minutes_text)).getText().toString());
        // (seconds left + 60) / 60 in integer division is the rounded-up minute; for example 7,250
        // s left gives 7,310 / 60 = 121, the ceiling of 120.83. The bound from before is the
        // larger one, and shown > 60 requires the event to be more than an hour away.
        assertTrue(shown + " minutes", shown <= (startSeconds - before / 1000 + 60) / 60
                && shown >= (startSeconds - after / 1000 + 60) / 60 && shown > 60);
        // Minutes are always two digits, so 5 must read "05".
        assertEquals(2, ((TextView) view.findViewById(R.id.minutes_text)).getText().length());
        NewerApp.screenshot(modal.requireDialog().getWindow().getDecorView(), main, prefix + "4-modal");
        return modal;
    }

    /** Until the modal is gone (its window's frames run, its delayed steps after a tap). */
    private static void untilDismissed(MainActivity main) {
        // Dismissal is asynchronous, so the code waits until the tag no longer resolves instead of
        // checking once.
        NewerApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UpcomingLiveModalDialogKey") == null);
    }

    @Test
    public void watchOpensTheLiveTab() {
        DialogFragment modal = openUpcomingModal("upcoming-watch-");
        Button watch = modal.requireView().findViewById(R.id.action_button);
        // The button's label names the event's channel.
        assertEquals("Watch SYFY", watch.getText().toString());
        watch.performClick();
        untilDismissed(mainController.get());

        MainActivity main = mainController.get();
        // contentFrame holds the fragment of the tab that is currently shown.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(String.valueOf(shown), shown instanceof LivePlayerFragment);
        assertEquals(R.id.live, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // the tab bar follows the router without showing the tab again: the event's channel stays asked for
        assertTrue(String.valueOf(shown.getArguments()), shown.requireArguments().getBoolean("fromShelfClick"));
    }

    @Test
    public void closeDismissesTheModalOnTheHomeTab() {
        DialogFragment modal = openUpcomingModal("upcoming-close-");
        // Close must leave the home tab in place, with no navigation.
        modal.requireView().findViewById(R.id.close_button).performClick();
        untilDismissed(mainController.get());

        MainActivity main = mainController.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof HomeFragment);
    }
}
