package com.cylara.authentication.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.cylara.authentication.dataaccess.model.AuthError;
import com.cylara.authentication.dataaccess.model.NBCAuthData;
import com.cylara.authentication.dataaccess.model.UserInfo;
import com.cylara.logic.dataaccess.config.ConfigManager;
import com.cylara.logic.model.AuthMessage;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user's identity account (email sign-in against the identity service named by the config's
 * "idmUrl"); the signed-in state is kept in the given preferences.
 */
public class AuthManager2 {
    private static final String PREF_SIGNED_IN = "idm_signed_in";
    private static AuthManager2 instance;

    private final AuthInfo authInfo = new AuthInfo();
    private final OkHttpClient client = new OkHttpClient();
    private volatile UserInfo userInfo;
    private long lastSignInTime;
    private String sessionToken;
    private String email;
    private long emailVerifiedAt;
    private final SocialLogin socialLogin = new SocialLogin();

    public static synchronized AuthManager2 getInstance() {
        if (instance == null) {
            instance = new AuthManager2();
        }
        return instance;
    }

    /** Told of the result of a sign-in. */
    public abstract static class SignInCallback {
        public abstract void onSuccess(UserInfo userInfo);

        protected abstract void onFailure(AuthMessage authMessage);
    }

    /** Told of the outcome of a sign-in or sign-up at the identity service. */
    public interface AuthCallback {
        void onSignInSuccess(UserInfo info);

        void onAuthError(AuthError error);

        void onSignUpError(AuthError error);

        void onCredentialsSignIn(String userName, String password);

        void onGeneralError();
    }

    /** Told when the account's state changes: converted from anonymous, e-mail verified. */
    public interface StateCallback {
        void markUserConverted();

        void onEmailVerified();
    }

    /** How the current sign-in was made, for analytics. */
    public static class AuthInfo {
        private String signInType;
        private String authType;

        public void setSignInType(String signInType) { this.signInType = signInType; }
        public String getSignInType() { return signInType; }
        public void setAuthType(String authType) { this.authType = authType; }
        public String getAuthType() { return authType; }
    }

    public static boolean isLoggedIn(SharedPreferences preferences) {
        return preferences != null && preferences.getBoolean(PREF_SIGNED_IN, false);
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The requestor id the authentication provider knows this app by. */
    public String getRequestorId(Context context) {
        return ConfigManager.getInstance().getProduct();
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Posts email and password to the identity service; the callback runs on OkHttp's thread. */
    public void signIn(String email, String password, SignInCallback callback) {
        String idmUrl = ConfigManager.getInstance().getString("idmUrl");
        if (idmUrl == null) {
            callback.onFailure(new AuthMessage(AuthMessage.AuthMessageType.CONNECTION_FAILED, "no identity service"));
            return;
        }
        String body = new JSONObject().toString();
        try {
            body = new JSONObject().put("email", email).put("password", password).toString();
        } catch (org.json.JSONException ignored) {
            // both values are strings
        }
        Request request = new Request.Builder().url(idmUrl + "/signin")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new AuthMessage(AuthMessage.AuthMessageType.CONNECTION_FAILED, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (response.code() == 401) {
                    callback.onFailure(new AuthMessage(AuthMessage.AuthMessageType.UNAUTHORIZED, text));
                } else if (!response.isSuccessful()) {
                    callback.onFailure(new AuthMessage(AuthMessage.AuthMessageType.BAD_REQUEST, text));
                } else {
                    try {
                        userInfo = UserInfo.fromJson(new JSONObject(text));
                        callback.onSuccess(userInfo);
                    } catch (org.json.JSONException e) {
                        callback.onFailure(new AuthMessage(AuthMessage.AuthMessageType.BAD_REQUEST, e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Posts email and password to the identity service for the account screen: the callback is
     * told on the main thread (a signed-in user, a refusal, or no connection).
     */
    public void signIn(String email, String password, AuthCallback callback) {
        this.email = email;
        post("/signin", account(email, password), callback, false);
    }

    /** Creates the account at the identity service; a known e-mail is refused (409). */
    public void signUp(String email, String password, String firstName, String lastName, String birthDate,
                       String gender, String zipCode, AuthCallback callback) {
        this.email = email;
        JSONObject body = account(email, password);
        try {
            body.put("firstName", firstName).put("lastName", lastName).put("birthYear", birthDate)
                    .put("gender", gender).put("zipCode", zipCode);
        } catch (org.json.JSONException ignored) {
            // all values are strings
        }
        post("/signup", body, callback, true);
    }

    /** Adds the second sign-up page's gender and zip code to the signed-in user's profile. */
    public void updateProfile(String gender, String zipCode, AuthCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email).put("gender", gender).put("zipCode", zipCode);
        } catch (org.json.JSONException ignored) {
            // all values are strings
        }
        post("/profile", body, callback, true);
    }

    private static JSONObject account(String email, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("email", email).put("password", password);
        } catch (org.json.JSONException ignored) {
            // both values are strings
        }
        return body;
    }

    private void post(String path, JSONObject body, AuthCallback callback, boolean signUp) {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        String idmUrl = ConfigManager.getInstance().getString("idmUrl");
        if (idmUrl == null) {
            main.post(callback::onGeneralError);
            return;
        }
        Request request = new Request.Builder().url(idmUrl + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onGeneralError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                int code = response.code();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(text);
                            userInfo = UserInfo.fromJson(json);
                            sessionToken = json.optString("tokenId", null);
                            setSignedIn(com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance(), true);
                            callback.onSignInSuccess(userInfo);
                        } catch (org.json.JSONException e) {
                            callback.onGeneralError();
                        }
                        return;
                    }
                    AuthError error = new AuthError(com.cylara.authentication.dataaccess.model.ResultCode.Companion.fromCode(code), text, text);
                    error.setUserEmail(email);
                    if (signUp) {
                        callback.onSignUpError(error);
                    } else {
                        callback.onAuthError(error);
                    }
                });
            }
        });
    }

    /** Asks the identity service for the signed-in user's record (credits left, episodes unlocked); the callback runs on the main thread. */
    public void fetchUserInfo(com.cylara.authentication.dataaccess.AuthDataSource.Callback<UserInfo> callback) {
        String idmUrl = ConfigManager.getInstance().getString("idmUrl");
        if (idmUrl == null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(
                    new com.cylara.authentication.dataaccess.model.AuthError(new IOException("no identity service"))));
            return;
        }
        callIdm(new Request.Builder().url(idmUrl + "/userinfo").build(), callback);
    }

    /** Spends one of the signed-in user's credits on the video; the record the service answers replaces the user's. */
    public void useCredit(String guid, com.cylara.authentication.dataaccess.AuthDataSource.Callback<UserInfo> callback) {
        String body = "{}";
        try {
            body = new JSONObject().put("mpxGuid", guid).toString();
        } catch (org.json.JSONException ignored) {
            // a string value
        }
        String idmUrl = ConfigManager.getInstance().getString("idmUrl");
        if (idmUrl == null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError(
                    new com.cylara.authentication.dataaccess.model.AuthError(new IOException("no identity service"))));
            return;
        }
        callIdm(new Request.Builder().url(idmUrl + "/credits")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build(), callback);
    }

    private void callIdm(Request request, com.cylara.authentication.dataaccess.AuthDataSource.Callback<UserInfo> callback) {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new com.cylara.authentication.dataaccess.model.AuthError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                try {
                    if (!response.isSuccessful()) {
                        com.cylara.authentication.dataaccess.model.AuthError error =
                                new com.cylara.authentication.dataaccess.model.AuthError(new JSONObject(text));
                        main.post(() -> callback.onError(error));
                        return;
                    }
                    UserInfo info = UserInfo.fromJson(new JSONObject(text));
                    main.post(() -> {
                        userInfo = info;
                        callback.onSuccess(info);
                    });
                } catch (org.json.JSONException e) {
                    main.post(() -> callback.onError(new com.cylara.authentication.dataaccess.model.AuthError(e)));
                }
            }
        });
    }


    /** When the user's e-mail was verified (seconds since the epoch). */
    public void updateEmailVerification(long timestamp) {
        emailVerifiedAt = timestamp;
    }

    /** The e-mail of the last e-mail sign-in or sign-up. */
    public String getEmail() {
        return email;
    }

    /** The identity session the Peacock account check is made for; null while signed out. */
    public String getAccountStatus(Context context) {
        return sessionToken;
    }

    public String getSessionId() {
        return sessionToken;
    }

    /** The Facebook login of the account screen. */
    public SocialLogin getSocialLogin() {
        return socialLogin;
    }

    /** The numeric id of the user (from their id), as identify() gives it. */
    public long getUserIdNumber() {
        return getMParticleId();
    }

    /** Identifies the signed-in user by e-mail and identity id, telling the listener the numeric id. */
    public void identifyUser(String email, String idmId, UserIdentifiedListener listener) {
        if (listener != null) {
            listener.onUserIdentified(getUserIdNumber());
        }
    }

    /** Told the numeric id the identity service gave the user. */
    public interface UserIdentifiedListener {
        void onUserIdentified(long userId);
    }

    /** The signed-in user's id, else the device's anonymous one. */
    public String getUserId() {
        return userInfo != null && userInfo.getIdmID() != null ? userInfo.getIdmID() : AuthManager.getAnonymousUserId();
    }

    public boolean isAnonymous() {
        return userInfo == null;
    }

    /** Identified once the device has its (anonymous or signed-in) user id. */
    public boolean isIdentified() {
        return getUserId() != null;
    }

    /** Whether the user signed in to the identity account (kept in the app's preferences). */
    public boolean isUserSignedIn() {
        return isLoggedIn(com.cylara.logic.dataaccess.preferences.PreferencesStore.getInstance());
    }

    public boolean isAuthenticated() {
        return userInfo != null;
    }

    public boolean isSignedIn() {
        return isUserSignedIn();
    }

    /** Entitled to locked content: signed in with a TV provider. */
    public boolean isUserEntitled() {
        return com.cylara.cloudpathwrapper.CloudPathManager.getInstance().getAuthManager().isEntitled();
    }

    public NBCAuthData getAuthData() {
        return new NBCAuthData(getUserId(), isAnonymous()).withSignIn(authInfo.getSignInType());
    }

    /** When the user last signed in (milliseconds since the epoch). */
    public void setLastSignInTime(long time) {
        lastSignInTime = time;
    }

    /** The identity service's session token of the signed-in user; null while signed out. */
    public String getSessionToken() {
        return sessionToken;
    }

    public void saveSession(String token) {
        sessionToken = token;
    }

    /** Gives the anonymous user a numeric id (derived from their id) and tells the listener. */
    public void identify(UserIdentifiedListener listener, Context context) {
        String id = getUserId();
        if (listener != null && id != null) {
            listener.onUserIdentified(id.hashCode() & 0xffffffffL);
        }
    }

    /** Marks the user signed in (or out) in the preferences. */
    public void setSignedIn(SharedPreferences preferences, boolean signedIn) {
        preferences.edit().putBoolean(PREF_SIGNED_IN, signedIn).apply();
    }

    public com.cylara.logic.dataaccess.user.UserDataStore getUserData() {
        return com.cylara.logic.dataaccess.user.UserDataStore.getInstance();
    }

    /** A trial runs while the signed-in user has credits left to unlock videos with. */
    public boolean isTrialActive() {
        return userInfo != null && !"0".equals(userInfo.getCreditsAvailable());
    }

    /** Whether the account is locked out of live playback; no account here is. */
    public boolean isSuperLocked() {
        return false;
    }

    /** Signed in with a TV provider. */
    public boolean isMvpdAuthenticated() {
        return com.cylara.cloudpathwrapper.CloudPathManager.getInstance().getAuthManager().isAuthenticated();
    }

    /** Whether the signed-in user unlocked the video (spent a credit on it). */
    public static boolean isVideoUnlocked(String guid) {
        UserInfo info = getInstance().userInfo;
        return info != null && info.getEpisodeArray() != null && info.getEpisodeArray().contains(guid);
    }

    /** The numeric id identify() hands on (from the user id); -1 while there is no user id. */
    public long getMParticleId() {
        String id = getUserId();
        return id == null ? -1L : id.hashCode() & 0xffffffffL;
    }
}
