/*
 * Stand-in for dagger-android-support's AndroidSupportInjection on androidx: injects a fragment
 * through the injector of its nearest parent fragment, its activity or the application.
 */
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        HasSupportFragmentInjector holder = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                holder = (HasSupportFragmentInjector) parent;
                break;
            }
        }
        Activity activity = fragment.getActivity();
        if (holder == null && activity instanceof HasSupportFragmentInjector) {
            holder = (HasSupportFragmentInjector) activity;
        }
        if (holder == null && activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
            holder = (HasSupportFragmentInjector) activity.getApplication();
        }
        if (holder == null) {
            throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
        }
        // A null injector here ends in a bare NullPointerException; dagger checks for null first
        // and names the holder class in its message.
        holder.supportFragmentInjector().inject(fragment);
    }
}
