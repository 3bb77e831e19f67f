/*
 * Selects live schedule entries from Realm for a tray that covers the next twelve hours, and
 * exposes the earliest of them. The window starts at a current timestamp and ends
 * SCHEDULE_TRAY_LIMIT hours later. When the device's standard-time zone abbreviation is PST, that
 * timestamp is first passed through TimeZoneUtils.convertTimeZone. fetchEarliestLiveEntry takes
 * the head of the sorted tray. The singleton must be created with initialize before getInstance is
 * called.
 */
package com.aldetia.tve.client.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.aldetia.tve.client.core.model.vod.LiveScheduleEntry;
import com.aldetia.tve.client.core.utils.TimeZoneUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * This Manager handles the accessing of streaming content for a channel
 */
public class LiveStreamingContentManager extends BaseManager {

    private static final String LOG_TAG = LiveStreamingContentManager.class.getSimpleName();

    /**
     * Width of the tray window in hours; multiplied by ONE_HOUR_TIMESTAMP, 12 × 3,600,000 gives
     * 43,200,000 ms.
     */
    private static final long SCHEDULE_TRAY_LIMIT = 12;
    private static final long ONE_HOUR_TIMESTAMP = 3600000;


    private static LiveStreamingContentManager sInstance;

    private LiveStreamingContentManager(Context context,
                                        SharedPreferences sharedPreferences) {
        super(context, sharedPreferences);
    }

    public static synchronized LiveStreamingContentManager getInstance() {
        if (sInstance == null) {
            // Throws instead of creating the instance lazily, because construction needs a Context
            // and only initialize receives one.
            throw new IllegalStateException("You must initialize a manager "
                    + "before using it. Initialize in App.Oncreate");
        }

        return sInstance;
    }

    public static void initialize(Context context) {
        sInstance = new LiveStreamingContentManager(context, PreferenceManager.getDefaultSharedPreferences(context));

    }

    public LiveScheduleEntry fetchEarliestLiveEntry(Realm realm) {
        List<LiveScheduleEntry> tray = fetchAllContentTray(realm);
        if (null == tray || tray.isEmpty())  {
            return null;
        }
        // The tray is sorted by startTime ascending, so index 0 is the entry with the earliest
        // start among those whose end falls inside the window.
        return tray.get(0);
    }

    public List<LiveScheduleEntry> fetchAllContentTray(Realm realm) {
        RealmResults<LiveScheduleEntry> results;

        // getDisplayName(false, SHORT) gives the standard-time abbreviation, so the same branch is
        // chosen in summer and in winter.
        boolean isPST = "PST".equals(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        if(isPST) {
            Date now = new Date();
            Date currentTimeGivenEST = TimeZoneUtils.convertTimeZone(now, TimeZone.getTimeZone("EST"), TimeZone.getDefault());
            long currentTimeStamp = currentTimeGivenEST.getTime();
            long futureTimeStamp =  currentTimeStamp + (SCHEDULE_TRAY_LIMIT * ONE_HOUR_TIMESTAMP);

            // Keeps entries whose endTime lies between now and now plus twelve hours, so a
            // programme already running stays in the tray until it ends.
            results = realm.where(LiveScheduleEntry.class).between("endTime", currentTimeStamp, futureTimeStamp).findAllSorted("startTime", Sort.ASCENDING);
        } else {
            GregorianCalendar greg = new GregorianCalendar();
            greg.setTime(new Date());
            greg.setTimeZone(TimeZone.getDefault());

            // getTimeInMillis returns the instant itself, so setting the time zone above leaves it
            // unchanged; the window starts at the device's current epoch milliseconds.
            long currentTimeStamp = greg.getTimeInMillis();
            long futureTimeStamp =  currentTimeStamp + (SCHEDULE_TRAY_LIMIT * ONE_HOUR_TIMESTAMP);

            results = realm.where(LiveScheduleEntry.class).between("endTime", currentTimeStamp, futureTimeStamp).findAllSorted("startTime", Sort.ASCENDING);
        }

        return results;
    }
}
