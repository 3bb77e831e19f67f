/*
 * Wraps a Video so it can travel in an Android Parcel under the Parceler library's ParcelWrapper
 * interface. writeToParcel writes a presence flag and then a fixed sequence of the video's fields,
 * with its show nested behind a second flag. The Parcel constructor, reached through CREATOR,
 * reads the same sequence back. A parcel carries no field names, so each read pair must match its
 * write pair in order and type, and a new field must go at the same position in both.
 */
package com.cylara.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class Video$$Parcelable implements Parcelable, ParcelWrapper<Video> {
    private Video video;

    public Video$$Parcelable(Video video) {
        this.video = video;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading -1 marks null. Any other value means the fields follow.
        if (video == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeVideo(video, dest);
        }
    }

    /**
     * Must read fields in exactly the order writeVideo writes them. Fields without a setter are
     * set directly.
     */
    private Video readVideo(Parcel parcel) {
        Video video = new Video();
        // These fields are set by name through InjectionUtil. Renaming id, contentPosition,
        // sponsorName or playlistMachineName in Video is not caught by the compiler here.
        InjectionUtil.setField(Video.class, video, "id", parcel.readString());
        video.setGuid(parcel.readString());
        InjectionUtil.setField(Video.class, video, "contentPosition", parcel.readInt());
        InjectionUtil.setField(Video.class, video, "sponsorName", parcel.readString());
        InjectionUtil.setField(Video.class, video, "playlistMachineName", parcel.readString());
        video.setMachineName(parcel.readString());
        video.setChannelId(parcel.readString());
        video.setStreamAccessName(parcel.readString());
        video.setAnalyticBrand(parcel.readString());
        video.setEntityType(parcel.readString());
        video.setTitle(parcel.readString());
        video.setSeasonNumber(parcel.readString());
        video.setEpisodeNumber(parcel.readString());
        video.setExternalAdId(parcel.readString());
        video.setTmsId(parcel.readString());
        video.setRating(parcel.readString());
        // The flag comes first. -1 means writeVideo found no show and wrote no show fields.
        video.setShow(parcel.readInt() == -1 ? null : readShow(parcel));
        video.setBrand(parcel.readString());
        video.setCallSign(parcel.readString());
        video.setBrandV4ID(parcel.readString());
        // The booleans travel as 1 or 0. Any value other than 1 reads as false.
        video.setSwitchToNationalStream(parcel.readInt() == 1);
        video.setNationalStreamQueryParameters(parcel.readString());
        video.setAuthKillEnabled(parcel.readInt() == 1);
        video.setLocked(parcel.readInt() == 1);
        video.setProgress(parcel.readInt());
        return video;
    }

    /**
     * This order is the wire format. For example, contentPosition is the third value and an int,
     * so readVideo must call readInt third.
     */
    private void writeVideo(Video video, Parcel parcel) {
        parcel.writeString(video.getId());
        parcel.writeString(video.getGuid());
        parcel.writeInt(video.getContentPosition());
        parcel.writeString(video.getSponsorName());
        parcel.writeString(video.getPlaylistMachineName());
        parcel.writeString(video.getMachineName());
        parcel.writeString(video.getChannelId());
        parcel.writeString(video.getStreamAccessName());
        parcel.writeString(video.getAnalyticBrand());
        parcel.writeString(video.getEntityType());
        parcel.writeString(video.getTitle());
        parcel.writeString(video.getSeasonNumber());
        parcel.writeString(video.getEpisodeNumber());
        parcel.writeString(video.getExternalAdId());
        parcel.writeString(video.getTmsId());
        parcel.writeString(video.getRating());
        // The show goes inline behind its own flag, as the video does in writeToParcel.
        if (video.getShow() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeShow(video.getShow(), parcel);
        }
        parcel.writeString(video.getBrand());
        parcel.writeString(video.getCallSign());
        parcel.writeString(video.getBrandV4ID());
        parcel.writeInt(video.isSwitchToNationalStream() ? 1 : 0);
        parcel.writeString(video.getNationalStreamQueryParameters());
        parcel.writeInt(video.isAuthKillEnabled() ? 1 : 0);
        parcel.writeInt(video.isLocked() ? 1 : 0);
        parcel.writeInt(video.getProgress());
    }

    /**
     * Only id, short title, image, favourite id and watchlist state make the trip. urlAlias, brand
     * title, position, the search ids and the colours come back as null or 0.
     */
    private Show readShow(Parcel parcel) {
        Show show = new Show();
        show.setId(parcel.readString());
        show.setShortTitle(parcel.readString());
        // The image travels by Java serialization, which ImageDerivative allows by implementing
        // Serializable.
        show.setImage((ImageDerivative) parcel.readSerializable());
        show.setFavoriteId(parcel.readString());
        show.setResourceOnWatchlist(parcel.readInt() == 1);
        return show;
    }

    private void writeShow(Show show, Parcel parcel) {
        parcel.writeString(show.getId());
        parcel.writeString(show.getShortTitle());
        parcel.writeSerializable(show.getImage());
        parcel.writeString(show.getFavoriteId());
        parcel.writeInt(show.isResourceOnWatchlist() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public Video getParcel() {
        return this.video;
    }

    public Video$$Parcelable(Parcel parcel) {
        // Mirrors writeToParcel: only -1 yields a null video.
        video = parcel.readInt() == -1 ? null : readVideo(parcel);
    }

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR. Without
     * this field the wrapper cannot be read back.
     */
    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<Video$$Parcelable> {
        @Override
        public Video$$Parcelable createFromParcel(Parcel parcel) {
            return new Video$$Parcelable(parcel);
        }

        @Override
        public Video$$Parcelable[] newArray(int size) {
            // This only allocates an array of nulls of the requested size.
            return new Video$$Parcelable[size];
        }
    }
}
