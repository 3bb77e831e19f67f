/*
 * Abstract fragment that shows a vertical RecyclerView driven by a ListItemViewAdapter and
 * forwards the adapter's image, action and play-button taps to subclass hooks. The shelf, bind
 * context and item list are set through setters or restored from saved state before onCreateView,
 * which builds the adapter from them through getRecyclerAdapter. It scrolls an expanded row to the
 * top. While started, it listens on the default EventBus for sliding panel state so that a
 * collapsed panel clears the expanded row.
 */
package com.aldetia.tve.client.core.ui.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.RealmFragment;
import com.aldetia.tve.client.core.utils.Timber;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.parceler.Parcels;

/**
 * This class is used to create and display a list of items in a RecyclerView.
 * The class makes use of the provided {@link ListItemViewAdapter}
 *
 */
public abstract class ListItemViewRecyclerFragment extends RealmFragment
        implements ListItemViewAdapter.OnExpandListener
{
    private static final String LOG_TAG = ListItemViewRecyclerFragment.class.getSimpleName();

    /**
     * Keys for the state written in onSaveInstanceState and read back in onCreate.
     */
    public static final String BUNDLE_KEY_SHELF = "bundle_shelf_key";
    public static final String BUNDLE_KEY_BIND_CONTEXT = "bundle_bind_context_key";
    public static final String BUNDLE_KEY_ITEM_LIST = "bundle_item_list_key";
    public static final String BUNDLE_KEY_EXPANDED_ITEM_POSITION = "bundle_expanded_item_key";

    protected BindContext mBindContext = BindContext.HomeDefault;
    /**
     * Restored from saved state but never passed to the adapter here; the adapter keeps its own
     * expanded position.
     */
    protected int mExpandedItemPosition = -1;
    protected List mItemList;

    public RecyclerView mRecyclerView;
    protected ListItemViewAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;

    protected Shelf mShelf;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shelf and item list come back through Parceler wrappers, and the bind context as a
        // Serializable value.
        if (savedInstanceState != null) {
            mShelf = Parcels.unwrap(savedInstanceState.getParcelable(BUNDLE_KEY_SHELF));
            mBindContext =
                    (BindContext) savedInstanceState.getSerializable(BUNDLE_KEY_BIND_CONTEXT);

            mItemList = Parcels.unwrap(savedInstanceState.getParcelable(BUNDLE_KEY_ITEM_LIST));

            mExpandedItemPosition =
                    savedInstanceState.getInt(BUNDLE_KEY_EXPANDED_ITEM_POSITION);
        }
    }


    /**
     * These setters only reach an adapter created afterwards, since getRecyclerAdapter reads the
     * fields when onCreateView runs.
     */
    public void setItemList(List itemList)
    {
        mItemList = itemList;
    }

    public void setBindContext(BindContext bindContext)
    {
        mBindContext = bindContext;
    }

    public void setShelf(Shelf shelf)
    {
        mShelf = shelf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.base_recycler_fragment_list_shows, container, false);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // getRecyclerAdapter is the subclass hook; setAdapter needs mRecyclerView, which is
        // assigned above.
        setAdapter(getRecyclerAdapter());

        // The decoration keeps the adapter set at this point as its visibility provider and hides
        // the divider at the sortable header's position.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider_color)
                .visibilityProvider(mAdapter)
                .build();
        mRecyclerView.addItemDecoration(decoration);

        return view;
    }

    /**
     * Sets the adapter for this Recyclerview
     * If an adapter is already set, we swap instead
     * @param adapter An instance of ListItemViewAdapter class
     */
    public void setAdapter(ListItemViewAdapter adapter)
    {
        // Must run after onCreateView has assigned mRecyclerView; clearing the expanded position
        // below means a newly set adapter starts with every row collapsed.
        mAdapter = adapter;
        mAdapter.resetExpandedItemPosition();

        mAdapter.setOnExpandListener(this);

        // Method references route each adapter callback to the matching abstract hook with the
        // item and its adapter position.
        mAdapter.setOnActionClickListener(this::didClickListItemAction);
        mAdapter.setOnImageClickListener(this::didClickListItemImage);
        mAdapter.setOnPlayButtonClickListener(this::didClickListItemPlayButton);

        if(mRecyclerView.getAdapter() != null)
        {
            mRecyclerView.swapAdapter(mAdapter, true);
        }
        else
        {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public ListItemViewAdapter getAdapter()
    {
        return mAdapter;
    }

    /**
     * Creates the adapter that this fragment will use.
     * Subclasses should override this method to return their own custom implementation of ListItemViewAdapter
     * otherwise the plain vanilla one will be used
     * @return An instance of ListItemViewAdapter class
     */
    protected ListItemViewAdapter getRecyclerAdapter()
    {
        return new ListItemViewAdapter(getActivity(), mItemList, mBindContext, mShelf);
    }

    protected abstract void didClickListItemImage(Object item, int position);
    protected abstract void didClickListItemAction(Object item, int position);
    protected abstract void didClickListItemPlayButton(Object item, int position);

    @Override
    public void onExpand(Object item, int position)
    {
        Timber.deprecatedD(LOG_TAG, "=> onExpand position: " + position);
        // Offset 0 puts the top of the expanded row at the top edge of the list.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putSerializable(BUNDLE_KEY_BIND_CONTEXT, mBindContext);
        bundle.putParcelable(BUNDLE_KEY_SHELF, Parcels.wrap(mShelf));
        bundle.putParcelable(BUNDLE_KEY_ITEM_LIST, Parcels.wrap(mItemList));
        // -1 is written instead of the current value, so a restored fragment starts with no
        // expanded item.
        bundle.putInt(BUNDLE_KEY_EXPANDED_ITEM_POSITION, -1);
    }

    /**
     * EventBus calls this on the main thread for each posted PanelState while the fragment is
     * registered.
     */
    public void onEventMainThread(SlidingUpPanelLayout.PanelState state)
    {
        if(SlidingUpPanelLayout.PanelState.COLLAPSED.equals(state))
        {
            if(getAdapter() != null) {
                // reset expanded item when the panel is collapsed
                getAdapter().resetExpandedItemPosition();
            }
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registration spans onStart to onStop; the isRegistered checks keep it from registering
        // twice or unregistering when not registered.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
}
