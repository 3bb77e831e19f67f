/*
 * Abstract base fragment that shows a list of items in a vertical grid built on a RecyclerView.
 * onCreate reads the item list, shelf and bind context from the arguments bundle, unwrapping the
 * first two with Parceler and reading the bind context as a Serializable. onCreateView then builds
 * a GridLayoutManager with the subclass's column count and a GridItemViewAdapter fed with those
 * fields. The adapter's item clicks go to the subclass through didClickItem. The arguments must be
 * set before the fragment is created, because onCreate reads them without checks.
 */
package com.aldetia.tve.client.core.ui.grid;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.OnItemClickListener;
import com.aldetia.tve.client.core.ui.RealmFragment;
import com.aldetia.tve.client.core.utils.DeviceProfileUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.parceler.Parcels;

public abstract class GridItemViewRecyclerFragment  extends RealmFragment {

    /**
     * Argument keys that callers must fill when building the fragment; onCreate reads all three.
     */
    public static final String BUNDLE_KEY_ITEM_LIST = "bundle_item_list_key";
    public static final String BUNDLE_KEY_SHELF = "bundle_shelf_key";
    public static final String BUNDLE_KEY_BIND_CONTEXT = "bundle_bind_context_key";

    protected ArrayList mItemList;
    protected Shelf mShelf;
    protected BindContext mBindContext;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected GridItemViewAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItemList = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY_ITEM_LIST));
        mShelf = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY_SHELF));
        // A missing bind context gives null here, and onCreateView then fails when it calls equals
        // on it.
        mBindContext = (BindContext) getArguments().getSerializable(BUNDLE_KEY_BIND_CONTEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_recycler_fragment_grid_shows, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getContext(), getColumnCount(), GridLayoutManager.VERTICAL, false);
        // Relies on the fields that onCreate sets, so onCreate must have run before this.
        mAdapter = new GridItemViewAdapter(this.getContext(), mItemList, mShelf, 0, mBindContext);
        mAdapter.setIsAllShowsFragment(mBindContext.equals(BindContext.ALL_SHOWS));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                didClickItem(item,position);
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Dividers are added only to single-column lists on non-TV devices; for example, one
        // column on a phone gets horizontal dividers, and two columns get none.
        if(!DeviceProfileUtils.isTV(getContext())&&getColumnCount()==1) {
            mRecyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.divider_color)
                            .build());
        }
        return view;
    }

    /**
     * Called twice per onCreateView, once for the span count and once for the divider check, so it
     * should return the same value both times.
     */
    protected abstract int getColumnCount();

    public BindContext getBindContext() {
        return mBindContext;
    }

    /**
     * Receives every click the adapter reports, with the clicked item and its position in the
     * adapter.
     */
    protected abstract void didClickItem(Object item,int position);

}
