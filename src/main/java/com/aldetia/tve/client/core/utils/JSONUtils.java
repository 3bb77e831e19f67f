package com.aldetia.tve.client.core.utils;

import android.content.Context;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldetia.tve.client.core.model.core.CoreTypeAdapterFactory;

import io.realm.RealmObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * JSONUtils used to load json files in the assets folder and build Realm safe Gson instances.
 *
 */
public class JSONUtils {

    /**
     * Used to load JSON file in assets
     * @param pFileName to be loaded from the assets folder
     * @return the parsed content of the file, or {@code null} if it could not be read
     */
    public static <T> T loadJSONFromAsset(Context context, String pFileName, Class<T> fromJsonedClass) {
        // Returns null on IOException. JSON parse errors are not caught and propagate to the
        // caller.
        T messages = null;
        try (InputStream is = context.getAssets().open(pFileName)) {
            Gson gson = getRealmSafeGson();
            messages = gson.fromJson(new InputStreamReader(is), fromJsonedClass);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return messages;
    }

    public static Gson getRealmSafeGson(CoreTypeAdapterFactory factory) {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // This skips only fields declared on RealmObject itself, so Realm's
                        // internal state is left out while subclass fields are still mapped.
                        return f.getDeclaringClass() == RealmObject.class;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapterFactory(factory)
                .create();
    }

    public static Gson getRealmSafeGsonForSerialization(CoreTypeAdapterFactory factory) {
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapterFactory(factory)
                .create();
    }

    public static Gson getRealmSafeGson() {
        // A new factory and Gson are built on every call.
        return getRealmSafeGson(new CoreTypeAdapterFactory());
    }
}
