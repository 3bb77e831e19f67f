/*
 * Holds a set of string IDs and a server URL in private fields, read and written through get/set
 * pairs. It has no logic, no validation and no defaults, so every field is null until something
 * assigns it. Site section IDs come in several variants, including tablet, Chromecast, Fire TV and
 * override forms.
 */
package com.cylara.cpc.core.config;

public class Default {
    /**
     * These six fields have public setters, so any caller holding this object can change them.
     */
    private String network_id, profile_id, site_section_id, site_section_id_tablet, video_asset_id, server_url;
    /**
     * These fields and the Fire TV ones below have getters and no setters. Only code that writes
     * private fields directly can give them a value, so they stay null otherwise.
     */
    private String site_section_id_chromecast, site_section_id_override, site_section_id_tablet_override;
    private String site_section_id_firetv, site_section_id_kindleFire_override;

    public String getNetwork_id() {
        return network_id;
    }

    public void setNetwork_id(String network_id) {
        this.network_id = network_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getSite_section_id() {
        return site_section_id;
    }

    public void setSite_section_id(String site_section_id) {
        this.site_section_id = site_section_id;
    }

    public String getSite_section_id_tablet() {
        return site_section_id_tablet;
    }

    public void setSite_section_id_tablet(String site_section_id_tablet) {
        this.site_section_id_tablet = site_section_id_tablet;
    }

    public String getVideo_asset_id() {
        return video_asset_id;
    }

    public void setVideo_asset_id(String video_asset_id) {
        this.video_asset_id = video_asset_id;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }


    public String getSite_section_id_chromecast() {
        return site_section_id_chromecast;
    }

    public String getSite_section_id_override() {
        return site_section_id_override;
    }

    public String getSite_section_id_tablet_override() {
        return site_section_id_tablet_override;
    }

    public String getSite_section_id_firetv() {
        return site_section_id_firetv;
    }

    public String getSite_section_id_kindleFire_override() {
        return site_section_id_kindleFire_override;
    }
}
