/*
 * Robolectric tests that drive the app from its launcher to the More tab's settings list and
 * through the developer settings screen. openMore is shared: it goes through launcher and splash,
 * builds the main screen, waits for the player manager and the settings rows, and registers each
 * controller so teardown can take every screen down. The first test runs on a config that enables
 * the developer row. It opens the screen, recreates it from saved state, checks the environment
 * list, the opt-out link and the log sharing, then saves Production. It then reopens through the
 * restart intent that the save produced. The second test starts without that config and expects no
 * developer row.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.components.ui.devsettings.DevSettings;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.settings.SettingsFragment;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.dataaccess.preferences.PreferencesStore;
import com.cylara.logic.model.ListItem;
import com.cylara.logic.model.SettingsItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The developer settings from the More tab's settings: shown when the environment's config turns
 * them on, they list the server's environments, and saving one restarts the app on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppDevSettingsTest {
    /**
     * Assigned inside each test, because each one starts the server with its own config argument.
     */
    private StandInServer server;
    /**
     * Every activity controller built during a test, kept so teardown can take each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void stop() {
        for (ActivityController<?> controller : controllers) {
            // Runs each activity through the lifecycle in the order Android uses when leaving it.
            controller.pause().stop().destroy();
        }
        // No player may have been created, hence the null check before release.
        if (CloudPathManager.getInstance().getPlayer() != null) {
            CloudPathManager.getInstance().getPlayer().release();
        }
        // The manager is a process-wide instance reached through getInstance, so it is reset after
        // each test.
        CloudPathManager.getInstance().reset();
        server.stop();
    }

    /** Launcher (with the given intent), splash, main screen, then the More tab's settings once shown. */
    private SettingsFragment openMore(String prefix, Intent launcher) {
        NewerApp.launchToSplashEnd(prefix, launcher);
        // Built from the intent the splash handed on, which is how the main screen really starts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, NewerApp.nextPastSplash()).setup();
        controllers.add(controller);
        NewerApp.idleUntil(() -> CloudPathManager.getInstance().isReady());
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more);
        // Idling lets the tab switch's fragment transaction commit before the content frame is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Waiting here means callers get a list whose rows are already bound.
        NewerApp.idleUntil(() -> settings.getRecyclerView().getChildCount() > 0);
        return settings;
    }

    private static Intent launcher() {
        // An explicit launcher intent, as from the home screen. The restart test passes a
        // different intent here.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class);
    }

    private static List<String> titles(SettingsFragment settings) {
        List<String> titles = new ArrayList<>();
        // Only SettingsItem entries have titles. Any other kind of list item is skipped.
        for (ListItem item : settings.getViewModel().getListItems()) {
            if (item instanceof SettingsItem) {
                titles.add(((SettingsItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void developerRowSwitchesTheEnvironmentOfTheNextStart() throws Exception {
        server = NewerApp.startServer("newer/config/stage");
        NewerApp.pointPlayerAt(server);
        SettingsFragment settings = openMore("devsettings-", launcher());

        // the developer row, scrolled to and tapped
        List<ListItem> items = settings.getViewModel().getListItems();
        // Stays at -1 when no row has the title. With duplicates, the loop keeps the last one.
        int at = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SettingsItem && "Developer Settings".equals(((SettingsItem) items.get(i)).getTitle())) {
                at = i;
            }
        }
        assertTrue(titles(settings).toString(), at >= 0);
        RecyclerView list = settings.getRecyclerView();
        list.scrollToPosition(at);
        // An effectively final copy of at, because at is reassigned in the loop and so cannot be
        // captured by the lambda.
        int row = at;
        // Scrolling only requests the position. The test waits until that row is bound and shows
        // the expected title, so the click lands on the right row.
        NewerApp.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null && "Developer Settings".equals(((TextView) list
                .findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.settings_item_title)).getText().toString()));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started activities instead of running them, so the settings screen
        // is built from the recorded intent.
        Intent toDev = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevSettings.class.getName(), toDev.getComponent().getClassName());
        ActivityController<DevSettings> devController = Robolectric.buildActivity(DevSettings.class, toDev).setup();
        // the Branch payload's dialog comes back when the screen is made again from its saved state (as on a rotation);
        // its button closes it
        devController.get().findViewById(R.id.branch_payload).performClick();
        // Lets the dialog show before the state is saved, so it is part of the saved state.
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        // The state is saved before destroy, and setup(saved) below rebuilds the screen from it,
        // as on a rotation.
        devController.pause().stop().saveInstanceState(saved).destroy();
        devController = Robolectric.buildActivity(DevSettings.class, toDev).setup(saved);
        // Only the rebuilt controller is registered, because the first one is already destroyed.
        controllers.add(devController);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) devController.get().getSupportFragmentManager().findFragmentByTag("settings_dialog_tag");
        assertEquals("No payload received from Branch.io",
                ((TextView) shown.requireDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) shown.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DevSettings dev = devController.get();
        // The positive button dismisses the dialog asynchronously, so the test waits for its
        // fragment to go.
        NewerApp.idleUntil(() -> dev.getSupportFragmentManager().findFragmentByTag("settings_dialog_tag") == null);
        AppCompatSpinner environments = dev.findViewById(R.id.cms_spinner);
        // The environment names arrive after setup, so the adapter is not set at first.
        NewerApp.idleUntil(() -> environments.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < environments.getAdapter().getCount(); i++) {
            names.add((String) environments.getAdapter().getItem(i));
        }
        // The order matters, because position 0 (Production) is the one selected below.
        assertEquals(List.of("Production", "Stage", "Forced update"), names);
        NewerApp.screenshot(dev, "devsettings-3-screen");

        // the Nielsen opt-out is a link for the browser
        dev.findViewById(R.id.nielsen_opt_out).performClick();
        Intent optOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, optOut.getAction());
        assertEquals("https://www.nielsen.com/us/en/legal/privacy-statement/privacy-policy-nielsen/", optOut.getDataString());

        // the logs go out through the app's file provider
        dev.findViewById(R.id.shareLogsBtn).performClick();
        // Advances the main looper's clock by 100 ms, so work posted with a delay within that span
        // runs as well, not only work due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser, and the real send intent is wrapped inside its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.usanetwork.watcher.fileprovider/logs/app.log",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // production chosen and saved: the app restarts through the launcher
        environments.setSelection(0);
        dev.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the spinner position chosen by setSelection(0) and the matching config path are
        // stored.
        assertEquals(0, PreferencesStore.getPreferences().getInt("selected_config_position", -1));
        assertEquals("newer/config/production", PreferencesStore.getPreferences().getString("selected_config_path", null));
        Intent rebirth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
        // ProcessPhoenix carries the intents to start after the restart in this extra, and the
        // first of them is the app's restart action.
        Intent restart = rebirth.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals("com.cylara.intent.action.APP_RESTART", restart.getAction());
        // After the save the environment config no longer counts as ready, so the next start has
        // to load it again.
        assertFalse(ConfigManager.getInstance().isEnvConfigReady());

        // the next start reads the production config: no developer row there
        server.hits.clear();
        SettingsFragment restarted = openMore("devsettings-restart-", restart);
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/newer/config/production")));
        assertEquals("Production", ConfigManager.getInstance().getEnvironmentName());
        // The production config leaves the row off, which shows that the saved choice took effect.
        assertFalse(titles(restarted).contains("Developer Settings"));
    }

    @Test
    public void developerRowHiddenWhileTheConfigLeavesItOff() throws Exception {
        // Started without a config argument. The FAQ check below shows the list loaded, so the
        // missing developer row is a real absence and not an empty list.
        server = NewerApp.startServer(null);
        NewerApp.pointPlayerAt(server);
        SettingsFragment settings = openMore("devsettings-off-", launcher());
        assertTrue(titles(settings).contains("FAQ"));
        assertFalse(titles(settings).contains("Developer Settings"));
    }
}
