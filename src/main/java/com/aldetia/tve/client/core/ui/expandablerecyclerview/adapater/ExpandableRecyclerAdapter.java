/*
 * Flattens a list of parents and their children into adapter rows, where each parent is followed
 * by its children only while its flag in mExpanded is set. A tap on a parent's view holder arrives
 * here as an adapter position and is mapped back to a parent index. setExpanded then flips the
 * flag, rebuilds every row and refreshes the whole list before telling the listener. The expanded
 * flags can be saved to and restored from a Bundle when the parent count matches.
 */
package com.aldetia.tve.client.core.ui.expandablerecyclerview.adapater;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ChildViewHolder;
import com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of parent rows whose children show below them while the parent is
 * expanded. Positions given to listeners are positions among the parents.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final String EXPANDED_STATE = "ExpandableRecyclerAdapter.expanded";

    /** Told when a parent expands or collapses (position among the parents). */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private final List<? extends ParentListItem> mParentItemList;
    /**
     * One flag per parent, sized from the parent list at construction, so indexes into it hold
     * only while that list keeps its length.
     */
    private final boolean[] mExpanded;
    /**
     * The visible rows in adapter order: parent objects and, after each expanded one, its child
     * objects.
     */
    private final List<Object> mRows = new ArrayList<>();
    private ExpandCollapseListener mExpandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        mExpanded = new boolean[parentItemList.size()];
        for (int i = 0; i < mExpanded.length; i++) {
            mExpanded[i] = parentItemList.get(i).isInitiallyExpanded();
        }
        // Rows must exist before RecyclerView first asks for the item count.
        buildRows();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    private void buildRows() {
        mRows.clear();
        for (int i = 0; i < mParentItemList.size(); i++) {
            ParentListItem parent = mParentItemList.get(i);
            mRows.add(parent);
            // A parent with a null child list shows no children even when expanded; for example,
            // parent A (expanded, two children) and parent B (collapsed) give rows A, a1, a2, B.
            if (mExpanded[i] && parent.getChildItemList() != null) {
                mRows.addAll(parent.getChildItemList());
            }
        }
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        mExpandCollapseListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row object decides the type: a ParentListItem is a parent row, and anything else is
        // a child row.
        return mRows.get(position) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            // Only parent holders get the adapter as listener, so taps on parents come back to
            // onParentListItemExpanded or onParentListItemCollapsed.
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        if (row instanceof ParentListItem) {
            PVH parentHolder = (PVH) holder;
            // The holder's flag is refreshed from mExpanded on each bind, so after a toggle and
            // the full refresh it tells the holder's click handler which way to go next.
            int parentPosition = mParentItemList.indexOf(row);
            parentHolder.setExpanded(mExpanded[parentPosition]);
            // The position passed here is the adapter row, not the parent index.
            onBindParentViewHolder(parentHolder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    private int parentIndexAt(int adapterPosition) {
        // Out-of-range positions, including RecyclerView's NO_POSITION of -1 from a holder no
        // longer bound, give null and so -1.
        Object row = adapterPosition >= 0 && adapterPosition < mRows.size() ? mRows.get(adapterPosition) : null;
        // indexOf returns the first equal element, so two equal parents map to the first one's
        // index.
        return row instanceof ParentListItem ? mParentItemList.indexOf(row) : -1;
    }

    @Override
    public void onParentListItemExpanded(int adapterPosition) {
        int parent = parentIndexAt(adapterPosition);
        if (parent >= 0) {
            setExpanded(parent, true);
        }
    }

    @Override
    public void onParentListItemCollapsed(int adapterPosition) {
        int parent = parentIndexAt(adapterPosition);
        if (parent >= 0) {
            setExpanded(parent, false);
        }
    }

    private void setExpanded(int parentPosition, boolean expanded) {
        // Returns without effect for an index outside the parents or a flag that already has the
        // requested value, so no refresh or listener call is repeated.
        if (parentPosition < 0 || parentPosition >= mExpanded.length || mExpanded[parentPosition] == expanded) {
            return;
        }
        mExpanded[parentPosition] = expanded;
        // All rows are rebuilt and the whole list refreshed, rather than inserting or removing a
        // range of children.
        buildRows();
        notifyDataSetChanged();
        // The listener gets the parent index, and the rows already show the change when it is
        // called.
        if (mExpandCollapseListener != null) {
            if (expanded) {
                mExpandCollapseListener.onListItemExpanded(parentPosition);
            } else {
                mExpandCollapseListener.onListItemCollapsed(parentPosition);
            }
        }
    }

    /** Expands the parent at this position among the parents. */
    public void expandParent(int parentPosition) {
        setExpanded(parentPosition, true);
    }

    public void collapseParent(int parentPosition) {
        setExpanded(parentPosition, false);
    }

    /** Rebinds the row of the parent at this position among the parents. */
    public void notifyParentItemChanged(int parentPosition) {
        if (parentPosition >= 0 && parentPosition < mParentItemList.size()) {
            // The parent's row is looked up in the current rows because children of earlier
            // expanded parents shift it; with parent 0 expanded over two children, parent 1 is in
            // row 3.
            notifyItemChanged(mRows.indexOf(mParentItemList.get(parentPosition)));
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // A copy is stored so the Bundle does not share the live array.
        savedInstanceState.putBooleanArray(EXPANDED_STATE, mExpanded.clone());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] saved = savedInstanceState != null ? savedInstanceState.getBooleanArray(EXPANDED_STATE) : null;
        // Saved flags are used only when their count equals the current parent count; otherwise
        // the current state is kept.
        if (saved != null && saved.length == mExpanded.length) {
            System.arraycopy(saved, 0, mExpanded, 0, saved.length);
            buildRows();
            notifyDataSetChanged();
        }
    }
}
