/*
 * Wraps a Shelf so it can travel in an Android Parcel. writeToParcel writes a presence flag and
 * then ten fields in a fixed order. The Parcel constructor, which Android reaches through CREATOR,
 * reads them back in the same order, and getParcel returns the rebuilt Shelf, or null. The image
 * field is not in the sequence, so it does not survive the round trip.
 */
package com.aldetia.tve.client.core.model.ui;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Shelf$$Parcelable implements Parcelable, ParcelWrapper<Shelf> {

    private Shelf shelf;


    public Shelf$$Parcelable(Shelf shelf) {
        this.shelf = shelf;
    }

    /**
     * Any flag other than -1 counts as present, so the field data is read only after a 1 was
     * written.
     */
    public Shelf$$Parcelable(Parcel in) {
        // -1 marks a null shelf
        this.shelf = (in.readInt() == -1 ? null : readShelf(in));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(shelf == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeShelf(shelf,dest,flags);
        }
    }

    /**
     * The reads must follow writeShelf exactly in order and type, because a Parcel has no field
     * names; swapping two lines on one side would shift every later value into the wrong setter,
     * for example the alias into setId.
     */
    private Shelf readShelf(Parcel in) {
        Shelf shelf = new Shelf();

        shelf.setCollectionType(in.readString());
        shelf.setLastUpdated(in.readString());
        shelf.setTileType(in.readString());
        shelf.setAction(in.readString());
        shelf.setLogo(in.readString());
        shelf.setAlias(in.readString());
        shelf.setId(in.readString());
        shelf.setTitle(in.readString());
        shelf.setType(in.readString());
        shelf.setItemCount(in.readInt());

        return shelf;
    }

    private void writeShelf(Shelf view, Parcel dest, int flags) {
        dest.writeString(view.getCollectionType());
        dest.writeString(view.getLastUpdated());
        dest.writeString(view.getTileType());
        dest.writeString(view.getAction());
        dest.writeString(view.getLogo());
        dest.writeString(view.getAlias());
        dest.writeString(view.getId());
        dest.writeString(view.getTitle());
        dest.writeString(view.getType());
        dest.writeInt(view.getItemCount());
    }



    @Override
    public Shelf getParcel() {
        return shelf;
    }

    /**
     * Android finds this static field by its name when it unparcels, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator CREATOR = new Creator(){

        @Override
        public Shelf$$Parcelable createFromParcel(Parcel in) {
            return new Shelf$$Parcelable(in);
        }

        @Override
        public Shelf$$Parcelable[] newArray(int size) {
            return new Shelf$$Parcelable[size];
        }
    };
}
