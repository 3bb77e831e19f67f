/*
 * Carries a CPCEntity across an Android Parcel. writeToParcel writes a presence flag and then
 * fifteen fields. The Parcel constructor, which Android reaches through CREATOR, reads the flag
 * and rebuilds the entity field by field. getParcel returns the wrapped entity, or null when the
 * flag read was -1.
 */
package com.aldetia.tve.client.core.model.vod;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CPCEntity$$Parcelable implements Parcelable, ParcelWrapper<CPCEntity> {

    private CPCEntity cpcEntity;

    public CPCEntity$$Parcelable(CPCEntity entity) {
        this.cpcEntity = entity;
    }

    /**
     * The entity is rebuilt only when the flag is not -1; otherwise no further data is read from
     * the parcel.
     */
    public CPCEntity$$Parcelable(Parcel in) {
        // -1 marks a null entity
        this.cpcEntity = (in.readInt() == -1 ? null : readCPCEntity(in));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for null and 1 means that the field data follows. The reading side compares
        // only against -1.
        if(cpcEntity == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeCPCEntity(cpcEntity,dest,flags);
        }
    }

    /**
     * The reads mirror writeCPCEntity in order and in type. They assign the fields directly, which
     * works because the fields are protected and this class is in CPCEntity's package.
     */
    private CPCEntity readCPCEntity(Parcel in) {
        CPCEntity entity = new CPCEntity();

        entity.showName = in.readString();
        entity.scheme = in.readString();
        entity.externalAdvertiserID = in.readString();
        entity.episodeNum = in.readString();
        entity.rating = in.readString();
        entity.entitlement = in.readString();
        entity.title = in.readString();
        entity.type = in.readString();
        entity.formattedDisplaySubtitle = in.readString();
        entity.parentGuid = in.readString();
        entity.vodType = in.readString();
        entity.guid = in.readString();
        // progress is the only long in the sequence; reading it with readString, or moving it,
        // would misalign every field after it.
        entity.progress = in.readLong();
        entity.formattedDisplayAvailability = in.readString();
        entity.seasonNum = in.readString();

        return entity;
    }

    private void writeCPCEntity(CPCEntity view, Parcel dest, int flags) {
        dest.writeString(view.showName);
        dest.writeString(view.scheme);
        dest.writeString(view.externalAdvertiserID);
        dest.writeString(view.episodeNum);
        dest.writeString(view.rating);
        dest.writeString(view.entitlement);
        dest.writeString(view.title);
        dest.writeString(view.type);
        dest.writeString(view.formattedDisplaySubtitle);
        dest.writeString(view.parentGuid);
        dest.writeString(view.vodType);
        dest.writeString(view.guid);
        dest.writeLong(view.progress);
        dest.writeString(view.formattedDisplayAvailability);
        dest.writeString(view.seasonNum);
    }



    @Override
    public CPCEntity getParcel() {
        return cpcEntity;
    }

    public static final Creator CREATOR = new Creator(){

        @Override
        public CPCEntity$$Parcelable createFromParcel(Parcel in) {
            return new CPCEntity$$Parcelable(in);
        }

        @Override
        public CPCEntity$$Parcelable[] newArray(int size) {
            return new CPCEntity$$Parcelable[size];
        }
    };
}
