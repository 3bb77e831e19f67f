package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the cells of one row, made and bound by the table adapter.
 */
public class CellRowRecyclerViewAdapter<C> extends AbstractRecyclerViewAdapter<C> {
    private final AbstractTableAdapter<?, ?, C> tableAdapter;
    private int rowPosition;

    public CellRowRecyclerViewAdapter(AbstractTableAdapter<?, ?, C> tableAdapter) {
        this.tableAdapter = tableAdapter;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return tableAdapter.onCreateCellViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding only passes the cell to the table adapter, and this stub keeps no cell selection
        // state, which the library applies to its cells.
        tableAdapter.onBindCellViewHolder(holder, items.get(position), position, rowPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter.getCellItemViewType(position);
    }
}
