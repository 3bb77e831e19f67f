/*
 * Stand-in for the mParticle SDK's identity API: one current user.
 */
package com.mparticle.identity;

public class IdentityApi {
    private final MParticleUser user = new MParticleUser();

    public MParticleUser getCurrentUser() {
        return user;
    }
}
