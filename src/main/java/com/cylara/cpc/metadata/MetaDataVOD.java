package com.cylara.cpc.metadata;

import android.content.Context;
import android.os.AsyncTask;

import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.VOD;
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
public class MetaDataVOD extends AsyncTask<Void, Void, Object> {

    /**
     * Told the item the feed gave (older controller) or the access metadata of the item (newer
     * controller), whichever the task was made for.
     */
    public interface CompletionListener {
        default void onFinished(CPMediaItem mediaItem) throws Exception {
        }

        default void onFinished(AccessMetadataResponse metadataResponse) {
        }
    }

    private final String url;
    private final String nameSpace;
    private final CompletionListener listener;
    private final boolean accessMetadata;

    public MetaDataVOD(Context context, String metadataUrl, String platformNameSpace, CompletionListener listener) {
        this.url = metadataUrl;
        this.nameSpace = platformNameSpace != null ? platformNameSpace + "$" : "";
        this.listener = listener;
        this.accessMetadata = false;
    }

    /**
     * The access metadata of a VOD item: the module's access metadata URL (else the channel's VOD
     * metadata URL) with the channel and event ids filled in, answering {"nbcuId", "externalAdId"}.
     * A failed request or answer gives empty ids.
     */
    public MetaDataVOD(Module module, Context context, String channelId, String eventId, VOD vod, CompletionListener listener) {
        String template = module != null && module.getAccessMetadataURL() != null ? module.getAccessMetadataURL()
                : vod != null ? vod.getMetadata_url() : null;
        this.url = template != null ? String.format(template, channelId, eventId) : null;
        this.nameSpace = "";
        this.listener = listener;
        this.accessMetadata = true;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        if (accessMetadata) {
            try {
                JSONObject answer = new JSONObject(NetworkManager.get(url, null));
                return new AccessMetadataResponse(answer.optString("nbcuId"), answer.optString("externalAdId"));
            } catch (IOException | JSONException | NullPointerException e) {
                return new AccessMetadataResponse("", "");
            }
        }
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
    protected void onPostExecute(Object result) {
        if (result instanceof AccessMetadataResponse) {
            listener.onFinished((AccessMetadataResponse) result);
            return;
        }
        try {
            listener.onFinished((CPMediaItem) result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
