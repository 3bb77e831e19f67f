/*
 * Stand-in for the Adobe Pass AccessEnabler SDK (a TV-provider sign-in service that no registry
 * serves). It answers from the sign-in service of the stand-in server at the endpoint the app
 * gives (setRequestor): the requestor's provider list, the device's session, the provider's login
 * page (signing in there is what authenticates), authorization tokens and logout. Calls run on a
 * background thread; the delegate is called back on the main thread.
 */
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.adobe.adobepass.accessenabler.models.Event;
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
    private IAccessEnablerDelegate mDelegate;
    private String mRequestor;
    private String mEndpoint;
    private final ArrayList<Mvpd> mMvpds = new ArrayList<>();
    private Mvpd mSelected;
    private String mGuid = "";

    public static class Factory {
        public static synchronized AccessEnabler getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new AccessEnabler(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    private AccessEnabler(Context context) {
        mPrefs = context.getSharedPreferences("accessenabler", Context.MODE_PRIVATE);
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        mDelegate = delegate;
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
                mDelegate.setRequestorComplete(ACCESS_ENABLER_STATUS_SUCCESS);
            });
        }, () -> mDelegate.setRequestorComplete(ACCESS_ENABLER_STATUS_ERROR));
    }

    /** Asks the service whether this device is signed in; with authenticated=true calls back the provider first. */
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
                    mDelegate.selectedProvider(mvpd);
                    mDelegate.sendTrackingData(new Event(Event.EVENT_AUTHN_DETECTION), trackingData(true, mvpd));
                    mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, "");
                } else if (askProvider) {
                    mDelegate.displayProviderDialog(new ArrayList<>(mMvpds));
                } else {
                    mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
                }
            });
        }, () -> mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, GENERIC_AUTHENTICATION_ERROR));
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
            mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, PROVIDER_NOT_SELECTED_ERROR);
            return;
        }
        mSelected = mvpd;
        ArrayList<String> selection = new ArrayList<>();
        selection.add(mvpd.getId());
        mDelegate.sendTrackingData(new Event(Event.EVENT_MVPD_SELECTION), selection);
        mDelegate.navigateToUrl(url("authenticate/saml", "mvpd", mvpd.getId()));
    }

    /** After the login page: reads the session and reports the status. */
    public void getAuthenticationToken() {
        session(false);
    }

    public void getSelectedProvider() {
        mDelegate.selectedProvider(mSelected);
    }

    /** A short-lived token for the resource, or tokenRequestFailed with the service's reason. */
    public void getAuthorization(String resourceId) {
        background(() -> {
            Object[] r = get(url("authorize", "resource", resourceId));
            JSONObject a = new JSONObject((String) r[1]);
            main(() -> {
                if ((int) r[0] == 200) {
                    mDelegate.sendTrackingData(new Event(Event.EVENT_AUTHZ_DETECTION), trackingData(true, mSelected));
                    mDelegate.setToken(a.optString("token"), resourceId);
                } else {
                    mDelegate.sendTrackingData(new Event(Event.EVENT_AUTHZ_DETECTION), trackingData(false, mSelected));
                    mDelegate.tokenRequestFailed(resourceId, a.optString("error", USER_NOT_AUTHORIZED_ERROR), a.optString("details"));
                }
            });
        }, () -> mDelegate.tokenRequestFailed(resourceId, USER_NOT_AUTHORIZED_ERROR, "network"));
    }

    public void logout() {
        String logoutUrl = url("logout");
        background(() -> {
            get(logoutUrl);
            main(() -> {
                mSelected = null;
                mGuid = "";
                mDelegate.navigateToUrl(logoutUrl);
                mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
            });
        }, () -> mDelegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, GENERIC_AUTHENTICATION_ERROR));
    }
}
