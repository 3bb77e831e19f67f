package com.cylara.commonui.utils;

import androidx.fragment.app.Fragment;

/**
 * A fragment replace held back until the activity may commit again: the container and the
 * fragment to put in it.
 */
public class PendingFragment {
    private final int containerId;
    private final Fragment fragment;

    public PendingFragment(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
    }

    public int getContainerId() {
        return containerId;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
