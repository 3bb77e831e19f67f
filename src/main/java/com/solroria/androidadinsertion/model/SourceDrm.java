package com.solroria.androidadinsertion.model;

import java.util.List;

/** The DRM configurations of a video source. */
public class SourceDrm {
    private List<DrmConfig> drmConfig;

    public List<DrmConfig> getDrmConfig() { return drmConfig; }
    public void setDrmConfig(List<DrmConfig> drmConfig) { this.drmConfig = drmConfig; }
}
