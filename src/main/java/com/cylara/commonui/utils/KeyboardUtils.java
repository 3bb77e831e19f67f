package com.cylara.commonui.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Page changes of the identity screens.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Shows the fragment in the container in place of the one there. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
