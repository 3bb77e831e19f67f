/*
 * Wraps one ContinueWatchingItem so Android can pass it through a Parcel, flattening the item and
 * its nested Episode, Rating and ImageDefinition objects field by field. writeToParcel calls
 * writeContinueWatchingItem, which descends into writeEpisode, writeRating and
 * writeImageDefinition. The Parcel constructor mirrors that path through readContinueWatchingItem,
 * readEpisode, readRating and readImageDefinition. Reader and writer share nothing but the
 * parcel's position, so each read method must consume values in exactly the order and types its
 * writer produced, or every later field is misread. Nullable objects carry an int marker and
 * collections carry a size prefix.
 */
package com.aldetia.tve.client.core.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class ContinueWatchingItem$$Parcelable implements Parcelable, ParcelWrapper<com.aldetia.tve.client.core.model.core.ContinueWatchingItem> {

    /**
     * The wrapped item, returned as is by getParcel. It is null when a null item was wrapped or
     * when the parcel's leading marker was -1.
     */
    private com.aldetia.tve.client.core.model.core.ContinueWatchingItem continueWatchingItem$$0;
    /**
     * Android looks up this static field by name to rebuild the wrapper on the receiving side;
     * newArray only allocates the array and leaves every slot null.
     */
    public static final Creator<ContinueWatchingItem$$Parcelable> CREATOR = new Creator<ContinueWatchingItem$$Parcelable>() {
        @Override
        public ContinueWatchingItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ContinueWatchingItem$$Parcelable(parcel$$2);
        }

        @Override
        public ContinueWatchingItem$$Parcelable[] newArray(int size) {
            return new ContinueWatchingItem$$Parcelable[size];
        }
    };

    /**
     * Rebuilds the wrapper from a parcel written by writeToParcel. The first int is the presence
     * marker: -1 restores a null item, and any other value means the item's fields follow.
     */
    public ContinueWatchingItem$$Parcelable(Parcel parcel$$3) {
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem continueWatchingItem$$1;
        if (parcel$$3.readInt() == -1) {
            continueWatchingItem$$1 = null;
        } else {
            continueWatchingItem$$1 = readContinueWatchingItem(parcel$$3);
        }
        continueWatchingItem$$0 = continueWatchingItem$$1;
    }

    /**
     * Wraps an existing item for sending; the reference is stored without copying, so the item's
     * state at the time writeToParcel runs is what gets written.
     */
    public ContinueWatchingItem$$Parcelable(com.aldetia.tve.client.core.model.core.ContinueWatchingItem continueWatchingItem$$2) {
        continueWatchingItem$$0 = continueWatchingItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$4, int flags) {
        // The -1 or 1 marker goes out before any field, so the constructor can tell a null item
        // from a present one before it reads anything else.
        if (continueWatchingItem$$0 == null) {
            parcel$$4.writeInt(-1);
        } else {
            parcel$$4.writeInt(1);
            writeContinueWatchingItem(continueWatchingItem$$0, parcel$$4, flags);
        }
    }

    /**
     * Builds a fresh ContinueWatchingItem through its setters, reading lastUpdated, showId,
     * orderId, the episode block and then episodeId, the same sequence writeContinueWatchingItem
     * writes.
     */
    private com.aldetia.tve.client.core.model.core.ContinueWatchingItem readContinueWatchingItem(Parcel parcel$$5) {
        com.aldetia.tve.client.core.model.core.ContinueWatchingItem continueWatchingItem$$3 = new com.aldetia.tve.client.core.model.core.ContinueWatchingItem();
        continueWatchingItem$$3.setLastUpdated(parcel$$5.readLong());
        continueWatchingItem$$3.setShowId(parcel$$5.readString());
        continueWatchingItem$$3.setOrderId(parcel$$5.readInt());
        com.aldetia.tve.client.core.model.core.Episode episode$$0;
        // The Episode sits behind its own -1 or 1 marker, so an item whose episode was null comes
        // back with a null episode rather than an empty one.
        if (parcel$$5.readInt() == -1) {
            episode$$0 = null;
        } else {
            episode$$0 = readEpisode(parcel$$5);
        }
        continueWatchingItem$$3.setEpisode(episode$$0);
        continueWatchingItem$$3.setEpisodeId(parcel$$5.readString());
        return continueWatchingItem$$3;
    }

    /**
     * Restores every Episode property in writeEpisode's order through the setters. Booleans come
     * back true only for the int 1, and each collection is preceded by its size.
     */
    private com.aldetia.tve.client.core.model.core.Episode readEpisode(Parcel parcel$$6) {
        com.aldetia.tve.client.core.model.core.Episode episode$$1 = new com.aldetia.tve.client.core.model.core.Episode();
        episode$$1.setPublishState(parcel$$6.readInt() == 1);
        java.util.HashMap<java.lang.String, java.lang.String> _map$$0;
        int _map$$0_size$$0 = parcel$$6.readInt();
        // A negative size means the map was null when written, since writeEpisode emits -1 for
        // that case, while 0 gives an empty map, so null and empty stay distinct. For example, a
        // two-entry map arrives as 2 followed by key, value, key, value.
        if (_map$$0_size$$0 < 0) {
            _map$$0 = null;
        } else {
            _map$$0 = new java.util.HashMap<java.lang.String, java.lang.String>();
            // Each pass reads a key and then its value. A repeated key would overwrite the earlier
            // value, but a map written by writeEpisode cannot hold one.
            for (int _i$$0 = 0; _i$$0 < _map$$0_size$$0; _i$$0++) {
                java.lang.String _key$$0;
                _key$$0 = parcel$$6.readString();
                java.lang.String _value$$0;
                _value$$0 = parcel$$6.readString();
                _map$$0.put(_key$$0, _value$$0);
            }
        }
        episode$$1.setImageMap(_map$$0);
        episode$$1.setProgrammingType(parcel$$6.readString());
        episode$$1.setFlag(parcel$$6.readString());
        episode$$1.setScheme(parcel$$6.readString());
        episode$$1.setOrderId(parcel$$6.readInt());
        episode$$1.setSeriesCategory(parcel$$6.readString());
        episode$$1.setDisplaySubtitle(parcel$$6.readString());
        episode$$1.setRating(parcel$$6.readString());
        episode$$1.setDescription(parcel$$6.readString());
        // Dates arrive as Java-serialized objects and are cast back to java.util.Date; a null date
        // written through writeSerializable reads back as null.
        episode$$1.setAvailabilityDate((java.util.Date) parcel$$6.readSerializable());
        episode$$1.setTitle(parcel$$6.readString());
        episode$$1.setType(parcel$$6.readString());
        episode$$1.setEpisodeNumber(parcel$$6.readString());
        episode$$1.setDuration(parcel$$6.readInt());
        episode$$1.setDisplayTitle(parcel$$6.readString());
        episode$$1.setLastUpdated(parcel$$6.readLong());
        episode$$1.setUpdateId(parcel$$6.readLong());
        episode$$1.setFullEpisode(parcel$$6.readInt() == 1);
        episode$$1.setSeriesType(parcel$$6.readString());
        java.util.ArrayList<com.aldetia.tve.client.core.model.core.Rating> _ratings$$0;
        int _ratings$$0_size$$0 = parcel$$6.readInt();
        // Ratings use both a list size and a marker per element, so null entries inside a non-null
        // list come back as nulls at the same positions.
        if (_ratings$$0_size$$0 < 0) {
            _ratings$$0 = null;
        } else {
            _ratings$$0 = new java.util.ArrayList<com.aldetia.tve.client.core.model.core.Rating>();
            for (int _i$$1 = 0; _i$$1 < _ratings$$0_size$$0; _i$$1++) {
                com.aldetia.tve.client.core.model.core.Rating _item$$0;
                if (parcel$$6.readInt() == -1) {
                    _item$$0 = null;
                } else {
                    _item$$0 = readRating(parcel$$6);
                }
                _ratings$$0.add(_item$$0);
            }
        }
        episode$$1.setRatings(_ratings$$0);
        java.util.ArrayList<java.lang.String> _mediaCategories$$0;
        int _mediaCategories$$0_size$$0 = parcel$$6.readInt();
        // String lists need no per-element marker, because writeString and readString already
        // carry null strings.
        if (_mediaCategories$$0_size$$0 < 0) {
            _mediaCategories$$0 = null;
        } else {
            _mediaCategories$$0 = new java.util.ArrayList<java.lang.String>();
            for (int _i$$2 = 0; _i$$2 < _mediaCategories$$0_size$$0; _i$$2++) {
                java.lang.String _item$$1;
                _item$$1 = parcel$$6.readString();
                _mediaCategories$$0.add(_item$$1);
            }
        }
        episode$$1.setMediaCategories(_mediaCategories$$0);
        episode$$1.setImagesSerialized(parcel$$6.readString());
        episode$$1.setPublicationDate((java.util.Date) parcel$$6.readSerializable());
        episode$$1.setBrand(parcel$$6.readString());
        episode$$1.setExpirationDate((java.util.Date) parcel$$6.readSerializable());
        episode$$1.setPlayerId(parcel$$6.readString());
        episode$$1.setAvailabilityDateValue(parcel$$6.readLong());
        java.util.ArrayList<com.aldetia.tve.client.core.model.core.ImageDefinition> _images$$0;
        int _images$$0_size$$0 = parcel$$6.readInt();
        // As with ratings, -1 for the whole list yields null, and -1 for one element yields a null
        // entry at that position.
        if (_images$$0_size$$0 < 0) {
            _images$$0 = null;
        } else {
            _images$$0 = new java.util.ArrayList<com.aldetia.tve.client.core.model.core.ImageDefinition>();
            for (int _i$$3 = 0; _i$$3 < _images$$0_size$$0; _i$$3++) {
                com.aldetia.tve.client.core.model.core.ImageDefinition _item$$2;
                if (parcel$$6.readInt() == -1) {
                    _item$$2 = null;
                } else {
                    _item$$2 = readImageDefinition(parcel$$6);
                }
                _images$$0.add(_item$$2);
            }
        }
        episode$$1.setImages(_images$$0);
        episode$$1.setClosedCaptionFlag(parcel$$6.readInt() == 1);
        episode$$1.setMediaCategory(parcel$$6.readString());
        episode$$1.setDefaultFlag(parcel$$6.readString());
        episode$$1.setExternalId(parcel$$6.readString());
        episode$$1.setEntitlement(parcel$$6.readString());
        episode$$1.setSeasonNumber(parcel$$6.readString());
        episode$$1.setCompleted(parcel$$6.readInt() == 1);
        episode$$1.setFormattedDisplaySubtitle(parcel$$6.readString());
        episode$$1.setLogoUrl(parcel$$6.readString());
        episode$$1.setDisplayDuration(parcel$$6.readString());
        episode$$1.setExpirationDateValue(parcel$$6.readLong());
        episode$$1.setSeries(parcel$$6.readString());
        episode$$1.setParentGuid(parcel$$6.readString());
        episode$$1.setPublicationDateValue(parcel$$6.readLong());
        episode$$1.setGuid(parcel$$6.readString());
        episode$$1.setProgress(parcel$$6.readLong());
        return episode$$1;
    }

    /**
     * Rating's fields are filled by name through InjectionUtil instead of setters. Renaming
     * scheme, subRatings or rating inside Rating therefore breaks both this method and
     * writeRating.
     */
    private com.aldetia.tve.client.core.model.core.Rating readRating(Parcel parcel$$7) {
        java.lang.Class<com.aldetia.tve.client.core.model.core.Rating> clazz$$0 = com.aldetia.tve.client.core.model.core.Rating.class;
        com.aldetia.tve.client.core.model.core.Rating rating$$0 = new com.aldetia.tve.client.core.model.core.Rating();
        // The order here is scheme, then the subRatings size and its strings, then rating,
        // matching writeRating exactly.
        InjectionUtil.setField(clazz$$0, rating$$0, "scheme", parcel$$7.readString());
        java.util.ArrayList<java.lang.String> _subRatings$$0;
        int _subRatings$$0_size$$0 = parcel$$7.readInt();
        if (_subRatings$$0_size$$0 < 0) {
            _subRatings$$0 = null;
        } else {
            _subRatings$$0 = new java.util.ArrayList<java.lang.String>();
            for (int _i$$4 = 0; _i$$4 < _subRatings$$0_size$$0; _i$$4++) {
                java.lang.String _item$$3;
                _item$$3 = parcel$$7.readString();
                _subRatings$$0.add(_item$$3);
            }
        }
        InjectionUtil.setField(com.aldetia.tve.client.core.model.core.Rating.class, rating$$0, "subRatings", _subRatings$$0);
        InjectionUtil.setField(com.aldetia.tve.client.core.model.core.Rating.class, rating$$0, "rating", parcel$$7.readString());
        return rating$$0;
    }

    /**
     * ImageDefinition fields are assigned directly, so they must stay visible to this package.
     * update is true only when its int reads back as 1.
     */
    private com.aldetia.tve.client.core.model.core.ImageDefinition readImageDefinition(Parcel parcel$$8) {
        com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition$$0 = new com.aldetia.tve.client.core.model.core.ImageDefinition();
        imageDefinition$$0.imageUrl = parcel$$8.readString();
        imageDefinition$$0.name = parcel$$8.readString();
        imageDefinition$$0.width = parcel$$8.readInt();
        imageDefinition$$0.update = parcel$$8.readInt() == 1;
        imageDefinition$$0.height = parcel$$8.readInt();
        return imageDefinition$$0;
    }

    /**
     * Writes the scalar fields first and the optional episode just before episodeId, the exact
     * sequence readContinueWatchingItem consumes; flags are handed down to the nested writers.
     */
    private void writeContinueWatchingItem(com.aldetia.tve.client.core.model.core.ContinueWatchingItem continueWatchingItem$$4, Parcel parcel$$9, int flags$$2) {
        parcel$$9.writeLong(continueWatchingItem$$4.getLastUpdated());
        parcel$$9.writeString(continueWatchingItem$$4.getShowId());
        parcel$$9.writeInt(continueWatchingItem$$4.getOrderId());
        if (continueWatchingItem$$4.getEpisode() == null) {
            parcel$$9.writeInt(-1);
        } else {
            parcel$$9.writeInt(1);
            writeEpisode(continueWatchingItem$$4.getEpisode(), parcel$$9, flags$$2);
        }
        parcel$$9.writeString(continueWatchingItem$$4.getEpisodeId());
    }

    /**
     * Emits each Episode property in a fixed order that readEpisode mirrors one for one. Adding,
     * removing or reordering a property here needs the same change there, or every value after it
     * shifts onto the wrong setter.
     */
    private void writeEpisode(com.aldetia.tve.client.core.model.core.Episode episode$$2, Parcel parcel$$10, int flags$$3) {
        // Booleans are written as 1 or 0 because the reader tests for 1.
        parcel$$10.writeInt(episode$$2.isPublishState() ? 1 : 0);
        if (episode$$2.getImageMap() == null) {
            parcel$$10.writeInt(-1);
        } else {
            // The entry count goes first so the reader knows how many key/value pairs follow.
            // Entries come in the map's iteration order, which does not matter because the reader
            // rebuilds a HashMap.
            parcel$$10.writeInt(episode$$2.getImageMap().size());
            for (java.util.Map.Entry<java.lang.String, java.lang.String> _entry$$0 : episode$$2.getImageMap().entrySet()) {
                parcel$$10.writeString(_entry$$0.getKey());
                parcel$$10.writeString(_entry$$0.getValue());
            }
        }
        parcel$$10.writeString(episode$$2.getProgrammingType());
        parcel$$10.writeString(episode$$2.getFlag());
        parcel$$10.writeString(episode$$2.getScheme());
        parcel$$10.writeInt(episode$$2.getOrderId());
        parcel$$10.writeString(episode$$2.getSeriesCategory());
        parcel$$10.writeString(episode$$2.getDisplaySubtitle());
        parcel$$10.writeString(episode$$2.getRating());
        parcel$$10.writeString(episode$$2.getDescription());
        parcel$$10.writeSerializable(episode$$2.getAvailabilityDate());
        parcel$$10.writeString(episode$$2.getTitle());
        parcel$$10.writeString(episode$$2.getType());
        parcel$$10.writeString(episode$$2.getEpisodeNumber());
        parcel$$10.writeInt(episode$$2.getDuration());
        parcel$$10.writeString(episode$$2.getDisplayTitle());
        parcel$$10.writeLong(episode$$2.getLastUpdated());
        parcel$$10.writeLong(episode$$2.getUpdateId());
        parcel$$10.writeInt(episode$$2.isFullEpisode() ? 1 : 0);
        parcel$$10.writeString(episode$$2.getSeriesType());
        // A null ratings list becomes -1; otherwise the size is followed by one marker per
        // element, either 1 plus the rating's fields or -1 for a null entry. Example: a list [r,
        // null] writes 2, 1, r's fields, -1.
        if (episode$$2.getRatings() == null) {
            parcel$$10.writeInt(-1);
        } else {
            parcel$$10.writeInt(episode$$2.getRatings().size());
            for (com.aldetia.tve.client.core.model.core.Rating rating$$1 : episode$$2.getRatings()) {
                if (rating$$1 == null) {
                    parcel$$10.writeInt(-1);
                } else {
                    parcel$$10.writeInt(1);
                    writeRating(rating$$1, parcel$$10, flags$$3);
                }
            }
        }
        // An empty list writes 0 and reads back as an empty list, while null writes -1 and reads
        // back as null.
        if (episode$$2.getMediaCategories() == null) {
            parcel$$10.writeInt(-1);
        } else {
            parcel$$10.writeInt(episode$$2.getMediaCategories().size());
            for (java.lang.String item : episode$$2.getMediaCategories()) {
                parcel$$10.writeString(item);
            }
        }
        parcel$$10.writeString(episode$$2.getImagesSerialized());
        // Dates go through Java serialization so readEpisode can cast them back to java.util.Date.
        parcel$$10.writeSerializable(episode$$2.getPublicationDate());
        parcel$$10.writeString(episode$$2.getBrand());
        parcel$$10.writeSerializable(episode$$2.getExpirationDate());
        parcel$$10.writeString(episode$$2.getPlayerId());
        parcel$$10.writeLong(episode$$2.getAvailabilityDateValue());
        if (episode$$2.getImages() == null) {
            parcel$$10.writeInt(-1);
        } else {
            parcel$$10.writeInt(episode$$2.getImages().size());
            for (com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition$$1 : episode$$2.getImages()) {
                if (imageDefinition$$1 == null) {
                    parcel$$10.writeInt(-1);
                } else {
                    parcel$$10.writeInt(1);
                    writeImageDefinition(imageDefinition$$1, parcel$$10, flags$$3);
                }
            }
        }
        parcel$$10.writeInt(episode$$2.getClosedCaptionFlag() ? 1 : 0);
        parcel$$10.writeString(episode$$2.getMediaCategory());
        parcel$$10.writeString(episode$$2.getDefaultFlag());
        parcel$$10.writeString(episode$$2.getExternalId());
        parcel$$10.writeString(episode$$2.getEntitlement());
        parcel$$10.writeString(episode$$2.getSeasonNumber());
        parcel$$10.writeInt(episode$$2.isCompleted() ? 1 : 0);
        parcel$$10.writeString(episode$$2.getFormattedDisplaySubtitle());
        parcel$$10.writeString(episode$$2.getLogoUrl());
        parcel$$10.writeString(episode$$2.getDisplayDuration());
        parcel$$10.writeLong(episode$$2.getExpirationDateValue());
        parcel$$10.writeString(episode$$2.getSeries());
        parcel$$10.writeString(episode$$2.getParentGuid());
        parcel$$10.writeLong(episode$$2.getPublicationDateValue());
        parcel$$10.writeString(episode$$2.getGuid());
        parcel$$10.writeLong(episode$$2.getProgress());
    }

    /**
     * Reads Rating's fields by name through InjectionUtil and casts subRatings to an ArrayList
     * each time it is fetched. The field's value must be an ArrayList or null for these casts to
     * hold.
     */
    private void writeRating(com.aldetia.tve.client.core.model.core.Rating rating$$2, Parcel parcel$$11, int flags$$4) {
        parcel$$11.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, com.aldetia.tve.client.core.model.core.Rating.class, rating$$2, "scheme"));
        if (((java.util.ArrayList<java.lang.String>) InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating$$2, "subRatings")) == null) {
            parcel$$11.writeInt(-1);
        } else {
            parcel$$11.writeInt(((java.util.ArrayList<java.lang.String>) InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating$$2, "subRatings")).size());
            for (java.lang.String item$$0 : ((java.util.ArrayList<java.lang.String>) InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating$$2, "subRatings"))) {
                parcel$$11.writeString(item$$0);
            }
        }
        parcel$$11.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, com.aldetia.tve.client.core.model.core.Rating.class, rating$$2, "rating"));
    }

    /**
     * The field order imageUrl, name, width, update, height matches readImageDefinition, with
     * update written as 1 or 0.
     */
    private void writeImageDefinition(com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition$$2, Parcel parcel$$12, int flags$$5) {
        parcel$$12.writeString(imageDefinition$$2.imageUrl);
        parcel$$12.writeString(imageDefinition$$2.name);
        parcel$$12.writeInt(imageDefinition$$2.width);
        parcel$$12.writeInt(imageDefinition$$2.update ? 1 : 0);
        parcel$$12.writeInt(imageDefinition$$2.height);
    }

    /**
     * No file descriptors are written into the parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped item, which may be null. After unparceling, it is the newly built
     * object, not the sender's instance.
     */
    @Override
    public com.aldetia.tve.client.core.model.core.ContinueWatchingItem getParcel() {
        return continueWatchingItem$$0;
    }
}
