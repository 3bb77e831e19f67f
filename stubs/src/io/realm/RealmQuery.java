/* Part of the Realm (0.8x API) stand-in: a query over the stored objects of one class. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions are kept as in-memory predicates and tried, in the order added, on the objects the
 * source supplies at each find or count call.
 */
public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this(store, clazz, () -> store.all(clazz));
    }

    /** A query over the objects of a list (RealmList.where()). */
    RealmQuery(RealmStore store, Class<E> clazz, Supplier<List<E>> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
    }

    /** The value at a field path such as "show.guid". */
    private Object valueOf(Object o, String path) {
        Object v = o;
        Class<?> c = o.getClass();
        for (String part : path.split("\\.")) {
            if (v == null) {
                return null;
            }
            Field f = RealmStore.field(c, part);
            v = RealmStore.get(f, v);
            c = f.getType();
        }
        return v;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        if (clazz != null) {
            // Only the first part of a dotted path is checked when a condition is added, and
            // nothing is checked when the class is unknown. A wrong later part throws only when
            // the query runs, whereas Realm rejects an unknown field name as soon as the condition
            // is added.
            RealmStore.field(clazz, field.split("\\.")[0]);
        }
        conditions.add(o -> test.test(valueOf(o, field)));
        return this;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return add(field, v -> v instanceof Number && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
    }

    public RealmQuery<E> between(String field, int from, int to) {
        return between(field, (long) from, (long) to);
    }

    public RealmQuery<E> contains(String field, String value) {
        return add(field, v -> v != null && value != null && v.toString().contains(value));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return add(field, v -> v != null && value != null && v.toString().startsWith(value));
    }

    private List<E> matching() {
        List<E> out = new ArrayList<>();
        for (E e : source.get()) {
            boolean ok = true;
            for (Predicate<Object> p : conditions) {
                if (!p.test(e)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(e);
            }
        }
        return out;
    }

    public E findFirst() {
        List<E> m = matching();
        return m.isEmpty() ? null : m.get(0);
    }

    public RealmResults<E> findAll() {
        // The results copy the matches found now, unlike Realm's RealmResults, which stay live and
        // follow later changes to the store.
        return new RealmResults<>(store, matching());
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        List<E> m = matching();
        Comparator<E> c = (a, b) -> {
            Comparable x = (Comparable) valueOf(a, field);
            Comparable y = (Comparable) valueOf(b, field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return x.compareTo(y);
        };
        m.sort(sort == Sort.DESCENDING ? c.reversed() : c);
        return new RealmResults<>(store, m);
    }

    public long count() {
        return matching().size();
    }
}
