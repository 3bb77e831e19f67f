package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the column headers, made and bound by the table adapter.
 */
public class ColumnHeaderRecyclerViewAdapter<CH> extends AbstractRecyclerViewAdapter<CH> {
    private final AbstractTableAdapter<CH, ?, ?> tableAdapter;

    public ColumnHeaderRecyclerViewAdapter(AbstractTableAdapter<CH, ?, ?> tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return tableAdapter.onCreateColumnHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding only passes the header to the table adapter; this stub keeps neither the
        // selection nor the sort state that the library applies to column headers.
        tableAdapter.onBindColumnHeaderViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter.getColumnHeaderItemViewType(position);
    }
}
