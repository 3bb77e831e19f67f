/*
 * Feeds a list of items into a RecyclerView as GridItemView cards, all configured from one shelf,
 * dominant dimension, bind context and search string. onCreateViewHolder builds a card sized from
 * the shelf's image key, and onBindViewHolder binds the item at a position and sets its click
 * handler. The list is held by reference, so changes to it must be followed by the RecyclerView
 * notify calls to show up.
 */
package com.aldetia.tve.client.core.ui.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.OnItemClickListener;
import com.aldetia.tve.client.core.ui.ViewSubclassHolder;
import com.aldetia.tve.client.core.utils.AppConfigUtils;

import java.util.ArrayList;

public class GridItemViewAdapter
        extends RecyclerView.Adapter<ViewSubclassHolder<GridItemView>> {

    private Context mContext;
    private boolean mIsAllShowsFragment;
    /**
     * Untyped list whose items go to GridItemView.bind(Object), which renders only Show and
     * Episode entries.
     */
    private ArrayList mItemList;
    private int mDominantDimension;

    private Shelf mShelf;
    private OnItemClickListener mOnItemClickListener;
    private BindContext mBindContext;
    private String mSearchString;

    public GridItemViewAdapter(Context context, ArrayList itemList, Shelf shelf, int dominantDimension, BindContext bindContext) {
        mContext = context;
        mItemList = itemList;
        mDominantDimension = dominantDimension;
        mShelf = shelf;
        mBindContext = bindContext;
    }

    /**
     * May be set after binding, because the click handler reads this field when a click happens;
     * null makes clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public GridItemViewAdapter(Context context, ArrayList itemList, Shelf shelf, int dominantDimension, BindContext bindContext, String searchString) {
        this(context, itemList, shelf, dominantDimension, bindContext);
        mSearchString = searchString;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public void setIsAllShowsFragment(boolean isAllShowsFragment) {
        mIsAllShowsFragment = isAllShowsFragment;
    }

    @Override
    public ViewSubclassHolder<GridItemView> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The image key and the search string are fixed when each view is created; binding later
        // does not change them.
        GridItemView gridItemView = new GridItemView(parent.getContext(), mShelf.getImage(parent.getContext()), mDominantDimension, mSearchString);
        return new ViewSubclassHolder<>(gridItemView);
    }

    @Override
    public void onBindViewHolder(ViewSubclassHolder<GridItemView> holder, int position) {
        final Object item = mItemList.get(position);
        GridItemView view = holder.getView();
        view.bind(getContext(), item, mBindContext, mShelf);
        // On phones in ALL_SHOWS the card loses its compat padding and inner padding.
        if (BindContext.ALL_SHOWS.equals(mBindContext) && AppConfigUtils.getInstance().isPhone()) {
            view.mCardView.setUseCompatPadding(false);
            view.mCardView.setPadding(0, 0, 0, 0);
        }
        // A new handler replaces the old one on each bind and reports the item and position
        // captured by this bind.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

    public Context getContext() {
        return mContext;
    }
}
