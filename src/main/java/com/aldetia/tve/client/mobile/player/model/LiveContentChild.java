/*
 * Holds the text for one expanded row under a live schedule entry: the show title as name, the
 * program title, a combined date line and the description. Every value is copied once, in the
 * constructor, from the parent's LiveScheduleEntry, so later changes to that entry do not reach
 * this object. The date line joins the start date, the running time in minutes and the rating with
 * " | ".
 */
package com.aldetia.tve.client.mobile.player.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LiveContentChild {
    private String mName, mTitle, mDate, mDescription;
    private LiveContentParent parent;

    public LiveContentChild(LiveContentParent parent ){
        setParent(parent);
        setName(parent.getLiveScheduleEntry().getLiveScheduleProgram().getShowTitle());
        setTitle(parent.getLiveScheduleEntry().getLiveScheduleProgram().getTitle());
        // With a duration of 1800 seconds the middle part reads "30 min". A null rating is
        // concatenated as the text null.
        setDate(getAirTimeFromTimeStamp(parent.getLiveScheduleEntry().getStartTime())+" | "+getCurrentTime(parent.getLiveScheduleEntry().getLiveScheduleProgram().getDuration())+" | "+parent.getLiveScheduleEntry().getLiveScheduleProgram().getRating());
        setDescription(parent.getLiveScheduleEntry().getLiveScheduleProgram().getDescription());

    }

    public void setParent(LiveContentParent pParent){
        parent = pParent;
    }
    public LiveContentParent getParent(){
        return parent;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle( String pTitle ) {
        mTitle = pTitle;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }


    /**
     * Formats the epoch-millisecond timestamp as MM/dd/yy in the device's default time zone and
     * locale. Any exception yields an empty string instead.
     */
    protected String getAirTimeFromTimeStamp(long timeStamp) {

        String newTime;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
            Date startTimeDt = new Date(timeStamp);

            newTime = sdf.format(startTimeDt);

            Calendar calendar = Calendar.getInstance();
            TimeZone.getDefault();
            calendar.setTimeInMillis(timeStamp );

            new SimpleDateFormat("MM/dd/yy", Locale.US);

            calendar.getTime();


        } catch (Exception e) {
            newTime = "";
        }

        return newTime;

    }

    /**
     * Truncates to whole minutes, so 90 seconds gives "1 min" and 59 gives "0 min". A null
     * argument throws when it is unboxed.
     */
    protected String getCurrentTime(Long seconds) {
        String finalTitime  = Long.toString(TimeUnit.SECONDS.toMinutes(seconds));

        return finalTitime + " min";
    }
}
