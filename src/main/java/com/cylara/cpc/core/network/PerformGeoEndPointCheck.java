package com.cylara.cpc.core.network;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.HttpUtilResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a channel's metadata service (the module's metadata URL for live or VOD) whether and what
 * the user may watch where they are: it posts the location (a zip, or a Location's coordinates),
 * the provider, the service zip, whether the stream is cable-only and the stream access name, and
 * hands the answer's text on (the user's entitlement, the program and the asset). A failed request
 * hands on "".
 */
public class PerformGeoEndPointCheck extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String value);
    }

    private final Context context;
    private final String url;
    private final String serverKey;
    private final Object geoLocation;
    private final String mvpdId;
    private final String serviceZip;
    private final boolean isCableStream;
    private final String streamAccessName;
    private final CompletionListener listener;

    public PerformGeoEndPointCheck(Context context, String url, String serverKey, Object geoLocation, String mvpdId,
                                   String serviceZip, boolean isCableStream, String streamAccessName, CompletionListener listener) {
        this.context = context;
        this.url = url;
        this.serverKey = serverKey;
        this.geoLocation = geoLocation;
        this.mvpdId = mvpdId;
        this.serviceZip = serviceZip;
        this.isCableStream = isCableStream;
        this.streamAccessName = streamAccessName;
        this.listener = listener;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            JSONObject body = new JSONObject();
            if (geoLocation instanceof Location) {
                body.put("lat", ((Location) geoLocation).getLatitude());
                body.put("lon", ((Location) geoLocation).getLongitude());
            } else if (geoLocation != null) {
                body.put("zip", String.valueOf(geoLocation));
            }
            body.put("mvpdId", mvpdId != null ? mvpdId : "");
            body.put("serviceZip", serviceZip != null ? serviceZip : "");
            body.put("isCableStream", isCableStream);
            body.put("streamAccessName", streamAccessName != null ? streamAccessName : "");
            body.put("device", CloudpathShared.getDevice(context));
            Map<String, String> headers = new HashMap<>();
            headers.put("content-type", "application/json");
            headers.put("authorization", "NBC-Security key=" + serverKey + ",version=" + CloudpathShared.getConfigServerVersion()
                    + ",time=" + System.currentTimeMillis());
            HttpUtilResponse response = new HttpUtil().createRequestWithResponseCode(HttpUtil.Request.POST, url, headers, body.toString());
            return response != null && response.getBody() != null ? response.getBody() : "";
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    protected void onPostExecute(String value) {
        listener.onFinished(value);
    }
}
