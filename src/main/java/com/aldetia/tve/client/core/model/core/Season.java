/*
 * Holds a season number twice as strings, one for display and one as the raw value, with no
 * parsing or validation.
 */
package com.aldetia.tve.client.core.model.core;

public class Season {
    private String mDisplaySeasonNumber;
    private String mSeasonNumber;

    /**
     * Both arguments are stored as given, nulls included; the display value comes first.
     */
    public Season(String DisplaySeasonNumber, String SeasonNumber) {
        mDisplaySeasonNumber = DisplaySeasonNumber;
        mSeasonNumber = SeasonNumber;
    }

    public String getDisplaySeasonNumber() {return this.mDisplaySeasonNumber;}

    public void setDisplaySeasonNumber(String displaySeasonNumber) {
        this.mDisplaySeasonNumber = displaySeasonNumber;
    }

    public String getSeasonNumber() {return this.mSeasonNumber;}

    public void setSeasonNumber(String seasonNumber) {
        this.mSeasonNumber= seasonNumber;
    }
}
