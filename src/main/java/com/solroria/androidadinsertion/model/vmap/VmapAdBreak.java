package com.solroria.androidadinsertion.model.vmap;

import com.solroria.androidadinsertion.model.vast.Vast;

/** A VMAP AdBreak with its inline VAST ad source. */
public class VmapAdBreak {
    private String timeOffset;
    private String breakType;
    private String breakId;
    private AdSource adSource;

    public String getTimeOffset() { return timeOffset; }
    public void setTimeOffset(String timeOffset) { this.timeOffset = timeOffset; }
    public String getBreakType() { return breakType; }
    public void setBreakType(String breakType) { this.breakType = breakType; }
    public String getBreakId() { return breakId; }
    public void setBreakId(String breakId) { this.breakId = breakId; }
    public AdSource getAdSource() { return adSource; }
    public void setAdSource(AdSource adSource) { this.adSource = adSource; }

    /** The VAST document of the break's ad source, or null. */
    public Vast getVast() {
        return adSource != null && adSource.getVastAdData() != null ? adSource.getVastAdData().getVast() : null;
    }
}
