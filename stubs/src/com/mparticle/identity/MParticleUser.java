// Stand-in for the mParticle SDK's user (no registry serves it): its numeric id and its attributes,
// kept in memory.
package com.mparticle.identity;

import java.util.HashMap;
import java.util.Map;

public class MParticleUser {
    private final long id;
    private final Map<String, Object> attributes = new HashMap<>();

    public MParticleUser(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public boolean setUserAttribute(String key, Object value) {
        attributes.put(key, value);
        return true;
    }
}
