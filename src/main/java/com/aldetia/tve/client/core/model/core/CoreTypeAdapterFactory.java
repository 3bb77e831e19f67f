/*
 * Registered with Gson, the factory wraps the adapter Gson would otherwise choose for each type it
 * is asked about, so every object is first parsed normally and then post-processed before it is
 * returned. The post-processing fills fields a plain parse leaves empty: JSON strings of image
 * lists and error mappings, first-rating values, joined category strings, millisecond date values,
 * and fixed or caller-supplied ids. Writing passes straight through to the delegate, so only reads
 * are changed. The collection id given at construction is shared by every adapter this factory
 * creates, so one factory instance stamps one collection id.
 */
package com.aldetia.tve.client.core.model.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.aldetia.tve.client.core.managers.AppConfigurationManager;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.mvpd.GlobalSettings;
import com.aldetia.tve.client.core.model.mvpd.MvpdDetail;
import com.aldetia.tve.client.core.model.mvpd.ServiceProvider;
import com.aldetia.tve.client.core.model.mvpd.ServiceProviderResponse;
import com.aldetia.tve.client.core.model.ui.Screen;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.model.vod.LiveRating;
import com.aldetia.tve.client.core.model.vod.LiveScheduleProgram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

// Fills derived fields of model objects after deserialization
public class CoreTypeAdapterFactory implements TypeAdapterFactory {
  /**
   * Rating stored on a live schedule program whose rating list is null or empty.
   */
  private static final String NR_RATING = "NR";
  /**
   * Every parsed ServiceProviderResponse gets this same id, whatever id the JSON held.
   */
  private static final String SERVICE_PROVIDER_RESPONSE_ID = "service_provider_response";

  private long mUpdateId;
  /**
   * Id written onto parsed Screen, EpisodeCollection, ShowCollection and CarouselFeatureCollection
   * objects; stays null when the no-argument constructor is used.
   */
  private String mCollectionId;

  /**
   * Leaves the collection id null, so collections read through this factory get a null id while
   * Screen ids keep their parsed value.
   */
  public CoreTypeAdapterFactory() {
    mUpdateId = AppConfigurationManager.INVALID_UPDATE_ID;
  }
  public CoreTypeAdapterFactory(long updateId, String collectionId) {
    mUpdateId = updateId;
    mCollectionId = collectionId;
  }

  @Override public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
    // Asking for the delegate with this factory as the skip-past argument keeps Gson from handing
    // back this same wrapper, which would recurse forever; the delegate does the real field
    // parsing.
    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

    return new TypeAdapter<T>() {
      @Override public void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
      }

      @Override public T read(JsonReader in) throws IOException {
        // Dispatch is on the runtime class of the parsed object, tested in order with the first
        // match winning; an object matching none, or null from a JSON null, is returned untouched.
        T obj = delegate.read(in);
        if (obj instanceof Show) {
          read((Show) obj);
        } else if (obj instanceof Episode) {
          read((Episode) obj);
        } else if (obj instanceof CarouselFeature) {
          read((CarouselFeature) obj);
        } else if (obj instanceof ServiceProvider) {
          read((ServiceProvider) obj);
        } else if (obj instanceof GlobalSettings) {
          read((GlobalSettings) obj);
        } else if (obj instanceof ServiceProviderResponse) {
          read((ServiceProviderResponse) obj);
        } else if (obj instanceof LiveScheduleProgram) {
          read((LiveScheduleProgram) obj);
        } else if (obj instanceof EpisodeCollection) {
          read((EpisodeCollection) obj);
        } else if (obj instanceof ShowCollection) {
          read((ShowCollection) obj);
        } else if (obj instanceof CarouselFeatureCollection) {
          read((CarouselFeatureCollection) obj);
        } else if(obj instanceof Screen) {
          read((Screen) obj);
        } else if(obj instanceof Shelf) {
          read((Shelf) obj);
        } else if(obj instanceof MvpdDetail) {
          read((MvpdDetail) obj);
        }

        return obj;
      }

      private void read(Shelf shelf) {
      }

      // Overrides the parsed id only when a collection id was supplied.
      private void read(Screen screen) {
        if(mCollectionId != null) {
          screen.setId(mCollectionId);
        }
      }

      // Takes the value under key "0" as the MVPD id; a null or empty map leaves the id unset, and
      // a map without key "0" sets it to null.
      private void read(final MvpdDetail mvpdDetail) {
        HashMap<String, String> detail = mvpdDetail.getFieldMvpdIds();
        if(detail != null && detail.size() > 0) {
          String mvpdId =  detail.get("0");
          mvpdDetail.setMvpdId(mvpdId);
        }

      }
      private void read(final Show show) {
        // Images are kept as a JSON string built with the same Gson instance, so its adapters
        // apply; a null image list becomes the text "null".
        show.setImagesSerialized(gson.toJson(show.getImages()));
      }

      private void read(final Episode episode) {
        episode.setImagesSerialized(gson.toJson(episode.getImages()));
        // Set orderId as integer
        try {
          // A guid of "42" gives order 42; a null, non-numeric or out-of-int-range guid throws and
          // the order falls back to 0.
          episode.setOrderId(Integer.valueOf(episode.getGuid()));
        } catch (Exception e) {
          episode.setOrderId(0);
        }

        ArrayList<Rating> ratings = episode.getRatings();
        // Only the first rating is copied, with its scheme; any further ratings are ignored.
        if(ratings != null && ratings.size() > 0){
          Rating rating = ratings.get(0);
          episode.setRating(rating.getRating());
          episode.setScheme(rating.getScheme());
        }

        ArrayList<String> mediaCategories = episode.getMediaCategories();
        if(mediaCategories != null && mediaCategories.size() > 0){
          // Categories ["Drama", "Comedy"] become the single string "Drama,Comedy".
          episode.setMediaCategory(TextUtils.join(",",mediaCategories));
        }

        // set expirationDateMS and availabilityDateMS
        episode.setExpirationDateValue(Long.MAX_VALUE);
        // Without an expiration date the Long.MAX_VALUE set just above stays, so such an episode
        // carries the largest possible value; availability has no default and keeps whatever value
        // the object already held.
        if (episode.getExpirationDate() != null) {
          episode.setExpirationDateValue(episode.getExpirationDate().getTime());
        }
        if (episode.getAvailabilityDate() != null) {
          episode.setAvailabilityDateValue(episode.getAvailabilityDate().getTime());
        }
        // set publicationDateMS
        episode.setPublicationDateValue(Long.MAX_VALUE);
        // Same pattern: a missing publication date leaves Long.MAX_VALUE.
        if (episode.getPublicationDate() != null) {
          episode.setPublicationDateValue(episode.getPublicationDate().getTime());
        }
      }

      private void read(final CarouselFeature carouselFeature) {
        // Same derivation as for episodes except the order id: image JSON, first rating, joined
        // categories and the three date values with the same defaults.
        carouselFeature.setImagesSerialized(gson.toJson(carouselFeature.getImages()));

        ArrayList<Rating> ratings = carouselFeature.getRatings();
        if(ratings != null && ratings.size() > 0){
          Rating rating = ratings.get(0);
          carouselFeature.setRating(rating.getRating());
          carouselFeature.setScheme(rating.getScheme());
        }

        ArrayList<String> mediaCategories = carouselFeature.getMediaCategories();
        if(mediaCategories != null && mediaCategories.size() > 0){
          carouselFeature.setMediaCategory(TextUtils.join(",",mediaCategories));
        }

        // set expirationDateMS and availabilityDateMS
        carouselFeature.setExpirationDateValue(Long.MAX_VALUE);
        if (carouselFeature.getExpirationDate() != null) {
          carouselFeature.setExpirationDateValue(carouselFeature.getExpirationDate().getTime());
        }
        if (carouselFeature.getAvailabilityDate() != null) {
          carouselFeature.setAvailabilityDateValue(carouselFeature.getAvailabilityDate().getTime());
        }
        // set publicationDateMS
        carouselFeature.setPublicationDateValue(Long.MAX_VALUE);
        if (carouselFeature.getPublicationDate() != null) {
          carouselFeature.setPublicationDateValue(carouselFeature.getPublicationDate().getTime());
        }
      }

      private void read(GlobalSettings globalSettings) {
        // The error mappings are also kept as a JSON string beside the parsed object.
        globalSettings.setAdobePassErrorMappingsString(gson.toJson(globalSettings.getAdobePassErrorMappings()));
      }

      private void read(ServiceProvider serviceProvider) {
        serviceProvider.setAdobePassErrorMappingsString(gson.toJson(serviceProvider.getAdobePassErrorMappings()));
      }

      private void read(ServiceProviderResponse serviceProviderResponse) {
        // fixed primary key
        serviceProviderResponse.setId(SERVICE_PROVIDER_RESPONSE_ID);
      }

      private void read(LiveScheduleProgram liveScheduleProgram) {
        ArrayList<LiveRating> ratings = liveScheduleProgram.getRatings();

        // A program with no ratings is marked NR while its scheme is left as parsed.
        if(ratings != null && ratings.size() > 0){
          LiveRating rating = ratings.get(0);
          liveScheduleProgram.setRating(rating.getRating());
          liveScheduleProgram.setScheme(rating.getScheme());
        } else {
          liveScheduleProgram.setRating(NR_RATING);
        }
      }
      private void read(EpisodeCollection episodeCollection) {
       // Replaces any parsed id with the factory's collection id, even when that id is null.
       episodeCollection.setId(mCollectionId);
      }
      private void read(ShowCollection showCollection) {
        showCollection.setId(mCollectionId);
      }

      private void read(CarouselFeatureCollection carouselFeatureCollection) {
        carouselFeatureCollection.setId(mCollectionId);
      }

    };
  }
}
