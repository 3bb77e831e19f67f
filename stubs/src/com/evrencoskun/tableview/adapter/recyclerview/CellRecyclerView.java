package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the TableView library (com.evrencoskun.tableview), which no registry here serves:
 * a recycler of the table (its header rows, its column of rows, one row of cells) that keeps how
 * far it has scrolled.
 */
public class CellRecyclerView extends RecyclerView {
    private int scrolledX;
    private int scrolledY;

    public CellRecyclerView(@NonNull Context context) {
        super(context);
        setHasFixedSize(false);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrolledX += dx;
        scrolledY += dy;
        super.onScrolled(dx, dy);
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public int getScrolledY() {
        return scrolledY;
    }
}
