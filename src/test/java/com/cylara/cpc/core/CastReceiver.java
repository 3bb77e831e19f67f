/*
 * Keeps one cast receiver's state in static fields that the nested shadows read and write.
 * getSharedInstance creates the CastContext and SessionManager, and connect builds the device,
 * session and media client and then notifies the registered listeners. load and stop on the media
 * client move the playhead. Until connect runs, getCurrentCastSession returns null. reset, which
 * the CastContext shadow's resetter calls, clears this state between tests.
 */
package com.cylara.cpc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A device with Google Play services and one cast receiver in reach, as Robolectric shadows of the
 * served play-services-cast-framework (Robolectric has no Play services): the shared CastContext,
 * its session manager, the cast session and its media client. The receiver plays what it is
 * loaded with from the position asked, its playhead moving on with the device's clock.
 */
final class CastReceiver {
    /**
     * Created on the first getSharedInstance call and kept until reset.
     */
    static CastContext castContext;
    static SessionManager sessionManager;
    static CastSession session;
    static RemoteMediaClient mediaClient;
    /**
     * The single flag read by every Session's isConnected, set by connect and disconnect.
     */
    static boolean connected;
    /**
     * Listeners registered through the shadows, kept until they are removed or reset runs.
     */
    static final List<CastStateListener> stateListeners = new ArrayList<>();
    static final List<SessionManagerListener<CastSession>> sessionListeners = new ArrayList<>();
    static final List<RemoteMediaClient.Callback> mediaCallbacks = new ArrayList<>();
    /** What the receiver was asked to play, in order. */
    static final List<MediaLoadRequestData> loaded = new ArrayList<>();
    /**
     * The playhead in milliseconds when playback last started or stopped.
     */
    private static long position;
    /**
     * The uptime in milliseconds at which playback started, or -1 while stopped; both playhead and
     * isPlaying read it.
     */
    private static long playingSince = -1;

    private CastReceiver() {
    }

    /** The viewer picks the receiver: its session starts and the cast state turns connected, as the framework tells it. */
    static void connect() throws ReflectiveOperationException {
        // Takes the first declared CastDevice constructor by reflection and fills its arguments by
        // position: fixed strings in slots 0 to 2, the value 8009 in slot 5 and an empty list in
        // slot 6, while slots 3 and 4 stay null.
        Constructor<?> device = CastDevice.class.getDeclaredConstructors()[0];
        device.setAccessible(true);
        Object[] fields = new Object[device.getParameterCount()];
        fields[0] = "standin-tv";
        fields[1] = "127.0.0.1";
        fields[2] = "Living Room TV";
        fields[5] = 8009;
        fields[6] = Collections.emptyList();
        // From slot 7 on, int parameters get 0, since reflection cannot pass null to a primitive,
        // and all other parameters get null.
        for (int i = 7; i < fields.length; i++) {
            fields[i] = device.getParameterTypes()[i] == int.class ? 0 : null;
        }
        ShadowCastSession.device = (CastDevice) device.newInstance(fields);
        // Each connect makes a fresh session and media client.
        session = make(CastSession.class);
        mediaClient = make(RemoteMediaClient.class);
        connected = true;
        // Session listeners hear onSessionStarted before state listeners hear CONNECTED; both
        // loops iterate copies, so a callback may add or remove listeners.
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionStarted(session, "standin-session");
        }
        for (CastStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCastStateChanged(CastState.CONNECTED);
        }
    }

    /** The receiver goes away: the cast state turns not connected and the session ends. */
    static void disconnect() {
        // connected turns false before any listener runs, so isConnected already reports false
        // inside the callbacks; here state listeners are told before session listeners, the
        // reverse of connect.
        connected = false;
        for (CastStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCastStateChanged(CastState.NOT_CONNECTED);
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sessionListeners)) {
            listener.onSessionEnded(session, 0);
        }
        // The session is cleared only after onSessionEnded has received it.
        session = null;
    }

    /**
     * While playing, adds the uptime elapsed since load to the start position, e.g. a load at
     * 30000 ms followed by 5000 ms of uptime gives 35000; while stopped, returns the stored
     * position.
     */
    static long playhead() {
        return playingSince < 0 ? position : position + SystemClock.uptimeMillis() - playingSince;
    }

    /** An instance whose constructor its shadow leaves empty (none of these is built on a device without Play services). */
    private static <T> T make(Class<T> type) throws ReflectiveOperationException {
        // Every argument is null; the shadow constructors below accept this because their bodies
        // are empty and ignore their parameters.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        return type.cast(constructor.newInstance(new Object[constructor.getParameterCount()]));
    }

    /**
     * Returns playingSince to -1, so isPlaying reports false until the next load sets a new
     * position.
     */
    static void reset() {
        castContext = null;
        sessionManager = null;
        session = null;
        connected = false;
        stateListeners.clear();
        sessionListeners.clear();
        mediaCallbacks.clear();
        loaded.clear();
        ShadowCastSession.sent.clear();
        ShadowCastSession.listened.clear();
        playingSince = -1;
    }

    /**
     * Reports Play services as available, so code that checks for them goes on to use the cast
     * framework.
     */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(value = CastContext.class)
    public static class ShadowCastContext {
        /**
         * The empty body keeps the framework's own constructor logic from running.
         */
        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<SessionProvider> providers) {
        }

        @Implementation
        protected static CastContext getSharedInstance(Context context) throws ReflectiveOperationException {
            // The context and its session manager are created together on the first call; later
            // calls return the same instance until reset.
            if (castContext == null) {
                castContext = make(CastContext.class);
                sessionManager = make(SessionManager.class);
            }
            return castContext;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessionManager;
        }

        @Implementation
        protected void addCastStateListener(CastStateListener listener) {
            stateListeners.add(listener);
        }

        @Implementation
        protected void removeCastStateListener(CastStateListener listener) {
            stateListeners.remove(listener);
        }

        /**
         * Robolectric runs this resetter between tests, clearing the receiver's shared state.
         */
        @Resetter
        public static void resetReceiver() {
            reset();
        }
    }

    @Implements(value = SessionManager.class)
    public static class ShadowSessionManager {
        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.framework.zzt") Object service, Context context) {
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            // Returns null before connect and after disconnect.
            return session;
        }

        @Implementation
        @SuppressWarnings("unchecked")
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            // Each listener is stored as a CastSession listener, whatever session type it was
            // registered for.
            sessionListeners.add((SessionManagerListener<CastSession>) listener);
        }

        @Implementation
        protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
            sessionListeners.remove(listener);
        }
    }

    @Implements(value = Session.class)
    public static class ShadowSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }

        @Implementation
        protected boolean isConnected() {
            // Each session reports the one shared flag rather than a state of its own.
            return connected;
        }

        @Implementation
        protected String getSessionId() {
            // The same id that connect passes to onSessionStarted.
            return "standin-session";
        }
    }

    @Implements(value = CastSession.class)
    public static class ShadowCastSession extends ShadowSession {
        /**
         * Set by connect and returned by getCastDevice.
         */
        static CastDevice device;
        /** The messages sent to the receiver, and the namespaces the sender listens on. */
        static final List<String> sent = new ArrayList<>();
        static final List<String> listened = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context, String category, String sessionId, CastOptions options,
                @ClassName("com.google.android.gms.internal.cast.zzq") Object cast,
                @ClassName("com.google.android.gms.cast.framework.media.internal.zzk") Object media) {
        }

        @Implementation
        protected PendingResult<Status> sendMessage(String namespace, String message) {
            // Records only the message body and drops the namespace; callers receive null as the
            // result.
            sent.add(message);
            return null;
        }

        @Implementation
        protected void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
            // Records the namespace; the callback is not kept, so no message ever comes back to
            // the sender.
            listened.add(namespace);
        }

        @Implementation
        protected CastDevice getCastDevice() {
            return device;
        }

        @Implementation
        protected RemoteMediaClient getRemoteMediaClient() {
            return mediaClient;
        }
    }

    /** The receiver's player: it plays the loaded media at once and tells the client's callbacks. */
    @Implements(value = RemoteMediaClient.class)
    public static class ShadowRemoteMediaClient {
        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.internal.zzah") Object channel) {
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            // Records the request, starts the playhead at the request's current time, and queues a
            // status update.
            loaded.add(request);
            position = request.getCurrentTime();
            playingSince = SystemClock.uptimeMillis();
            statusUpdated();
            return new PendingResult<RemoteMediaClient.MediaChannelResult>() {
                @Override
                public void addStatusListener(StatusListener listener) {
                    // The returned result reports success to any status listener at once, before
                    // the queued callbacks run.
                    listener.onComplete(Status.RESULT_SUCCESS);
                }

                @Override
                public RemoteMediaClient.MediaChannelResult await() {
                    return null;
                }

                @Override
                public RemoteMediaClient.MediaChannelResult await(long time, TimeUnit unit) {
                    return null;
                }

                @Override
                public void cancel() {
                }

                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void setResultCallback(com.google.android.gms.common.api.ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback) {
                }

                @Override
                public void setResultCallback(com.google.android.gms.common.api.ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback,
                        long time, TimeUnit unit) {
                }
            };
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
            // Folds the elapsed time into position before playingSince returns to -1, so later
            // playhead calls return the point where playback stopped.
            position = playhead();
            playingSince = -1;
            statusUpdated();
            return null;
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
            mediaCallbacks.add(callback);
        }

        @Implementation
        protected boolean isPlaying() {
            // Playing means a load has happened with no stop since.
            return playingSince >= 0;
        }

        @Implementation
        protected boolean isPaused() {
            // The receiver is never paused or buffering; it is either playing or stopped.
            return false;
        }

        @Implementation
        protected boolean isBuffering() {
            return false;
        }

        @Implementation
        protected MediaStatus getMediaStatus() {
            // No media status or duration is offered, so callers get null and 0.
            return null;
        }

        @Implementation
        protected long getStreamDuration() {
            return 0;
        }

        @Implementation
        protected MediaInfo getMediaInfo() {
            // The media info of the most recent load, or null if nothing has been loaded.
            return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1).getMediaInfo();
        }

        @Implementation
        protected long getApproximateStreamPosition() {
            return playhead();
        }

        private static void statusUpdated() {
            // Callbacks are posted to the main looper rather than called inline, so they run only
            // when the test idles the looper, after load or stop has returned.
            new Handler(Looper.getMainLooper()).post(() -> {
                for (RemoteMediaClient.Callback callback : new ArrayList<>(mediaCallbacks)) {
                    callback.onStatusUpdated();
                }
            });
        }
    }
}
