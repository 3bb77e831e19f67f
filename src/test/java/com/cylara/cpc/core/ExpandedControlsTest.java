/*
 * Plays a VOD video locally, connects the simulated receiver, and opens the expanded-controller
 * activity that the app's cast options name, as the Cast framework would. It then ends the session
 * and checks the intent that activity starts. The three nested shadows extend CastReceiver's
 * shadows. The context builds real options from the manifest's provider, and the session and media
 * client accept the listener calls the controls make and answer with fixed values. CastReceiver's
 * static state and the CloudPathManager singleton carry over between tests, so tearDown resets
 * both after stopping the wrapper.
 */
package com.cylara.cpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouteSelector;

import com.cylara.app.feature.vodplayer.common.model.VodEpisodeInput;
import com.cylara.app.feature.vodplayer.mobile.VodPlayerMobileFeatureActivity;
import com.cylara.cloudpathwrapper.CloudPathManager;
import com.cylara.nbcapp.NBCMobileApplication;
import com.cylara.nbcapp.NewerApp;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.PlayerApi;

/**
 * A VOD video cast to a receiver (as in PlayCastTest); the Cast framework opens the expanded
 * controls the app's options provider names; when the cast session ends there, they reopen the
 * VOD player with the same video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NBCMobileApplication.class,
        shadows = {CastReceiver.ShadowGoogleApiAvailability.class, ExpandedControlsTest.ShadowOptionsCastContext.class,
        CastReceiver.ShadowSessionManager.class, CastReceiver.ShadowSession.class, ExpandedControlsTest.ShadowControlledCastSession.class,
        ExpandedControlsTest.ShadowControlledMediaClient.class})
public class ExpandedControlsTest {
    private WrapperPlayer wrapper;

    @Before
    public void setUp() throws Exception {
        wrapper = WrapperPlayer.start();
        // The cast flag goes into the fake server's state before load is called, so it is already
        // there when the player is loaded.
        wrapper.server.state.put(PlayerApi.STATE_CHROMECAST, true);
        wrapper.load();
    }

    @After
    public void tearDown() {
        wrapper.stop();
        // CastReceiver's loaded list and callbacks are static, and CloudPathManager comes from
        // getInstance, so both are reset here; otherwise one test's receiver and player would leak
        // into the next.
        CastReceiver.reset();
        CloudPathManager.getInstance().reset();
    }

    @Test
    public void theEndedCastSessionReopensTheVodPlayerWithTheSameVideo() throws Exception {
        wrapper.attachView();
        wrapper.player.play(WrapperPlayer.vod("usa", "vod-1001", "Stand-in Episode One", false), null, null);
        // Local playback must be running before the receiver connects, because the cast takes over
        // a video that is already playing.
        WrapperPlayer.runUntil(() -> wrapper.player.isPlaying(), 600);
        CastReceiver.connect();
        // Both conditions are needed: a load request has reached the receiver, and the player
        // itself reports that it is playing on the cast device.
        WrapperPlayer.runUntil(() -> !CastReceiver.loaded.isEmpty() && wrapper.player.isChromecastPlaying(), 300);

        // the framework opens the expanded controller its options (from the manifest's provider) name
        Application app = RuntimeEnvironment.getApplication();
        // This goes through ShadowOptionsCastContext.getCastOptions, so the class name comes from
        // the provider declared in the manifest rather than from this test.
        String controls = CastContext.getSharedInstance(app).getCastOptions().getCastMediaOptions().getExpandedControllerActivityClassName();
        Intent open = new Intent().setClassName(app, controls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() drives the activity through create, start and resume, so the controls are
        // showing before the session ends.
        Activity activity = Robolectric.buildActivity(Class.forName(controls).asSubclass(Activity.class), open).setup().get();

        NewerApp.screenshot(activity, "cast-expanded-controls");

        CastReceiver.disconnect();
        // Runs the main looper's queued tasks so that the disconnect's callbacks have started the
        // next activity before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, so a missing restart fails
        // the next line with a NullPointerException.
        Intent toPlayer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodPlayerMobileFeatureActivity.class.getName(), toPlayer.getComponent().getClassName());
        VodEpisodeInput input = (VodEpisodeInput) toPlayer.getExtras().get(VodPlayerMobileFeatureActivity.extra_input);
        assertEquals("vod-1001", input.getMpxGuid());
        // the player went back to the phone because the controls were open when the receiver went
        assertTrue(wrapper.player.isResumingFromChromecast());
    }

    /** The receiver's media client of CastReceiver, also taking the listeners the expanded controls add and remove. */
    @Implements(value = RemoteMediaClient.class)
    public static class ShadowControlledMediaClient extends CastReceiver.ShadowRemoteMediaClient {
        /**
         * These no-op listener methods let the expanded controls register and unregister without
         * the parent shadow handling those calls.
         */
        @Implementation
        protected void addListener(RemoteMediaClient.Listener listener) {
        }

        @Implementation
        protected void removeListener(RemoteMediaClient.Listener listener) {
        }

        /**
         * Returning true reports the progress listener as accepted; the period is ignored because
         * no progress is ever pushed.
         */
        @Implementation
        protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long period) {
            return true;
        }

        @Implementation
        protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        }

        /** The receiver's status: one media session playing (or paused) at its playhead. */
        @Implementation
        protected MediaStatus getMediaStatus() {
            try {
                // Builds the status from JSON, converting the receiver's millisecond playhead to
                // seconds. For example, 8500 ms becomes currentTime 8.5, with playerState
                // following isPlaying().
                return new MediaStatus(new JSONObject().put("mediaSessionId", 1).put("playbackRate", 1)
                        .put("playerState", isPlaying() ? "PLAYING" : "PAUSED").put("currentTime", CastReceiver.playhead() / 1000.0));
            } catch (JSONException e) {
                // JSONObject.put declares a checked JSONException, which this method cannot pass
                // on, so it is wrapped as unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void unregisterCallback(RemoteMediaClient.Callback callback) {
            // The callback is dropped from CastReceiver's shared list, so controls that have
            // closed receive no further receiver events.
            CastReceiver.mediaCallbacks.remove(callback);
        }
    }

    /** CastReceiver's cast context, with the options of the provider the manifest names, as the framework reads them. */
    @Implements(value = CastContext.class)
    public static class ShadowOptionsCastContext extends CastReceiver.ShadowCastContext {
        @Implementation
        protected CastOptions getCastOptions() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
            Application app = RuntimeEnvironment.getApplication();
            // Reads the meta-data key under which the Cast framework looks up the OptionsProvider
            // class named in the manifest.
            String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            // Reflection needs a no-argument constructor on the provider; each call creates a
            // fresh provider and fresh options.
            return ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(app);
        }

        /** The routes the cast buttons look for: receivers of the options' application. */
        @Implementation
        protected MediaRouteSelector getMergedSelector() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
            // The selector is built from the options' receiver application id, so the cast buttons
            // match only routes of that receiver app.
            return new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(getCastOptions().getReceiverApplicationId())).build();
        }
    }

    /** CastReceiver's cast session, also taking the listeners the expanded controls' volume button adds and removes. */
    @Implements(value = CastSession.class)
    public static class ShadowControlledCastSession extends CastReceiver.ShadowCastSession {
        @Implementation
        protected void addCastListener(Cast.Listener listener) {
        }

        @Implementation
        protected void removeCastListener(Cast.Listener listener) {
        }

        @Implementation
        protected boolean isMute() {
            // The volume button reads the mute state; a fixed false shows the receiver as unmuted.
            return false;
        }
    }
}
