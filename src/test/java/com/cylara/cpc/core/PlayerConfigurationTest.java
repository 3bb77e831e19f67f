package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylara.access_service.AccessEnvironment;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.leap.LeapRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's start loads the player through CloudPathManager: the player core's configuration from
 * the player service the manifest setting names (the stand-in server's
 * /player/config/{environment}/{app key}), once for every screen that asks; the core's other
 * service addresses from the manifest's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerConfigurationTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    @Test
    public void configurationLoadsFromThePlayerService() throws Exception {
        assertFalse(CloudPathManager.getInstance().isReady());
        wrapper.load();
        // a second screen's load shares the first
        CloudPathManager.getInstance().loadCloudPath(RuntimeEnvironment.getApplication(), null, null).blockingAwait();

        assertTrue(CloudPathManager.getInstance().getReadyLiveData().getValue());
        assertTrue(CloudPathManager.getInstance().isInitialized());
        assertFalse(wrapper.player.isCastAvailable());
        assertEquals(1, wrapper.server.hits.stream().filter(h -> h.startsWith("/player/config/prod/standin-app-key")).count());
        assertEquals(wrapper.server.url() + "player/", AccessEnvironment.Production.getUrl());
        assertEquals(wrapper.server.url() + "ads/leap/events", LeapRepository.getEventsUrl());
        // the configuration's channels give the live screens their provider resources
        assertEquals("USA", com.cylara.cloudpathwrapper.mapper.ChannelMapper.map("usa"));
    }

    @Test
    public void aConfigurationThatCannotLoadIsReportedAsFailed() throws Exception {
        wrapper.server.stop(); // no network
        AtomicReference<Throwable> failed = new AtomicReference<>();
        CloudPathManager.getInstance().loadCloudPath(RuntimeEnvironment.getApplication(), null, null).subscribe(() -> { }, failed::set);
        WrapperPlayer.runUntil(() -> failed.get() != null, 300);

        assertTrue(String.valueOf(failed.get()), failed.get() instanceof IllegalStateException);
        assertFalse(CloudPathManager.getInstance().isReady());
    }
}
