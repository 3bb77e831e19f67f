/*
 * Turns each active video source into the source to play by dispatching
 * AuthAppliedVideoSourceDefinedAction. Free events, responses without a Leap auth section and
 * resources that are not PlayerVars pass through unchanged at once. Other sources go through
 * NbcsAuthApplier, which sends its payload through post and emits the tokenized source. dispose
 * ends all subscriptions, including auth calls still pending.
 */
package com.solroria.adinsertion.components;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.solroria.adinsertion.auth.NbcsAuthApplier;
import com.solroria.adinsertion.auth.PlayerEntitlement;
import com.solroria.adinsertion.auth.model.EntitlementData;
import com.solroria.adinsertion.exoplayer.model.EventConfig;
import com.solroria.adinsertion.exoplayer.model.VideoSourceResponse;
import com.solroria.adinsertion.exoplayer.model.v4.AuthFromLeap;
import com.solroria.adinsertion.store.PlayerState;
import com.solroria.adinsertion.store.PlayerStateStore;
import com.solroria.adinsertion.store.actions.AuthAppliedVideoSourceDefinedAction;
import com.solroria.androidadinsertion.model.PlayerVars;
import com.solroria.androidadinsertion.model.VideoSource;

import java.io.IOException;
import java.io.UncheckedIOException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Applies the stream auth to each video source that playback starts on: a free event (or one with
 * no auth section in its Leap response) plays the source as it is; otherwise the NBCS token
 * service tokenizes its URL first. The result is the source the content player loads.
 */
public class AuthHandler implements Disposable {
    /**
     * Content type of the token service request body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final PlayerStateStore store;
    private final OkHttpClient httpClient;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AuthHandler(PlayerStateStore store, OkHttpClient httpClient) {
        this.store = store;
        this.httpClient = httpClient;
    }

    public AuthHandler init() {
        disposables.add(store.updatesTo(PlayerState::getActiveVideoSource).subscribe(this::onActiveVideoSource));
        return this;
    }

    private void onActiveVideoSource(VideoSource source) {
        PlayerState state = store.getOnce();
        VideoSourceResponse leap = state.getLeapResponse();
        AuthFromLeap auth = leap != null ? leap.getAuth() : null;
        // Past this check auth is non-null, which needs leap to be non-null, so leap's event
        // config and video sources can be read below.
        if (auth == null || auth.isFree() || !(state.getResource() instanceof PlayerVars)) {
            store.dispatch(new AuthAppliedVideoSourceDefinedAction(source));
            return;
        }
        // The app's entitlement goes over as EntitlementData, or as null when the app gave none.
        PlayerEntitlement entitlement = state.getPlayerEntitlement();
        // An event config held in the state wins over the one in the Leap response.
        EventConfig config = state.getEventConfig() != null ? state.getEventConfig() : leap.getEventConfig();
        // Only a successful result dispatches the action; an error ends that source's auth without
        // dispatching.
        disposables.add(new NbcsAuthApplier(
                auth,
                source,
                this::post,
                config,
                state.getResource(),
                auth.getAuthenticationType(),
                leap.getVideoSources(),
                entitlement != null ? new EntitlementData(entitlement.getToken(), entitlement.getResource()) : null,
                store)
                .apply()
                .subscribe(applied -> store.dispatch(new AuthAppliedVideoSourceDefinedAction(applied)), error -> { }));
    }

    /** POSTs the payload as JSON to the token service endpoint; the answer is the multi-CDN token JSON. */
    private String post(com.solroria.adinsertion.auth.NbcsAuthPayload payload, String authenticationType, String endpoint) {
        Request request = new Request.Builder()
                .url(endpoint)
                .post(RequestBody.create(JSON, new Gson().toJson(payload)))
                .build();
        // Try-with-resources closes the response even when the status check throws.
        try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))) {
            // A non-2xx answer such as 403 becomes IOException "Token service answered HTTP 403".
            // It is then wrapped in UncheckedIOException, since post stands in for an executor
            // method that declares no checked exception.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("Token service answered HTTP " + response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void dispose() {
        // This also disposes the subscriptions of auth work still in progress for earlier sources.
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
