/*
 * Adds a gap on the right of each item in a horizontal list except the last.
 */
package com.cylara.commonui.components.ui.allshows.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a horizontal row's items: the spacing after each item but the last.
 */
public class ShowsItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ShowsItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items last is 4, so positions 0 to 3 get the spacing and 4 gets none;
        // with no adapter last is 0 and position 0 gets none.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, position < last ? spacing : 0, 0);
    }
}
