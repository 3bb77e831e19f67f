/*
 * Carries the modal's display text and countdown times as a Parcelable with final fields, so it
 * can travel in a Bundle or Intent. writeToParcel and CREATOR must keep the same field order:
 * three strings, then three longs.
 */
package com.cylara.upcoming_live_modal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the upcoming live event modal shows: the event's title, image and action text, and its
 * countdown (to baseMillis from now, run offsetMillis longer, completing graceSeconds late).
 */
public class UpcomingLiveModalInput implements Parcelable {
    private final String title;
    private final String imageUrl;
    private final String ctaText;
    /**
     * Milliseconds: the data mapper fills it from the seconds left until the start times 1000, so
     * 90 seconds left gives 90000, and a tile with no start time gives 0.
     */
    private final long baseMillis;
    private final long offsetMillis;
    private final long graceSeconds;

    public UpcomingLiveModalInput(String title, String imageUrl, String ctaText, long baseMillis, long offsetMillis,
                                  long graceSeconds) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.ctaText = ctaText;
        this.baseMillis = baseMillis;
        this.offsetMillis = offsetMillis;
        this.graceSeconds = graceSeconds;
    }

    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getCtaText() { return ctaText; }
    public long getBaseMillis() { return baseMillis; }
    public long getOffsetMillis() { return offsetMillis; }
    public long getGraceSeconds() { return graceSeconds; }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString accepts null, so a missing title, image or action text comes back as null.
        out.writeString(title);
        out.writeString(imageUrl);
        out.writeString(ctaText);
        out.writeLong(baseMillis);
        out.writeLong(offsetMillis);
        out.writeLong(graceSeconds);
    }

    public static final Creator<UpcomingLiveModalInput> CREATOR = new Creator<UpcomingLiveModalInput>() {
        @Override
        public UpcomingLiveModalInput createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order of the writes:
            // title, imageUrl, ctaText, then the three longs.
            return new UpcomingLiveModalInput(in.readString(), in.readString(), in.readString(), in.readLong(),
                    in.readLong(), in.readLong());
        }

        @Override
        public UpcomingLiveModalInput[] newArray(int size) {
            return new UpcomingLiveModalInput[size];
        }
    };
}
