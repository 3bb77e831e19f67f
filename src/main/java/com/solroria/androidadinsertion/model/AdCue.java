/*
 * Holds one cue as plain mutable fields with getters and setters and no checks. preroll starts
 * false but is a boxed Boolean, so a setter can make it null. startTime is a primitive that
 * defaults to 0.
 */
package com.solroria.androidadinsertion.model;

/** An ad break position found in a stream (preroll or an SCTE-35 midroll) to be resolved into ads. */
public class AdCue {
    private String id;
    private String assetId;
    private CAID caid;
    private AdOptions adOptions;
    private Boolean preroll = false;
    private long startTime;
    /**
     * Null means no known length; ResolvedAdCue.getEndTime then uses the stitched ad length, or 0
     * when that is missing too.
     */
    private Long duration;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public CAID getCaid() { return caid; }
    public void setCaid(CAID caid) { this.caid = caid; }
    public AdOptions getAdOptions() { return adOptions; }
    public void setAdOptions(AdOptions adOptions) { this.adOptions = adOptions; }
    public Boolean getPreroll() { return preroll; }
    public void setPreroll(Boolean preroll) { this.preroll = preroll; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public Long getDuration() { return duration; }
    public void setDuration(Long duration) { this.duration = duration; }
}
