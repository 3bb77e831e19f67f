package com.aldetia.tve.client.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class TimeZoneUtils {

    public static final String LOG_TAG = TimeZoneUtils.class.getSimpleName();

    public static final String PST_TIMEZONE = "PST";
    public static final String EST_TIMEZONE = "EST";

    private TimeZoneUtils(){

    }

    /**
     * Returns a {@link Date} object shifted from one timezone to another.
     *
     * @param oldZoneTime {@link Date} object in the old timezone
     * @param oldTimeZone original timezone
     * @param newTimeZone display timezone
     * @return {@link Date} object
     */
    public static Date convertTimeZone(Date oldZoneTime, TimeZone oldTimeZone, TimeZone newTimeZone) {

        // Time Zone raw offsets
        long oldTimeZoneTotalOffset = getTimeZoneUTCAndDSTOffset(oldTimeZone);
        long newTimeZoneTotalOffset = getTimeZoneUTCAndDSTOffset(newTimeZone);

        // Shifts the instant by the offset difference so that formatting it in the old zone shows
        // the new zone's wall-clock time. From PST (-8h) to EST (-5h) this adds 3 hours.
        return new Date(oldZoneTime.getTime() + (newTimeZoneTotalOffset - oldTimeZoneTotalOffset));
    }

    /**
     * Get Time Zone raw offset; Day Light Saving is not included.
     *
     * @param timeZone
     * @return offset in milliseconds
     */
    private static long getTimeZoneUTCAndDSTOffset(TimeZone timeZone) {
        long offset = 0;
        // Only the raw offset is used, so daylight saving time is never applied.
        offset += timeZone.getRawOffset();

        return offset;
    }

    /**
     * Method to return airing Time from Time Stamp
     *
     * @param timeStamp timestamp passed is the unix epoch timestamp
     * @param isTime    boolean to know if Time or Date is to be returned
     * @return String
     */
    public static String getAirTimeFromTimeStamp(long timeStamp, boolean isTime) {
        String finalTime = "";
        SimpleDateFormat simpleDateFormat;
        try {
            // Compares the default zone's short standard-time name. Only zones shown as "PST" are
            // shifted to EST; all others format the timestamp as is.
            boolean isPst = (PST_TIMEZONE).equals(TimeZone.getDefault().getDisplayName(false, 0));
            if (isTime) {
                simpleDateFormat = new SimpleDateFormat("h:mm a");
            } else {
                simpleDateFormat = new SimpleDateFormat("MM/dd/yy");
            }
            Date date = new Date(timeStamp);
            if (isPst) {
                Date estdate = convertTimeZone(date, TimeZone.getDefault(), TimeZone.getTimeZone(EST_TIMEZONE));
                finalTime = simpleDateFormat.format(estdate);
            } else {
                finalTime = simpleDateFormat.format(date);
            }
        } catch (Exception ex) {

        }
        // Empty when formatting throws.
        return finalTime;
    }
}
