/*
 * Stand-in for Realm (realm-java 0.8x API), which no registry serves in a usable form. Keeps the
 * app's model objects in an in-memory store per configuration, with the members the app calls:
 * transactions, saving (copyToRealmOrUpdate, createOrUpdateObjectFromJson), queries and deletes.
 */
package io.realm;

import org.json.JSONException;
import org.json.JSONObject;

public final class Realm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean inTransaction;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(RealmStore.forPath(defaultConfiguration.path));
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.forPath(configuration.path));
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Anything saved since beginTransaction stays in the store, because copyToRealmOrUpdate writes
     * at once; Realm rolls such changes back here.
     */
    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * No open transaction is needed here, while Realm throws IllegalStateException on a write made
     * outside one.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.save(object);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        try {
            return store.fromJson(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new RuntimeException("Could not create Json object from string", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return new RealmResults<>(store, store.all(clazz));
    }

    public void close() {
    }
}
