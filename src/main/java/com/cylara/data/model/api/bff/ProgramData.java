package com.cylara.data.model.api.bff;

import java.util.Date;

/**
 * A guide cell's program: its channel and stream, its times and the guide slots it spans, its
 * titles and rating.
 */
public class ProgramData {
    private String channelId;
    private String streamAccessName;
    private String resourceId;
    private String tmsId;
    private String machineName;
    private String v4ID;
    private String brandV4ID;
    private String programTitle;
    private String programDescription;
    private String seasonNumber;
    private String episodeNumber;
    private String ratingWithAdvisories;
    private boolean audioDescription;
    private Date startTime;
    private Date endTime;
    private int startSlot;
    private int endSlot;
    private GuideImage image;
    private boolean switchToNationalStream;
    private NationalStreamQueryParameters nationalStreamQueryParameters;
    private boolean onNow;
    private int rowPosition;

    public String getChannelId() {
        return channelId;
    }

    public String getStreamAccessName() {
        return streamAccessName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTmsId() {
        return tmsId;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getV4ID() {
        return v4ID;
    }

    public String getBrandV4ID() {
        return brandV4ID;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getRatingWithAdvisories() {
        return ratingWithAdvisories;
    }

    public boolean isAudioDescription() {
        return audioDescription;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getStartSlot() {
        return startSlot;
    }

    public int getEndSlot() {
        return endSlot;
    }

    public GuideImage getImage() {
        return image;
    }

    public boolean isSwitchToNationalStream() {
        return switchToNationalStream;
    }

    public NationalStreamQueryParameters getNationalStreamQueryParameters() {
        return nationalStreamQueryParameters;
    }

    public boolean isOnNow() {
        return onNow;
    }

    /** Marks the first program of a guide row's schedule as the one on now. */
    public void setOnNow(boolean onNow) {
        this.onNow = onNow;
    }

    /** The guide row (index of its stream) the program belongs to, set when the guide is bound. */
    public int getRowPosition() {
        return rowPosition;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    /** The query tags a national stream is asked for with. */
    public static class NationalStreamQueryParameters {
        private String tags;

        public String getTags() {
            return tags;
        }
    }
}
