package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.client.mobile.mvpd.MvpdLoginActivity;
import com.aldetia.tve.client.mobile.mvpd.SelectProviderActivity;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older app's TV-provider sign-in and sign-out, from the app's start through its own screens and
 * the stand-in sign-in service (provider list, login page, session, logout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppSignInTest {

    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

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

    private static void tapDrawer(RootActivity root, String label) {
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
    }

    /** The next screen the activity started for a result (plain starts, such as the launcher's, are passed over). */
    static Intent startedForResult(android.app.Activity activity) {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0) {
                return started.intent;
            }
        }
        return null;
    }

    /**
     * From a screen that asked for sign-in: the provider grid it started, Cable North picked, its login
     * page signed in to with the provider account.
     */
    static void signInFrom(android.app.Activity asking) {
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(asking)) != null, 10000);
        assertEquals(SelectProviderActivity.class.getName(), next[0].getComponent().getClassName());
        SelectProviderActivity select = Robolectric.buildActivity(SelectProviderActivity.class, next[0]).setup().get();
        OlderApp.settle(1000);
        RecyclerView grid = select.findViewById(R.id.mvpd_select_provider_recycler_view);
        grid.getChildAt(0).performClick();
        next[0] = null;
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(select)) != null, 10000);
        MvpdLoginActivity login = Robolectric.buildActivity(MvpdLoginActivity.class, next[0]).setup().get();
        WebView web = login.findViewById(com.cylara.cpc.core.R.id.mvpd_login_webview);
        String redirect = OlderApp.submitLoginForm(shadowOf(web).getLastLoadedUrl(), "viewer", "watch");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        OlderApp.settle(1500);
    }

    private static boolean drawerShows(RootActivity root, String label) {
        DrawerLayout drawer = root.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        OlderApp.settle(300);
        boolean shown = !withText(root.findViewById(R.id.drawerList), label).isEmpty();
        drawer.closeDrawer(GravityCompat.START, false);
        return shown;
    }

    /**
     * Drawer "sign in" -> provider grid (the app's whitelist, of which the sign-in service offers all
     * but one) -> the provider's login page -> signed in (provider logo, drawer "sign out") -> sign-out
     * through its dialog. A whitelisted provider the sign-in service does not offer is not taken.
     */
    @Test
    public void signsInToAProviderFromTheDrawerAndOutAgain() {
        // the storage permission the app asks for before it starts Adobe Pass, granted earlier
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RootActivity root = OlderApp.startToHome().get();
        tapDrawer(root, "SIGN IN");
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        assertEquals(SelectProviderActivity.class.getName(), next[0].getComponent().getClassName());

        SelectProviderActivity select = Robolectric.buildActivity(SelectProviderActivity.class, next[0]).setup().get();
        OlderApp.settle(1500);
        RecyclerView grid = select.findViewById(R.id.mvpd_select_provider_recycler_view);
        assertEquals("nine cells", 9, grid.getChildCount());
        OlderApp.screenshot(select, "older-10-select-provider");

        grid.getChildAt(5).performClick(); // Hilltop Cable: whitelisted, not offered by the sign-in service
        OlderApp.settle(500);
        assertNull(startedForResult(select));
        assertFalse(select.isFinishing());

        grid.getChildAt(0).performClick(); // Cable North
        next[0] = null;
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(select)) != null, 10000);
        assertEquals(MvpdLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(select.isFinishing());

        MvpdLoginActivity login = Robolectric.buildActivity(MvpdLoginActivity.class, next[0]).setup().get();
        assertEquals("the second step is lit", "[false, true, false]", stepsLit(login));
        WebView web = login.findViewById(com.cylara.cpc.core.R.id.mvpd_login_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(OlderApp.server().url() + "older/adobe-pass/authenticate/saml?") && page.endsWith("mvpd=cablenorth"));
        OlderApp.screenshot(login, "older-11-provider-login");
        // the page's form sent with the provider account; the browser is sent back to the app
        String redirect = OlderApp.submitLoginForm(page, "viewer", "watch");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertTrue(login.isFinishing());
        OlderApp.settle(2000);

        assertTrue("drawer offers sign out", drawerShows(root, "SIGN OUT"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.image_provider_logo).getVisibility());
        OlderApp.screenshot(root, "older-12-signed-in");

        tapDrawer(root, "SIGN OUT");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        OlderApp.screenshot(dialog.getWindow().getDecorView(), "older-12b-sign-out");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderApp.settle(2000);
        assertTrue("drawer offers sign in again", drawerShows(root, "SIGN IN"));
        assertTrue("the sign-in service forgot the device",
                OlderApp.server().hits.stream().anyMatch(h -> h.startsWith("/older/adobe-pass/logout")));
    }

    /**
     * Storage denied once at the drawer's sign-in: a second "sign in" asks for it again (the system
     * would now give its reason), and once it is granted "sign in" goes on to the provider picker.
     */
    @Test
    public void asksForStorageAgainWhenSignInIsTappedAfterADenial() {
        String storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int[] denied = {android.content.pm.PackageManager.PERMISSION_DENIED};
        RootActivity root = OlderApp.startToHome().get();
        // the app's word on the permission at start; the system prompt it opens is dismissed (denied,
        // but no refusal yet that the system would give a reason for)
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderApp.idleUntil(() -> shadowOf(root).getLastRequestedPermission() != null, 5000);
        ShadowActivity.PermissionsRequest atStart = shadowOf(root).getLastRequestedPermission();
        root.onRequestPermissionsResult(atStart.requestCode, atStart.requestedPermissions, denied);

        tapDrawer(root, "SIGN IN");
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        if (why != null && why.isShowing()) {
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        OlderApp.idleUntil(() -> shadowOf(root).getLastRequestedPermission() != atStart, 5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(root).getLastRequestedPermission();
        // the drawer's prompt refused: the system now has a reason to give; the answer goes where the
        // app routes it (the activity, which made the request)
        shadowOf(root.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        root.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        tapDrawer(root, "SIGN IN");
        ShadowActivity.PermissionsRequest again = shadowOf(root).getLastRequestedPermission();
        assertNotSame("storage asked for again", asked, again);
        assertArrayEquals(new String[] {storage}, again.requestedPermissions);

        while (shadowOf(root).getNextStartedActivityForResult() != null) {
            // the system's permission prompts, passed over
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        root.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        OlderApp.settle(500);
        // the grant reaches the activity (which starts Adobe Pass), not the drawer: sign in once more
        tapDrawer(root, "SIGN IN");
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        assertEquals(SelectProviderActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Which of the bottom bar's three steps are lit. */
    private static String stepsLit(android.app.Activity screen) {
        List<Boolean> lit = new ArrayList<>();
        for (int step : new int[] {R.id.mvpd_select_provider_bottom_bar_item, R.id.mvpd_verify_account_bottom_bar_item,
                R.id.mvpd_watch_episodes_bottom_bar_item}) {
            lit.add(screen.findViewById(step).findViewById(R.id.mvpd_bottom_bar_item_selection_indicator).isShown());
        }
        return lit.toString();
    }

    /**
     * The provider picker's other ways: its steps (the first lit), sign-in help, the full list of
     * providers (alphabetical, a provider there signs in as in the grid) and "about", which leaves
     * for the settings' FAQ page. The brand (usa) asks for no parental gate: the grid comes at once.
     */
    @Test
    public void providerPickerHasHelpTheFullListAndAbout() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RootActivity root = OlderApp.startToHome().get();
        tapDrawer(root, "SIGN IN");
        Intent[] next = {null};
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(root)) != null, 10000);
        Intent pickerIntent = next[0];
        SelectProviderActivity select = Robolectric.buildActivity(SelectProviderActivity.class, pickerIntent).setup().get();
        OlderApp.settle(1500);
        assertEquals("[true, false, false]", stepsLit(select));
        SelectProviderActivity picker = select;
        assertEquals(select.getString(R.string.mvpd_step_one_text),
                ((TextView) select.findViewById(R.id.mvpd_select_provider_bottom_bar_item).findViewById(R.id.mvpd_bottom_bar_item_step_number)).getText().toString());

        select.findViewById(R.id.mvpd_signin_help_button).performClick();
        Intent help = shadowOf(select).getNextStartedActivity();
        assertEquals(com.aldetia.tve.client.mobile.mvpd.SignInInstructionsActivity.class.getName(), help.getComponent().getClassName());
        android.app.Activity instructions = Robolectric.buildActivity(com.aldetia.tve.client.mobile.mvpd.SignInInstructionsActivity.class, help).setup().get();
        OlderApp.settle(300);
        assertTrue("the instructions page", !withText(instructions.getWindow().getDecorView(), "Sign in with your TV provider").isEmpty()
                || ((TextView) instructions.findViewById(R.id.settings_html_text)).getText().toString().startsWith("Sign in with your TV provider"));
        OlderApp.screenshot(instructions, "older-13-sign-in-help");

        select.findViewById(R.id.mvpd_view_full_list_button).performClick();
        OlderApp.settle(1500);
        RecyclerView list = select.findViewById(R.id.mvpd_full_list_recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(textOf(list.getChildAt(i)));
        }
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals("the six providers of the whitelist", 6, list.getAdapter().getItemCount());
        assertEquals("alphabetical", sorted, names);
        OlderApp.screenshot(select, "older-14-provider-full-list");
        View northRow = withText(list, "Cable North").get(0);
        northRow.performClick();
        next[0] = null;
        OlderApp.idleUntil(() -> next[0] != null || (next[0] = startedForResult(picker)) != null, 10000);
        assertEquals("a provider of the full list signs in", MvpdLoginActivity.class.getName(), next[0].getComponent().getClassName());

        // the picker again, and its "about" link
        SelectProviderActivity again = Robolectric.buildActivity(SelectProviderActivity.class, pickerIntent).setup().get();
        OlderApp.settle(1000);
        again.findViewById(R.id.mvpd_about_usa_button).performClick();
        assertTrue(again.isFinishing());
        shadowOf(root).receiveResult(pickerIntent, android.app.Activity.RESULT_OK, shadowOf(again).getResultIntent());
        OlderApp.settle(2500);
        android.support.v4.app.Fragment content = root.getSupportFragmentManager().findFragmentById(R.id.base_content_fragment);
        assertTrue("settings: " + content, content instanceof com.aldetia.tve.client.mobile.settings.SettingsFragment);
        android.support.v4.view.ViewPager tabs = root.findViewById(R.id.view_pager_grid);
        OlderApp.framesUntil(root, () -> "FAQ".equals(tabs.getAdapter().getPageTitle(tabs.getCurrentItem()).toString()), 100);
        OlderApp.screenshot(root, "older-15-about-faq");
    }

    private static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) v).getChildAt(i)));
        }
        return text.toString();
    }
}
