package com.solroria.androidadinsertion.model;

/** The JSON carried in an MPU UPID: the asset id and optional cue data. */
public class UpidMPU {
    private String assetId;
    private CueData cueData;

    public String getAssetId() { return assetId; }
    public void setAssetId(String assetId) { this.assetId = assetId; }
    public CueData getCueData() { return cueData; }
    public void setCueData(CueData cueData) { this.cueData = cueData; }
}
