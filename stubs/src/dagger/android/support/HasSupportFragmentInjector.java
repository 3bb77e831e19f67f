/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector, for androidx fragments (the
 * served dagger-android-support is built on the old support library).
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
