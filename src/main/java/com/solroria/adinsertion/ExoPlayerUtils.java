/*
 * Builds DRM session managers and HLS parser factories for the player. Both session-manager
 * builders end in build, which wraps the caller's FrameworkMediaDrm in an app-managed provider and
 * sets the scheme UUID and multi-session mode. They differ only in the license callback: one is a
 * plain HTTP callback, and the other wraps it to add the token service's token to each key request
 * and to report failed license requests through the store before rethrowing. Key request headers
 * come as a flat name, value array that setProperties applies.
 */
package com.solroria.adinsertion;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.solroria.adinsertion.events.DrmErrorEvent;
import com.solroria.adinsertion.exoplayer.NbcTgsApiCaller;
import com.solroria.adinsertion.store.PlayerStateStore;

import java.util.UUID;

/** Builders of the ExoPlayer parts the player configures: DRM session managers and playlist parsers. */
public final class ExoPlayerUtils {
    /**
     * The class has static helpers only; no instances are made.
     */
    private ExoPlayerUtils() {
    }

    /** A parser factory whose parsers, for master and media playlists alike, are the given one. */
    public static HlsPlaylistParserFactory hlsPlaylistParserFactoryFrom(ParsingLoadable.Parser<HlsPlaylist> parser) {
        // Both methods return the same parser instance, so every playlist load shares it, and the
        // master and previous playlists passed in are ignored.
        return new HlsPlaylistParserFactory() {
            @Override
            public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser() {
                return parser;
            }

            @Override
            public ParsingLoadable.Parser<HlsPlaylist> createPlaylistParser(HlsMasterPlaylist masterPlaylist, HlsMediaPlaylist previousMediaPlaylist) {
                return parser;
            }
        };
    }

    /** A session manager posting license requests to the URL, with the given key request headers (name, value, ...). */
    public static DefaultDrmSessionManager buildDefaultDrmSessionsManager(UUID uuid, String licenseUrl, String[] keyRequestProperties, boolean multiSession, FrameworkMediaDrm mediaDrm, String userAgent) {
        // The two-argument HttpMediaDrmCallback leaves forceDefaultLicenseUrl off, so a license
        // URL carried in the key request wins over licenseUrl.
        return build(uuid, httpCallback(licenseUrl, keyRequestProperties, userAgent), multiSession, mediaDrm);
    }

    /**
     * A session manager whose license requests also carry the token service's token; a failed
     * request is reported as a DrmErrorEvent.
     */
    public static DefaultDrmSessionManager buildDrmSessionManager(UUID uuid, String licenseUrl, String[] keyRequestProperties, boolean forceDefaultLicenseUrl, boolean multiSession, FrameworkMediaDrm mediaDrm, String userAgent, NbcTgsApiCaller tgsApiCaller, PlayerStateStore store) {
        // With forceDefaultLicenseUrl true, licenseUrl is used even when a key request carries its
        // own URL.
        HttpMediaDrmCallback http = new HttpMediaDrmCallback(licenseUrl, forceDefaultLicenseUrl, new DefaultHttpDataSourceFactory(userAgent));
        setProperties(http, keyRequestProperties);
        MediaDrmCallback callback = new MediaDrmCallback() {
            @Override
            public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
                // Provisioning passes straight through, with no token and no error event.
                return http.executeProvisionRequest(uuid, request);
            }

            @Override
            public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
                // The token is fetched again for every key request, so a renewed token is used on
                // the next license call.
                String token = tgsApiCaller.getToken();
                // A null token sends no new header, and any Authorization value set earlier on
                // this callback, by a previous token or by keyRequestProperties, stays in place.
                if (token != null) {
                    http.setKeyRequestProperty("Authorization", token);
                }
                try {
                    return http.executeKeyRequest(uuid, request);
                } catch (MediaDrmCallbackException e) {
                    // The event is sent before the rethrow, so the session manager still sees the
                    // failure as usual.
                    store.dispatchOutboundEvent(DrmErrorEvent.Companion.create("License request failed: " + e.getMessage()));
                    throw e;
                }
            }
        };
        return build(uuid, callback, multiSession, mediaDrm);
    }

    private static HttpMediaDrmCallback httpCallback(String licenseUrl, String[] keyRequestProperties, String userAgent) {
        HttpMediaDrmCallback callback = new HttpMediaDrmCallback(licenseUrl, new DefaultHttpDataSourceFactory(userAgent));
        setProperties(callback, keyRequestProperties);
        return callback;
    }

    private static void setProperties(HttpMediaDrmCallback callback, String[] keyRequestProperties) {
        if (keyRequestProperties != null) {
            // The loop condition i + 1 < length stops at the last full pair: {"A","1","B"} sets A
            // to 1 and skips the lone "B". A null array sets nothing.
            for (int i = 0; i + 1 < keyRequestProperties.length; i += 2) {
                callback.setKeyRequestProperty(keyRequestProperties[i], keyRequestProperties[i + 1]);
            }
        }
    }

    private static DefaultDrmSessionManager build(UUID uuid, MediaDrmCallback callback, boolean multiSession, FrameworkMediaDrm mediaDrm) {
        // AppManagedProvider hands out the given mediaDrm itself, so the caller keeps ownership of
        // that instance.
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, new ExoMediaDrm.AppManagedProvider(mediaDrm))
                .setMultiSession(multiSession)
                .build(callback);
    }
}
