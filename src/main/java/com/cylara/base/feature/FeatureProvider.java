package com.cylara.base.feature;

/**
 * Hands out the feature of the given type.
 */
public interface FeatureProvider {
    <T extends Feature> T getFeature(Class<T> clazz);
}
