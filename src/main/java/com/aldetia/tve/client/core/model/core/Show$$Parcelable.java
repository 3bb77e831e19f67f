/*
 * Wraps a Show so it can cross Android Parcel boundaries. It flattens the Show field by field into
 * a Parcel and rebuilds a fresh Show from the same byte order. Writing starts at writeToParcel,
 * which emits a presence marker and then calls writeShow; writeShow hands each image entry to
 * writeImageDefinition. Reading mirrors this through the Parcel constructor, readShow and
 * readImageDefinition. The read methods must consume values in exactly the order and types the
 * write methods produce, so a field added or moved on one side needs the same change on the other.
 */
package com.aldetia.tve.client.core.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.parceler.ParcelWrapper;

public class Show$$Parcelable
        implements Parcelable, ParcelWrapper<Show> {
    /**
     * The platform looks up this public static field by name when unparcelling; createFromParcel
     * routes to the Parcel constructor below.
     */
    public static final Creator$$4 CREATOR = new Creator$$4();
    /**
     * The wrapped Show; null is allowed and is encoded as the -1 marker.
     */
    private Show show$$0;

    public Show$$Parcelable(Parcel aParcel$$2) {
        // A leading -1 means a null Show was written; any other value (writeToParcel writes 1)
        // means the Show's fields follow.
        this.show$$0 = (aParcel$$2.readInt() == -1 ? null : readShow(aParcel$$2));
    }

    public Show$$Parcelable(Show aShow$$2) {
        this.show$$0 = aShow$$2;
    }

    public void writeToParcel(Parcel aParcel$$0, int aI) {
        // The -1/1 marker must come before the body so the Parcel constructor knows whether to
        // call readShow.
        if (this.show$$0 == null) {
            aParcel$$0.writeInt(-1);
        } else {
            aParcel$$0.writeInt(1);
            writeShow(this.show$$0, aParcel$$0, aI);
        }
    }

    private Show readShow(Parcel aParcel$$1) {
        Show aShow0 = new Show();
        // Booleans travel as ints, and only 1 reads back as true.
        aShow0.setPublishState(aParcel$$1.readInt() == 1);
        int int0 = aParcel$$1.readInt();
        ArrayList localArrayList;
        // A negative count restores a null list, matching the -1 that writeShow writes for null
        // images; a count of 0 gives an empty list, so null and empty stay distinct.
        if (int0 < 0) {
            localArrayList = null;
        } else {
            localArrayList = new ArrayList();
            for (int ii = 0; ii < int0; ++ii) {
                // Each element carries its own -1/1 marker, so null entries keep their place in
                // the list.
                localArrayList.add(aParcel$$1.readInt() == -1 ? null : readImageDefinition(aParcel$$1));
            }
        }
        aShow0.setImages(localArrayList);
        int int1 = aParcel$$1.readInt();
        Object localHashMap;
        // Same null/empty rule as the list; the entries then follow as alternating key and value
        // strings.
        if (int1 < 0) {
            localHashMap = null;
        } else {
            localHashMap = new HashMap();
            for (int ji = 0; ji < int1; ++ji) {
                ((HashMap) localHashMap).put(aParcel$$1.readString(), aParcel$$1.readString());
            }
        }
        // Setting the map here means Show.getImageMap will not rebuild it from the images, because
        // it only builds when its field is null.
        aShow0.setImageMap((HashMap) localHashMap);
        // The remaining scalars must be read in the exact sequence writeShow writes them; for
        // example, updateId is a long between displayTitle and clipCount. Any mismatch shifts
        // every later read.
        aShow0.setFlag(aParcel$$1.readString());
        aShow0.setColor(aParcel$$1.readString());
        aShow0.setEpisodeCount(aParcel$$1.readInt());
        aShow0.setDisplaySubtitle(aParcel$$1.readString());
        aShow0.setDescription(aParcel$$1.readString());
        aShow0.setTitle(aParcel$$1.readString());
        aShow0.setType(aParcel$$1.readString());
        aShow0.setDisplayTitle(aParcel$$1.readString());
        aShow0.setUpdateId(aParcel$$1.readLong());
        aShow0.setClipCount(aParcel$$1.readInt());
        aShow0.setGuid(aParcel$$1.readString());
        aShow0.setCategory(aParcel$$1.readString());
        // Setting this last does not replace the images list set above, because Show.getImages
        // only parses this string while its list is null.
        aShow0.setImagesSerialized(aParcel$$1.readString());
        return aShow0;
    }

    /**
     * Reads the five image fields in the order writeImageDefinition writes them and assigns the
     * fields directly.
     */
    private ImageDefinition readImageDefinition(Parcel aParcel$$0) {
        ImageDefinition localImageDefinition = new ImageDefinition();
        localImageDefinition.imageUrl = aParcel$$0.readString();
        localImageDefinition.name = aParcel$$0.readString();
        localImageDefinition.width = aParcel$$0.readInt();
        localImageDefinition.update = (aParcel$$0.readInt() == 1);
        localImageDefinition.height = aParcel$$0.readInt();
        return localImageDefinition;
    }

    private void writeShow(Show aShow$$3, Parcel aParcel$$4, int aI) {
        aParcel$$4.writeInt(aShow$$3.isPublishState() ? 1 : 0);
        // getImages may first parse imagesSerialized when its list is unset, so -1 is written only
        // when that parse also yields null.
        if (aShow$$3.getImages() == null) {
            aParcel$$4.writeInt(-1);
        } else {
            aParcel$$4.writeInt(aShow$$3.getImages().size());
            for (ImageDefinition localImageDefinition : aShow$$3.getImages()) {
                if (localImageDefinition == null) {
                    aParcel$$4.writeInt(-1);
                } else {
                    aParcel$$4.writeInt(1);
                    writeImageDefinition(localImageDefinition, aParcel$$4, aI);
                }
            }
        }
        // getImageMap derives a map from the images when none is set, so the count written here
        // covers those derived entries.
        if (aShow$$3.getImageMap() == null) {
            aParcel$$4.writeInt(-1);
        } else {
            aParcel$$4.writeInt(aShow$$3.getImageMap().size());
            // Key and value are written back to back as strings and read back pairwise in
            // readShow.
            for (Map.Entry localEntry : aShow$$3.getImageMap().entrySet()) {
                aParcel$$4.writeString((String) localEntry.getKey());
                aParcel$$4.writeString((String) localEntry.getValue());
            }
        }
        // Values come through the getters: an unset flag is written as "", and both display fields
        // are written as the title, because getDisplayTitle and getDisplaySubtitle return
        // getTitle.
        aParcel$$4.writeString(aShow$$3.getFlag());
        aParcel$$4.writeString(aShow$$3.getColor());
        aParcel$$4.writeInt(aShow$$3.getEpisodeCount());
        aParcel$$4.writeString(aShow$$3.getDisplaySubtitle());
        aParcel$$4.writeString(aShow$$3.getDescription());
        aParcel$$4.writeString(aShow$$3.getTitle());
        aParcel$$4.writeString(aShow$$3.getType());
        aParcel$$4.writeString(aShow$$3.getDisplayTitle());
        aParcel$$4.writeLong(aShow$$3.getUpdateId());
        aParcel$$4.writeInt(aShow$$3.getClipCount());
        aParcel$$4.writeString(aShow$$3.getGuid());
        aParcel$$4.writeString(aShow$$3.getCategory());
        aParcel$$4.writeString(aShow$$3.getImagesSerialized());
    }

    private void writeImageDefinition(ImageDefinition aImageDefinition$$1, Parcel aParcel$$3, int aI) {
        aParcel$$3.writeString(aImageDefinition$$1.imageUrl);
        aParcel$$3.writeString(aImageDefinition$$1.name);
        aParcel$$3.writeInt(aImageDefinition$$1.width);
        aParcel$$3.writeInt(aImageDefinition$$1.update ? 1 : 0);
        aParcel$$3.writeInt(aImageDefinition$$1.height);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped Show, which is null when a null Show was parcelled.
     */
    public Show getParcel() {
        return this.show$$0;
    }

    private static final class Creator$$4
            implements Parcelable.Creator<Show$$Parcelable> {
        public Show$$Parcelable createFromParcel(Parcel aParcel$$5) {
            return new Show$$Parcelable(aParcel$$5);
        }

        /**
         * The new array holds only nulls, sized to the requested length.
         */
        public Show$$Parcelable[] newArray(int aSize$$1) {
            return new Show$$Parcelable[aSize$$1];
        }
    }
}
