/*
 * Stand-in for Realm's (0.8x API) RealmObject: the base class of the stored model classes.
 * Objects are stored as they are by the in-memory store of this stand-in (see Realm).
 */
package io.realm;

public abstract class RealmObject {

    /** Deletes this object from the store it was saved in (links and lists to it are cleared). */
    public void removeFromRealm() {
        RealmStore store = RealmStore.ownerOf(this);
        if (store != null) {
            store.delete(this);
        }
    }

    /** True while the object is unsaved or still in its store. */
    public boolean isValid() {
        return RealmStore.ownerOf(this) != null || !RealmStore.wasDeleted(this);
    }
}
