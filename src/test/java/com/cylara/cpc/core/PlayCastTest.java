package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cylara.cloudpathwrapper.CloudPathManager;
import com.google.android.gms.cast.MediaLoadRequestData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.PlayerApi;

/**
 * A playing video cast to a receiver and back, as the player does it when the Cast framework tells
 * it of a session: the cast player (OTTCastPlayer) loads the video on the receiver at the local
 * playhead; when the receiver goes while its expanded controls are open, the screen's
 * resumeLocalPlayback plays it on locally from the receiver's playhead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CastReceiver.ShadowGoogleApiAvailability.class, CastReceiver.ShadowCastContext.class,
        CastReceiver.ShadowSessionManager.class, CastReceiver.ShadowSession.class, CastReceiver.ShadowCastSession.class,
        CastReceiver.ShadowRemoteMediaClient.class})
public class PlayCastTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start();
        wrapper.server.state.put(PlayerApi.STATE_CHROMECAST, true);
        wrapper.load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
        CastReceiver.reset();
    }

    private PlayerController controller() {
        return CloudPathManager.getInstance().getPlayerController();
    }

    @Test
    public void aPlayingVideoIsCastAndComesBackToThePhone() throws Exception {
        assertTrue(wrapper.player.isCastAvailable());
        FrameLayout frame = wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", false), null, null);
        WrapperPlayer.runUntil(() -> wrapper.player.isPlaying() && controller().getCurrentTime() >= 6000, 600);
        long local = controller().getCurrentTime();
        assertTrue(wrapper.heard.toString(), local >= 6000);

        CastReceiver.connect();
        WrapperPlayer.runUntil(() -> !CastReceiver.loaded.isEmpty() && wrapper.heard("playbackStatusPlaying").size() >= 2, 300);
        assertEquals(1, CastReceiver.loaded.size());
        MediaLoadRequestData request = CastReceiver.loaded.get(0);
        assertEquals("vod-1001", request.getMediaInfo().getContentId());
        // the receiver starts where the phone was, in whole seconds
        assertEquals(local / 1000 * 1000, request.getCurrentTime());
        assertEquals("Living Room TV", request.getMediaInfo().getCustomData().getString("ottName"));
        assertTrue(wrapper.player.isChromecastPlaying());
        assertTrue(controller().getCurrentTime() >= request.getCurrentTime());

        // the viewer is in the cast's expanded controls when the receiver goes
        WrapperPlayer.runUntil(() -> CastReceiver.playhead() >= request.getCurrentTime() + 2000, 100);
        controller().setIsExpandedControlsOpen(true);
        CastReceiver.disconnect();
        long cast = CastReceiver.playhead();
        assertTrue(wrapper.player.isResumingFromChromecast());
        assertFalse(wrapper.player.isChromecastPlaying());

        FrameLayout local2 = new FrameLayout(frame.getContext());
        ((Activity) frame.getContext()).setContentView(local2);
        wrapper.player.resumeLocalPlayback((Activity) frame.getContext(), local2);
        WrapperPlayer.runUntil(() -> wrapper.player.isPlaying() && controller().getCurrentTime() > 0, 600);
        assertFalse(wrapper.player.isResumingFromChromecast());
        assertTrue(wrapper.player.isPlaying());
        // playing on on the phone from the receiver's playhead (whole seconds), in the screen's new view
        assertTrue(controller().getCurrentTime() + " < " + cast, controller().getCurrentTime() >= cast / 1000 * 1000);
        assertTrue(local2.getChildCount() > 0);
    }
}
