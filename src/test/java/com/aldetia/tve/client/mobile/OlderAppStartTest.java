package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.home.SplashScreenActivity;
import com.aldetia.tve.client.mobile.home.fragment.HomeFragment;
import com.aldetia.tve.mobile.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.OlderAppApi;

/**
 * The older app's start command: runs the stand-in server, starts the app from its launcher
 * (SplashScreenActivity under App), walks to the home screen and writes a PNG of each screen
 * reached to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppStartTest {

    /** Before the app is created: it reads its base URL once. */
    @BeforeClass
    public static void startServer() {
        // Only the call's side effect is needed here; its return value is dropped.
        OlderApp.server();
    }

    @Test
    public void startsFromTheLauncherToTheHomeScreen() {
        // the requests' headers as the HTTP client logs them
        List<String> logged = new CopyOnWriteArrayList<>();
        // The handler hangs off the logger named after OkHttpClient's class and catches every
        // record logged under that name; it is removed as soon as home is reached, so later tests
        // never add to this list.
        Logger httpLog = Logger.getLogger(okhttp3.OkHttpClient.class.getName());
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        httpLog.addHandler(handler);
        ActivityController<RootActivity> root = OlderApp.startToHome();
        httpLog.removeHandler(handler);
        Fragment content = root.get().getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
        assertNotNull("a content fragment", content);
        assertTrue("home is shown: " + content, content instanceof HomeFragment);
        OlderApp.screenshot(root.get(), "older-01-home");
        // Only lines that start with "api_key:" count. At least one must appear, and each must
        // equal the masked literal exactly, so a line that shows any other value fails the test.
        List<String> keys = logged.stream().filter(line -> line.startsWith("api_key:")).collect(Collectors.toList());
        assertTrue("requests with the api key are logged", !keys.isEmpty());
        assertTrue("but never the key itself: " + keys, keys.stream().allMatch("api_key: \u2588\u2588"::equals));
    }

    @After
    public void serverBackToNormal() {
        // Both keys are removed after every test, whether or not that test set them; removing a
        // key that is absent does nothing.
        OlderApp.server().state.remove(OlderAppApi.STATE_APP_VERSION);
        OlderApp.server().state.remove(OlderAppApi.STATE_CONFIG_DOWN);
    }

    /**
     * Reads the dialog's standard message view and falls back to an empty string when there is
     * none, so the assertion text can always be built.
     */
    private static String dialogText(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : "";
    }

    @Test
    public void aNewerAppVersionAsksForTheUpgradeInsteadOfStarting() {
        // The server reports version "9999", which sends the splash down its upgrade path instead
        // of on to home.
        OlderApp.server().state.put(OlderAppApi.STATE_APP_VERSION, "9999");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Idles for up to 20 s until any dialog exists. The assertNull below then checks that the
        // splash started no other screen.
        OlderApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialogText(dialog), dialogText(dialog).contains("A new version of"));
        assertNull("no home screen", shadowOf(splash).getNextStartedActivity());
        OlderApp.screenshot(dialog.getWindow().getDecorView(), "older-00-force-upgrade");
    }

    @Test
    public void noConfigShowsUnableToConnectAndRetryStarts() {
        // The server fails the config request while this flag is set. The flag is removed before
        // retry is pressed, so the retry gets a config and the splash goes on to RootActivity.
        OlderApp.server().state.put(OlderAppApi.STATE_CONFIG_DOWN, true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        OlderApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.network_dialog_please_check_your_internet_connection), dialogText(dialog));
        OlderApp.screenshot(dialog.getWindow().getDecorView(), "older-00-unable-to-connect");
        OlderApp.server().state.remove(OlderAppApi.STATE_CONFIG_DOWN);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent[] next = {null};
        // Once next[0] holds an intent, the short-circuit stops further polling. Without it, a
        // later poll would take the next queued start and could overwrite the found intent with
        // null.
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
        assertEquals(RootActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
