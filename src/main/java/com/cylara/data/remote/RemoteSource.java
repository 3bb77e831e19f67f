/*
 * Serves both service interfaces over one shared OkHttpClient, each call wrapped in a Single that
 * runs only when subscribed. A call looks up its base address, sends a GET or a JSON POST
 * synchronously through execute, and maps the reply text with Gson into the result type. A missing
 * address or an unsuccessful status becomes an IOException, which the Single emits as its error.
 */
package com.cylara.data.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.AccountCheckResponse;
import com.cylara.logic.model.RegistrationResponse;
import com.cylara.logic.model.zerobounce.EmailVerificationResult;

import java.io.IOException;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The account screen's outside services at the addresses the environment config gives: e-mail
 * verification ("zeroBounceUrl") and the Peacock account service ("peacockAccountUrl").
 */
public class RemoteSource implements UserService, AccountService {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public RemoteSource(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Single<EmailVerificationResult> verifyEmail(String email) {
        // addQueryParameter encodes the e-mail, so characters such as '+' or '&' in it cannot
        // alter the query.
        return Single.fromCallable(() -> gson.fromJson(execute(new Request.Builder()
                .url(HttpUrl.get(url("zeroBounceUrl") + "/validate").newBuilder().addQueryParameter("email", email).build())
                .build()), EmailVerificationResult.class));
    }

    @Override
    public Single<AccountCheckResponse> checkAccount(String token) {
        // The body is built when the method is called, but the address is read only when the
        // Single runs.
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return Single.fromCallable(() -> gson.fromJson(post(url("peacockAccountUrl") + "/check", body), AccountCheckResponse.class));
    }

    @Override
    public Single<RegistrationResponse> register(String userId, String password, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("password", password);
        body.addProperty("token", token);
        return Single.fromCallable(() -> gson.fromJson(post(url("peacockAccountUrl") + "/register", body), RegistrationResponse.class));
    }

    private static String url(String key) throws IOException {
        String url = ConfigManager.getInstance().getString(key);
        if (url == null) {
            throw new IOException("no " + key + " in the environment config");
        }
        return url;
    }

    private String post(String url, JsonObject body) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build());
    }

    private String execute(Request request) throws IOException {
        // The try-with-resources closes the response, releasing its connection even when the
        // status check throws.
        try (Response response = client.newCall(request).execute()) {
            // A reply without a body reads as empty text, so an error still carries its code, as
            // in "500 ". On success, empty text makes Gson return null, which fromCallable turns
            // into a NullPointerException error.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + text);
            }
            return text;
        }
    }
}
