/*
 * Wraps a MenuItem so it can travel in an Android Parcel: a leading int marks null (-1) or present
 * (1), followed by the six fields in a fixed order. Reading mirrors writing exactly, so the field
 * order in writeMenuItem and readMenuItem must stay identical or every later field is misread.
 */
package com.aldetia.tve.client.core.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MenuItem$$Parcelable implements Parcelable, ParcelWrapper<MenuItem> {
    private MenuItem menuItem;

    public MenuItem$$Parcelable(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (menuItem == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeMenuItem(menuItem, dest, flags);
        }
    }

    private MenuItem readMenuItem(Parcel parcel) {
        MenuItem menuItem = new MenuItem();

        menuItem.setIconNormal(parcel.readString());
        menuItem.setSequence(parcel.readInt());
        // Booleans travel as ints, 1 for true and 0 for false.
        menuItem.setConditional(parcel.readInt() == 1);
        menuItem.setDisplay(parcel.readString());
        menuItem.setIconSelected(parcel.readString());
        menuItem.setId(parcel.readString());

        return menuItem;
    }

    private void writeMenuItem(MenuItem menuItem, Parcel parcel, int flags) {
        parcel.writeString(menuItem.getIconNormal());
        parcel.writeInt(menuItem.getSequence());
        parcel.writeInt(menuItem.isConditional() ? 1 : 0);
        parcel.writeString(menuItem.getDisplay());
        parcel.writeString(menuItem.getIconSelected());
        parcel.writeString(menuItem.getId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MenuItem getParcel() {
        return this.menuItem;
    }

    public MenuItem$$Parcelable(Parcel parcel) {

        // Any marker other than -1 counts as present, so the 1 written by writeToParcel reads back
        // as a value.
        boolean containvalue = parcel.readInt() != -1;
        menuItem = !containvalue ? null : readMenuItem(parcel);

    }

    /**
     * Android rebuilds Parcelable objects through a public static field with exactly this name.
     */
    public static final Creator CREATOR = new Creator();

    private static final class Creator implements Parcelable.Creator<MenuItem$$Parcelable> {
        @Override
        public MenuItem$$Parcelable createFromParcel(Parcel parcel) {
            return new MenuItem$$Parcelable(parcel);
        }

        @Override
        public MenuItem$$Parcelable[] newArray(int size) {
            return new MenuItem$$Parcelable[size];
        }
    }

}
