package com.cylara.cpc.metadata;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads a VOD item's metadata feed: its guid and title, and the platform's own fields (rating,
 * sub-rating, ad id, entitlement, full episode) under the platform's namespace prefix, as
 * "{namespace}$rating". The feed is one item or an "entries" list whose first item is read. A
 * failed request or feed gives an empty item.
 */
public class MetaDataVOD extends AsyncTask<Void, Void, CPMediaItem> {

    public interface CompletionListener {
        void onFinished(CPMediaItem mediaItem) throws Exception;
    }

    private final String url;
    private final String nameSpace;
    private final CompletionListener listener;

    public MetaDataVOD(Context context, String metadataUrl, String platformNameSpace, CompletionListener listener) {
        this.url = metadataUrl;
        this.nameSpace = platformNameSpace != null ? platformNameSpace + "$" : "";
        this.listener = listener;
    }

    @Override
    protected CPMediaItem doInBackground(Void... voids) {
        try {
            JSONObject item = new JSONObject(NetworkManager.get(url, null));
            JSONArray entries = item.optJSONArray("entries");
            if (entries != null) {
                item = entries.length() > 0 ? entries.getJSONObject(0) : new JSONObject();
            }
            return new CPMediaItem(item.optString("guid", null), item.optString("title", null),
                    item.optString(nameSpace + "rating", null), item.optString(nameSpace + "subRating", null),
                    item.optString(nameSpace + "advertisingId", null), item.optString(nameSpace + "entitlement", null),
                    item.optBoolean(nameSpace + "fullEpisode", false));
        } catch (IOException | JSONException e) {
            return new CPMediaItem(null, null, null, null, null, null, false);
        }
    }

    @Override
    protected void onPostExecute(CPMediaItem mediaItem) {
        try {
            listener.onFinished(mediaItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
