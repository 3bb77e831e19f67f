package com.aldetia.tve.client.core.ui;

import android.support.v4.app.FragmentManager;

import com.aldetia.tve.client.core.model.ui.CollectionTab;

import java.util.List;

import rx.Observable;

public abstract class CollectionTabPagerAdapter<T> extends FixedFragmentStatePagerAdapter {

    private List<CollectionTab<T>> mTabs;

    /**
     * Constructs a new adapter
     *
     * @param fm   The FragmentManager that will manage the Fragments
     * @param data The collection of data to populate the tabs
     */
    public CollectionTabPagerAdapter(FragmentManager fm, List<CollectionTab<T>> data) {
        super(fm);
        mTabs = data;
    }

    /**
     * Constructs a new adapter that is updated from the given latest value observable
     *
     * @param fm           The FragmentManager that will manage the Fragments
     * @param latestValues The latest value observable that will update the adapter
     */
    public CollectionTabPagerAdapter(FragmentManager fm, Observable<List<CollectionTab<T>>> latestValues) {
        super(fm);
        // mTabs stays null until the first emission, so getCount must not run before then.
        // Emissions must arrive on the main thread, because notifyDataSetChanged updates the
        // pager.
        latestValues.subscribe(data -> {
            mTabs = data;
            notifyDataSetChanged();
        });
    }

    /**
     * Unlike the observable constructor, this does not call notifyDataSetChanged; the caller must
     * do that.
     */
    public void setTabs(List<CollectionTab<T>> pTabs) {
        mTabs = pTabs;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public String getTag(int position) {
        CollectionTab<T> tab = getTabItem(position);
        // Fragment tags come from the shelf id, for example id 42 gives "tag_42". Tabs whose
        // shelves have equal ids therefore share a tag.
        return "tag_" + tab.getShelf().getId();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }

    protected CollectionTab<T> getTabItem(int position) {
        return mTabs.get(position);
    }
}
