package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A video of several qualities played through CloudPathManager's player on an LTE connection, with
 * the product's flag that caps the bitrate by connection: the quality ExoPlayer chooses from the
 * master playlist stays under the LTE cap (1.296 Mb/s) although the stream offers more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplaySurfaceView.class)
public class BitrateCapTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start().withVideoDecoder();
        wrapper.flags("cellular-bitrate-cap");
        wrapper.load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    @Test
    public void onLteTheChosenQualityStaysUnderTheCap() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // the last play on this connection measured 8 Mb/s, the next play's first estimate
        RuntimeEnvironment.getApplication().getSharedPreferences("cpc_video_configs", 0).edit()
                .putInt("initial_bitrate_" + ConnectivityManager.TYPE_MOBILE, 8_000_000).commit();
        FrameLayout frame = wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1002", "Stand-in Episode Two", false), null, null);
        WrapperPlayer.runUntil(() -> !wrapper.heard("playbackStatusPlaying").isEmpty() && wrapper.player.isPlaying(), 400);
        assertTrue(wrapper.heard.toString(), wrapper.player.isPlaying());

        Player player = ((PlayerView) frame.findViewById(R.id.player_view)).getPlayer();
        ExoTrackSelection video = null;
        for (TrackSelection selection : player.getCurrentTrackSelections().getAll()) {
            if (selection != null && MimeTypes.isVideo(selection.getFormat(0).sampleMimeType)) {
                video = (ExoTrackSelection) selection;
            }
        }
        // the stream offers up to 5 Mb/s, and the estimate would allow it; the best under the cap is chosen
        assertEquals(5_000_000, video.getTrackGroup().getFormat(video.getTrackGroup().length - 1).bitrate);
        assertEquals(1_200_000, video.getSelectedFormat().bitrate);
        assertTrue(wrapper.hit("/player/hls/vod-1002/v1200000/media.m3u8"));
    }
}
