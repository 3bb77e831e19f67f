/*
 * Part of the Realm (0.8x API) stand-in: the in-memory store behind Realm. One store per
 * configuration path; objects are kept as they are, one object per primary key, so that an object
 * read from the store and changed through its setters is changed in the store, as with Realm.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each saved model object itself, listed per class and indexed by primary key, with static
 * maps recording which store owns an object and which objects were deleted; RealmObject,
 * RealmQuery and RealmResults consult these maps. Unlike Realm, nothing is copied into a managed
 * form, so readers get the very instances that were saved or built from JSON.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<RealmObject, RealmStore> OWNERS = new IdentityHashMap<>();
    private static final Set<RealmObject> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> rows = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> byKey = new HashMap<>();

    static synchronized RealmStore forPath(String path) {
        RealmStore s = STORES.get(path);
        if (s == null) {
            s = new RealmStore();
            STORES.put(path, s);
        }
        return s;
    }

    static synchronized RealmStore ownerOf(RealmObject o) {
        return OWNERS.get(o);
    }

    static synchronized boolean wasDeleted(RealmObject o) {
        return DELETED.contains(o);
    }

    // ---------------------------------------------------------------- model metadata

    static synchronized List<Field> fields(Class<?> c) {
        List<Field> list = FIELDS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)
                            || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(c, list);
        }
        return list;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + c.getSimpleName());
    }

    static Class<?> elementType(Field f) {
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored class of an object (its model class). */
    static Class<?> modelClass(Object o) {
        return o.getClass();
    }

    // ---------------------------------------------------------------- reading

    synchronized <E extends RealmObject> List<E> all(Class<E> c) {
        List<E> out = new ArrayList<>();
        List<RealmObject> list = rows.get(c);
        if (list != null) {
            for (RealmObject o : list) {
                out.add(c.cast(o));
            }
        }
        return out;
    }

    synchronized RealmObject find(Class<?> c, Object key) {
        Map<Object, RealmObject> m = byKey.get(c);
        return m == null ? null : m.get(key);
    }

    // ---------------------------------------------------------------- writing

    /** Stores an object and the objects it links to; an object whose key is stored already updates that one. */
    synchronized <E extends RealmObject> E save(E obj) {
        return save(obj, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E save(E obj, Map<RealmObject, RealmObject> seen) {
        if (obj == null) {
            return null;
        }
        RealmObject done = seen.get(obj);
        if (done != null) {
            return (E) done;
        }
        Class<?> c = modelClass(obj);
        Field pk = primaryKey(c);
        // With no stored object for the key, the caller's own object becomes the stored one.
        // Realm's copyToRealm instead returns a managed copy and leaves the argument unmanaged.
        E target = obj;
        if (pk != null) {
            Object key = get(pk, obj);
            RealmObject existing = find(c, key);
            if (existing != null) {
                target = (E) existing;
            }
        }
        seen.put(obj, target);
        for (Field f : fields(c)) {
            Object v = get(f, obj);
            if (v instanceof RealmObject) {
                v = save((RealmObject) v, seen);
            } else if (v instanceof RealmList) {
                RealmList<RealmObject> copy = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    copy.add(save((RealmObject) e, seen));
                }
                v = copy;
            }
            set(f, target, v);
        }
        add(c, target, pk);
        return target;
    }

    private void add(Class<?> c, RealmObject o, Field pk) {
        if (OWNERS.get(o) == this) {
            return;
        }
        rows.computeIfAbsent(c, k -> new ArrayList<>()).add(o);
        if (pk != null) {
            byKey.computeIfAbsent(c, k -> new LinkedHashMap<>()).put(get(pk, o), o);
        }
        OWNERS.put(o, this);
        DELETED.remove(o);
    }

    /** Deletes an object; lists that hold it drop it and links to it become null, as in Realm. */
    synchronized void delete(RealmObject o) {
        if (OWNERS.get(o) != this) {
            return;
        }
        Class<?> c = modelClass(o);
        rows.get(c).remove(o);
        Field pk = primaryKey(c);
        if (pk != null) {
            byKey.get(c).remove(get(pk, o));
        }
        OWNERS.remove(o);
        // A deleted object keeps its field values and stays readable; only isValid reports the
        // deletion. Realm makes a removed object throw IllegalStateException when its fields are
        // read.
        DELETED.add(o);
        for (Map.Entry<Class<?>, List<RealmObject>> e : rows.entrySet()) {
            for (Field f : fields(e.getKey())) {
                boolean list = RealmList.class.isAssignableFrom(f.getType());
                if (!list && !RealmObject.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                for (RealmObject holder : e.getValue()) {
                    Object v = get(f, holder);
                    if (v == o) {
                        set(f, holder, null);
                    } else if (list && v != null) {
                        ((RealmList<?>) v).removeIf(x -> x == o);
                    }
                }
            }
        }
    }

    /** Creates or updates an object from JSON whose keys are the model's field names. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E fromJson(Class<E> c, org.json.JSONObject json) throws org.json.JSONException {
        Field pk = primaryKey(c);
        E target = null;
        if (pk != null && json.has(pk.getName()) && !json.isNull(pk.getName())) {
            target = (E) find(c, RealmJson.value(pk.getType(), json.get(pk.getName())));
        }
        boolean created = target == null;
        if (created) {
            try {
                java.lang.reflect.Constructor<E> k = c.getDeclaredConstructor();
                k.setAccessible(true);
                target = k.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Field f : fields(c)) {
            if (!json.has(f.getName())) {
                continue;
            }
            Object raw = json.get(f.getName());
            Object v;
            if (raw == org.json.JSONObject.NULL) {
                v = f.getType().isPrimitive() ? get(f, target) : null;
            } else if (RealmObject.class.isAssignableFrom(f.getType())) {
                v = fromJson((Class<RealmObject>) f.getType(), (org.json.JSONObject) raw);
            } else if (RealmList.class.isAssignableFrom(f.getType())) {
                org.json.JSONArray a = (org.json.JSONArray) raw;
                RealmList<RealmObject> list = new RealmList<>();
                Class<RealmObject> et = (Class<RealmObject>) elementType(f);
                for (int i = 0; i < a.length(); i++) {
                    list.add(fromJson(et, a.getJSONObject(i)));
                }
                v = list;
            } else {
                v = RealmJson.value(f.getType(), raw);
            }
            set(f, target, v);
        }
        if (created) {
            add(c, target, pk);
        }
        return target;
    }
}
