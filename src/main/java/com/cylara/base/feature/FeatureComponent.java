package com.cylara.base.feature;

/**
 * A feature's Dagger component, held by the screen that builds it.
 */
public interface FeatureComponent {
}
