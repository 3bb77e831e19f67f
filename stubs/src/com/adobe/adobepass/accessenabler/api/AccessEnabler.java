/*
 * Stand-in for the Adobe Pass AccessEnabler SDK (a TV-provider sign-in service that no registry
 * serves), with the members of both API generations the apps call (the older app's instance
 * setDelegate and 3-argument setRequestor, the newer app's static setDelegate, 4-argument
 * Factory.getInstance and 2-argument setRequestor). It answers from the sign-in service of the
 * stand-in server at the endpoint the app gives (setRequestor): the requestor's provider list, the
 * device's session, the provider's login page (signing in there is what authenticates),
 * authorization tokens, logout, the session's metadata and the preauthorized resources. Calls run
 * on a background thread; the delegate is called back on the main thread.
 */
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccessEnabler {
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;
    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final String USER_NOT_AUTHENTICATED_ERROR = "User Not Authenticated Error";
    public static final String PROVIDER_NOT_SELECTED_ERROR = "Provider not Selected Error";
    public static final String USER_NOT_AUTHORIZED_ERROR = "User Not Authorized Error";
    public static final String GENERIC_AUTHENTICATION_ERROR = "Generic Authentication Error";

    private static AccessEnabler sInstance;

    private final SharedPreferences mPrefs;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private static IAccessEnablerDelegate sDelegate;
    private String mRequestor;
    private String mEndpoint;
    private final ArrayList<Mvpd> mMvpds = new ArrayList<>();
    private Mvpd mSelected;
    private String mGuid = "";
    /** The older SDK hands the provider over before an authenticated status; the newer one when the app asks (getSelectedProvider). */
    private boolean mHandsProvider;

    public static class Factory {
        public static synchronized AccessEnabler getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new AccessEnabler(context.getApplicationContext());
            }
            return sInstance;
        }

        /** The newer SDK's form: the environment and software statement name the same service here. */
        public static AccessEnabler getInstance(Context context, String environmentUrl, String softwareStatement, String redirectUrl) {
            return getInstance(context);
        }
    }

    private AccessEnabler(Context context) {
        mPrefs = context.getSharedPreferences("accessenabler", Context.MODE_PRIVATE);
    }

    /** One delegate for the process (the newer SDK sets it statically; the older app calls it on its instance). */
    public static void setDelegate(IAccessEnablerDelegate delegate) {
        sDelegate = delegate;
    }

    public static String getVersion() {
        return "standin";
    }

    private String device() {
        String id = mPrefs.getString("device", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString("device", id).apply();
        }
        return id;
    }

    private String url(String path, String... params) {
        Uri.Builder b = Uri.parse(mEndpoint + path).buildUpon()
                .appendQueryParameter("requestor", mRequestor)
                .appendQueryParameter("device", device());
        for (int i = 0; i + 1 < params.length; i += 2) {
            b.appendQueryParameter(params[i], params[i + 1]);
        }
        return b.build().toString();
    }

    /** GET of a JSON answer: [status code, body]. */
    private static Object[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
            }
            return new Object[] {code, out.toString("UTF-8")};
        } finally {
            c.disconnect();
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private void background(Job job, Runnable onFailure) {
        mWorker.execute(() -> {
            try {
                job.run();
            } catch (Exception e) {
                mMain.post(onFailure);
            }
        });
    }

    private void main(Runnable r) {
        mMain.post(r);
    }

    private Mvpd find(String id) {
        for (Mvpd m : mMvpds) {
            if (m.getId().equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Reads the requestor's provider list; setRequestorComplete tells whether that worked. */
    public void setRequestor(String requestorId, String signedRequestorId, ArrayList<String> urls) {
        requestor(requestorId, urls, true);
    }

    private void requestor(String requestorId, ArrayList<String> urls, boolean handsProvider) {
        mHandsProvider = handsProvider;
        mRequestor = requestorId;
        mEndpoint = urls != null && !urls.isEmpty() ? urls.get(0) : null;
        if (mEndpoint != null && !mEndpoint.endsWith("/")) {
            mEndpoint += "/";
        }
        background(() -> {
            Object[] r = get(url("config"));
            if ((int) r[0] != 200) {
                throw new IOException("config " + r[0]);
            }
            JSONArray list = new JSONObject((String) r[1]).getJSONArray("mvpds");
            ArrayList<Mvpd> mvpds = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                mvpds.add(new Mvpd(m.getString("id"), m.optString("displayName"), m.optString("logoUrl")));
            }
            main(() -> {
                mMvpds.clear();
                mMvpds.addAll(mvpds);
                sDelegate.setRequestorComplete(ACCESS_ENABLER_STATUS_SUCCESS);
            });
        }, () -> sDelegate.setRequestorComplete(ACCESS_ENABLER_STATUS_ERROR));
    }

    /** The newer SDK's form: no signed requestor id. */
    public void setRequestor(String requestorId, ArrayList<String> urls) {
        requestor(requestorId, urls, false);
    }

    /** Asks the service whether this device is signed in (the older SDK hands over the provider first), else offers the providers or reports the status. */
    private void session(boolean askProvider) {
        background(() -> {
            Object[] r = get(url("session"));
            JSONObject s = new JSONObject((String) r[1]);
            boolean authenticated = (int) r[0] == 200 && s.optBoolean("authenticated");
            Mvpd mvpd = authenticated ? find(s.optString("mvpd")) : null;
            String guid = s.optString("guid");
            main(() -> {
                if (authenticated) {
                    mSelected = mvpd;
                    mGuid = guid;
                    if (mHandsProvider) {
                        sDelegate.selectedProvider(mvpd);
                    }
                    sDelegate.sendTrackingData(new Event(Event.EVENT_AUTHN_DETECTION), trackingData(true, mvpd));
                    sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, "");
                } else if (askProvider) {
                    sDelegate.displayProviderDialog(new ArrayList<>(mMvpds));
                } else {
                    sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
                }
            });
        }, () -> sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, GENERIC_AUTHENTICATION_ERROR));
    }

    /** Authentication and authorization data: success, provider id, the user's guid, from the cache. */
    private ArrayList<String> trackingData(boolean success, Mvpd mvpd) {
        ArrayList<String> data = new ArrayList<>();
        data.add(success ? "true" : "false");
        data.add(mvpd != null ? mvpd.getId() : "");
        data.add(success ? mGuid : "");
        data.add("false");
        return data;
    }

    public void checkAuthentication() {
        session(false);
    }

    /** Signed in: status 1; else the provider list to pick from (then setSelectedProvider). */
    public void getAuthentication() {
        session(true);
    }

    /** The provider picked: its login page is handed to navigateToUrl; null cancels. */
    public void setSelectedProvider(String mvpdId) {
        Mvpd mvpd = mvpdId != null ? find(mvpdId) : null;
        if (mvpd == null) {
            mSelected = null;
            sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, PROVIDER_NOT_SELECTED_ERROR);
            return;
        }
        mSelected = mvpd;
        ArrayList<String> selection = new ArrayList<>();
        selection.add(mvpd.getId());
        sDelegate.sendTrackingData(new Event(Event.EVENT_MVPD_SELECTION), selection);
        sDelegate.navigateToUrl(url("authenticate/saml", "mvpd", mvpd.getId()));
    }

    /** After the login page: reads the session and reports the status. */
    public void getAuthenticationToken() {
        session(false);
    }

    public void getSelectedProvider() {
        sDelegate.selectedProvider(mSelected);
    }

    /** A short-lived token for the resource, or tokenRequestFailed with the service's reason. */
    public void getAuthorization(String resourceId) {
        background(() -> {
            Object[] r = get(url("authorize", "resource", resourceId));
            JSONObject a = new JSONObject((String) r[1]);
            main(() -> {
                if ((int) r[0] == 200) {
                    sDelegate.sendTrackingData(new Event(Event.EVENT_AUTHZ_DETECTION), trackingData(true, mSelected));
                    sDelegate.setToken(a.optString("token"), resourceId);
                } else {
                    sDelegate.sendTrackingData(new Event(Event.EVENT_AUTHZ_DETECTION), trackingData(false, mSelected));
                    sDelegate.tokenRequestFailed(resourceId, a.optString("error", USER_NOT_AUTHORIZED_ERROR), a.optString("details"));
                }
            });
        }, () -> sDelegate.tokenRequestFailed(resourceId, USER_NOT_AUTHORIZED_ERROR, "network"));
    }

    public void logout() {
        String logoutUrl = url("logout");
        background(() -> {
            get(logoutUrl);
            main(() -> {
                mSelected = null;
                mGuid = "";
                sDelegate.navigateToUrl(logoutUrl);
                sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
            });
        }, () -> sDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, GENERIC_AUTHENTICATION_ERROR));
    }

    /** The session's metadata (a TTL, or the user metadata the key's "user_metadata_name" names); null when the service has none. */
    public void getMetadata(MetadataKey key) {
        String name = key.getArgument("user_metadata_name");
        background(() -> {
            Object[] r = get(url("metadata", "key", String.valueOf(key.getKey()), "name", name != null ? name : ""));
            Object value = (int) r[0] == 200 ? new JSONObject((String) r[1]).opt("value") : null;
            main(() -> sDelegate.setMetadataStatus(key, value == null || value == JSONObject.NULL ? null : new MetadataStatus(value)));
        }, () -> sDelegate.setMetadataStatus(key, null));
    }

    /** Which of the resources the signed-in provider authorizes, without issuing tokens. */
    public void checkPreauthorizedResources(ArrayList<String> resources) {
        background(() -> {
            Object[] r = get(url("preauthorize", "resources", String.join(",", resources)));
            ArrayList<String> authorized = new ArrayList<>();
            if ((int) r[0] == 200) {
                JSONArray list = new JSONObject((String) r[1]).getJSONArray("resources");
                for (int i = 0; i < list.length(); i++) {
                    authorized.add(list.getString(i));
                }
            }
            main(() -> sDelegate.preauthorizedResources(authorized));
        }, () -> sDelegate.preauthorizedResources(new ArrayList<>()));
    }
}
