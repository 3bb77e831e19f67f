package com.cylara.commonui.components.ui.showdetails.helper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.R;

/**
 * Show Details View binding adapter
 */
public class ShowDetailsViewsBindingAdapter {

    /**
     * Adds top padding to the list based on the smart tile height
     * @param recyclerView to add padding to
     * @param smartTileLayout in order to calculate padding height
     * @param isSmartTileAvailable flag to indicate if to apply padding
     */
    public static void applyListTopPadding(RecyclerView recyclerView, FrameLayout smartTileLayout, boolean isSmartTileAvailable) {
        // With no smart tile, the top padding is reset to zero. This drops padding left over from
        // an earlier bind.
        if (!isSmartTileAvailable) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            return;
        }

        // A height of 0 means the tile is not laid out yet. The listener removes itself on the
        // first layout, so padding is applied only once.
        if (smartTileLayout.getHeight() == 0) {
            // Wait for the smart tile to be laid out before measuring it
            smartTileLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    smartTileLayout.removeOnLayoutChangeListener(this);
                    recyclerView.setPadding(recyclerView.getPaddingLeft(), (int) (((smartTileLayout.getHeight())/2)+recyclerView.getContext().getResources().getDimension(R.dimen.show_detail_padding_top)), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                }
            });
        } else {
            // Top padding is half the tile height plus show_detail_padding_top. For example, a
            // 401px tile and a 24px dimen give 200 + 24 = 224px.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), (int) ((smartTileLayout.getHeight()/2)+recyclerView.getContext().getResources().getDimension(R.dimen.show_detail_padding_top)), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

}
