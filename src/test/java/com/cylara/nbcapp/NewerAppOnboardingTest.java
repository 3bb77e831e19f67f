/*
 * Tests first-run onboarding. flags() writes a flags object with onboarding enabled, and an
 * optional step order, into the server's state before the main screen is launched. The launch then
 * starts OnboardActivity. Each test waits for the fragment in fragment_container to reach an
 * expected step class, taps views by id or by text, and checks the next step, the server's state,
 * its recorded request paths, or the activity started next. tapItem and find locate list rows by
 * the text they show, so the tests do not depend on list positions.
 */
package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardActivity;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingCategoriesFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingFavoritesFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentityFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingIdentitySuccessFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingMvpdFragment;
import com.cylara.commonui.components.ui.onboarding.view.OnboardingSuccessFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import standin.NewerAppApi;
import standin.OnboardingApi;
import standin.StandInServer;

/**
 * First-run onboarding with the server's onboarding flag on: the main screen's first start opens
 * it, its steps run in the flag's order (identity, TV provider, personalization by default), and
 * it ends on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppOnboardingTest {
    /**
     * Its state map is what the app reads through its requests, and its hits list records the
     * request paths, which the tests search.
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

    /**
     * Each test calls this before launching the main screen, so the first start sees onboarding
     * enabled.
     */
    private void flags(String... order) {
        JsonObject flags = new JsonObject();
        flags.addProperty("onboarding_enabled", true);
        // With no arguments, the "onboarding_order" key is left out entirely, so the app falls
        // back to its default order instead of receiving an empty array.
        if (order.length > 0) {
            JsonArray steps = new JsonArray();
            for (String step : order) {
                steps.add(step);
            }
            flags.add("onboarding_order", steps);
        }
        // Replaces any flags already stored under FLAGS.
        server.state.put(NewerAppApi.FLAGS, flags);
    }

    /**
     * The current step; this is null until the first fragment is added to the container.
     */
    private static Fragment step(OnboardActivity onboarding) {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void waitForStep(OnboardActivity onboarding, Class<? extends Fragment> type) {
        // Waits for both the step's class and its view, because the tests look up the step's views
        // through the activity right after this returns.
        NewerApp.idleUntil(() -> type.isInstance(step(onboarding)) && step(onboarding).getView() != null);
    }

    /** Taps the list item (of the step's list) that shows the text. */
    private static void tapItem(OnboardActivity onboarding, int listId, String text) {
        // Polls until the row exists, then searches again to get it, since rows bind
        // asynchronously.
        NewerApp.idleUntil(() -> find(onboarding.findViewById(listId), text) != null);
        find(onboarding.findViewById(listId), text).performClick();
        // bindings are rebound on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search in child order. It returns the parent of the first TextView whose text
     * equals the given text exactly. For example, a row holding a TextView "Drama" yields the row
     * itself, which is what gets clicked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        // A null view, as from a missing list id, fails both instanceof checks and falls through
        // to null, so the waits keep polling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstLaunchWalksTheStepsToTheMainScreen() {
        // No order is given, so the steps follow the default order: identity, provider,
        // personalization.
        flags();
        MainActivity main = NewerApp.launchToMain();
        OnboardActivity onboarding = NewerApp.startedActivity(main, OnboardActivity.class);

        waitForStep(onboarding, OnboardingIdentityFragment.class);
        NewerApp.screenshotSettled(onboarding, "onboarding-1-identity");
        // Skips signing in, which moves on to the provider step.
        onboarding.findViewById(R.id.maybe_later).performClick();

        waitForStep(onboarding, OnboardingMvpdFragment.class);
        NewerApp.screenshotSettled(onboarding, "onboarding-2-provider");
        // Answers that there is no TV provider, which skips signing in to one.
        onboarding.findViewById(R.id.answer_no).performClick();

        // the answer's outro animation plays to its end before the next step
        waitForStep(onboarding, OnboardingCategoriesFragment.class);
        tapItem(onboarding, R.id.categories_list, "Drama");
        tapItem(onboarding, R.id.categories_list, "Crime");
        TextView next = onboarding.findViewById(R.id.category_button);
        // The button must read "Next" once categories are picked.
        assertEquals("Next", next.getText().toString());
        NewerApp.screenshotSettled(onboarding, "onboarding-3-categories");
        next.performClick();

        waitForStep(onboarding, OnboardingFavoritesFragment.class);
        // the shows of the chosen categories only
        NewerApp.idleUntil(() -> find(onboarding.findViewById(R.id.favorites_list), "Harbor Lights") != null);
        // Shows outside Drama and Crime get no row, so find returns null.
        assertEquals(null, find(onboarding.findViewById(R.id.favorites_list), "Night Orbit"));
        tapItem(onboarding, R.id.favorites_list, "The Verdict");
        NewerApp.screenshotSettled(onboarding, "onboarding-4-favorites");
        onboarding.findViewById(R.id.favorite_button).performClick();

        waitForStep(onboarding, OnboardingSuccessFragment.class);
        NewerApp.screenshotSettled(onboarding, "onboarding-5-success");
        // the chosen show is added to the user's favourites
        NewerApp.idleUntil(() -> server.state.get("favorites") != null
                && ((java.util.Map<?, ?>) server.state.get("favorites")).containsKey("the-verdict"));
        // Advances the clock 3 seconds so the success screen's timed move to the main screen has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // a second start goes straight to the main screen
        MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next2 = shadowOf(again).getNextStartedActivity();
        // Passes if the second start launches nothing, or launches anything other than onboarding.
        assertTrue(next2 == null || !OnboardActivity.class.getName().equals(next2.getComponent().getClassName()));
    }

    /** Signed in on the identity step: its success screen goes on by itself, also after the app was sent away meanwhile and came back. */
    @Test
    public void identitySuccessGoesOnAfterTheAppCameBack() {
        // Identity first, so its success screen is followed by the provider step.
        flags("identity", "mvpd");
        MainActivity main = NewerApp.launchToMain();
        // Built through a controller rather than with startedActivity, so the test can drive its
        // lifecycle through pause, stop, start and resume.
        ActivityController<OnboardActivity> controller = Robolectric.buildActivity(OnboardActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OnboardActivity onboarding = controller.get();
        waitForStep(onboarding, OnboardingIdentityFragment.class);
        onboarding.findViewById(R.id.sign_in).performClick();
        // the account screen's answer: signed in (request 80, result 20)
        shadowOf(onboarding).receiveResult(shadowOf(onboarding).getNextStartedActivity(), 20, null);
        // The result of 20 is what leads to the identity success step.
        waitForStep(onboarding, OnboardingIdentitySuccessFragment.class);

        // sent away within its 4 seconds (its state saved), nothing moves; back, it goes on
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Five seconds is longer than the screen's 4-second wait, so the step would have advanced
        // by now had it not been held while stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(step(onboarding) instanceof OnboardingIdentitySuccessFragment);
        // Once resumed, the held step goes on to the provider step.
        controller.start().resume();
        waitForStep(onboarding, OnboardingMvpdFragment.class);
    }

    /** Signed in on the identity step: the personalization step asks for the categories of the signed-in user, not the anonymous one. */
    @Test
    public void signedInUserAsksForTheirCategories() {
        flags("identity", "personalization");
        MainActivity main = NewerApp.launchToMain();
        OnboardActivity onboarding = NewerApp.startedActivity(main, OnboardActivity.class);
        waitForStep(onboarding, OnboardingIdentityFragment.class);
        onboarding.findViewById(R.id.sign_in).performClick();
        // the account screen signs the account in and answers 20
        NewerApp.signIn("viewer@example.com", "secret1");
        // Result 20 after signIn means the app treats the account as signed in when it asks for
        // categories.
        shadowOf(onboarding).receiveResult(shadowOf(onboarding).getNextStartedActivity(), 20, null);
        waitForStep(onboarding, OnboardingCategoriesFragment.class);
        // Polls the recorded paths until the categories request has been sent.
        NewerApp.idleUntil(() -> server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/bff/onboarding/categories")));
        String asked = server.hits.stream().filter(hit -> hit.startsWith("/newer/bff/onboarding/categories")).findFirst().get();
        // The query must carry the signed-in account's id, u1, rather than an anonymous user.
        assertTrue(asked, asked.contains("userId=u1"));
    }

    @Test
    public void failedCategoriesOnTheLastStepGoToTheMainScreen() {
        // Personalization is the only step here, so the categories step is also the last one.
        flags("personalization");
        // This makes the server fail the categories request.
        server.state.put(OnboardingApi.CATEGORIES_DOWN, true);
        MainActivity main = NewerApp.launchToMain();
        OnboardActivity onboarding = NewerApp.startedActivity(main, OnboardActivity.class);

        waitForStep(onboarding, OnboardingCategoriesFragment.class);
        // Peeks without removing the intent, so the next line can still take it.
        NewerApp.idleUntil(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
        Intent home = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(server.hits.stream().anyMatch(hit -> hit.startsWith("/newer/bff/onboarding/categories")));
        // The failure must not lead on to the favourites step.
        assertNotEquals(OnboardingFavoritesFragment.class, step(onboarding).getClass());
    }
}
