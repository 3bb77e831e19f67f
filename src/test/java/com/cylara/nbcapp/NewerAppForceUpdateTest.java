package com.cylara.nbcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cylara.commonui.R;
import com.cylara.commonui.components.ui.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A config whose minimum version is above the app's: the main screen shows the forced-update dialog, which cannot be cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewerAppForceUpdateTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = NewerApp.startServer("newer/config/outdated");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void outdatedAppGetsTheForcedUpdateDialog() {
        NewerApp.launchToSplashEnd("update-");
        Intent toMain = NewerApp.nextPastSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // bindings run on the next frame; frames are paused in these runs
        DataBindingUtil.findBinding(dialog.findViewById(R.id.update_title)).executePendingBindings();
        assertEquals("Update required", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        dialog.onBackPressed();
        assertFalse(shadowOf(dialog).hasBeenDismissed());
        NewerApp.screenshot(dialog.getWindow().getDecorView(), main, "update-3-dialog");
    }
}
