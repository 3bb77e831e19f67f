package com.cylara.base.feature;

import android.content.Intent;

import com.cylara.base.feature.model.FeatureRequest;

/**
 * Opens a feature screen: the intent that starts the screen a request (a video by its guid, a playlist) asks for.
 */
public interface FeatureNavigator {
    Intent createIntent(FeatureRequest request);
}
