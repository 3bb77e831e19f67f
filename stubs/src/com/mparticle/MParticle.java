/*
 * Stand-in for the mParticle SDK (no registry here serves it): the identity API's current user,
 * whose attributes are kept in memory.
 */
package com.mparticle;

import com.mparticle.identity.IdentityApi;

public class MParticle {
    private static final MParticle INSTANCE = new MParticle();
    private final IdentityApi identity = new IdentityApi();

    public static MParticle getInstance() {
        return INSTANCE;
    }

    public IdentityApi Identity() {
        return identity;
    }
}
