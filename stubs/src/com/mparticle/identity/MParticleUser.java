/*
 * Stand-in for the mParticle SDK's user: its attributes, kept in memory.
 */
package com.mparticle.identity;

import java.util.HashMap;
import java.util.Map;

public class MParticleUser {
    private final Map<String, Object> attributes = new HashMap<>();

    public boolean setUserAttribute(String key, Object value) {
        attributes.put(key, value);
        return true;
    }
}
