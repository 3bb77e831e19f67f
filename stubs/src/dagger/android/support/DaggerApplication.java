/*
 * Stand-in for dagger-android-support's DaggerApplication, for androidx fragments: the application
 * injector it returns injects it (through dagger.android.DaggerApplication) and hands it the
 * androidx fragment injector.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class DaggerApplication extends dagger.android.DaggerApplication implements HasSupportFragmentInjector {
    private DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Override
    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    /** Called by the application injector. */
    public static void injectSupportFragmentInjector(DaggerApplication application,
            DispatchingAndroidInjector<Fragment> injector) {
        application.supportFragmentInjector = injector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }
}
