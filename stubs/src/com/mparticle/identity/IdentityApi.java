// Stand-in for the mParticle SDK's identity API (no registry serves it): the current user.
package com.mparticle.identity;

public class IdentityApi {
    private final MParticleUser currentUser = new MParticleUser(0L);

    public MParticleUser getCurrentUser() {
        return currentUser;
    }
}
