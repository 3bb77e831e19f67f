/*
 * Launches DarkModalScreen with JSON content in an intent extra, and reads the bound model back
 * through the data binding attached to the layout root.
 */
package com.cylara.commonui.components.ui.darkmodal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cylara.commonui.databinding.ActivityDarkModalScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dark modal shows the content the splash hands it as JSON. */
@RunWith(RobolectricTestRunner.class)
public class DarkModalScreenTest {
    @Test
    public void modalContentFromTheSplashIsBound() {
        // The extra carries a JSON object with title and message keys, and the screen must turn it
        // into the model that the binding exposes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DarkModalScreen.class)
                .putExtra(DarkModalScreen.CONST_DARK_MODAL_CONTENT,
                        "{\"title\":\"We'll be right back\",\"message\":\"Down for maintenance.\"}");
        try (ActivityController<DarkModalScreen> controller = Robolectric.buildActivity(DarkModalScreen.class, intent).setup()) {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The layout root is the first child of android.R.id.content; getBinding finds a
            // binding there only if the screen inflated its layout through data binding.
            ActivityDarkModalScreenBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
            assertEquals("We'll be right back", binding.getModalContent().getTitle());
            assertEquals("Down for maintenance.", binding.getModalContent().getMessage());
        }
    }
}
