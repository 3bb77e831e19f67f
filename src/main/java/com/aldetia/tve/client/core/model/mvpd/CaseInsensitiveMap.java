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
     * This overloads get(Object) instead of overriding it. Lowercasing only happens when the
     * call's static type is CaseInsensitiveMap; a HashMap reference calls the plain lookup.
     */
    public AdobePassError get(String key) {
        return super.get(key.toLowerCase());
    }

}
