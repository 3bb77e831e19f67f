package com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of a parent row: a tap on the row expands or collapses its children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told when the row asks to expand or collapse. */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener mListener;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (mExpanded) {
            mListener.onParentListItemCollapsed(getAdapterPosition());
        } else {
            mListener.onParentListItemExpanded(getAdapterPosition());
        }
    }
}
