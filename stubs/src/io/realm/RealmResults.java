/* Stand-in for Realm's (0.8x API) RealmResults: the objects a query found; clear() deletes them. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(RealmStore store, List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object of these results from the store. */
    @Override
    public void clear() {
        for (E e : items) {
            RealmStore owner = RealmStore.ownerOf(e);
            if (owner != null) {
                owner.delete(e);
            }
        }
        items.clear();
    }

    public E first() {
        return items.get(0);
    }

    public E last() {
        return items.get(items.size() - 1);
    }
}
