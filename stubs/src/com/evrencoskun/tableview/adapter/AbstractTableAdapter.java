/*
 * Holds the app's context and, once setTableView is called, builds one recycler adapter each for
 * the column headers, row headers and cells, attaches each to the matching recycler of the table
 * and sets the corner view from onCreateCornerView; setAllItems needs that call first, since the
 * three adapters stay null until then, and the getters return null before it.
 */
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * the table's adapter. The app makes and binds the column headers (CH), row headers (RH), cells (C)
 * and the corner; the table shows them through one recycler adapter each.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    protected final Context mContext;
    private ColumnHeaderRecyclerViewAdapter<CH> columnHeaderRecyclerViewAdapter;
    private RowHeaderRecyclerViewAdapter<RH> rowHeaderRecyclerViewAdapter;
    private CellRecyclerViewAdapter<C> cellRecyclerViewAdapter;
    private TableView tableView;

    public AbstractTableAdapter(Context context) {
        this.mContext = context;
    }

    /** Called by the table when the adapter is set on it. */
    public void setTableView(TableView tableView) {
        this.tableView = tableView;
        columnHeaderRecyclerViewAdapter = new ColumnHeaderRecyclerViewAdapter<>(this);
        rowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter<>(this, tableView);
        cellRecyclerViewAdapter = new CellRecyclerViewAdapter<>(this, tableView);
        tableView.getColumnHeaderRecyclerView().setAdapter(columnHeaderRecyclerViewAdapter);
        tableView.getRowHeaderRecyclerView().setAdapter(rowHeaderRecyclerViewAdapter);
        tableView.getCellRecyclerView().setAdapter(cellRecyclerViewAdapter);
        tableView.setCornerView(onCreateCornerView());
    }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        columnHeaderRecyclerViewAdapter.setItems(columnHeaderItems);
        rowHeaderRecyclerViewAdapter.setItems(rowHeaderItems);
        cellRecyclerViewAdapter.setItems(cellItems);
    }

    public ColumnHeaderRecyclerViewAdapter<CH> getColumnHeaderRecyclerViewAdapter() {
        return columnHeaderRecyclerViewAdapter;
    }

    public RowHeaderRecyclerViewAdapter<RH> getRowHeaderRecyclerViewAdapter() {
        return rowHeaderRecyclerViewAdapter;
    }

    public CellRecyclerViewAdapter<C> getCellRecyclerViewAdapter() {
        return cellRecyclerViewAdapter;
    }

    public TableView getTableView() {
        return tableView;
    }

    public abstract int getColumnHeaderItemViewType(int position);

    public abstract int getRowHeaderItemViewType(int position);

    public abstract int getCellItemViewType(int position);

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView();
}
