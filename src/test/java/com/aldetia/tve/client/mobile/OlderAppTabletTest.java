package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The older app's home carousel on a tablet: the text list of the next features instead of dots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w1024dp-h768dp-large-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderAppTabletTest {

    @BeforeClass
    public static void startServer() {
        OlderApp.server();
    }

    @Test
    public void homeCarouselListsTheNextFeaturesWithTheLiveMarker() {
        RootActivity root = OlderApp.startToHome().get();
        ViewGroup grid = root.findViewById(R.id.text_view_carousel).findViewById(R.id.grid_parent);
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            list.append(((TextView) grid.getChildAt(i)).getText()).append('|');
        }
        OlderApp.screenshot(root, "older-01c-home-tablet");
        assertEquals(8, grid.getChildCount());
        assertTrue("the live feature's marker and its on-air show among the next four: " + list,
                list.toString().contains("LIVE") && list.toString().contains("The Night Desk"));
    }
}
