package com.solroria.androidadinsertion.model;

import java.util.List;
import java.util.Objects;

/** The DRM configurations of a video source (equal when the configurations are). */
public class SourceDrm {
    private List<DrmConfig> drmConfig;

    public List<DrmConfig> getDrmConfig() { return drmConfig; }
    public void setDrmConfig(List<DrmConfig> drmConfig) { this.drmConfig = drmConfig; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof SourceDrm && Objects.equals(drmConfig, ((SourceDrm) o).drmConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(drmConfig);
    }
}
