package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.cylara.android.player_config.PlayerConfigData;
import com.cylara.android.player_config.model.PlayerConfigEnvironment;
import com.cylara.cpc.core.network.response.ConfigError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/**
 * The newer player core loads its configuration from the player service the manifest setting
 * names (the stand-in server's /player/config/{environment}/{app key}) and is then ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerConfigurationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("com.cylara.cpc.CONFIG_URL", server.url() + "player/config");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configurationLoadsFromThePlayerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerController controller = new PlayerController("standin-app-key", "standin-secret", server.url() + "adm/",
                "session-1", "mparticle-1", PlayerConfigEnvironment.Prod);
        AtomicReference<String> result = new AtomicReference<>();
        controller.loadConfiguration(app, new PlayerConfigData("standin-app-key"), new ConfigLoaderListener() {
            @Override
            public void onSuccess() {
                result.set("loaded");
            }

            @Override
            public void onError(ConfigError configError) {
                result.set("error");
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("loaded", result.get());
        assertFalse(controller.isChromecastAvailable());
        assertEquals(1, server.hits.stream().filter(h -> h.startsWith("/player/config/prod/standin-app-key")).count());
    }
}
