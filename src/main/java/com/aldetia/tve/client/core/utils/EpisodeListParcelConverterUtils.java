/*
 * Serializes Episode items for a list parcel converter by wrapping each one with Parceler and
 * writing it as one Parcelable; reading unwraps it using Episode's class loader, in the same order
 * as written.
 */
package com.aldetia.tve.client.core.utils;

import android.os.Parcel;

import com.aldetia.tve.client.core.model.core.Episode;

import org.parceler.Parcels;

public class EpisodeListParcelConverterUtils extends RealmListParcelConverterUtils<Episode> {
    @Override
    public void itemToParcel(final Episode input, final Parcel parcel) {
        parcel.writeParcelable(Parcels.wrap(input), 0);
    }

    @Override
    public Episode itemFromParcel(final Parcel parcel) {
        return Parcels.unwrap(parcel.readParcelable(Episode.class.getClassLoader()));
    }
}
