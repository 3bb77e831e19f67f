/*
 * A Realm-stored schedule slot that Gson parses. It holds a start time, an end time and one linked
 * LiveScheduleProgram, and CPCEntity's live constructor reads that program's asset id, title,
 * rating and scheme. guid is the primary key, so each slot id maps to at most one stored row.
 */
package com.aldetia.tve.client.core.model.vod;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveScheduleEntry extends RealmObject{

    @PrimaryKey
    @SerializedName(value = "guid")
    private String guid;

    /**
     * Accepts either the plain key or the pllisting$ form. The value is stored as a raw long with
     * no unit conversion, and a missing key leaves 0.
     */
    @SerializedName(value = "startTime", alternate = "pllisting$startTime")
    private long startTime;

    @SerializedName(value = "endTime", alternate = "pllisting$endTime")
    private long endTime;

    @SerializedName("pllisting$program")
    private LiveScheduleProgram liveScheduleProgram;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public LiveScheduleProgram getLiveScheduleProgram() {
        return liveScheduleProgram;
    }

    public void setLiveScheduleProgram(LiveScheduleProgram liveScheduleProgram) {
        this.liveScheduleProgram = liveScheduleProgram;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
