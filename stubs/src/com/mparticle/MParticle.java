// Stand-in for the mParticle SDK's entry point (no registry serves it): analytics, a plain
// stand-in with the called members only. Its identity knows one user, the device's.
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
