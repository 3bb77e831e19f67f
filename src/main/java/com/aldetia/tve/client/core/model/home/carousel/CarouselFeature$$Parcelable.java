/*
 * Flattens a CarouselFeature into an Android Parcel and rebuilds it from one, so a feature can be
 * passed between components. The wrapper holds one feature. writeToParcel writes a presence marker
 * and then the feature's properties through writeCarouselFeature. The Parcel constructor, reached
 * through CREATOR, reverses this with readCarouselFeature. Nested Rating values are read and
 * written by reflective field access, and ImageDefinition values through package accessor methods.
 * A Parcel carries no field names, so the read sequence must mirror the write sequence value for
 * value.
 */
package com.aldetia.tve.client.core.model.home.carousel;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldetia.tve.client.core.model.core.ImageDefinition;
import com.aldetia.tve.client.core.model.core.ImageDefinition$$PackageHelper;
import com.aldetia.tve.client.core.model.core.Rating;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class CarouselFeature$$Parcelable
    implements Parcelable, ParcelWrapper<CarouselFeature>
{

    /**
     * The wrapped feature; null is allowed and is encoded as a -1 marker.
     */
    private CarouselFeature carouselFeature;
    /**
     * The Android framework finds this public static field by name when it rebuilds wrappers from
     * a Parcel.
     */
    public final static CarouselFeature$$Parcelable.Creator CREATOR = new Creator();

    /**
     * Expects the Parcel to be positioned at the marker written by writeToParcel: -1 yields a null
     * feature, and any other int means a full feature follows.
     */
    public CarouselFeature$$Parcelable(Parcel parcel) {
        CarouselFeature readFeature;
        if (parcel .readInt() == -1) {
            readFeature = null;
        } else {
            readFeature = readCarouselFeature(parcel);
        }
        carouselFeature = readFeature;
    }

    /**
     * Keeps the given feature by reference for later writing.
     */
    public CarouselFeature$$Parcelable(CarouselFeature feature) {
        carouselFeature = feature;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (carouselFeature == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            // Every getter that writeCarouselFeature calls runs here, so lazily derived values
            // such as the image map and the JSON-backed image list are computed at this point.
            writeCarouselFeature(carouselFeature, parcel, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in exactly the order writeCarouselFeature writes them; adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong data. Booleans
     * come back true only for 1, so any other stored int reads as false.
     */
    private CarouselFeature readCarouselFeature(Parcel parcel) {
        CarouselFeature feature = new CarouselFeature();
        feature.setPublishState(parcel .readInt() == 1);
        // A negative size means a null map and zero an empty one; a map of 3 entries is stored as
        // 3 followed by six strings, alternating key and value.
        int imageMapSize = parcel .readInt();
        java.util.HashMap<String, String> imageMap;
        if (imageMapSize < 0) {
            imageMap = null;
        } else {
            imageMap = new HashMap<String, String>();
            for (int i = 0; i < imageMapSize; i++) {
                String key = parcel .readString();
                String value = parcel .readString();
                imageMap .put(key, value);
            }
        }
        feature.setImageMap(imageMap);
        // getFlag substitutes the default flag, or an empty string, when no flag is set, so after
        // a round trip this field holds that substituted value rather than null.
        feature.setFlag(parcel .readString());
        feature.setPreviewUrl(parcel .readString());
        feature.setScheme(parcel .readString());
        feature.setColor(parcel .readString());
        feature.setEpisodeCount(parcel .readInt());
        feature.setDisplaySubtitle(parcel .readString());
        feature.setRating(parcel .readString());
        feature.setDescription(parcel .readString());
        // Dates travel as serialized objects, and a null date written by writeSerializable reads
        // back as null.
        feature.setAvailabilityDate(((Date) parcel .readSerializable()));
        feature.setTitle(parcel .readString());
        feature.setType(parcel .readString());
        feature.setEpisodeNumber(parcel .readString());
        feature.setDuration(parcel .readInt());
        feature.setUpdateId(parcel .readLong());
        // The value written was the one getDisplayTitle computed from type, series and title, so
        // the derived text is stored into the displayTitle field here.
        feature.setDisplayTitle(parcel .readString());
        feature.setFullEpisode(parcel .readInt() == 1);
        feature.setSeriesType(parcel .readString());
        // Lists carry a count prefix, with -1 for a null list. Each element has its own -1/1
        // marker, so null entries are restored in their place.
        int ratingCount = parcel .readInt();
        java.util.ArrayList<Rating> ratings;
        if (ratingCount < 0) {
            ratings = null;
        } else {
            ratings = new ArrayList<Rating>();
            for (int i = 0; i < ratingCount; i++) {
                Rating rating;
                if (parcel .readInt() == -1) {
                    rating = null;
                } else {
                    rating = readRating(parcel);
                }
                ratings .add(rating);
            }
        }
        feature.setRatings(ratings);
        int mediaCategoryCount = parcel .readInt();
        java.util.ArrayList<String> mediaCategories;
        if (mediaCategoryCount < 0) {
            mediaCategories = null;
        } else {
            mediaCategories = new ArrayList<String>();
            for (int i = 0; i < mediaCategoryCount; i++) {
                mediaCategories .add(parcel .readString());
            }
        }
        feature.setMediaCategories(mediaCategories);
        // The images list read below is set directly; getImages falls back to parsing this string
        // only when that list arrives null.
        feature.setImagesSerialized(parcel .readString());
        feature.setPublicationDate(((Date) parcel .readSerializable()));
        feature.setExpirationDate(((Date) parcel .readSerializable()));
        feature.setPlayerId(parcel .readString());
        feature.setAvailabilityDateValue(parcel .readLong());
        feature.setMediaCategory(parcel .readString());
        int imageCount = parcel .readInt();
        java.util.ArrayList<ImageDefinition> images;
        if (imageCount < 0) {
            images = null;
        } else {
            images = new ArrayList<ImageDefinition>();
            for (int i = 0; i < imageCount; i++) {
                ImageDefinition imageDefinition;
                if (parcel .readInt() == -1) {
                    imageDefinition = null;
                } else {
                    imageDefinition = readImageDefinition(parcel);
                }
                images .add(imageDefinition);
            }
        }
        feature.setImages(images);
        feature.setDefaultFlag(parcel .readString());
        feature.setEntitlement(parcel .readString());
        feature.setSeasonNumber(parcel .readString());
        // This is the text getDisplayDuration produced at write time; for example, a duration of
        // 125 was written as "2 min".
        feature.setDisplayDuration(parcel .readString());
        feature.setExpirationDateValue(parcel .readLong());
        feature.setSeries(parcel .readString());
        feature.setParentGuid(parcel .readString());
        feature.setClipCount(parcel .readInt());
        feature.setPublicationDateValue(parcel .readLong());
        feature.setGuid(parcel .readString());
        feature.setCategory(parcel .readString());
        return feature;
    }

    /**
     * Sets the Rating fields by name through InjectionUtil reflection, in writeRating's order:
     * scheme, then the count-prefixed subRatings list (-1 for null), then rating.
     */
    private Rating readRating(Parcel parcel) {
        Rating rating = new Rating();
        InjectionUtil.setField(Rating.class, rating, "scheme", parcel .readString());
        int subRatingCount = parcel .readInt();
        java.util.ArrayList<String> subRatings;
        if (subRatingCount < 0) {
            subRatings = null;
        } else {
            subRatings = new ArrayList<String>();
            for (int i = 0; i < subRatingCount; i++) {
                subRatings .add(parcel .readString());
            }
        }
        InjectionUtil.setField(Rating.class, rating, "subRatings", subRatings);
        InjectionUtil.setField(Rating.class, rating, "rating", parcel .readString());
        return rating;
    }

    /**
     * Assigns fields through the package helper's setter accessors in the order
     * writeImageDefinition uses: imageUrl, name, width, update, height. update is true only when
     * the stored int is 1.
     */
    private ImageDefinition readImageDefinition(Parcel parcel) {
        ImageDefinition imageDefinition = new ImageDefinition();
        ImageDefinition$$PackageHelper.accessImageDefinition$FS$imageUrl(imageDefinition, parcel .readString());
        ImageDefinition$$PackageHelper.accessImageDefinition$FS$name(imageDefinition, parcel .readString());
        ImageDefinition$$PackageHelper.accessImageDefinition$FS$width(imageDefinition, parcel .readInt());
        ImageDefinition$$PackageHelper.accessImageDefinition$FS$update(imageDefinition, parcel .readInt() == 1);
        ImageDefinition$$PackageHelper.accessImageDefinition$FS$height(imageDefinition, parcel .readInt());
        return imageDefinition;
    }

    /**
     * Writes values obtained from getters, not raw fields. getImageMap builds its map from the
     * images when none is cached, getImages may parse imagesSerialized, and getFlag and
     * getDisplayTitle return fallback or computed text.
     */
    private void writeCarouselFeature(CarouselFeature feature, Parcel parcel, int flags) {
        parcel .writeInt((feature .isPublishState()? 1 :0));
        if (feature .getImageMap() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(feature .getImageMap().size());
            // Entries are written in the map's iteration order; reading rebuilds a HashMap, so
            // only the pairs are kept, not their order.
            for (Map.Entry<String, String> entry : feature .getImageMap().entrySet()) {
                parcel .writeString(entry .getKey());
                parcel .writeString(entry .getValue());
            }
        }
        parcel .writeString(feature .getFlag());
        parcel .writeString(feature .getPreviewUrl());
        parcel .writeString(feature .getScheme());
        parcel .writeString(feature .getColor());
        parcel .writeInt(feature .getEpisodeCount());
        parcel .writeString(feature .getDisplaySubtitle());
        parcel .writeString(feature .getRating());
        parcel .writeString(feature .getDescription());
        parcel .writeSerializable(feature .getAvailabilityDate());
        parcel .writeString(feature .getTitle());
        parcel .writeString(feature .getType());
        parcel .writeString(feature .getEpisodeNumber());
        parcel .writeInt(feature .getDuration());
        parcel .writeLong(feature .getUpdateId());
        parcel .writeString(feature .getDisplayTitle());
        parcel .writeInt(((feature .isFullEpisode()? 1 :0)));
        parcel .writeString(feature .getSeriesType());
        if (feature .getRatings() == null) {
            parcel .writeInt(-1);
        } else {
            // The count written here matches the element blocks that follow, because the loop
            // writes a marker for each entry, nulls included.
            parcel .writeInt(feature .getRatings().size());
            for (Rating rating : feature .getRatings()) {
                if (rating == null) {
                    parcel .writeInt(-1);
                } else {
                    parcel .writeInt(1);
                    writeRating(rating, parcel, flags);
                }
            }
        }
        if (feature .getMediaCategories() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(feature .getMediaCategories().size());
            for (String mediaCategory : feature .getMediaCategories()) {
                parcel .writeString(mediaCategory);
            }
        }
        parcel .writeString(feature .getImagesSerialized());
        parcel .writeSerializable(feature .getPublicationDate());
        parcel .writeSerializable(feature .getExpirationDate());
        parcel .writeString(feature .getPlayerId());
        parcel .writeLong(feature .getAvailabilityDateValue());
        parcel .writeString(feature .getMediaCategory());
        if (feature .getImages() == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(feature .getImages().size());
            for (ImageDefinition imageDefinition : feature .getImages()) {
                if (imageDefinition == null) {
                    parcel .writeInt(-1);
                } else {
                    parcel .writeInt(1);
                    writeImageDefinition(imageDefinition, parcel, flags);
                }
            }
        }
        parcel .writeString(feature .getDefaultFlag());
        parcel .writeString(feature .getEntitlement());
        parcel .writeString(feature .getSeasonNumber());
        parcel .writeString(feature .getDisplayDuration());
        parcel .writeLong(feature .getExpirationDateValue());
        parcel .writeString(feature .getSeries());
        parcel .writeString(feature .getParentGuid());
        parcel .writeInt(feature .getClipCount());
        parcel .writeLong(feature .getPublicationDateValue());
        parcel .writeString(feature .getGuid());
        parcel .writeString(feature .getCategory());
    }

    private void writeRating(Rating rating, Parcel parcel, int flags) {
        parcel .writeString(((String) InjectionUtil.getField(String.class, Rating.class, rating, "scheme")));
        // The subRatings field is fetched reflectively for the null check, for the size and for
        // the iteration, so the count written matches the strings only while all three fetches see
        // the same list.
        if (InjectionUtil.getField(ArrayList.class, Rating.class, rating, "subRatings") == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(InjectionUtil.getField(ArrayList.class, Rating.class, rating, "subRatings").size());
            for (String subRating: ((ArrayList<String> ) InjectionUtil.getField(ArrayList.class, Rating.class, rating, "subRatings"))) {
                parcel .writeString(subRating);
            }
        }
        parcel .writeString(((String) InjectionUtil.getField(String.class, Rating.class, rating, "rating")));
    }

    private void writeImageDefinition(ImageDefinition imageDefinition, Parcel parcel, int flags) {
        // Reads fields through the package helper's getter accessors, writing the update flag as 1
        // or 0.
        parcel .writeString(ImageDefinition$$PackageHelper.accessImageDefinition$FG$imageUrl(imageDefinition));
        parcel .writeString(ImageDefinition$$PackageHelper.accessImageDefinition$FG$name(imageDefinition));
        parcel .writeInt(ImageDefinition$$PackageHelper.accessImageDefinition$FG$width(imageDefinition));
        parcel .writeInt(((ImageDefinition$$PackageHelper.accessImageDefinition$FG$update(imageDefinition)? 1 :0)));
        parcel .writeInt(ImageDefinition$$PackageHelper.accessImageDefinition$FG$height(imageDefinition));
    }

    @Override
    public CarouselFeature getParcel() {
        return carouselFeature;
    }

    /**
     * A single instance is held in CREATOR; the framework calls it to rebuild wrappers and to
     * allocate arrays of them.
     */
    @SuppressWarnings("UnusedDeclaration")
    private static final class Creator
        implements android.os.Parcelable.Creator<CarouselFeature$$Parcelable>
    {


        @Override
        public CarouselFeature$$Parcelable createFromParcel(Parcel parcel) {
            return new CarouselFeature$$Parcelable(parcel);
        }

        @Override
        public CarouselFeature$$Parcelable[] newArray(int size) {
            // The new array holds only nulls, at the requested length.
            return new CarouselFeature$$Parcelable[size] ;
        }

    }

}
