package com.cylara.nbcapp.feature;

import android.content.Context;

import com.cylara.logic.managers.NavigationManager;

/**
 * The app module's feature opener, set on the NavigationManager by the application.
 */
public class FeatureListener implements NavigationManager.FeatureListener {
    private final Context context;

    public FeatureListener(Context context) {
        this.context = context;
    }
}
