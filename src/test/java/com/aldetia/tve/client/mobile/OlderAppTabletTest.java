package com.aldetia.tve.client.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetia.tve.client.mobile.app.App;
import com.aldetia.tve.client.mobile.home.CarouselViewAdapter;
import com.aldetia.tve.client.mobile.home.RootActivity;
import com.aldetia.tve.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.OlderAppApi;

/** The older app's home carousel on a tablet (landscape): the text list of the next features instead of dots, and the preview clips. */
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

    /**
     * The featured episode's page plays its preview clip (from the server's preview feed, the 720p
     * file a small-density 7-inch tablet picks) muted in place of its image; when the clip has
     * played out the image is back. The platform player stands in for the decoder: its clips last
     * 8 s and are ready when the test says.
     */
    @Test
    public void homeCarouselPlaysTheFeaturedEpisodesPreviewClipMuted() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, -1));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RootActivity root = OlderApp.startToHome().get();
        ViewPager carousel = root.findViewById(R.id.video_view_pager);
        int items = ((CarouselViewAdapter) carousel.getAdapter()).getItemCount();
        int episode = carousel.getCurrentItem() / items * items + items + 1; // the featured episode, Harbor Lights S1 E2
        carousel.setCurrentItem(episode - 1, false);
        OlderApp.settle(300);
        DataSource clip = DataSource.toDataSource(root, Uri.parse(OlderAppApi.baseUrl(OlderApp.server()) + "previews/100102_1280x720.mp4"));
        List<ShadowMediaPlayer> clips = new ArrayList<>();
        players.stream().filter(p -> clip.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PREPARING).forEach(clips::add);
        assertTrue("the feed's clip is opened: " + players.size() + " players", !clips.isEmpty());
        clips.forEach(ShadowMediaPlayer::invokePreparedListener);
        carousel.setCurrentItem(episode, false);
        OlderApp.settle(300);
        ShadowMediaPlayer player = clips.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).findFirst().orElse(null);
        assertTrue("the clip plays on its page", player != null);
        assertTrue("muted", player.getLeftVolume() == 0f && player.getRightVolume() == 0f);
        View page = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getWidth() * episode) {
                page = carousel.getChildAt(i);
            }
        }
        View video = page.findViewById(R.id.texture_video_view);
        OlderApp.screenshot(root, "older-01d-home-tablet-preview");
        assertTrue("the clip's view takes the band: " + video.getWidth() + "x" + video.getHeight(),
                video.isShown() && video.getHeight() == carousel.getHeight());
        assertEquals(View.GONE, page.findViewById(R.id.image_video_view).getVisibility());
        View band = page;
        OlderApp.framesUntil(root, () -> band.findViewById(R.id.image_video_view).isShown(), 600);
        assertEquals("the clip played out", ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
    }
}
