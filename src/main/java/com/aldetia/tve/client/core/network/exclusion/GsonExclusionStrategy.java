package com.aldetia.tve.client.core.network.exclusion;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;

import io.realm.RealmObject;

/**
 * Leaves Realm's own state out of JSON; {@link #gson} is the Gson the network layer parses
 * model responses with.
 */
public class GsonExclusionStrategy implements ExclusionStrategy {

    public static final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new GsonExclusionStrategy())
            .registerTypeAdapterFactory(new CoreTypeAdapterFactory())
            .create();

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass() == RealmObject.class;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
