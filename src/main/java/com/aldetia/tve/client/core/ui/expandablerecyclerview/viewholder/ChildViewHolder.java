package com.aldetia.tve.client.core.ui.expandablerecyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This is the {@link RecyclerView.ViewHolder} containing all views that will be displayed to the
 * user when the parent object in which the child is contained is expanded.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds no behaviour of its own.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
