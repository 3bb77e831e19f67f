/*
 * Every vendor block is a separate object reached through a getter. Only Comscore, Conviva,
 * Nielsen DCR, Nielsen OCR, Heartbeat and AudienceManager have setters, and each of these setters
 * swaps the whole object rather than editing it. A block missing from the JSON stays null, so each
 * getter may return null and its caller has to check for that.
 */
package com.cylara.cpc.core.config;

/**
 * The part of the player configuration that holds for every channel: the default player module, the playback settings and each analytics vendor's settings, which a channel may override.
 */
public class GlobalConfig {
    private String playerModule;
    private String channelType;
    /**
     * Null, not an empty array, when the key is absent.
     */
    private String[] cableStreamsOnly;
    /**
     * These four flags are false when their keys are absent.
     */
    private boolean autoPlay;
    private boolean muteOnStart;
    private boolean forceServiceZip;
    private boolean bypassServiceZip;
    private Settings settings;
    private Chromecast chromecast;
    private Comscore comscore;
    private Concurrency concurrency;
    private ConvivaConfig conviva;
    private Nielsen nielsenDCR;
    private NielsenOCR nielsenOCR;
    private LiveTempPass liveTempPass;
    private Heartbeat heartbeat;
    private AudienceManager audienceManager;
    private Moat moat;
    private EpisodeTrial episodeTrial;
    /**
     * Read through getRatings(); under Gson the JSON key is "ratings", not "rating".
     */
    private Rating ratings;
    private AmazonBiddingModel amazonBidding;
    private AdMetaData adMetaData;
    private GracePeriod gracePeriod;
    private OpenMeasurement openMeasurement;
    private Brightline brightline;
    /**
     * Under Gson, a JSON number placed in an Object-valued map arrives as a Double. A value of
     * 2500 is therefore read back as 2500.0 and has to be converted before use as an int.
     */
    private java.util.HashMap<String, Object> playerLoadControl;

    public String getPlayerModule() {
        return playerModule;
    }

    public String getChannelType() {
        return channelType;
    }

    public String[] getCableStreamsOnly() {
        return cableStreamsOnly;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isMuteOnStart() {
        return muteOnStart;
    }

    public boolean isForceServiceZip() {
        return forceServiceZip;
    }

    public boolean isBypassServiceZip() {
        return bypassServiceZip;
    }

    public Settings getSettings() {
        return settings;
    }

    public Chromecast getChromecast() {
        return chromecast;
    }

    public Comscore getComscore() {
        return comscore;
    }

    public void setComscore(Comscore comscore) {
        this.comscore = comscore;
    }

    public Concurrency getConcurrency() {
        return concurrency;
    }

    public ConvivaConfig getConviva() {
        return conviva;
    }

    public void setConviva(ConvivaConfig conviva) {
        this.conviva = conviva;
    }

    public Nielsen getNielsenDCR() {
        return nielsenDCR;
    }

    /**
     * Writes nielsenDCR, the same field that getNielsenDCR() reads, even though the setter's name
     * drops the suffix.
     */
    public void setNielsen(Nielsen nielsenDCR) {
        this.nielsenDCR = nielsenDCR;
    }

    public NielsenOCR getNielsenOCR() {
        return nielsenOCR;
    }

    public void setNielsenOCR(NielsenOCR nielsenOCR) {
        this.nielsenOCR = nielsenOCR;
    }

    public LiveTempPass getLiveTempPass() {
        return liveTempPass;
    }

    public Heartbeat getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    public AudienceManager getAudienceManager() {
        return audienceManager;
    }

    public void setAudienceManager(AudienceManager audienceManager) {
        this.audienceManager = audienceManager;
    }

    public Moat getMoat() {
        return moat;
    }

    public EpisodeTrial getEpisodeTrial() {
        return episodeTrial;
    }

    public Rating getRatings() {
        return ratings;
    }

    public AmazonBiddingModel getAmazonBidding() {
        return amazonBidding;
    }

    public AdMetaData getAdMetaData() {
        return adMetaData;
    }

    public GracePeriod getGracePeriod() {
        return gracePeriod;
    }

    public OpenMeasurement getOpenMeasurement() {
        return openMeasurement;
    }

    public Brightline getBrightline() {
        return brightline;
    }

    /** ExoPlayer buffer settings by name (minBufferMs, maxBufferMs, ...), or null for the defaults. */
    public java.util.HashMap<String, Object> getPlayerLoadControl() {
        return playerLoadControl;
    }
}
