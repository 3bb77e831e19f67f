package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.home.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.OlderAppApi;
import standin.StandInServer;

/**
 * Test helper: the stand-in server the older app talks to (one per test sandbox, its address
 * handed to the app through the "older.api_base_url" setting before the app reads it), the
 * app's start from its launcher, looper driving and screen captures.
 */
public final class OlderApp {
    private static StandInServer sServer;

    private OlderApp() {
    }

    /** The running stand-in server; started on a free port at first use. */
    public static synchronized StandInServer server() {
        if (sServer == null) {
            try {
                sServer = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("older.api_base_url", OlderAppApi.baseUrl(sServer));
            org.robolectric.shadows.ShadowLog.stream = System.out;
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        return sServer;
    }

    /** Runs main-looper work (and what background threads post to it) until the condition holds. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("condition not met in " + timeoutMs + " ms", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Lets network answers and posted work settle for a while. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity started and left to finish its config; returns the activity it started next. */
    public static Intent startFromSplash(ActivityController<SplashScreenActivity>[] splashOut) {
        return startFromSplash(null, splashOut);
    }

    /** The splash started with the given intent (null: from the launcher); returns the activity it started next. */
    public static Intent startFromSplash(Intent launch, ActivityController<SplashScreenActivity>[] splashOut) {
        server();
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        if (splashOut != null) {
            splashOut[0] = splash;
        }
        Intent[] next = {null};
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** App start from the launcher to the root screen with its home page loaded. */
    public static ActivityController<RootActivity> startToHome() {
        Intent next = startFromSplash(null);
        assertTrue("splash hands on to the root screen: " + next,
                RootActivity.class.getName().equals(next.getComponent().getClassName()));
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class, next).setup();
        settle(1500);
        return root;
    }

    /**
     * Fills in and sends a provider's login form the way its page does (a form POST to the page's own
     * address); returns where the server sends the browser next.
     */
    public static String submitLoginForm(String page, String user, String password) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
            c.setInstanceFollowRedirects(false);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("user=" + java.net.URLEncoder.encode(user, "UTF-8") + "&password="
                        + java.net.URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            String location = c.getHeaderField("Location");
            c.disconnect();
            return code / 100 == 3 ? location : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the window as a display does: main-looper time moves on a frame at a time and each frame
     * draws the window (scrolls and animations advance in draw), until the condition holds.
     */
    public static void framesUntil(Activity activity, BooleanSupplier done, int maxFrames) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; !done.getAsBoolean(); frame++) {
            assertTrue("condition not met in " + maxFrames + " frames", frame < maxFrames);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(32));
            decor.draw(canvas);
        }
    }

    /** Writes a PNG of the activity's window to target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Writes a PNG of a window's view (a dialog's, for one) to target/screens/<name>.png. */
    public static File screenshot(View decor, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
