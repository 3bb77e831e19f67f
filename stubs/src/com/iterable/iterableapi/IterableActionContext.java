/*
 * Stand-in for the Iterable SDK's IterableActionContext: where an action came from.
 */
package com.iterable.iterableapi;

public class IterableActionContext {
    public final String source;

    public IterableActionContext(String source) {
        this.source = source;
    }
}
