package com.aldetia.tve.client.core.managers;

import com.aldetia.tve.client.core.base.delegates.NavigationOptionsDelegate;

/**
 * This class is entrusted with providing platform specific options for navigation. Implement
 * the NavigationOptionsDelegate in an implementing package and then call the initialize class
 * in App.onCreate(). Then call NavigationOptionsManager.getInstance().conformingMethod() to do something.
 */

public class NavigationOptionsManager
{
    static private NavigationOptionsDelegate sInstance;

    /**
     * A later call replaces the earlier delegate. Passing null makes getInstance throw again.
     */
    static public void initialize(NavigationOptionsDelegate options) {
        sInstance = options;
    }

    /**
     * Throws until initialize has been given a non-null delegate.
     */
    static public NavigationOptionsDelegate getInstance() {
        if (null == sInstance) {
            throw new IllegalStateException("must initialize manager before accessing");
        }
        return sInstance;
    }

}
