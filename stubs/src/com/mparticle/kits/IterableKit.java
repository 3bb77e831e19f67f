/*
 * Stand-in for mParticle's Iterable kit (not served here): keeps the Iterable config the app
 * sets for when the kit starts.
 */
package com.mparticle.kits;

import com.iterable.iterableapi.IterableConfig;

public class IterableKit {
    private static IterableConfig customConfig;

    public static void setCustomConfig(IterableConfig config) {
        customConfig = config;
    }
}
