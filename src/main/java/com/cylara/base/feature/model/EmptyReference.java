package com.cylara.base.feature.model;

/**
 * A request that came from no search.
 */
public final class EmptyReference implements Reference {
    public static final EmptyReference INSTANCE = new EmptyReference();

    private EmptyReference() {
    }
}
