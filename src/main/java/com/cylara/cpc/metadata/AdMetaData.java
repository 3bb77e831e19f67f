package com.cylara.cpc.metadata;

import android.content.Context;

import com.cylara.cpc.core.network.NetworkManager;
import com.cylara.cpc.player.adsModel.AdBreak;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.lib.logger.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the metadata of stitched ads from the ad metadata service
 * ({url}/{ad id}/{creative rendition id}/{site section}) in the background and puts it on each
 * ad as it arrives. The first ads are asked for while the manifest is parsed, the rest of a pod
 * when the pod starts.
 */
public class AdMetaData {
    private static final String TAG = "AdMetaData";

    private final String url;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, AdBreakInstance> adsById = new ConcurrentHashMap<>();
    private final Map<String, String> siteSectionById = new ConcurrentHashMap<>();

    public AdMetaData(Context context, String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    public void startCallForPrerollFirstAd(AdBreakInstance adBreakInstance, String siteSectionId) {
        fetch(adBreakInstance, siteSectionId);
    }

    public void startCallForFirstAds(AdBreakInstance adBreakInstance, String siteSectionId) {
        fetch(adBreakInstance, siteSectionId);
    }

    public void startCallForInstancesInPod(AdBreak adBreak, String siteSectionId) {
        for (AdBreakInstance adBreakInstance : adBreak.getAds()) {
            if (adBreakInstance.getMetadata() == null) {
                fetch(adBreakInstance, siteSectionId);
            }
        }
    }

    /** Asks again for an ad that was asked for before and has no metadata yet. */
    public void getMetaDataforAdId(String adId) {
        AdBreakInstance adBreakInstance = adId != null ? adsById.get(adId) : null;
        if (adBreakInstance != null && adBreakInstance.getMetadata() == null) {
            fetch(adBreakInstance, siteSectionById.get(adId));
        }
    }

    private void fetch(AdBreakInstance adBreakInstance, String siteSectionId) {
        if (adBreakInstance == null || adBreakInstance.getId() == null || siteSectionId == null) {
            return;
        }
        adsById.put(adBreakInstance.getId(), adBreakInstance);
        siteSectionById.put(adBreakInstance.getId(), siteSectionId);
        String request = url + adBreakInstance.getId() + "/" + adBreakInstance.getCreativeRenditionId() + "/" + siteSectionId;
        executor.execute(() -> {
            try {
                JSONObject json = new JSONObject(NetworkManager.get(request, null));
                HashMap<String, String> metadata = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    metadata.put(key, json.optString(key));
                }
                adBreakInstance.setMetadata(metadata);
            } catch (IOException | JSONException e) {
                Logger2.error(TAG, "[fetch] failed: %s, request: %s", e, request);
            }
        });
    }
}
