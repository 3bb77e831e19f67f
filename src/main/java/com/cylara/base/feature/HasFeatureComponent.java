package com.cylara.base.feature;

/**
 * A screen that holds its feature's component.
 */
public interface HasFeatureComponent {
    FeatureComponent getFeatureComponent();
}
