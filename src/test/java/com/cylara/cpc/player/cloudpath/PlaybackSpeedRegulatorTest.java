package com.cylara.cpc.player.cloudpath;

import static org.junit.Assert.assertEquals;

import com.cylara.cpc.core.WrapperPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The VOD player's speed as its load control reports the buffer (microseconds), under the
 * product's flags: 80 % speed once less than the threshold (10 s, a flag in milliseconds) is
 * buffered, full speed above it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSpeedRegulatorTest {
    private WrapperPlayer wrapper;
    private SimpleExoPlayer player;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start();
        wrapper.flags("slow-on-low-buffer");
        player = new SimpleExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
    }

    @After
    public void tearDown() {
        player.release();
        wrapper.stop();
    }

    @Test
    public void belowTheBufferThresholdTheVideoPlaysSlower() {
        PlaybackSpeedRegulator regulator = new PlaybackSpeedRegulatorImpl(player);
        regulator.setLatestBufferedDurationUs(12_000_000L);
        assertEquals(1f, player.getPlaybackParameters().speed, 0f);
        regulator.setLatestBufferedDurationUs(9_000_000L);
        assertEquals(0.8f, player.getPlaybackParameters().speed, 0.001f);
        regulator.setLatestBufferedDurationUs(11_000_000L);
        assertEquals(1f, player.getPlaybackParameters().speed, 0f);
    }
}
