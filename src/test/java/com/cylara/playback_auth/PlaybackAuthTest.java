/*
 * Tests that drive playback authorization through the CloudPathManager singletons, against the
 * server that WrapperPlayer starts. setUp starts the wrapper, takes its server, registers a
 * receiver that records each playback status, and then loads the player. The helpers turn callback
 * and Rx calls into waits with runUntil, capturing each result in an AtomicReference. signIn
 * chains providerChoice, selectProvider, the login form and a second checkAuthentication. The
 * tests check both the outcomes and server.hits, the request paths the server recorded.
 */
package com.cylara.playback_auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aldetia.tve.client.mobile.OlderApp;
import com.cylara.cloudpathwrapper.AnalyticsEvent;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.cloudpathwrapper.tracing.TracingProviderListCallback;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.WrapperPlayer;
import com.cylara.playback_auth.preauth.model.PreAuthChannel;
import com.cylara.playback_auth.preauth.model.StreamAccessType;
import com.cylara.playback_auth_base.callbacks.AuthStatusCallback;
import com.cylara.playback_auth_base.model.AuthMVPD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.AuthApi;
import standin.StandInServer;

/**
 * Playback authorization as the screens reach it through CloudPathManager, on the stand-in
 * server's sign-in service: the player configuration's authorization module (Adobe Pass) started,
 * the provider chosen and signed in to on its login page, a channel authorized with a short media
 * token and played, refusals, preauthorization, the concurrency heartbeat and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAuthTest {
    private WrapperPlayer wrapper;
    private StandInServer server;
    /**
     * CopyOnWriteArrayList lets the test iterate a snapshot while the receiver may still be adding
     * to the list.
     */
    private final List<Object> playback = new CopyOnWriteArrayList<>();

    /** The player loaded as the screens' base activity loads it, which starts the configuration's authorization module. */
    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start();
        server = wrapper.server;
        // The receiver is registered before load(), so no status from the first play is missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each status is carried in an extra whose key is the action name itself.
                playback.add(intent.getSerializableExtra(intent.getAction()));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPPlaybackStatus.toString()));
        wrapper.load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
    }

    /**
     * InterruptedException is rethrown unchecked so that helpers and lambdas can call this without
     * declaring it; steps bounds how long it waits.
     */
    static void runUntil(BooleanSupplier done, int steps) {
        try {
            WrapperPlayer.runUntil(done, steps);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The provider list the sign-in screen shows when the device is not signed in. */
    private List<AuthMVPD> providerChoice() {
        // Null here means the callback has not fired yet, and the wait below relies on that.
        AtomicReference<List<AuthMVPD>> offered = new AtomicReference<>();
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("test_load_auth") {
            // Only this not-signed-in branch delivers a result here, so onAuthenticated is left
            // empty.
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
                offered.set(mvpdList);
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
            }
        });
        runUntil(() -> offered.get() != null, 200);
        return offered.get();
    }

    /** The sign-in screen's path: the provider chosen, its login page signed in to, the sign-in asked again. */
    private AuthMVPD signIn(String mvpdId) {
        // The provider list is loaded first, before a provider is selected from it.
        providerChoice();
        AtomicReference<String> loginPage = new AtomicReference<>();
        AtomicReference<AuthMVPD> linked = new AtomicReference<>();
        // The third argument receives the login page URL. This callback's onAuthenticated fires
        // only after the second checkAuthentication below.
        CloudPathManager.getInstance().getAuthProvider().selectProvider(mvpdId, new AuthStatusCallback() {
            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
                linked.set(mvpd);
            }

            @Override
            public void onNotAuthenticated(String errorCode) {
            }
        }, (mvpd, url) -> loginPage.set(url));
        runUntil(() -> loginPage.get() != null, 200);
        // The login page must be the server's SAML authenticate endpoint.
        assertTrue(loginPage.get(), loginPage.get().startsWith(server.url() + "auth/adobe-pass/authenticate/saml?"));
        // Submitting the form with these credentials must end at the app's own redirect scheme,
        // which shows the login finished.
        assertEquals("adobepass://android.app", OlderApp.submitLoginForm(loginPage.get(), "viewer", "watch"));
        // The second check lets the signed-in session be found. Its callbacks are empty because
        // the linked provider arrives through selectProvider's callback.
        CloudPathManager.getInstance().getAuthProvider().checkAuthentication(new TracingProviderListCallback("test_restart_auth") {
            @Override
            public void onAuthenticationRequested(List<AuthMVPD> mvpdList) {
            }

            @Override
            public void onAuthenticated(AuthMVPD mvpd) {
            }
        });
        // This wait allows 300 steps, longer than the others, because the sign-in completes
        // through several requests.
        runUntil(() -> linked.get() != null, 300);
        return linked.get();
    }

    private Boolean checkAuthorization(String channelId) {
        AtomicReference<Boolean> authorized = new AtomicReference<>();
        // The second argument is passed empty. The single Boolean emitted is stored for the wait
        // below.
        CloudPathManager.getInstance().getAuthorizer().checkAuthorization(channelId, "").subscribe(authorized::set);
        runUntil(() -> authorized.get() != null, 200);
        return authorized.get();
    }

    /** The item played in a screen's view through the wrapper's player, as the screens play it. */
    private void play(AnalyticsEvent item) {
        // The view is attached before play, as a screen would have it.
        wrapper.attachView();
        wrapper.player.play(item, null, null);
        // The assert repeats the condition so that a timeout reports every recorded status.
        runUntil(() -> playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying), 600);
        assertTrue(playback.toString(), playback.contains(CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying));
    }

    @Test
    public void signedInProviderAuthorizesTheChannelWithAShortMediaTokenAndItPlays() {
        AuthMVPD mvpd = signIn("standin-mvpd");
        assertNotNull(mvpd);
        assertEquals("Stand-in Cable", mvpd.getDisplayName());
        assertTrue(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        // the provider's session metadata chain reached its end
        assertFalse(mvpd.getTtl().isEmpty());
        assertEquals("TV-MA", mvpd.getMaxRating());
        // The upstream user id must be exactly 32 characters.
        assertEquals(32, mvpd.getUpstreamUserId().length());

        assertTrue(checkAuthorization("usa"));
        // The channel id "usa" must reach the authorize request as resource=USA.
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/authorize?") && h.contains("resource=USA")));

        play(WrapperPlayer.live("usa", false, null));
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/player/access/live/usa")));
    }

    @Test
    public void notSignedInTheChannelIsNotAuthorizedAndTheProvidersAreOffered() {
        assertFalse(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        // Without a sign-in, authorization answers false.
        assertFalse(checkAuthorization("usa"));
        // no token is asked for without a sign-in
        assertTrue(server.hits.stream().noneMatch(h -> h.startsWith("/auth/adobe-pass/authorize")));

        List<AuthMVPD> offered = providerChoice();
        // The providers are offered in the server's order: standin-mvpd first, then other-mvpd.
        assertEquals(Arrays.asList("standin-mvpd", "other-mvpd"), Arrays.asList(offered.get(0).getId(), offered.get(1).getId()));
        assertEquals("Other TV", offered.get(1).getDisplayName());
    }

    @Test
    public void aChannelTheProviderDoesNotCarryIsRefused() {
        // This provider signs in, but it is refused the channel even though the authorize request
        // is still sent.
        assertNotNull(signIn("other-mvpd"));
        assertFalse(checkAuthorization("usa"));
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/authorize?") && h.contains("resource=USA")));
    }

    @Test
    public void preauthorizationDisablesTheChannelsTheProviderDoesNotAuthorize() {
        signIn("standin-mvpd");
        // Both channels are sent together, and the assert on the request checks that they appear
        // joined by an encoded comma (%2C).
        CloudPathManager.getInstance().preAuthorizeChannels(Arrays.asList(
                new PreAuthChannel("usa", "USA", StreamAccessType.from(null), "Stand-in Live Program", "TV-14"),
                new PreAuthChannel("bravo", "BRAVO", StreamAccessType.from(null), "Other Program", "TV-PG")));
        // The wait ends once BRAVO is reported unauthorized. USA must stay authorized.
        runUntil(() -> !CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("BRAVO"), 200);

        assertFalse(CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("BRAVO"));
        assertTrue(CloudPathManager.getInstance().getAuthClient().isResourceAuthorized("USA"));
        assertTrue(server.hits.toString(), server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/preauthorize?") && h.contains("USA%2CBRAVO")));
    }

    @Test
    public void aRefusedConcurrencyHeartbeatStopsTheEpisode() {
        signIn("standin-mvpd");
        play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", true));
        // The heartbeat must already be running before the server's state is changed.
        runUntil(() -> server.hits.stream().anyMatch(h -> h.endsWith("/heartbeat")), 200);

        // the account's one stream is taken up on another device
        server.state.put(AuthApi.STATE_STREAMS_ELSEWHERE + "standin-mvpd", 1);
        runUntil(() -> !wrapper.heard("videoContentLoadingFailed").isEmpty(), 400);

        // Exactly one failure must be heard, not one for each heartbeat.
        assertEquals(wrapper.heard.toString(), 1, wrapper.heard("videoContentLoadingFailed").size());
        // At least two session requests are expected: one before the state change and one that
        // sees it.
        assertTrue(server.hits.stream().filter(h -> h.equals("/auth/concurrency/sessions")).count() >= 2);
        // The last recorded status must be Stopped.
        assertEquals(playback.toString(), CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, playback.get(playback.size() - 1));
    }

    @Test
    public void signOutEndsTheProviderSession() {
        signIn("standin-mvpd");
        // Logout is asynchronous, so the code waits for isAuthenticated to turn false.
        CloudPathManager.getInstance().getAuthManager().logout();
        runUntil(() -> !CloudPathManager.getInstance().getAuthInfo().isAuthenticated(), 200);

        assertFalse(CloudPathManager.getInstance().getAuthInfo().isAuthenticated());
        assertTrue(server.hits.stream().anyMatch(h -> h.startsWith("/auth/adobe-pass/logout")));
        // After sign-out, authorization must answer false again.
        assertFalse(checkAuthorization("usa"));
    }
}
