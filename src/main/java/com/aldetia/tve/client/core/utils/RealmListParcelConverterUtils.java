package com.aldetia.tve.client.core.utils;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.parceler.converter.CollectionParcelConverter;

/**
 * Parcels a RealmList item by item; subclasses say how one item is written and read.
 */
public abstract class RealmListParcelConverterUtils<T extends RealmObject>
        extends CollectionParcelConverter<T, RealmList<T>> {

    @Override
    public RealmList<T> createCollection() {
        return new RealmList<>();
    }
}
