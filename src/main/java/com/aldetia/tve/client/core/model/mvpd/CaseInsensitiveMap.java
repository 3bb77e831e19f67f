package com.aldetia.tve.client.core.model.mvpd;

import java.util.HashMap;

/**
 * Map whose put lowercases keys. For example, "Internal Error" and "INTERNAL ERROR" end up in the
 * same entry, and the later put replaces the earlier one.
 */
public class CaseInsensitiveMap extends HashMap<String,AdobePassError> {

    @Override
    public AdobePassError put(String key, AdobePassError value) {
        // A null key throws NullPointerException here instead of being stored.
        return super.put(key.toLowerCase(), value);
    }

    /**
     * This overloads get(Object) instead of overriding it. The get(Object) override below also
     * lowercases String keys, so a HashMap reference finds the same entry.
     */
    public AdobePassError get(String key) {
        return super.get(key.toLowerCase());
    }

    @Override
    public AdobePassError get(Object key) {
        return super.get(key instanceof String ? ((String) key).toLowerCase() : key);
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(key instanceof String ? ((String) key).toLowerCase() : key);
    }

}
