/*
 * Hosts one fragment in the fragmentContainer view of its layout, with subclasses choosing the
 * fragment through createFragment; getFragment returns whichever fragment sits in the container
 * after onCreate.
 */
package com.aldetia.tve.client.mobile.mvpd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.aldetia.tve.client.core.base.activity.BaseActivity;
import com.aldetia.tve.mobile.R;

/**
 * Abstract activity that hosts a single fragment.
 */
public abstract class SingleFragmentActivity extends BaseActivity {
    private Fragment mSingleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_single_fragment_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mSingleFragment = fragmentManager.findFragmentById(R.id.fragmentContainer);

        // When the activity is recreated the fragment manager has already restored the fragment,
        // so a new one is created and added only when the container is empty; otherwise two
        // fragments would be stacked.
        if(mSingleFragment == null) {
            mSingleFragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, mSingleFragment).commit();
        }
    }

    /**
     * Gets the fragment.
     *
     * @return the fragment of this activity.
     */
    public Fragment getFragment() {
        return mSingleFragment;
    }

    protected abstract Fragment createFragment();
}
