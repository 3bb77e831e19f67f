package com.cylara.commonui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The screens' base fragment: it reads its arguments and then initializes itself once created.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
        initialize();
    }

    protected void readArguments(final Bundle savedInstanceState) {
    }

    protected void initialize() {
    }

    /** Added, shown and meant to be seen. */
    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
