package com.cylara.base.feature;

/**
 * A feature module the app hands out through FeatureProvider.getFeature(Class).
 */
public interface Feature {
}
