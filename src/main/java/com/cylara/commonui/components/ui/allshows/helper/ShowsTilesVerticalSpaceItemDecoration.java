package com.cylara.commonui.components.ui.allshows.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.ResourceIds;

/**
 *  Adds vertical space below each item only, so the first item starts immediately at the top.
 */
public class ShowsTilesVerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets trailing space. The dimension
        // is read again for every item.
        outRect.set(0, 0, 0, view.getContext().getResources().getDimensionPixelSize(ResourceIds.Dimen.shows_tiles_vertical_spacing));
    }
}
