package com.cylara.logic.model;

/**
 * JSON:API resource model (registered in ResourceTypeRegistry).
 */
public class Video {
    private String id;
    private String guid;
    private int contentPosition;
    private String sponsorName;
    private String playlistMachineName;
    private String machineName;

    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public int getContentPosition() {
        return contentPosition;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getPlaylistMachineName() {
        return playlistMachineName;
    }

    public String getMachineName() {
        return machineName;
    }
}
