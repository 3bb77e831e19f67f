package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.layoutmanager.ColumnLayoutManager;

import java.util.List;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the column of rows, each row a horizontal recycler of its cells; a disabled row is dimmed.
 */
public class CellRecyclerViewAdapter<C> extends AbstractRecyclerViewAdapter<List<C>> {
    private final AbstractTableAdapter<?, ?, C> tableAdapter;
    private final TableView tableView;

    public CellRecyclerViewAdapter(AbstractTableAdapter<?, ?, C> tableAdapter, TableView tableView) {
        this.tableAdapter = tableAdapter;
        this.tableView = tableView;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellRecyclerView row = new CellRecyclerView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setLayoutManager(new ColumnLayoutManager(parent.getContext()));
        row.setAdapter(new CellRowRecyclerViewAdapter<>(tableAdapter));
        tableView.followHorizontalScroll(row);
        return new RowViewHolder(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        CellRecyclerView row = (CellRecyclerView) holder.itemView;
        CellRowRecyclerViewAdapter<C> rowAdapter = (CellRowRecyclerViewAdapter<C>) row.getAdapter();
        rowAdapter.setRowPosition(position);
        rowAdapter.setItems(items.get(position));
        row.setAlpha(tableView.isRowDisabled(position) ? TableView.DISABLED_ALPHA : 1f);
    }

    /** Binds every row's cells again. */
    public void notifyCellDataSetChanged() {
        // Each call rebinds every row of the column, and each rebind resets that row's cells
        // through setItems; the library instead asks the cell adapters of the visible rows to
        // refresh, and falls back to this only when no row is visible.
        notifyDataSetChanged();
    }

    private static final class RowViewHolder extends AbstractViewHolder {
        RowViewHolder(CellRecyclerView row) {
            super(row);
        }
    }
}
