// Stand-in for the mParticle SDK's user (no registry serves it): its numeric id.
package com.mparticle.identity;

public class MParticleUser {
    private final long id;

    public MParticleUser(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
