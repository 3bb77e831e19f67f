package com.cylara.commonui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view: a RecyclerView that pages' grids are bound into.
 */
public class NBCRecyclerView extends RecyclerView {
    public NBCRecyclerView(Context context) {
        super(context);
    }

    public NBCRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NBCRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
