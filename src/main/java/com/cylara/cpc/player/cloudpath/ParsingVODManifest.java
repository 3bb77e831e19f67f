/*
 * Turns a JSON playback-manifest response into a ManifestObject: the video path, test ids, cue
 * points and, through filterAdsData, the ad pods with their ads, companions, verifications, pars
 * and tracking URLs. parseManifestObject stores the AdMetaData in a field before calling
 * filterAdsData, which reads it to start ad calls while the ads are parsed. Both methods write
 * into the same manifestObject field, created once per parser instance, so a second parse changes
 * the object returned by the first. A JSONException in the top-level fields yields null, but one
 * inside filterAdsData is only logged, and the manifest is still returned with whatever pods were
 * parsed before it.
 */
package com.cylara.cpc.player.cloudpath;

import android.text.TextUtils;
import android.util.Log;

import com.cylara.cpc.metadata.AdMetaData;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.cpc.player.adsModel.AdBreakInstanceType;
import com.cylara.cpc.player.adsModel.Companion;
import com.cylara.cpc.player.adsModel.OpenMeasurementVerification;
import com.cylara.cpc.player.adsModel.TrackingUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsingVODManifest {

    private ManifestObject manifestObject = new ManifestObject();
    private AdMetaData adMetaData;

    /**
     * Returns null for null input or for any JSONException in the top-level fields, e.g. when the
     * required "adBeaconsData" or "manifestPath" key is missing. A response with "entitled" false
     * returns early, holding only the entitlement map.
     */
    public ManifestObject parseManifestObject(String jsonString, AdMetaData adMetaData) {
        this.adMetaData = adMetaData;
        String adBeaconsData;
        String extmpData;
        String amabtestidData;
        String amabvrtdData;
        String metaDataJson;

        if (jsonString == null) {
            return null;
        }

        try {
            JSONObject jObject = new JSONObject(jsonString);
            // A missing "entitled" key counts as entitled; only an explicit false takes this
            // branch. An absent "code" or "description" is stored as a null value in the map.
            if (jObject.has("entitled") && !jObject.getBoolean("entitled")) {
                HashMap<String, String> errorData = new HashMap<String, String>();
                String errorCode = (jObject.has("code")) ? jObject.get("code").toString() : null;
                String errorDesc = (jObject.has("description")) ? jObject.get("description").toString() : null;
                errorData.put("errorCode", errorCode);
                errorData.put("errorDescription", errorDesc);
                manifestObject.setEntitlement(errorData);
                return manifestObject;
            }
            // "adBeaconsData" is required and throws when absent, while the optional fields below
            // fall back to "".
            adBeaconsData = jObject.getString("adBeaconsData");
            extmpData = (jObject.has("am_extmp")) ? jObject.getString("am_extmp") : "";
            amabtestidData = (jObject.has("am_abtestid")) ? jObject.getString("am_abtestid") : "";
            amabvrtdData = (jObject.has("am_abvrtd")) ? jObject.getString("am_abvrtd") : "";
            metaDataJson = (jObject.has("metadata")) ? jObject.getString("metadata") : "";
            //parse metadata
            if (!metaDataJson.equals("")) {
                JSONObject metaDataObject = new JSONObject(metaDataJson);
                // Each missing sequence key becomes "", so CuePoints always receives six non-null
                // strings.
                String startTitle = (metaDataObject.has("startTitleSequence")) ? metaDataObject.getString("startTitleSequence") : "";
                String endTitle = (metaDataObject.has("endTitleSequence")) ? metaDataObject.getString("endTitleSequence") : "";
                String startPreviouslyOn = (metaDataObject.has("startPreviouslyOnSequence")) ? metaDataObject.getString("startPreviouslyOnSequence") : "";
                String endPreviouslyOn = (metaDataObject.has("endPreviouslyOnSequence")) ? metaDataObject.getString("endPreviouslyOnSequence") : "";
                String startTease = (metaDataObject.has("startTeaseSequence")) ? metaDataObject.getString("startTeaseSequence") : "";
                String endTease = (metaDataObject.has("endTeaseSequence")) ? metaDataObject.getString("endTeaseSequence") : "";
                String nbcuId = (metaDataObject.has("nbcuId")) ? metaDataObject.getString("nbcuId") : "";
                manifestObject.setNbcuId(nbcuId);
                CuePoints cuePoints = new CuePoints(startTitle, endTitle, startPreviouslyOn, endPreviouslyOn, startTease, endTease);
                manifestObject.setCuePoints(cuePoints);
            }

            // This runs after the metadata parse, so a malformed metadata block leaves the video
            // URL unset and makes the method return null.
            manifestObject.setVideoURL(jObject.getString("manifestPath"));
            manifestObject.setExperimentTemplateId(extmpData);
            manifestObject.setAudienceId(amabtestidData);
            manifestObject.setVariantId(amabvrtdData);
            // Called last, once the manifest fields are filled. It sets the site section, ad pods
            // and duration on the same manifestObject, and its own parse errors never reach the
            // catch below.
            filterAdsData(adBeaconsData);
            return manifestObject;
        } catch (JSONException ex) {
            Log.e("CPC", String.valueOf(ex));
            return null;
        }
    }

    /**
     * To filter Ads data
     *
     * @param adsData as String
     */
    private void filterAdsData(String adsData) {
        // Holds one JSONObject per pod with "start", "end", "trackingUrl" and "ads". If parsing
        // stops early, the pods added so far are kept.
        JSONArray adsArray = new JSONArray();
        // Stays 0 if "pods" is missing, because that lookup throws before endTime is read.
        double endTime = 0;

        try {
            JSONObject adsDataJsonObject = new JSONObject(adsData);
            JSONArray podBeacons = adsDataJsonObject.getJSONArray("pods");
            // The whole-asset end time, later stored as the VOD duration.
            endTime = adsDataJsonObject.getDouble("endTime");
            // An absent siteSectionId is stored as "", and that empty value turns off both
            // adMetaData calls below.
            if (adsDataJsonObject.has("siteSectionId"))
                manifestObject.setSiteSectionID(adsDataJsonObject.getString("siteSectionId"));
            else
                manifestObject.setSiteSectionID("");

            // Position in the array, not start time, decides the roll type. With pods at 0 s, 600
            // s and 1200 s, the first is PRE_ROLL and the other two are MID_ROLL, and the same
            // holds even if the first pod started later.
            for (int i = 0; i < podBeacons.length(); i++) {
                JSONObject podObj = (JSONObject) podBeacons.get(i);
                JSONObject adPodObj = new JSONObject();
                adPodObj.put("start", podObj.getDouble("startTime"));
                // The pod end is its start plus its duration; startTime 600 with duration 30 gives
                // end 630.
                adPodObj.put("end", podObj.getDouble("startTime") + podObj.getDouble("duration"));
                JSONArray adsBeaconsArray = podObj.getJSONArray("ads");
                ArrayList<AdBreakInstance> list = new ArrayList<>();

                for (int j = 0; j < adsBeaconsArray.length(); j++) {
                    JSONObject adsObject = (JSONObject) podObj.getJSONArray("ads").get(j);
                    AdBreakInstance adBreakInstance = new AdBreakInstance();
                    adBreakInstance.setId(adsObject.getString("id"));
                    adBreakInstance.setStartTime((float) adsObject.getDouble("startTime"));
                    adBreakInstance.setDuration((float) adsObject.getDouble("duration"));
                    adBreakInstance.setAdTitle(adsObject.getString("adTitle"));
                    adBreakInstance.setCreativeRenditionId(adsObject.getString("selectedRenditionId"));
                    // The ad end time is computed the same way and narrowed to float, like the
                    // start time and duration.
                    adBreakInstance.setEndTime((float) (adsObject.getDouble("startTime") + adsObject.getDouble("duration")));
                    if (i == 0) adBreakInstance.setType(AdBreakInstanceType.PRE_ROLL);
                    else adBreakInstance.setType(AdBreakInstanceType.MID_ROLL);
                    // In the first pod every ad triggers the pre-roll call, while in later pods
                    // only ad 0 triggers a call. For example, a first pod of 3 ads makes 3
                    // pre-roll calls, and a second pod of 2 ads makes 1. The instance is passed
                    // before companions, verifications, pars and tracking URLs are set on it.
                    if (adMetaData != null && i == 0 && !TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
                        adMetaData.startCallForPrerollFirstAd(adBreakInstance, adsDataJsonObject.getString("siteSectionId"));
                    } else if (adMetaData != null && j == 0 && !TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
                        adMetaData.startCallForFirstAds(adBreakInstance, adsDataJsonObject.getString("siteSectionId"));
                    }
                    // "companions" is required, so its absence aborts the parse of this pod and of
                    // all later pods. Missing fields in an entry default to "" or 0.
                    JSONArray companionJsonArray = adsObject.getJSONArray("companions");
                    ArrayList<Companion> companionList = new ArrayList<>();
                    for (int cmpIndex = 0; cmpIndex < companionJsonArray.length(); cmpIndex++) {
                        JSONObject companionJsonObject = (JSONObject) companionJsonArray.get(cmpIndex);
                        Companion companion = new Companion();
                        companion.setApiFramework(companionJsonObject.has("apiFramework") ? companionJsonObject.getString("apiFramework") : "");
                        companion.setData(companionJsonObject.has("data") ? companionJsonObject.getString("data") : "");
                        companion.setHeight(companionJsonObject.has("height") ? companionJsonObject.getInt("height") : 0);
                        companion.setWidth(companionJsonObject.has("width") ? companionJsonObject.getInt("width") : 0);
                        companion.setType(companionJsonObject.has("type") ? companionJsonObject.getString("type") : "");
                        companion.setTracking(companionJsonObject.has("tracking") ? companionJsonObject.getString("tracking") : "");
                        companionList.add(companion);
                    }
                    adBreakInstance.setCompanions(companionList);

                    // verification process
                    JSONArray verificationJsonArray = adsObject.has("verifications") ? adsObject.getJSONArray("verifications") : new JSONArray();
                    ArrayList<OpenMeasurementVerification> omVerificationList = new ArrayList<>();
                    for (int omVarIndex = 0; omVarIndex < verificationJsonArray.length(); omVarIndex++) {
                        JSONObject omVerObject = (JSONObject) verificationJsonArray.get(omVarIndex);
                        OpenMeasurementVerification omVerification = new OpenMeasurementVerification();
                        omVerification.setVendorKey(omVerObject.has("vendorKey") ? omVerObject.getString("vendorKey") : "");
                        omVerification.setJavaScriptResourceUrl(omVerObject.has("javascriptResourceUrl") ? omVerObject.getString("javascriptResourceUrl") : "");
                        omVerification.setVerificationParam(omVerObject.has("verificationParameters") ? omVerObject.getString("verificationParameters") : "");
                        omVerificationList.add(omVerification);
                    }
                    adBreakInstance.setOmVerification(omVerificationList);

                    //pars process
                    JSONArray parsJsonArray = adsObject.has("pars") ? adsObject.getJSONArray("pars") : new JSONArray();
                    HashMap<String, String> parsHashmap = new HashMap<>();
                    for (int parsIndex = 0; parsIndex < parsJsonArray.length(); parsIndex++) {
                        JSONObject parObj = (JSONObject) parsJsonArray.get(parsIndex);
                        String[] arr = {"moat", "_fw_advertiser_name", "hulu_industry", "moat_callback", "moat_on_youtube"};
                        for (String aArr : arr) {
                            if (parObj.get("name").toString().equals(aArr))
                                parsHashmap.put(aArr, parObj.get("value").toString());
                        }
                    }
                    adBreakInstance.setPars(parsHashmap);

                    // Entries with a "startTime" are grouped by that time rounded to whole units.
                    // For example, 14.6 and 15.2 both land under key 15, while 14.4 goes under 14.
                    // Entries without a startTime are grouped by their required "event" name
                    // instead.
                    JSONArray trackingUrlArray = adsObject.getJSONArray("trackingUrls");
                    HashMap<Integer, List<String>> trackingUrls = new HashMap<>();
                    HashMap<String, List<String>> eventUrlMap = new HashMap<>();


                    for (int tUrlIndex = 0; tUrlIndex < trackingUrlArray.length(); tUrlIndex++) {
                        JSONObject trckingUrlObj = (JSONObject) trackingUrlArray.get(tUrlIndex);
                        // -1 marks a missing startTime, so a time that rounds to -1 is also sent
                        // to the event branch.
                        int startTime = trckingUrlObj.has("startTime") ? (int) Math.round(trckingUrlObj.getDouble("startTime")) : -1;

                        if (startTime != -1) {
                            List<String> urlList = trackingUrls.get(startTime);
                            if (urlList == null) {
                                urlList = new ArrayList<>();
                                trackingUrls.put(startTime, urlList);
                            }
                            urlList.add(trckingUrlObj.getString("url"));
                        } else {
                            String evnt = trckingUrlObj.getString("event");
                            List<String> urlList = eventUrlMap.get(evnt);
                            if (urlList == null) {
                                urlList = new ArrayList<>();
                                eventUrlMap.put(evnt, urlList);
                            }
                            urlList.add(trckingUrlObj.getString("url"));
                        }
                    }

                    adBreakInstance.setTrackingUrls(trackingUrls);
                    adBreakInstance.setEventTrackingUrls(eventUrlMap);

                    list.add(adBreakInstance);
                }

                // The pod's own tracking list is required, and every entry must have both "event"
                // and "url".
                JSONArray trackingURLsArray = podObj.getJSONArray("trackingUrls");
                ArrayList<TrackingUrls> trackingUrlList = new ArrayList<>();
                for (int k = 0; k < trackingURLsArray.length(); k++) {
                    JSONObject trackingUrlObject = (JSONObject) trackingURLsArray.get(k);
                    String event = trackingUrlObject.getString("event");
                    String url = trackingUrlObject.getString("url");
                    TrackingUrls trackingUrls = new TrackingUrls(event, url);
                    trackingUrlList.add(trackingUrls);
                }
                // The Java lists are stored directly as values, so readers of adsBeacons get
                // ArrayList objects, not JSONArrays.
                adPodObj.put("trackingUrl", trackingUrlList);
                adPodObj.put("ads", list);
                podObj.getInt("duration");
                // A pod is added only once it is fully parsed, so a failure partway through drops
                // that pod but keeps the earlier ones.
                adsArray.put(adPodObj);
            }
        } catch (JSONException ex) {
            Log.e("CPC", String.valueOf(ex));
        }
        // These run even after a caught exception, so the duration (possibly 0) and the partial
        // pod array are always set.
        manifestObject.setVodDuration(endTime);
        manifestObject.setAdsBeacons(adsArray);
    }
}
