/*
 * Supplies a ViewPager with fragments keyed by the page's tag joined with its position, so a page
 * keeps its live fragment and saved state, and several pages can share a tag. instantiateItem
 * reuses a kept fragment or makes one through getItem and queues its add. destroyItem saves the
 * fragment's state and queues its removal. finishUpdate commits everything queued in one
 * transaction. saveState and restoreState carry both maps through a Bundle, using key prefixes to
 * tell saved states from live fragments.
 */
package com.aldetia.tve.client.core.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * A fragment pager adapter that keeps each page's fragment and saved state under the page's tag
 * (see {@link #getTag(int)}) and its position, since several pages may share one tag.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    /**
     * Saved instance state of destroyed pages, by pageTag key; it is kept after the fragment goes
     * so that a page made again starts from it.
     */
    private final HashMap<String, Fragment.SavedState> mSavedState = new HashMap<>();
    /**
     * Live fragments by the same key; a fragment stays here from instantiateItem until
     * destroyItem.
     */
    private final HashMap<String, Fragment> mFragments = new HashMap<>();

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** The page's fragment. */
    public abstract Fragment getItem(int position);

    /** A tag naming the page whatever its position. */
    public abstract String getTag(int position);

    /**
     * For example, tag news at position 3 gives news#3, so two pages sharing a tag still get
     * separate entries; this key is also the fragment's tag in the manager, which getItemPosition
     * relies on.
     */
    private String pageTag(int position) {
        return getTag(position) + "#" + position;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = pageTag(position);
        Fragment fragment = mFragments.get(tag);
        // A page that already exists is handed back as it is, and no transaction is opened.
        if (fragment != null) {
            return fragment;
        }
        // One transaction gathers all adds and removes of a pager update until finishUpdate
        // commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        Fragment.SavedState state = mSavedState.get(tag);
        if (state != null) {
            // This runs before the add because setInitialSavedState applies only to a fragment not
            // yet added.
            fragment.setInitialSavedState(state);
        }
        // New pages start hidden from menu and user; setPrimaryItem turns both on for the current
        // page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(tag, fragment);
        mCurTransaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // A fragment without a tag is removed but leaves no saved state.
        String tag = fragment.getTag();
        if (tag != null) {
            if (fragment.isAdded()) {
                // State is saved only while the fragment is still added to the manager.
                mSavedState.put(tag, mFragmentManager.saveFragmentInstanceState(fragment));
            }
            mFragments.remove(tag);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        for (int i = 0; i < getCount(); i++) {
            // A fragment stays at the position whose key still equals its tag; when none matches,
            // POSITION_NONE makes the pager destroy it.
            if (pageTag(i).equals(fragment.getTag())) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Hints change only when the primary fragment changes, and the old one is hidden before
        // the new one is shown.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // commitNow runs the queued adds right away, so new fragments have views when the
            // pager next calls isViewFromObject; allowing state loss avoids an exception if this
            // runs after the host saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        for (String tag : mSavedState.keySet()) {
            // The s: prefix marks a saved state and f: a live fragment; restoreState strips these
            // two characters to get the keys back.
            state.putParcelable("s:" + tag, mSavedState.get(tag));
        }
        for (String tag : mFragments.keySet()) {
            Fragment f = mFragments.get(tag);
            // putFragment can store only fragments that are still added.
            if (f != null && f.isAdded()) {
                mFragmentManager.putFragment(state, "f:" + tag, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The class loader lets the bundle unparcel the Fragment.SavedState entries.
            bundle.setClassLoader(loader);
            // Both maps are replaced in full by what the bundle holds.
            mSavedState.clear();
            mFragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith("s:")) {
                    mSavedState.put(key.substring(2), (Fragment.SavedState) bundle.getParcelable(key));
                } else if (key.startsWith("f:")) {
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // A restored fragment starts with its menu hidden until setPrimaryItem
                        // shows it again.
                        f.setMenuVisibility(false);
                        mFragments.put(key.substring(2), f);
                    }
                }
            }
        }
    }
}
