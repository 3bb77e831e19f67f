/*
 * Contract for reporting the currently active Activity to an implementing delegate.
 */
package com.aldetia.tve.client.core.managers;

import android.app.Activity;

public interface ApplicationLifeCycleDelegate {

    void registerCurrentActivity(Activity currentActivity);
}
