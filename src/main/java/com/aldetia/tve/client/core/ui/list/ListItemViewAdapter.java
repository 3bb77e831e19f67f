/*
 * Backs a vertical list whose adapter positions run header views first, then data items, then
 * footer views; getItemViewType maps each position to one of the four view types, and
 * onBindViewHolder subtracts the header count to find the data index. When collapsing is on, each
 * data row is shown collapsed except the one at mExpandedItemPosition. Tapping a collapsed row
 * rebinds the affected rows and, when an OnExpandListener is set, marks that row expanded and
 * tells the listener. Header and footer views are supplied whole and moved into a reusable
 * FrameLayout at bind time, and the adapter tells the divider decoration to hide the divider at
 * the first header that holds the sortable view.
 */
package com.aldetia.tve.client.core.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aldetia.tve.client.core.R;
import com.aldetia.tve.client.core.model.home.carousel.CarouselFeature;
import com.aldetia.tve.client.core.model.ui.Shelf;
import com.aldetia.tve.client.core.ui.BindContext;
import com.aldetia.tve.client.core.ui.OnItemClickListener;
import com.aldetia.tve.client.core.ui.ViewSubclassHolder;
import com.aldetia.tve.client.core.utils.AppConfigUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ListItemViewAdapter extends RecyclerView.Adapter<ViewSubclassHolder>
                               implements FlexibleDividerDecoration.VisibilityProvider {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_ITEM_COLLAPSED = 3;

    private static final String LOG_TAG = ListItemViewAdapter.class.getSimpleName();

    /**
     * Called after a collapsed row is tapped and marked expanded, with the tapped item and its
     * adapter position, which counts headers.
     */
    public interface OnExpandListener{
        void onExpand(final Object object, final int position);
    }

    private Context mContext;

    /**
     * Starts empty, so a null list passed to the constructor still gives zero items.
     */
    private List mItemList = new ArrayList<>();
    private ArrayList<View> mHeaders = new ArrayList<>();
    private ArrayList<View> mFooters = new ArrayList<>();
    private OnItemClickListener mOnImageClickListener;
    private OnItemClickListener mOnActionClickListener;
    private OnItemClickListener mOnPlayButtonClickListener;

    private boolean mIsSortable = false;// when this view has a sort header.
    private int mSortViewPos = 0;

    private BindContext mBindContext;

    private OnExpandListener mOnExpandListener;
    private boolean mIsCollapsible = false;
    /**
     * Adapter position, counting headers, of the one data row shown as a full ListItemView; -1
     * means every row is collapsed.
     */
    private int mExpandedItemPosition = -1;

    private Shelf mShelf;

    public ListItemViewAdapter(Context context,
                               List itemList,
                               BindContext bindContext,
                               Shelf shelf) {
        mContext = context;
        mItemList = itemList != null ? itemList : mItemList;
        mBindContext = bindContext;
        // Collapsing is decided once here; when it is false, every data row gets VIEW_TYPE_ITEM
        // and mExpandedItemPosition has no visible effect.
        mIsCollapsible = AppConfigUtils.getInstance().isPhone();
        mShelf = shelf;
    }

    /**
     * Only swaps the reference; no change notification is sent, so the caller must notify the
     * adapter for the list to redraw.
     */
    public void setItemList(List itemList) {
        mItemList = itemList;
    }

    public void setOnImageClickListener(OnItemClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnActionClickListener(OnItemClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
    }

    public void setOnPlayButtonClickListener(OnItemClickListener onPlayButtonClickListener) {
        mOnPlayButtonClickListener = onPlayButtonClickListener;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener){mOnExpandListener = onExpandListener;}

    public int getExpandedItemPosition(){
        return mExpandedItemPosition;
    }

    /**
     * Notifying the new position makes RecyclerView ask getItemViewType again, so that row is
     * rebound as a full ListItemView.
     */
    public void setExpandedItemPosition(int expandedItemPosition){
        mExpandedItemPosition = expandedItemPosition;
        notifyItemChanged(mExpandedItemPosition);
    }
    public void resetExpandedItemPosition(){
        // The old position is kept so it can be notified after the field is cleared, when
        // getItemViewType returns the collapsed type for it.
        int expandedItemPosition = mExpandedItemPosition;
        mExpandedItemPosition = -1;
        notifyItemChanged(expandedItemPosition);
    }

    /**
     * Header and footer types share an empty FrameLayout holder because the real view is only
     * known per position at bind time.
     */
    @Override
    public ViewSubclassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSubclassHolder viewHolder;

        if (viewType == VIEW_TYPE_ITEM) {
            ListItemView listItemView = new ListItemView(mContext, mShelf);
            viewHolder = new ViewSubclassHolder<>(listItemView);
        } else if (viewType == VIEW_TYPE_ITEM_COLLAPSED) {
            CollapsedListItemView collapsedListItemView = new CollapsedListItemView(mContext);
            viewHolder = new ViewSubclassHolder<>(collapsedListItemView);
        } else {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewSubclassHolder<>(frameLayout);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewSubclassHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_HEADER) {
            FrameLayout frameLayout = (FrameLayout)viewHolder.getView();
            View view = mHeaders.get(position);
            prepareHeaderFooter(frameLayout, view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // Converts to an index in mFooters; with 2 headers and 5 items, position 7 gives
            // footer 0.
            position = position - mItemList.size() - mHeaders.size();
            FrameLayout frameLayout = (FrameLayout)viewHolder.getView();
            View view = mFooters.get(position);
            prepareHeaderFooter(frameLayout, view);
        } else if (viewType == VIEW_TYPE_ITEM) {
            ListItemView listItemView = (ListItemView)viewHolder.getView();
            // The data index is the position minus the header count, while the adapter position is
            // passed on unchanged for the click callbacks.
            prepareGeneric(listItemView, position - mHeaders.size(), position);
        } else if (viewType == VIEW_TYPE_ITEM_COLLAPSED) {
            CollapsedListItemView collapsedListItemView = (CollapsedListItemView)viewHolder.getView();
            prepareGenericCollapsed(collapsedListItemView, position - mHeaders.size(), position);
        }
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mItemList.size() + mFooters.size();
    }

    /**
     * Moves a caller-supplied view into the recycled frame, detaching it from any previous parent
     * first, since Android rejects adding a view that already has one.
     */
    private void prepareHeaderFooter(FrameLayout baseView, View view) {
        baseView.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        baseView.addView(view);
    }

    private void prepareGeneric(ListItemView listItemView, int itemPosition, int position) {
        final Object item = mItemList.get(itemPosition);

        // bind the item before setting the on click listeners
        if (mBindContext.equals(BindContext.HomeWatchlist) && itemPosition == 0) {
            // In the home watchlist context the first data item is bound as a CarouselFeature
            // through bindHomeContinue, so that item must have that type.
            listItemView.bindHomeContinue(mContext, (CarouselFeature)item, mBindContext, mShelf);
        } else {
            listItemView.bindViewHolder(mContext, item, mBindContext, mShelf);
        }

        // The listeners capture this bind's item and adapter position, so they are replaced on
        // every rebind and report positions that count headers.
        listItemView.mImageContainer.setOnClickListener(imageView -> {
                if(mOnImageClickListener != null) {
                    mOnImageClickListener.onItemClick(item, position);
                }
            });

        listItemView.mActionView.setOnClickListener(actionView -> {
                if(mOnActionClickListener != null) {
                    mOnActionClickListener.onItemClick(item, position);
                }
            });
    }

    private void prepareGenericCollapsed(CollapsedListItemView collapsedListItemView, int itemPosition, int position) {
        final Object item = mItemList.get(itemPosition);

        collapsedListItemView.bindItem(mContext, item, mBindContext);

        collapsedListItemView.mPlayImageButton.setOnClickListener(imageButton -> {
                if(mOnPlayButtonClickListener != null) {
                    mOnPlayButtonClickListener.onItemClick(item, position);
                }
            });

        // Both the tapped row and any previously expanded row are notified so each one's view type
        // is recomputed.
        collapsedListItemView.setOnClickListener(view -> {
                //need to call notifyItemChanged for view types 3 & 2 to collapse/expand
                notifyItemChanged(position);
                if(mExpandedItemPosition != -1 )
                {
                    notifyItemChanged(mExpandedItemPosition);
                }
                if(mOnExpandListener != null) {
                    // The tapped row is recorded as expanded only when an expand listener is set;
                    // without one the rows are rebound but keep their collapsed type.
                    setExpandedItemPosition(position);
                    mOnExpandListener.onExpand(item, position);
                }
        });
    }

    /**
     * Example with 1 header, 3 items and 1 footer: position 0 is the header, 4 is the footer, and
     * 1 to 3 are items, collapsed when collapsing is on unless equal to mExpandedItemPosition.
     */
    @Override
    public int getItemViewType(final int position) {

        if (position < mHeaders.size()) {
            return VIEW_TYPE_HEADER;
        }

        if (position >= mHeaders.size() + mItemList.size()) {
            return VIEW_TYPE_FOOTER;
        }

        if (mIsCollapsible && position != mExpandedItemPosition) {
            return VIEW_TYPE_ITEM_COLLAPSED;
        }

        return VIEW_TYPE_ITEM;
    }

    /**
     * Finds the first header holding R.id.sortable_view; headers start at adapter position 0, so
     * its index in mHeaders is also its adapter position. When none is found, mSortViewPos keeps
     * its old value but is ignored because mIsSortable is false.
     */
    private void setSortableHeader() {
        mIsSortable = false;

        // check headers for sortable

        for (int position = 0; position < mHeaders.size(); position++) {
            View view = mHeaders.get(position);
            if (view.findViewById(R.id.sortable_view) != null) {
                mIsSortable = true;
                mSortViewPos = position;
                break;
            }
        }
    }

    public void addHeader(final View view) {
        if (! mHeaders.contains(view)) {
            mHeaders.add(view);
            // The new header is last in mHeaders, so its adapter position is the new header count
            // minus one.
            notifyItemInserted(mHeaders.size() - 1);
        }

        setSortableHeader();
    }

    public void removeHeader(final View view) {
        if (mHeaders.contains(view)) {
            // The index is read before removal because indexOf returns -1 once the view is gone.
            notifyItemRemoved(mHeaders.indexOf(view));
            mHeaders.remove(view);
        }

        setSortableHeader();
    }

    public void addFooter(final View view) {
        if (! mFooters.contains(view)) {
            mFooters.add(view);
            // After adding, the new footer is the last row, so its position is the new total count
            // minus one.
            notifyItemInserted(mHeaders.size() + mItemList.size() + mFooters.size() - 1);
        }
    }

    public void removeFooter(final View view) {
        if (mFooters.contains(view)) {
            notifyItemRemoved(mHeaders.size() + mItemList.size() + mFooters.indexOf(view));
            mFooters.remove(view);
        }
    }

    /**
     * Example: with 2 headers, data item 3 sits at adapter position 5.
     */
    public int adapterPositionForItemPosition(final int itemPosition) {
        return mHeaders.size() + itemPosition;
    }

    /**
     * Called by the divider decoration for each row; returns true only for the sortable header's
     * position.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return mIsSortable && position == mSortViewPos;
    }

}
