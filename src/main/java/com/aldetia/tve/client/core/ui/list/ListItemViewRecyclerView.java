/*
 * Shows a vertical list of items in a RecyclerView and keeps its data across state saves.
 * onCreateView inflates the layout, and each onResume builds a new LinearLayoutManager. onResume
 * also gets an adapter from getRecyclerAdapter, built from the current item list, bind context and
 * shelf, and installs it through setAdapter with a divider decoration. The adapter reports
 * expansions through onExpand and clicks through the three abstract handlers that subclasses
 * implement. While resumed, the view listens on the default EventBus for sliding panel states.
 */
package com.aldetia.tve.client.core.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.base.view.PersistentView;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.utils.Timber;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.parceler.Parcels;

public abstract class ListItemViewRecyclerView extends PersistentView implements ListItemViewAdapter.OnExpandListener {

    private static final String LOG_TAG = ListItemViewRecyclerView.class.getSimpleName();

    // Bundle state keys
    public static final String BUNDLE_KEY_BIND_CONTEXT = "bundle_bind_context_key";
    /**
     * onSaveInstanceState writes under these keys and onSavedInstance reads them back; the list
     * and shelf go in wrapped by Parceler.
     */
    public static final String BUNDLE_KEY_EXPANDED_ITEM_POSITION = "bundle_expanded_item_key";
    public static final String BUNDLE_KEY_ITEM_LIST = "bundle_item_list_key";
    public static final String BUNDLE_KEY_SHELF = "bundle_shelf_key";

    public RecyclerView mRecyclerView;
    protected BindContext mBindContext = BindContext.HomeDefault;
    protected ListItemViewAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected List mItemList;
    protected Shelf mShelf;
    /**
     * -1 means no item is expanded; the value is overwritten from the Bundle on restore.
     */
    protected int mExpandedItemPosition = -1;
    /**
     * Kept so that onResume can remove the previous divider before it adds a new one.
     */
    private RecyclerView.ItemDecoration mDividerDecoration;

    public ListItemViewRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected View onCreateView() {
        int res = R.layout.base_recycler_fragment_list_shows;
        // With attachToRoot false, the inflated tree is returned to the caller rather than added
        // to this view here.
        View view = LayoutInflater.from(getContext()).inflate(res, this, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check stops a second registration when onResume runs again without a matching
        // onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout manager and adapter are rebuilt on every resume, so values from setItemList,
        // setBindContext or setShelf show up at the next resume.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        setAdapter(getRecyclerAdapter());

        // Removing the old decoration first keeps dividers from stacking up, one more per resume.
        if (mDividerDecoration != null) {
            mRecyclerView.removeItemDecoration(mDividerDecoration);
        }
        // The adapter is the visibility provider, so it decides for each position whether a
        // divider is drawn.
        mDividerDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.divider_color)
                        .visibilityProvider(mAdapter)
                        .build();
        mRecyclerView.addItemDecoration(mDividerDecoration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Panel events are only handled between onResume and onPause.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putSerializable(BUNDLE_KEY_BIND_CONTEXT, mBindContext);
        outBundle.putInt(BUNDLE_KEY_EXPANDED_ITEM_POSITION, -1);
        outBundle.putParcelable(BUNDLE_KEY_ITEM_LIST, Parcels.wrap(mItemList));
        outBundle.putParcelable(BUNDLE_KEY_SHELF, Parcels.wrap(mShelf));
    }

    @Override
    public void onSavedInstance(Bundle inBundle) {
        super.onSavedInstance(inBundle);
        // Values come back under the same keys used in onSaveInstanceState; the adapter is only
        // rebuilt from them at the next onResume.
        mExpandedItemPosition = inBundle.getInt(BUNDLE_KEY_EXPANDED_ITEM_POSITION);
        mShelf = Parcels.unwrap(inBundle.getParcelable(BUNDLE_KEY_SHELF));
        mItemList = Parcels.unwrap(inBundle.getParcelable(BUNDLE_KEY_ITEM_LIST));
        mBindContext = (BindContext) inBundle.getSerializable(BUNDLE_KEY_BIND_CONTEXT);
    }

    public void setItemList(List itemList) {
        mItemList = itemList;
    }

    public void setBindContext(BindContext bindContext) {
        mBindContext = bindContext;
    }

    public void setShelf(Shelf shelf) {
        mShelf = shelf;
    }

    /**
     * Set the adapter of the RecyclerView to deal with all the data
     * and the visualization of the data
     *
     * @param adapter adapter to attach and wire up with the click listeners
     */
    public void setAdapter(ListItemViewAdapter adapter) {
        mAdapter = adapter;
        // The expanded position is cleared before the listeners are attached, so the installed
        // adapter starts with no row expanded.
        mAdapter.resetExpandedItemPosition();
        mAdapter.setOnExpandListener(this);
        mAdapter.setOnActionClickListener(this::didClickListItemAction);
        mAdapter.setOnImageClickListener(this::didClickListItemImage);
        mAdapter.setOnPlayButtonClickListener(this::didClickListItemPlayButton);
        // swapAdapter with true removes and recycles the old adapter's views instead of reusing
        // them. The first time, when no adapter is set yet, setAdapter is used.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.swapAdapter(mAdapter, true);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public ListItemViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Method to be overwritten by the children that will set which kind of adapter will be set
     * in this RecyclerView
     */
    protected ListItemViewAdapter getRecyclerAdapter() {
        // Subclasses return their own adapter. The default builds one from the current list, bind
        // context and shelf, so these must be set before onResume.
        return new ListItemViewAdapter(getContext(), mItemList, mBindContext, mShelf);
    }

    /*---------------------------------- EVENTBUS ----------------------------------*/

    public void onEventMainThread(SlidingUpPanelLayout.PanelState s) {
        // Collapsing the sliding panel also collapses any expanded row; other panel states are
        // ignored.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED.equals(s)) {
            getAdapter().resetExpandedItemPosition();
        }
    }


    /***** ListItemViewAdapter.OnExpandListener Methods *****/
    @Override
    public void onExpand(Object itemData, int position) {
        Timber.deprecatedD(LOG_TAG, "=> onExpand position: "+position);
        // Offset 0 lines the row up with the list's top edge; for example, expanding position 5
        // scrolls so that row 5 starts at the top of the RecyclerView.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    protected abstract void didClickListItemAction(Object itemData, int position);

    protected abstract void didClickListItemImage(Object itemData, int position);

    protected abstract void didClickListItemPlayButton(Object itemData, int position);
}
