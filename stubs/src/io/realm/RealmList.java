/* Stand-in for Realm's (0.8x API) RealmList: a list of stored objects held by another stored object. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E extends RealmObject> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E e : objects) {
            add(e);
        }
    }

    RealmList(Collection<E> objects) {
        super(objects);
    }

    /** A query over the objects of this list. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        RealmStore store = isEmpty() ? null : RealmStore.ownerOf(get(0));
        Class<E> clazz = isEmpty() ? null : (Class<E>) get(0).getClass();
        return new RealmQuery<>(store, clazz, () -> new ArrayList<>(this));
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }
}
