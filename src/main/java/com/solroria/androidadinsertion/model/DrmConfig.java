/*
 * Holds a DRM type and its primary URL. equals and hashCode both use just these two fields and
 * accept nulls through Objects, so two configs with the same type and URL count as one in a set or
 * map. Changing either field after insertion changes the hash.
 */
package com.solroria.androidadinsertion.model;

import java.util.Objects;

/** One DRM configuration of a video source (equal when its type and URL are). */
public class DrmConfig {
    private String type;
    private String primaryUrl;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPrimaryUrl() { return primaryUrl; }
    public void setPrimaryUrl(String primaryUrl) { this.primaryUrl = primaryUrl; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrmConfig)) return false;
        DrmConfig that = (DrmConfig) o;
        return Objects.equals(type, that.type) && Objects.equals(primaryUrl, that.primaryUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, primaryUrl);
    }
}
