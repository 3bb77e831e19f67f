package com.cylara.lib.reactive;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds subscriptions, each under a key or without one; putting one under a key disposes the one
 * held there before.
 */
public class DisposableBag {
    private final Map<Object, Disposable> keyed = new LinkedHashMap<>();
    private final List<Disposable> unkeyed = new ArrayList<>();

    public synchronized void put(Object key, Disposable disposable) {
        dispose(key);
        keyed.put(key, disposable);
    }

    public void add(Object key, Disposable disposable) {
        put(key, disposable);
    }

    public synchronized void add(Disposable disposable) {
        unkeyed.add(disposable);
    }

    /** Disposes the subscription held under the key. */
    public synchronized void dispose(Object key) {
        Disposable old = keyed.remove(key);
        if (old != null) {
            old.dispose();
        }
    }

    /** Disposes every subscription held. */
    public synchronized void dispose() {
        for (Disposable d : keyed.values()) {
            d.dispose();
        }
        for (Disposable d : unkeyed) {
            d.dispose();
        }
        keyed.clear();
        unkeyed.clear();
    }

    public void disposeAll() {
        dispose();
    }

    public void clear() {
        dispose();
    }
}
