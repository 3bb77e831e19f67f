/*
 * Realm-stored feed that groups schedule entries under a description. The description is also the
 * primary key, so two feeds with identical description text map to a single stored row.
 */
package com.aldetia.tve.client.core.model.vod;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveScheduleFeedListing extends RealmObject{
    @PrimaryKey
    @SerializedName("description")
    private String description;

    /**
     * The JSON key entries fills this ordered RealmList, and each linked LiveScheduleEntry is its
     * own Realm row keyed by its guid.
     */
    @SerializedName("entries")
    private RealmList<LiveScheduleEntry> liveScheduleEntryList;

    public RealmList<LiveScheduleEntry> getLiveScheduleEntryList() {
        return liveScheduleEntryList;
    }

    public void setLiveScheduleEntryList(RealmList<LiveScheduleEntry> liveScheduleEntryList) {
        this.liveScheduleEntryList = liveScheduleEntryList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
