package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.commonui.R;
import com.cylara.commonui.activity.DeepLinkActivity;
import com.cylara.commonui.activity.MvpdAuthActivity;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment;
import com.cylara.commonui.components.ui.player.live.view.LivePlayerFragment;
import com.cylara.commonui.components.ui.showdetails.view.ShowDetailsActivity;
import com.cylara.commonui.databinding.LivePlayerFragmentBinding;
import com.cylara.commonui.components.ui.splash.SplashScreen;
import com.cylara.commonui.components.ui.authentication.helper.AuthScene;
import com.cylara.commonui.components.ui.authentication.helper.AuthValidator;
import com.cylara.commonui.components.ui.authentication.view.AuthActivity;
import com.cylara.commonui.fragment.MvpdSignInWebViewFragment;
import com.cylara.commonui.fragment.ProvidersFragment;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import standin.NewerAppApi;
import standin.StandInServer;

/**
 * Starts the newer app as the launcher does, under NBCMobileApplication, on the stand-in server,
 * and writes PNGs of the screens reached to target/screens/newer-*.png.
 */
public final class NewerApp {
    private NewerApp() {
    }

    /** Runs the stand-in server and points the app's config download at it (configPath: null for the default environment). */
    public static StandInServer startServer(String configPath) throws IOException {
        // the splash's loading dots animate forever; with vsync run in place they would spin idle()
        ShadowChoreographer.setPaused(true);
        // a new process: no player yet (a load an earlier test left waiting on its main looper would never end)
        CloudPathManager.getInstance().reset();
        StandInServer server = StandInServer.start(0);
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("nbc_preferences", Context.MODE_PRIVATE).edit()
                .putString("config_base_url", server.url());
        if (configPath != null) {
            editor.putString("selected_config_path", configPath);
        }
        editor.commit();
        return server;
    }

    /** Points the player core's service addresses (manifest settings) at the stand-in server. */
    static void pointPlayerAt(StandInServer server) {
        android.content.pm.ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new android.os.Bundle();
        }
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", server.url() + "player/config");
        info.metaData.putString("com.cylara.access_service.BASE_URL", server.url() + "player/");
        info.metaData.putString("com.cylara.leap.EVENTS_URL", server.url() + "ads/leap/events");
        info.metaData.putString("com.cylara.cpc.ADM_URL", server.url() + "adm/");
    }

    /** Launcher, then the splash until it hands on or shows its error; returns the splash. */
    public static SplashScreen launchToSplashEnd(String prefix) {
        return launchToSplashEnd(prefix, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class));
    }

    /** The launcher started with the given intent (a link, say), then the splash as above. */
    static SplashScreen launchToSplashEnd(String prefix, Intent launcher) {
        DeepLinkActivity launcherActivity = Robolectric.buildActivity(DeepLinkActivity.class, launcher).setup().get();
        screenshot(launcherActivity, prefix + "1-launcher");
        // the launcher's first start (the latest comes first): a Branch session answering routes once
        // more, a single-top start that reaches the same splash
        Intent toSplash = null;
        for (Intent next; (next = shadowOf(launcherActivity).getNextStartedActivity()) != null; ) {
            toSplash = next;
        }
        assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, toSplash).setup().get();
        idleUntil(() -> peekPastSplash() != null
                || splash.findViewById(R.id.errorMessage).getVisibility() == View.VISIBLE);
        screenshot(splash, prefix + "2-splash");
        return splash;
    }

    /** Launcher, splash, then the main screen the splash starts, set up on its first tab. */
    static MainActivity launchToMain() {
        launchToSplashEnd("");
        Intent toMain = nextPastSplash();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A link opened as the system opens it (the activity its filters name, the launcher), through the
     * splash to the main screen, which follows it.
     */
    static MainActivity followLink(Intent link, String prefix) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);
        launchToSplashEnd(prefix, link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        Intent toMain = nextPastSplash();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A link followed as above to a show's page, once its header shows the show's title. */
    static ShowDetailsActivity followLinkToShowPage(Intent link, String prefix, String title) {
        ShowDetailsActivity show = startedActivity(followLink(link, prefix), ShowDetailsActivity.class);
        idleUntil(() -> title.contentEquals(((TextView) show.findViewById(R.id.title_text)).getText()));
        return show;
    }

    /**
     * The screen the splash started, or null. The launcher routes once more to the splash (a
     * single-top start) when its Branch session answers; those starts are passed over.
     */
    public static Intent nextPastSplash() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.getNextStartedActivity();
        while (next != null && SplashScreen.class.getName().equals(next.getComponent().getClassName())) {
            next = app.getNextStartedActivity();
        }
        return next;
    }

    private static Intent peekPastSplash() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = app.peekNextStartedActivity();
        while (next != null && SplashScreen.class.getName().equals(next.getComponent().getClassName())) {
            app.getNextStartedActivity();
            next = app.peekNextStartedActivity();
        }
        return next;
    }

    /** The activity the given one started last, built from its intent and set up (created, started, resumed). */
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The stand-in server (default environment) with the first-run onboarding on, its one step the identity step. */
    static StandInServer startServerWithIdentityStep() throws IOException {
        StandInServer server = startServer(null);
        JsonObject flags = new JsonObject();
        flags.addProperty("onboarding_enabled", true);
        JsonArray steps = new JsonArray();
        steps.add("identity");
        flags.add("onboarding_order", steps);
        server.state.put(NewerAppApi.FLAGS, flags);
        return server;
    }

    /** From the main screen's onboarding, its identity step's button (sign in, or sign up), to the account screen (request 80). */
    static AuthActivity openAccountScreen(MainActivity main, int button) {
        return accountScreen(main, button).get();
    }

    /** {@link #openAccountScreen}, with the account screen's controller (to destroy it and make it again from its saved state). */
    static ActivityController<AuthActivity> accountScreen(MainActivity main, int button) {
        OnboardActivity onboarding = startedActivity(main, OnboardActivity.class);
        idleUntil(() -> onboarding.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof OnboardingIdentityFragment && onboarding.findViewById(button) != null);
        onboarding.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(AuthActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(80, started.requestCode);
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    /** The account screen's scene shown. */
    static Fragment authScene(AuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The account form's e-mail (left, so it is checked), password and terms box. */
    static void fillAccountForm(AuthActivity auth, String email, String password) {
        EditText emailInput = auth.findViewById(R.id.email_input);
        emailInput.setText(email);
        // leaving the field checks the address: at once, or on the sign-up scenes with the verification service,
        // whose answer sets the e-mail error again later (the flags set at once are still the previous address's)
        emailInput.getOnFocusChangeListener().onFocusChange(emailInput, false);
        AuthValidator validator = auth.getViewModel().getAuthValidator();
        if (EnumSet.of(AuthScene.SIGN_UP_WITH_EMAIL, AuthScene.SIGN_UP_WITH_EMAIL_FIRST_PAGE, AuthScene.SIGN_UP_WITH_EMAIL_TWO_PAGE)
                .contains(auth.getViewModel().getCurrentScene())) {
            AtomicBoolean answered = new AtomicBoolean();
            Observer<Boolean> answer = error -> answered.set(true);
            validator.getEmailError().observeForever(answer);
            answered.set(false); // a new observer is handed the error as it stands, at once
            idleUntil(answered::get);
            validator.getEmailError().removeObserver(answer);
        }
        ((EditText) auth.findViewById(R.id.password_input)).setText(password);
        ((CheckBox) auth.findViewById(R.id.terms_checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on one of the account screen's buttons, a while after the last one (taps closer than a second apart count once). */
    static void tapAuthButton(AuthActivity auth, int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        auth.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen's Live tab chosen: its guide, once the first channel's program on now shows. */
    static LivePlayerFragmentBinding openLiveGuide(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.live);
        shadowOf(Looper.getMainLooper()).idle();
        LivePlayerFragmentBinding live = ((LivePlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).getBinding();
        idleUntil(() -> live.guideTableView.getCellRecyclerView().getChildCount() == 3
                && ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildCount() > 0
                && ((TextView) ((CellRecyclerView) live.guideTableView.getCellRecyclerView().getChildAt(0)).getChildAt(0)
                        .findViewById(R.id.program_title)).getText().length() > 0);
        return live;
    }

    /** Signed in to the identity service with that e-mail account, as the account screen's sign-in leaves the app. */
    public static void signIn(String email, String password) {
        AtomicReference<com.cylara.authentication.dataaccess.model.UserInfo> signedIn = new AtomicReference<>();
        com.cylara.authentication.managers.AuthManager2.getInstance().signIn(email, password,
                new com.cylara.authentication.managers.AuthManager2.SignInCallback() {
            @Override
            public void onSuccess(com.cylara.authentication.dataaccess.model.UserInfo userInfo) {
                signedIn.set(userInfo);
            }

            @Override
            public void onFailure(com.cylara.logic.model.AuthMessage message) {
            }
        });
        idleUntil(() -> signedIn.get() != null);
        com.cylara.authentication.managers.AuthManager2.getInstance().setSignedIn(
                com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance(), true);
    }

    /** The main screen's More tab chosen: its settings, once their rows show. */
    public static com.cylara.commonui.components.ui.settings.SettingsFragment openMore(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more);
        shadowOf(Looper.getMainLooper()).idle();
        com.cylara.commonui.components.ui.settings.SettingsFragment settings = (com.cylara.commonui.components.ui.settings.SettingsFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        idleUntil(() -> settings.getRecyclerView().getChildCount() > 0);
        return settings;
    }

    /** The Sign Out of the settings' profile row (their first, signed in) tapped. */
    public static void tapSignOut(com.cylara.commonui.components.ui.settings.SettingsFragment settings) {
        RecyclerView list = settings.getRecyclerView();
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings_profile_sign_out) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.settings_profile_sign_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start for a result of the given screen from the given one, once it comes (the launcher's and splash's starts passed over). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        idleUntil(() -> {
            for (ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult(); next != null && started.get() == null;
                    next = shadowOf(from).getNextStartedActivityForResult()) {
                if (screen.getName().equals(next.intent.getComponent().getClassName())) {
                    started.set(next);
                }
            }
            return started.get() != null;
        });
        return started.get();
    }

    /** The TV-provider sign-in's picker list, while the picker shows; else null. */
    static RecyclerView providers(MvpdAuthActivity auth) {
        Fragment shown = auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return shown instanceof ProvidersFragment && shown.getView() != null
                ? shown.getView().findViewById(R.id.providersList) : null;
    }

    /** Taps the provider of that name on the TV-provider sign-in's picker; returns its login page's web view. */
    static WebView pickProvider(MvpdAuthActivity auth, String name) {
        RecyclerView list = providers(auth);
        View item = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.providerName)).getText().toString())) {
                item = list.getChildAt(i);
            }
        }
        assertNotNull(name, item);
        item.performClick();
        idleUntil(() -> auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof MvpdSignInWebViewFragment
                && shadowOf(loginPage(auth)).getLastLoadedUrl() != null);
        return loginPage(auth);
    }

    private static WebView loginPage(MvpdAuthActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.webView);
    }

    /** On the TV-provider sign-in: the stand-in provider picked and its login form sent, until the screen finishes. */
    public static void signInWithProvider(MvpdAuthActivity auth) {
        idleUntil(() -> providers(auth) != null && providers(auth).getChildCount() == 2);
        WebView page = pickProvider(auth, "Stand-in Cable");
        String back = OlderApp.submitLoginForm(shadowOf(page).getLastLoadedUrl(), "viewer", "watch");
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back));
        idleUntil(auth::isFinishing);
    }

    /**
     * Lets the snackbars shown run out (the longest shows for 2.75 s, the next waits for it): the
     * snackbar queue is one for the process, and one left showing would hold back the next test's.
     */
    static void letSnackbarsRunOut() {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // idleFor, not idle: posts from the Rx io threads can land just past the paused clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in 10 s", done.getAsBoolean());
    }

    public static void screenshot(Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView(), activity, name);
    }

    /**
     * A screenshot once the screen's animations have run their course: a second of frames, then the
     * views' animations (and pending layout animations) taken as finished, since a manual draw does
     * not advance their clock.
     */
    static void screenshotSettled(Activity activity, String name) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        clearAnimations(activity.getWindow().getDecorView());
        screenshot(activity, name);
    }

    private static void clearAnimations(View view) {
        view.clearAnimation();
        if (view instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clearAnimations(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lays the window out at the display size (frames are paused) and writes target/screens/newer-<name>.png. */
    public static void screenshot(View decor, Context context, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "newer-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
