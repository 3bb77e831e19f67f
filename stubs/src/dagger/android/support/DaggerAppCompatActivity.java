/*
 * Stand-in for dagger-android-support's DaggerAppCompatActivity on androidx: the activity is
 * injected through the application's activity injector before onCreate, and its fragments through
 * the application's fragment injector.
 */
package dagger.android.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;

public abstract class DaggerAppCompatActivity extends AppCompatActivity implements HasSupportFragmentInjector {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return ((HasSupportFragmentInjector) getApplication()).supportFragmentInjector();
    }
}
