/*
 * Copies an Episode, with its nested Rating and ImageDefinition lists, into and out of an Android
 * Parcel through Parceler's ParcelWrapper contract. writeToParcel writes a presence marker and
 * then every field in one fixed order. The Parcel constructor reads the fields back in exactly
 * that order into a fresh Episode, using its setters. The two sides share nothing but that byte
 * layout, so a field added, removed or moved on one side must be mirrored on the other. Null
 * objects and null collections travel as -1 and present objects as 1, and collections are written
 * as their size followed by their items.
 */
package com.aldetia.tve.client.core.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Holds one Episode, which may be null, and hands it back to Parceler callers through getParcel.
 */
public class Episode$$Parcelable implements Parcelable, ParcelWrapper<com.aldetia.tve.client.core.model.core.Episode> {

    /**
     * The wrapped value; null is allowed and travels as the -1 marker alone.
     */
    private com.aldetia.tve.client.core.model.core.Episode episode;

    /**
     * Android finds a Parcelable's factory through a public static field that must be named
     * CREATOR, so renaming it makes unmarshalling fail.
     */
    public static final Creator CREATOR = new Creator();

    public Episode$$Parcelable(Parcel parcel) {
        // Reads the presence marker written by writeToParcel: -1 means the sender held a null
        // Episode, and any other value is followed by the full field stream.
        if(parcel.readInt() == -1) {
            episode = null;
        } else {
            episode = readCom_nbcu_tve_client_core_model_core_Episode(parcel);
        }
    }

    public Episode$$Parcelable(com.aldetia.tve.client.core.model.core.Episode episode) {
        this.episode = episode;
    }

    /**
     * Rebuilds an Episode by reading fields in the same order the Episode writer below emits them.
     * Each setter call consumes exactly the bytes its counterpart wrote, so one mismatch shifts
     * every later read and corrupts the rest of the object.
     */
    private Episode readCom_nbcu_tve_client_core_model_core_Episode(Parcel parcel) {
        com.aldetia.tve.client.core.model.core.Episode episode = new com.aldetia.tve.client.core.model.core.Episode();
        // Booleans travel as ints, and only 1 counts as true.
        episode.setPublishState(parcel.readInt() == 1);
        {
            // A size of -1 restores a null map and 0 restores an empty one; each entry is read as
            // a key string followed by a value string.
            int mapSize = parcel.readInt();
            java.util.HashMap<java.lang.String,java.lang.String> imageMap = null;
            if(mapSize >= 0) {
                imageMap = new java.util.HashMap<>();
                for(int i = 0;i < mapSize;i++) {
                    String key = parcel.readString();
                    String value = parcel.readString();
                    imageMap.put(key, value);
                }
            }
            episode.setImageMap(imageMap);
        }
        episode.setProgrammingType(parcel.readString());
        episode.setFlag(parcel.readString());
        episode.setScheme(parcel.readString());
        episode.setOrderId(parcel.readInt());
        episode.setSeriesCategory(parcel.readString());
        episode.setDisplaySubtitle(parcel.readString());
        episode.setRating(parcel.readString());
        episode.setDescription(parcel.readString());
        // Dates go through Java serialization, and readSerializable gives back null where the
        // writer passed null.
        episode.setAvailabilityDate((java.util.Date)parcel.readSerializable());
        episode.setTitle(parcel.readString());
        episode.setType(parcel.readString());
        episode.setEpisodeNumber(parcel.readString());
        episode.setDuration(parcel.readInt());
        episode.setDisplayTitle(parcel.readString());
        episode.setLastUpdated(parcel.readLong());
        episode.setUpdateId(parcel.readLong());
        episode.setFullEpisode(parcel.readInt() == 1);
        episode.setSeriesType(parcel.readString());
        {
            // Size first, then a -1 or 1 marker before each element, so null elements come back as
            // nulls in their original positions rather than being dropped.
            int ratingCount = parcel.readInt();
            java.util.ArrayList<com.aldetia.tve.client.core.model.core.Rating> ratings = null;
            if(ratingCount >= 0) {
                ratings = new java.util.ArrayList<com.aldetia.tve.client.core.model.core.Rating>();
                for(int i = 0;i < ratingCount;i++) {
                    com.aldetia.tve.client.core.model.core.Rating rating = null;
                    if(parcel.readInt() != -1) {
                        rating = readCom_nbcu_tve_client_core_model_core_Rating(parcel);
                    }
                    ratings.add(rating);
                }
            }
            episode.setRatings(ratings);
        }
        {
            int categoryCount = parcel.readInt();
            java.util.ArrayList<java.lang.String> mediaCategories = null;
            if(categoryCount >= 0) {
                mediaCategories = new java.util.ArrayList<java.lang.String>();
                for(int i = 0;i < categoryCount;i++) {
                    mediaCategories.add(parcel.readString());
                }
            }
            episode.setMediaCategories(mediaCategories);
        }
        episode.setImagesSerialized(parcel.readString());
        episode.setPublicationDate((java.util.Date)parcel.readSerializable());
        episode.setBrand(parcel.readString());
        episode.setExpirationDate((java.util.Date)parcel.readSerializable());
        episode.setPlayerId(parcel.readString());
        episode.setAvailabilityDateValue(parcel.readLong());
        {
            // Same size-then-marker layout as the ratings: a three-item list whose middle entry is
            // null is written as 3, 1 plus fields, -1, 1 plus fields, and is read back as three
            // entries with a null in the middle.
            int imageCount = parcel.readInt();
            java.util.ArrayList<com.aldetia.tve.client.core.model.core.ImageDefinition> images = null;
            if(imageCount >= 0) {
                images = new java.util.ArrayList<com.aldetia.tve.client.core.model.core.ImageDefinition>();
                for(int i = 0;i < imageCount;i++) {
                    com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition = null;
                    if(parcel.readInt() != -1) {
                        imageDefinition = readCom_nbcu_tve_client_core_model_core_ImageDefinition(parcel);
                    }
                    images.add(imageDefinition);
                }
            }
            episode.setImages(images);
        }
        episode.setClosedCaptionFlag(parcel.readInt() == 1);
        episode.setMediaCategory(parcel.readString());
        episode.setDefaultFlag(parcel.readString());
        episode.setExternalId(parcel.readString());
        episode.setEntitlement(parcel.readString());
        episode.setSeasonNumber(parcel.readString());
        episode.setCompleted(parcel.readInt() == 1);
        episode.setFormattedDisplaySubtitle(parcel.readString());
        episode.setLogoUrl(parcel.readString());
        episode.setDisplayDuration(parcel.readString());
        episode.setExpirationDateValue(parcel.readLong());
        episode.setSeries(parcel.readString());
        episode.setParentGuid(parcel.readString());
        episode.setPublicationDateValue(parcel.readLong());
        episode.setGuid(parcel.readString());
        episode.setProgress(parcel.readLong());
        return episode;
    }

    /**
     * Sets Rating's fields by name through InjectionUtil reflection rather than through setters.
     * Renaming scheme, subRatings or rating in Rating therefore breaks this at run time, not at
     * compile time. The read order is scheme, sub-rating list, rating.
     */
    private com.aldetia.tve.client.core.model.core.Rating readCom_nbcu_tve_client_core_model_core_Rating(Parcel parcel) {
        com.aldetia.tve.client.core.model.core.Rating rating = new com.aldetia.tve.client.core.model.core.Rating();
        InjectionUtil.setField(com.aldetia.tve.client.core.model.core.Rating.class, rating, "scheme", parcel.readString());
        {
            int subRatingCount = parcel.readInt();
            java.util.ArrayList<java.lang.String> subRatings = null;
            if(subRatingCount >= 0) {
                subRatings = new java.util.ArrayList<java.lang.String>();
                for(int i = 0;i < subRatingCount;i++) {
                    subRatings.add(parcel.readString());
                }
            }
            InjectionUtil.setField(com.aldetia.tve.client.core.model.core.Rating.class, rating, "subRatings", subRatings);
        }
        InjectionUtil.setField(com.aldetia.tve.client.core.model.core.Rating.class, rating, "rating", parcel.readString());
        return rating;
    }

    /**
     * Assigns ImageDefinition's fields directly, so they must stay visible to this package; the
     * order is url, name, width, update flag, height, matching its writer.
     */
    private com.aldetia.tve.client.core.model.core.ImageDefinition readCom_nbcu_tve_client_core_model_core_ImageDefinition(Parcel parcel) {
        com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition = new com.aldetia.tve.client.core.model.core.ImageDefinition();
        imageDefinition.imageUrl = parcel.readString();
        imageDefinition.name = parcel.readString();
        imageDefinition.width = parcel.readInt();
        imageDefinition.update = parcel.readInt() == 1;
        imageDefinition.height = parcel.readInt();
        return imageDefinition;
    }

    /**
     * Writes 1 and then the field stream, or -1 alone for a null Episode; the Parcel constructor
     * reads this marker first.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if(episode == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeCom_nbcu_tve_client_core_model_core_Episode(episode, parcel, flags);
        }
    }

    /**
     * Reads every value through Episode's getters, and several of them compute their result
     * instead of returning the stored field. Writing can therefore fill lazy caches, and the
     * stream carries computed values. imageMap is built from images on first access, so it is
     * never null here. getImages may decode imagesSerialized, and the flag and display getters
     * derive their text. The order must match the Episode reader step for step.
     */
    private void writeCom_nbcu_tve_client_core_model_core_Episode(com.aldetia.tve.client.core.model.core.Episode episode, Parcel parcel, int flags) {
        parcel.writeInt(episode.isPublishState() ? 1 : 0);
        { java.util.HashMap<java.lang.String,java.lang.String> imageMap = episode.getImageMap(); if(imageMap == null) { parcel.writeInt(-1); } else { parcel.writeInt(imageMap.size());for (java.util.Map.Entry<String, String> entry: imageMap.entrySet()) {
                    java.lang.String key = entry.getKey();
                    java.lang.String value = entry.getValue();
                    parcel.writeString(key);
                    parcel.writeString(value);
            }}}
        parcel.writeString(episode.getProgrammingType());
        parcel.writeString(episode.getFlag());
        parcel.writeString(episode.getScheme());
        parcel.writeInt(episode.getOrderId());
        parcel.writeString(episode.getSeriesCategory());
        parcel.writeString(episode.getDisplaySubtitle());
        parcel.writeString(episode.getRating());
        parcel.writeString(episode.getDescription());
        parcel.writeSerializable(episode.getAvailabilityDate());
        parcel.writeString(episode.getTitle());
        parcel.writeString(episode.getType());
        parcel.writeString(episode.getEpisodeNumber());
        parcel.writeInt(episode.getDuration());
        parcel.writeString(episode.getDisplayTitle());
        parcel.writeLong(episode.getLastUpdated());
        parcel.writeLong(episode.getUpdateId());
        parcel.writeInt(episode.isFullEpisode() ? 1 : 0);
        parcel.writeString(episode.getSeriesType());
        // A null list writes -1 and no items; otherwise the size is written, then a presence
        // marker before each Rating.
        if(episode.getRatings() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(episode.getRatings().size());
            for(com.aldetia.tve.client.core.model.core.Rating rating : episode.getRatings()) {
                if(rating == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeCom_nbcu_tve_client_core_model_core_Rating(rating, parcel, flags);
                }
            }
        }
        if(episode.getMediaCategories() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(episode.getMediaCategories().size());
            for(java.lang.String mediaCategory : episode.getMediaCategories()) {
                parcel.writeString(mediaCategory);
            }
        }
        parcel.writeString(episode.getImagesSerialized());
        parcel.writeSerializable(episode.getPublicationDate());
        parcel.writeString(episode.getBrand());
        parcel.writeSerializable(episode.getExpirationDate());
        parcel.writeString(episode.getPlayerId());
        parcel.writeLong(episode.getAvailabilityDateValue());
        // getImages decodes imagesSerialized with Gson when images is null, so -1 is written only
        // when that decode also yields null, as it does when imagesSerialized is null.
        if(episode.getImages() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(episode.getImages().size());
            for(com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition : episode.getImages()) {
                if(imageDefinition == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeCom_nbcu_tve_client_core_model_core_ImageDefinition(imageDefinition, parcel, flags);
                }
            }
        }
        parcel.writeInt(episode.getClosedCaptionFlag() ? 1 : 0);
        parcel.writeString(episode.getMediaCategory());
        parcel.writeString(episode.getDefaultFlag());
        parcel.writeString(episode.getExternalId());
        parcel.writeString(episode.getEntitlement());
        parcel.writeString(episode.getSeasonNumber());
        parcel.writeInt(episode.isCompleted() ? 1 : 0);
        parcel.writeString(episode.getFormattedDisplaySubtitle());
        parcel.writeString(episode.getLogoUrl());
        parcel.writeString(episode.getDisplayDuration());
        parcel.writeLong(episode.getExpirationDateValue());
        parcel.writeString(episode.getSeries());
        parcel.writeString(episode.getParentGuid());
        parcel.writeLong(episode.getPublicationDateValue());
        parcel.writeString(episode.getGuid());
        parcel.writeLong(episode.getProgress());
    }

    /**
     * The unchecked cast is needed because the reflective subRatings lookup is typed only as a raw
     * ArrayList.
     */
    @SuppressWarnings("unchecked")
    private void writeCom_nbcu_tve_client_core_model_core_Rating(com.aldetia.tve.client.core.model.core.Rating rating, Parcel parcel, int flags) {
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.aldetia.tve.client.core.model.core.Rating.class, rating, "scheme"));
        // The subRatings field is looked up reflectively three times when it is present: once for
        // the null test, once for the size and once to iterate.
        if(InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating, "subRatings") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating, "subRatings").size());
            for(java.lang.String subRating : (java.util.ArrayList<java.lang.String>) InjectionUtil.getField(java.util.ArrayList.class, com.aldetia.tve.client.core.model.core.Rating.class, rating, "subRatings")) {
                parcel.writeString(subRating);
            }
        }
        parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.aldetia.tve.client.core.model.core.Rating.class, rating, "rating"));
    }

    /**
     * The field order must match the ImageDefinition reader: url, name, width, update as 1 or 0,
     * height.
     */
    private void writeCom_nbcu_tve_client_core_model_core_ImageDefinition(com.aldetia.tve.client.core.model.core.ImageDefinition imageDefinition, Parcel parcel, int flags) {
        parcel.writeString(imageDefinition.imageUrl);
        parcel.writeString(imageDefinition.name);
        parcel.writeInt(imageDefinition.width);
        parcel.writeInt(imageDefinition.update ? 1 : 0);
        parcel.writeInt(imageDefinition.height);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.aldetia.tve.client.core.model.core.Episode getParcel() {
        // Returns the wrapped Episode, which is null if the wrapper was built from a -1 marker or
        // from a null argument.
        return episode;
    }

    /**
     * Android uses this factory to rebuild wrappers on the receiving side; newArray only
     * allocates, leaving every slot null.
     */
    private static final class Creator implements Parcelable.Creator<Episode$$Parcelable> {
        @Override
        public Episode$$Parcelable createFromParcel(Parcel parcel) {
            return new Episode$$Parcelable(parcel);
        }

        @Override
        public Episode$$Parcelable[] newArray(int size) {
            return new Episode$$Parcelable[size];
        }
    }
}
