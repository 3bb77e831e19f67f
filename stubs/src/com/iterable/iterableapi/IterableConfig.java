/*
 * Stand-in for the Iterable SDK's IterableConfig: the settings the app hands to the SDK.
 */
package com.iterable.iterableapi;

public class IterableConfig {
    public final IterableUrlHandler urlHandler;

    private IterableConfig(Builder builder) {
        this.urlHandler = builder.urlHandler;
    }

    public static class Builder {
        private IterableUrlHandler urlHandler;

        public Builder setUrlHandler(IterableUrlHandler urlHandler) {
            this.urlHandler = urlHandler;
            return this;
        }

        public IterableConfig build() {
            return new IterableConfig(this);
        }
    }
}
