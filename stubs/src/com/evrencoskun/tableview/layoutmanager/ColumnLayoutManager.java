package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the horizontal layout of one row of cells.
 */
public class ColumnLayoutManager extends LinearLayoutManager {
    public ColumnLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    /** The holders of the cells laid out now, left to right. */
    public AbstractViewHolder[] getVisibleViewHolders() {
        List<AbstractViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            holders.add((AbstractViewHolder) ((androidx.recyclerview.widget.RecyclerView) getChildAt(i).getParent())
                    .getChildViewHolder(getChildAt(i)));
        }
        return holders.toArray(new AbstractViewHolder[0]);
    }
}
