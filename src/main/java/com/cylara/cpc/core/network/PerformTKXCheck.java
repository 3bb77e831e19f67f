package com.cylara.cpc.core.network;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Asks the station lookup (TKX) which station serves a location, and whether the MVPD's user may
 * watch it there. The location is a Location (sent as lat/lon) or a zip code string; the answer's
 * JSON text goes to the listener, null when the request failed.
 */
public class PerformTKXCheck extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String result);
    }

    private final String url;
    private final CompletionListener listener;

    public PerformTKXCheck(Context context, String tkxURL, String channelID, Object location, CompletionListener listener) {
        this(context, tkxURL, channelID, location, null, null, false, listener);
    }

    public PerformTKXCheck(Context context, String tkxURL, String channelID, Object location, String mvpdId, String serviceZip, CompletionListener listener) {
        this(context, tkxURL, channelID, location, mvpdId, serviceZip, false, listener);
    }

    /** plainServiceZip sends the service zip as it is, instead of as the encrypted home zip. */
    public PerformTKXCheck(Context context, String tkxURL, String channelID, Object location, String mvpdId, String serviceZip, boolean plainServiceZip, CompletionListener listener) {
        Uri.Builder builder = Uri.parse(tkxURL).buildUpon().appendQueryParameter("channel", channelID);
        if (location instanceof Location) {
            builder.appendQueryParameter("lat", String.valueOf(((Location) location).getLatitude()))
                    .appendQueryParameter("lon", String.valueOf(((Location) location).getLongitude()));
        } else if (location != null && !String.valueOf(location).isEmpty()) {
            builder.appendQueryParameter("zip", String.valueOf(location));
        }
        if (mvpdId != null) {
            builder.appendQueryParameter("mvpd", mvpdId);
        }
        if (serviceZip != null) {
            builder.appendQueryParameter(plainServiceZip ? "homeZip" : "encryptedHomeZip", serviceZip);
        }
        this.url = builder.build().toString();
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return NetworkManager.get(url, null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinished(result);
    }
}
