package com.cylara.commonui.fragment;

import androidx.fragment.app.Fragment;

/**
 * The base of the identity and end-card pages.
 */
public abstract class BaseFragment extends Fragment {
}
