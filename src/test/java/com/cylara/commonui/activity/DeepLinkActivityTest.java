/*
 * Builds DeepLinkActivity with the exit extra set, runs it through a full setup, and checks that
 * it finishes without starting any other activity.
 */
package com.cylara.commonui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's exit: the main screen leaves by relaunching it with exit=true. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Test
    public void exitIntentFinishesTheTaskWithoutRouting() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity.class).putExtra("exit", true);
        // try-with-resources closes the controller, which tears the activity down after the
        // checks.
        try (ActivityController<DeepLinkActivity> controller = Robolectric.buildActivity(DeepLinkActivity.class, exit).setup()) {
            DeepLinkActivity activity = controller.get();
            assertTrue(activity.isFinishing());
            // A null next start shows that the activity routed nowhere before finishing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
