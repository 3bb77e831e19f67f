/*
 * Collects Comscore streaming labels for the current media item in a string map and reports
 * playback events through a StreamingAnalytics tracker. Both the map and the tracker are static,
 * so they are shared by every instance. The constructor creates both, seeds each label with the
 * literal "*null" and then applies values from the config. comscoreMetadata fills labels from the
 * media item and computes the classification code and the feed type. playVideoContentPart and
 * playVideoAdvertisement wrap the map in content or advertisement metadata before notifying play,
 * while the buffer, pause and end methods forward straight to the tracker.
 */
package com.cylara.cpc.core.analytics;

import android.text.TextUtils;

import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.AssetMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.PlayerComscoreAnalytics;
import com.cylara.lib.logger.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CPComscoreController {

    private static final String TAG = "Comscore-Controller";
    /**
     * Sentinel for feedType when no feed type is known. parseFeedType returns it for any station
     * title that names neither coast.
     */
    private static final int NULL = -1;
    /**
     * Static, so building any controller replaces the tracker for every instance. Once
     * clearComscoreAssetData sets it to null, every notify and play method becomes a no-op.
     */
    private static StreamingAnalytics streamingAnalytics;
    /**
     * Shared label map passed as custom labels to every metadata builder. It is replaced and
     * nulled together with the tracker, so a non-null tracker also means a non-null map.
     */
    private static HashMap<String, String> metadata;
    /**
     * Formats air dates as a four-digit year, two-digit month and two-digit day. Locale.US keeps
     * the digits ASCII whatever the device locale is.
     */
    private final SimpleDateFormat supportedFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Comscore config;
    private String publisherId;
    private String publisherSecret;
    private String ns_ap_an;
    private String ns_st_ci; // content id
    private String ns_st_pu;
    private String ns_st_pr; // program title
    private String ns_st_ep; // episode title
    private String ns_st_sn; // season
    private String ns_st_en; // episode number
    private String ns_st_ge; // genre, without surrounding brackets
    private String ns_st_ti; // tms id
    private String ns_st_ia; // "1" for live playback, else "0"

    private String ns_st_ddt; // air date, yyyy-MM-dd

    private String ns_st_tdt; // air date, yyyy-MM-dd
    private String ns_st_st;
    private String c1;
    private String c3;
    private String c4;
    private String c6; // program title
    private String ns_st_ce; // "1" for a full episode, else "0"
    private String ns_st_ft; // station title

    private String ns_st_ct; // content classification, see create_ns_st_ct
    private String ns_st_cl;
    private String ns_st_amg;
    private String ns_st_ami;
    private String ns_st_amp;
    private String cs_ad_tu;
    private String cs_ucfr;

    /**
     * parseFeedType only ever assigns 301, 302 or NULL. Only the default branch of
     * comscoreMetadata updates this value, so other player types keep the last value set.
     */
    private int feedType = NULL; // [300:OTHER,301:EASTHD,302:WESTHD,303:EASTSD,304:WESTSD]

    public CPComscoreController(Comscore config) {
        this.config = config;

        // Creating these here discards any tracker and labels that an earlier controller left in
        // the static fields.
        streamingAnalytics = new StreamingAnalytics();
        metadata = new HashMap<>();

        // Each setter below also writes into the map just created, so every listed label exists as
        // a key from the start. Labels that no config value or later call overwrites keep "*null".
        set_ns_st_ci("*null");
        set_ns_st_pu("*null");
        set_ns_st_pr("*null");
        set_ns_st_ep("*null");
        set_ns_st_sn("*null");
        set_ns_st_en("*null");
        set_ns_st_ge("*null");
        set_ns_st_ti("*null");
        set_ns_st_ia("*null");
        set_ns_st_ddt("*null");
        set_ns_st_tdt("*null");
        set_ns_st_st("*null");
        set_c1("*null");
        set_c3("*null");
        set_c4("*null");
        set_c6("*null");
        set_ns_st_ce("*null");
        set_ns_st_ft("*null");
        set_ns_st_cl("*null");

        // The publisher id and secret are kept only in fields and never enter the label map.
        setPublisherId(config.getC2());
        setPublisherSecret(config.getC12());
        // Config values can overwrite the "*null" placeholders with null, because these four
        // setters store whatever the config returns.
        set_c4(config.getC4());
        set_ns_st_pu(config.getNs_st_pu());
        set_c1(config.getC1());
        set_ns_st_st(config.getNs_st_st());
        set_c3(config.getC3());
    }

    /**
     * PLAY VIDEO PART
     * <p>
     * Drops the ad labels, sets content metadata with the current feed type and notifies play.
     *
     * @param contentType
     */
    public void playVideoContentPart(int contentType) {
        // feedType is logged as its raw integer, so -1 means that no feed was parsed.
        Logger2.debug(TAG, "[playVideoContentPart] #comscore; contentType: %s, feedType: %s", contentTypeToString(contentType), feedType);
        if (streamingAnalytics != null) {

            // Removes the ad labels so that values set during an ad break are not sent as content
            // labels. Other labels, including ns_st_ct, stay as the last call to comscoreMetadata
            // left them.
            metadata.remove("ns_st_amp");
            metadata.remove("ns_st_amg");
            metadata.remove("ns_st_ami");
            metadata.remove("cs_ad_tu");

            // The labels in the map at this moment are the ones that reach the builder, so
            // comscoreMetadata has to run before this call for the current item's labels to be
            // included.
            setMetadata(new ContentMetadata.Builder()
                    .mediaFormat(contentType)
                    .feedType(feedType)
                    .customLabels(metadata)
                    .build());
            notifyPlay();
        }
    }

    /**
     * PLAY VIDEO ADVERTISEMENT
     * <p>
     * Sets advertisement metadata and notifies play.
     *
     * @param advertisementType
     */
    public void playVideoAdvertisement(int advertisementType) {
        Logger2.debug(TAG, "[playVideoAdvertisement] #comscore; advertisementType: %s", advertisementTypeToString(advertisementType));
        if (streamingAnalytics != null) {
            // Advertisement metadata carries the whole label map, including the content labels.
            // The caller sets the ad labels through set_ns_st_amg, set_ns_st_ami, set_ns_st_amp
            // and set_cs_ad_tu before this call.
            setMetadata(new AdvertisementMetadata.Builder().mediaType(advertisementType).customLabels(metadata).build());
            notifyPlay();
        }
    }

    /**
     * USE SET METADATA
     * <p>
     * Passes the asset metadata on to Comscore.
     *
     * @param assetMetadata
     */
    public void setMetadata(AssetMetadata assetMetadata) {
        // Public, so callers can push any asset metadata directly without the label map.
        Logger2.debug(TAG, "[setMetadata] #comscore; assetMetadata: %s", assetMetadata);
        if (streamingAnalytics != null) {
            streamingAnalytics.setMetadata(assetMetadata);
        }
    }

    /**
     * NOTIFY BUFFER START
     */
    public void notifyBufferStart() {
        Logger2.debug(TAG, "[notifyBufferStart] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyBufferStart();
        }
    }

    /**
     * NOTIFY BUFFER STOP
     */
    public void notifyBufferStop() {
        Logger2.debug(TAG, "[notifyBufferStop] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyBufferStop();
        }
    }

    /**
     * NOTIFY PAUSE
     */
    public void notifyPause() {
        Logger2.debug(TAG, "[notifyPause] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPause();
        }
    }

    /**
     * NOTIFY END
     */
    public void notifyEnd() {
        Logger2.debug(TAG, "[notifyEnd] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyEnd();
        }
    }

    /**
     * NOTIFY PLAY
     */
    public void notifyPlay() {
        Logger2.debug(TAG, "[notifyPlay] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics.notifyPlay();
        }
    }

    /**
     * Because both fields are static, this disables reporting for every instance until a new
     * controller is constructed. After it runs, the setters still update instance fields but no
     * longer touch a map.
     */
    public void clearComscoreAssetData() {
        Logger2.debug(TAG, "[clearComscoreAssetData] #comscore; no args");
        if (streamingAnalytics != null) {
            streamingAnalytics = null;
        }

        if (metadata != null) {
            metadata = null;
        }
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        Logger2.debug(TAG, "[setPublisherId] #comscore; publisherId: '%s'", publisherId);
        this.publisherId = publisherId;
    }

    public String getPublisherSecret() {
        return publisherSecret;
    }

    public void setPublisherSecret(String publisherSecret) {
        // The secret is masked in the log, and only whether it is null remains visible.
        Logger2.debug(TAG, "[setPublisherSecret] #comscore; publisherSecret: '%s'", publisherSecret != null ? "***" : null);
        this.publisherSecret = publisherSecret;
    }

    public String get_ns_ap_an() {
        return ns_ap_an;
    }

    /**
     * Every label setter follows this pattern: write to the shared map when it exists, then store
     * the value in the field. The getters therefore return the last value set, even if the map has
     * since been cleared.
     */
    public void set_ns_ap_an(String ns_ap_an) {
        Logger2.verbose(TAG, "[set_ns_ap_an] #comscore; ns_ap_an: '%s'", ns_ap_an);
        if (metadata != null) {
            metadata.put("ns_ap_an", ns_ap_an);
        }
        this.ns_ap_an = ns_ap_an;
    }

    public String get_ns_st_ci() {
        return ns_st_ci;
    }

    public void set_ns_st_ci(String ns_st_ci) {
        Logger2.verbose(TAG, "[set_ns_st_ci] #comscore; ns_st_ci: '%s'", ns_st_ci);
        if (metadata != null) {
            metadata.put("ns_st_ci", ns_st_ci);
        }
        this.ns_st_ci = ns_st_ci;
    }

    public String get_ns_st_pu() {
        return ns_st_pu;
    }

    public void set_ns_st_pu(String ns_st_pu) {
        Logger2.verbose(TAG, "[set_ns_st_pu] #comscore; ns_st_pu: '%s'", ns_st_pu);
        if (metadata != null) {
            metadata.put("ns_st_pu", ns_st_pu);
        }
        this.ns_st_pu = ns_st_pu;
    }

    public String get_ns_st_pr() {
        return ns_st_pr;
    }

    public void set_ns_st_pr(String ns_st_pr) {
        Logger2.verbose(TAG, "[set_ns_st_pr] #comscore; ns_st_pr: '%s'", ns_st_pr);
        if (metadata != null) {
            metadata.put("ns_st_pr", ns_st_pr);
        }
        this.ns_st_pr = ns_st_pr;
    }

    public String get_ns_st_ep() {
        return ns_st_ep;
    }

    public void set_ns_st_ep(String ns_st_ep) {
        Logger2.verbose(TAG, "[set_ns_st_ep] #comscore; ns_st_ep: '%s'", ns_st_ep);
        if (metadata != null) {
            metadata.put("ns_st_ep", ns_st_ep);
        }
        this.ns_st_ep = ns_st_ep;
    }

    public String get_ns_st_sn() {
        return ns_st_sn;
    }

    public void set_ns_st_sn(String ns_st_sn) {
        Logger2.verbose(TAG, "[set_ns_st_sn] #comscore; ns_st_sn: '%s'", ns_st_sn);
        if (metadata != null) {
            metadata.put("ns_st_sn", ns_st_sn);
        }
        this.ns_st_sn = ns_st_sn;
    }

    public String get_ns_st_en() {
        return ns_st_en;
    }

    public void set_ns_st_en(String ns_st_en) {
        Logger2.verbose(TAG, "[set_ns_st_en] #comscore; ns_st_en: '%s'", ns_st_en);
        if (metadata != null) {
            metadata.put("ns_st_en", ns_st_en);
        }
        this.ns_st_en = ns_st_en;
    }

    public String get_ns_st_ge() {
        return ns_st_ge;
    }

    public void set_ns_st_ge(String ns_st_ge) {
        Logger2.verbose(TAG, "[set_ns_st_ge] #comscore; ns_st_ge: '%s'", ns_st_ge);
        // Strips every square bracket, so "[Drama, Comedy]" becomes "Drama, Comedy". The argument
        // must be non-null because replace is called on it.
        String genre = ns_st_ge.replace("[", "").replace("]","");
        if (metadata != null) {
            metadata.put("ns_st_ge", genre);
        }
        this.ns_st_ge = genre;
    }

    public String get_ns_st_ti() {
        return ns_st_ti;
    }

    public void set_ns_st_ti(String ns_st_ti) {
        Logger2.verbose(TAG, "[set_ns_st_ti] #comscore; ns_st_ti: '%s'", ns_st_ti);
        if (metadata != null) {
            metadata.put("ns_st_ti", ns_st_ti);
        }
        this.ns_st_ti = ns_st_ti;
    }

    public String get_ns_st_ia() {
        return ns_st_ia;
    }

    public void set_ns_st_ia(String ns_st_ia) {
        Logger2.verbose(TAG, "[set_ns_st_ia] #comscore; ns_st_ia: '%s'", ns_st_ia);
        if (metadata != null) {
            metadata.put("ns_st_ia", ns_st_ia);
        }
        this.ns_st_ia = ns_st_ia;
    }

    public String get_ns_st_ddt() {
        return ns_st_ddt;
    }

    public void set_ns_st_ddt(String ns_st_ddt) {
        Logger2.verbose(TAG, "[set_ns_st_ddt] #comscore; ns_st_ddt: '%s'", ns_st_ddt);
        if (metadata != null) {
            metadata.put("ns_st_ddt", ns_st_ddt);
        }
        this.ns_st_ddt = ns_st_ddt;
    }

    public String get_ns_st_tdt() {
        return ns_st_tdt;
    }

    public void set_ns_st_tdt(String ns_st_tdt) {
        Logger2.verbose(TAG, "[set_ns_st_tdt] #comscore; ns_st_tdt: '%s'", ns_st_tdt);
        if (metadata != null) {
            metadata.put("ns_st_tdt", ns_st_tdt);
        }
        this.ns_st_tdt = ns_st_tdt;
    }

    public String get_ns_st_st() {
        return ns_st_st;
    }

    public void set_ns_st_st(String ns_st_st) {
        Logger2.verbose(TAG, "[set_ns_st_st] #comscore; ns_st_st: '%s'", ns_st_st);
        if (metadata != null) {
            metadata.put("ns_st_st", ns_st_st);
        }
        this.ns_st_st = ns_st_st;
    }

    public String get_c1() {
        return c1;
    }

    public void set_c1(String c1) {
        Logger2.verbose(TAG, "[set_c1] #comscore; c1: '%s'", c1);
        if (metadata != null) {
            metadata.put("c1", c1);
        }
        this.c1 = c1;
    }

    public String get_c3() {
        return c3;
    }

    public void set_c3(String c3) {
        Logger2.verbose(TAG, "[set_c3] #comscore; c3: '%s'", c3);
        if (metadata != null) {
            metadata.put("c3", c3);
        }
        this.c3 = c3;
    }

    public String get_c4() {
        return c4;
    }

    public void set_c4(String c4) {
        Logger2.verbose(TAG, "[set_c4] #comscore; c4: '%s'", c4);
        if (metadata != null) {
            metadata.put("c4", c4);
        }
        this.c4 = c4;
    }

    public String get_c6() {
        return c6;
    }

    public void set_c6(String c6) {
        Logger2.verbose(TAG, "[set_c6] #comscore; c6: '%s'", c6);
        if (metadata != null) {
            metadata.put("c6", c6);
        }
        this.c6 = c6;
    }

    public String get_ns_st_ce() {
        return ns_st_ce;
    }

    public void set_ns_st_ce(String ns_st_ce) {
        Logger2.verbose(TAG, "[set_ns_st_ce] #comscore; ns_st_ce: '%s'", ns_st_ce);
        if (metadata != null) {
            metadata.put("ns_st_ce", ns_st_ce);
        }
        this.ns_st_ce = ns_st_ce;
    }

    public String get_ns_st_ft() {
        return ns_st_ft;
    }

    public void set_ns_st_ft(String ns_st_ft) {
        Logger2.verbose(TAG, "[set_ns_st_ft] #comscore; ns_st_ft: '%s'", ns_st_ft);
        if (metadata != null) {
            metadata.put("ns_st_ft", ns_st_ft);
        }
        this.ns_st_ft = ns_st_ft;
    }

    /**
     * Unlike the other setters, this one writes only to the map, so the ns_st_cl field is not
     * assigned here.
     */
    public void set_ns_st_cl(String ns_st_cl) {
        Logger2.verbose(TAG, "[set_ns_st_cl] #comscore; ns_st_cl: '%s'", ns_st_cl);
        if (metadata != null) {
            metadata.put("ns_st_cl", ns_st_cl);
        }
    }

    public void set_ns_st_amg(String ns_st_amg) {
        Logger2.verbose(TAG, "[set_ns_st_amg] #comscore; ns_st_amg: '%s'", ns_st_amg);
        if (metadata != null) {
            metadata.put("ns_st_amg", ns_st_amg);
        }
        this.ns_st_amg = ns_st_amg;
    }

    public void set_ns_st_ami(String ns_st_ami) {
        Logger2.verbose(TAG, "[set_ns_st_ami] #comscore; ns_st_ami: '%s'", ns_st_ami);
        if (metadata != null) {
            metadata.put("ns_st_ami", ns_st_ami);
        }
        this.ns_st_ami = ns_st_ami;

    }

    public void set_ns_st_amp(String ns_st_amp) {
        Logger2.verbose(TAG, "[set_ns_st_amp] #comscore; ns_st_amp: '%s'", ns_st_amp);
        if (metadata != null) {
            metadata.put("ns_st_amp", ns_st_amp);
        }
        this.ns_st_amp = ns_st_amp;
    }

    public void set_cs_ad_tu(String cs_ad_tu) {
        Logger2.verbose(TAG, "[set_cs_ad_tu] #comscore; cs_ad_tu: '%s'", cs_ad_tu);
        if (metadata != null) {
            metadata.put("cs_ad_tu", cs_ad_tu);
        }
        this.cs_ad_tu = cs_ad_tu;
    }

    public void set_ns_st_ct(String ns_st_ct) {
        Logger2.verbose(TAG, "[set_ns_st_ct] #comscore; ns_st_ct: '%s'", ns_st_ct);
        if (metadata != null) {
            metadata.put("ns_st_ct", ns_st_ct);
        }

        this.ns_st_ct = ns_st_ct;
    }

    public void set_cs_ucfr( String cs_ucfr) {
        // Logs at debug level, whereas the other label setters log at verbose.
        Logger2.debug(TAG, "[set_cs_ucfr] #comscore; cs_ucfr: '%s'", cs_ucfr);
        if (metadata != null) {
            metadata.put("cs_ucfr", cs_ucfr);
        }
        this.cs_ucfr = cs_ucfr;
    }

    /**
     * Selects which ad classification code create_ns_st_ct returns for non-live ads.
     */
    public enum AdBreakType {
        PRE_ROLL, MID_ROLL, POST_ROLL
    }

    /**
     * Fills the labels for the given player type and media item; external VOD and event players
     * read them from the video object, all others from the item's Comscore analytics.
     */
    public void comscoreMetadata(String playerType, CPMediaItem mediaItem, String duration,
                                 boolean isAd, AdBreakType adBreakType) {
        Logger2.debug(TAG, "[comscoreMetadata] #comscore; eventId: %s, contentLength: %s, isAdPlaying: %s, adBreakType: %s, mediaItem: %s", playerType, duration, isAd, adBreakType, mediaItem);

        // Returns without touching any label, so the map keeps the previous item's values.
        if (mediaItem == null || playerType == null) {
            return;
        }

        // Exact, case-sensitive match: only "Live" counts as live playback.
        boolean isLive = "Live".equals(playerType);

        // These three config labels are reapplied for each item, and a missing config value
        // becomes "*null" instead of null.
        set_ns_st_st(config.getNs_st_st() != null ? config.getNs_st_st() : "*null");
        set_c3(config.getC3() != null ? config.getC3() : "*null");

        // getPlayerAnalytics() and getComscore() are dereferenced here, so both must be non-null.
        // A null isFullEpisode() counts as not a full episode.
        boolean isFullEpisodeContent = Boolean.TRUE.equals(mediaItem.getPlayerAnalytics().getComscore().isFullEpisode());
        set_ns_st_ce(isFullEpisodeContent ? "1" : "0");
        set_ns_st_ia(playerType.equals("Live") ? "1" : "0");
        set_c4(config.getC4() != null ? config.getC4() : "*null");

        // Trace: an on-demand full episode with no ad gives isLive=false, isAd=false and
        // isFullEpisodeContent=true, which yields "vc12".
        set_ns_st_ct(create_ns_st_ct(isFullEpisodeContent, isLive, isAd, adBreakType));

        // "ExternalVOD" and "CPEventPlayer" take labels from the video object. Every other player
        // type, including "Live", takes them from the item's Comscore analytics.
        switch (playerType) {
            case "ExternalVOD": // fall
            case "CPEventPlayer": {
                // Without a video object, only the labels set above change, and labels from the
                // previous item stay in the map.
                if (mediaItem.getVideoObejct() != null) {
                    set_ns_st_ddt(mediaItem.getVideoObejct().getTvAirDate() != null ? mediaItem.getVideoObejct().getTvAirDate() : "*null");
                    set_ns_st_tdt(mediaItem.getVideoObejct().getTvAirDate() != null ? mediaItem.getVideoObejct().getTvAirDate() : "*null");
                    set_ns_st_pr(mediaItem.getVideoObejct().getProgramTitle() != null ? mediaItem.getVideoObejct().getProgramTitle() : "*null");
                    set_c6(mediaItem.getVideoObejct().getProgramTitle() != null ? mediaItem.getVideoObejct().getProgramTitle() : "*null");
                    set_ns_st_ep(mediaItem.getVideoObejct().getVideoTitle() != null ? mediaItem.getVideoObejct().getVideoTitle() : "*null");
                    // A season or episode number of 0 is treated as absent and becomes "*null",
                    // while 5 becomes "5".
                    set_ns_st_sn(mediaItem.getVideoObejct().getSeason() != 0 ? String.valueOf(mediaItem.getVideoObejct().getSeason()) : "*null");
                    set_ns_st_en(mediaItem.getVideoObejct().getEpiodeNumber() != 0 ? String.valueOf(mediaItem.getVideoObejct().getEpiodeNumber()) : "*null");
                    set_ns_st_ci(!TextUtils.isEmpty(mediaItem.getVideoObejct().getVideoId()) ? mediaItem.getVideoObejct().getVideoId() : "*null");
                    // Unlike season and episode, a zero video length is sent as "0" rather than
                    // "*null".
                    set_ns_st_cl(String.valueOf(mediaItem.getVideoObejct().getVideoLength()));
                    // The "comscore" entry of the custom metadata is cast to a String map and
                    // merged last, so its keys overwrite labels set just above. The instance
                    // fields still hold the earlier values.
                    if (mediaItem.getVideoObejct().getCustomMetadata() != null && mediaItem.getVideoObejct().getCustomMetadata().containsKey("comscore")) {
                        if (metadata != null) {
                            metadata.putAll((Map<String, String>) mediaItem.getVideoObejct().getCustomMetadata().get("comscore"));
                        }
                    }
                }
                break;
            }
            default: {
                PlayerComscoreAnalytics comscoreAnalytics = mediaItem.getPlayerAnalytics().getComscore();

                if (comscoreAnalytics != null) {
                    String stationTitle = comscoreAnalytics.getStationTitle();
                    // Computed before the null checks below. The result is read by the next
                    // playVideoContentPart call.
                    feedType = parseFeedType(stationTitle);
                    Date comscoreAirDate = comscoreAnalytics.getAirDate();
                    // A missing air date becomes "*null" for both date labels. Otherwise the date
                    // is formatted with supportedFormat.
                    String date = comscoreAirDate != null ? supportedFormat.format(comscoreAirDate) : "*null";
                    set_ns_st_ddt(date);
                    set_ns_st_tdt(date);
                    set_ns_st_pr(comscoreAnalytics.getProgramTitle() != null ? comscoreAnalytics.getProgramTitle() : "*null");
                    set_c6(comscoreAnalytics.getProgramTitle() != null ? comscoreAnalytics.getProgramTitle() : "*null");
                    set_ns_st_ep(comscoreAnalytics.getEpisodeTitle() != null ? comscoreAnalytics.getEpisodeTitle() : "*null");
                    set_ns_st_sn(comscoreAnalytics.getEpisodeSeason() != null ? comscoreAnalytics.getEpisodeSeason() : "*null");
                    set_ns_st_en(comscoreAnalytics.getEpisodeNumber() != null ? comscoreAnalytics.getEpisodeNumber() : "*null");
                    // The content id comes from the item's guid here rather than from the
                    // analytics object. An empty guid becomes "*null".
                    set_ns_st_ci(!TextUtils.isEmpty(mediaItem.getGuid()) ? mediaItem.getGuid() : "*null");
                    set_ns_st_ge(!TextUtils.isEmpty(comscoreAnalytics.getContentGenre()) ? comscoreAnalytics.getContentGenre() : "*null");
                    // The duration argument is sent unchanged, so a null duration stores a null
                    // value.
                    set_ns_st_cl(duration);
                    set_ns_st_ti(!TextUtils.isEmpty(comscoreAnalytics.getTmsId()) ? comscoreAnalytics.getTmsId() : "*null");
                    // The raw station title is sent even when it is null, unlike the neighbouring
                    // labels that fall back to "*null".
                    set_ns_st_ft(stationTitle);
                }
                break;
            }
        }
    }

    /**
     * Matches a case-insensitive "east" or "west" prefix or suffix, testing east first. "Channel
     * East" gives 301, "west coast" gives 302, "east-west" gives 301, and null or "central" gives
     * NULL.
     */
    private static int parseFeedType(String stationTitle) {
        String analyticsTitle = stationTitle != null ? stationTitle.toLowerCase() : "";
        if (analyticsTitle.endsWith("east") || analyticsTitle.startsWith("east")) {
            return 301;
        } else if (analyticsTitle.endsWith("west") || analyticsTitle.startsWith("west")) {
            return 302;
        } else {
            return NULL;
        }
    }

    /**
     * CREATE NS ST CT
     * <p>
     * "va21": live ad, "vc13": live content,
     * "va11" / "va12" / "va13": pre-, mid- and post-roll ads,
     * "vc12": full episode content, "vc11": other content
     *
     * @param isFullEpisodeContent
     * @param isLive
     */
    private String create_ns_st_ct(boolean isFullEpisodeContent, boolean isLive, boolean isAdPlaying, AdBreakType adBreakType) {

        // Live playback returns before adBreakType is read, so a live ad is always "va21" and live
        // content is always "vc13".
        if (isLive) {
            if (isAdPlaying) {
                return "va21";
            } else {
                return "vc13";
            }
        } else {
            // A non-live ad with a null adBreakType matches none of the three branches and falls
            // through to the content codes "vc12" or "vc11".
            if (isAdPlaying) {
                if (AdBreakType.PRE_ROLL.equals(adBreakType)) {
                    return "va11";
                } else if (AdBreakType.MID_ROLL.equals(adBreakType)) {
                    return "va12";
                } else if (AdBreakType.POST_ROLL.equals(adBreakType)) {
                    return "va13";
                }
            }

            if (isFullEpisodeContent) {
                return "vc12";
            } else {
                return "vc11";
            }
        }
    }

    /**
     * Returns a readable name for an advertisement media type.
     *
     * @param value the advertisement media type
     * @return a specific static constant
     */
    private static String advertisementTypeToString(int value) {
        // Used only for log output. Any value not listed returns "UNKNOWN".
        switch (value) {
            case 211:
                return "ON_DEMAND_PRE_ROLL";
            case 212:
                return "ON_DEMAND_MID_ROLL";
            case 213:
                return "ON_DEMAND_POST_ROLL";
            case 221:
                return "LIVE";
            case 231:
                return "BRANDED_ON_DEMAND_PRE_ROLL";
            case 232:
                return "BRANDED_ON_DEMAND_MID_ROLL";
            case 233:
                return "BRANDED_ON_DEMAND_POST_ROLL";
            case 234:
                return "BRANDED_AS_CONTENT";
            case 235:
                return "BRANDED_DURING_LIVE";
            case 200:
                return "OTHER";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns a readable name for a content media format.
     *
     * @param value the content media format
     * @return a specific static constant
     */
    private static String contentTypeToString(int value) {
        // Used only for log output, with "UNKNOWN" for any unlisted value.
        switch (value) {
            case 111:
                return "SHORT_FORM_ON_DEMAND";
            case 112:
                return "LONG_FORM_ON_DEMAND";
            case 113:
                return "LIVE";
            case 100:
                return "OTHER";
            case 123:
                return "USER_GENERATED_LIVE";
            case 122:
                return "USER_GENERATED_LONG_FORM_ON_DEMAND";
            case 121:
                return "USER_GENERATED_SHORT_FORM_ON_DEMAND";
            case 199:
                return "BUMPER";

            default:
                return "UNKNOWN";
        }
    }

    /**
     * Maps feed type codes to names. Any other value, including NULL (-1), returns "*null".
     */
    private static String feedTypeToString(int value) {
        switch (value) {
            case 301:
                return "EASTHD";
            case 303:
                return "EASTSD";
            case 302:
                return "WESTHD";
            case 304:
                return "WESTSD";
            case 300:
                return "OTHER";

            default:
                return "*null";
        }
    }
}
