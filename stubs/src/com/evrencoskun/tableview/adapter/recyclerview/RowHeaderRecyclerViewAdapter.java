package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the row headers, made and bound by the table adapter; a disabled row's header is dimmed.
 */
public class RowHeaderRecyclerViewAdapter<RH> extends AbstractRecyclerViewAdapter<RH> {
    private final AbstractTableAdapter<?, RH, ?> tableAdapter;
    private final TableView tableView;

    public RowHeaderRecyclerViewAdapter(AbstractTableAdapter<?, RH, ?> tableAdapter, TableView tableView) {
        this.tableAdapter = tableAdapter;
        this.tableView = tableView;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return tableAdapter.onCreateRowHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // The header goes straight to the table adapter; this stub keeps none of the row selection
        // state that the library applies to its row headers.
        tableAdapter.onBindRowHeaderViewHolder(holder, items.get(position), position);
        holder.itemView.setAlpha(tableView.isRowDisabled(position) ? TableView.DISABLED_ALPHA : 1f);
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter.getRowHeaderItemViewType(position);
    }
}
