package com.cylara.cpc.core.network;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Asks the retrans service whether the MVPD's user, at the service zip, may watch a VOD asset;
 * the answer's JSON text goes to the listener ("{}" when the request failed, so that no reasons
 * are read).
 */
public class PerformVODRetrans extends AsyncTask<Void, Void, String> {

    public interface CompletionListener {
        void onFinished(String result);
    }

    private final String url;
    private final CompletionListener listener;

    public PerformVODRetrans(Context context, String reTransURL, String serviceZip, String mvpdId, CompletionListener listener) {
        Uri.Builder builder = Uri.parse(reTransURL).buildUpon();
        if (serviceZip != null) {
            builder.appendQueryParameter("zip", serviceZip);
        }
        if (mvpdId != null) {
            builder.appendQueryParameter("mvpd", mvpdId);
        }
        this.url = builder.build().toString();
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return NetworkManager.get(url, null);
        } catch (IOException e) {
            return "{}";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onFinished(result);
    }
}
