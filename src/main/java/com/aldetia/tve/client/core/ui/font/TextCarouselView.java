/*
 * Inflates a grid of text views in both constructors and, through bindTextView, fills the first
 * four cells from a live-marker list and the remaining cells from a next-items list.
 */
package com.aldetia.tve.client.core.ui.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldetia.tve.client.core.R;

import java.util.ArrayList;

public class TextCarouselView extends LinearLayout {

    private GridLayout mGridParent;

    public TextCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextCarouselView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.uixxx_text_carousel_view, this);
        bindViews();
    }

    private void bindViews() {
        mGridParent = findViewById(R.id.grid_parent);
    }

    public void bindTextView(ArrayList<String> nextItems, ArrayList<String> liveMarker) {
        if (mGridParent != null) {
            // j indexes whichever list feeds the current cell and restarts at 0 at cell 4. So
            // cells 0 to 3 read liveMarker 0 to 3, and cells 4 onward read nextItems from 0. Each
            // entry after the first in a group gets a spacing prefix string. Each list needs at
            // least as many entries as the cells it feeds, or get throws.
            for (int i = 0, j = 0; i < mGridParent.getChildCount(); i++, j++) {
                if (i < 4) {
                    ((TextView) mGridParent.getChildAt(i)).setText(j == 0 ? liveMarker.get(j) : getResources().getString(R.string.text_live_space).concat(liveMarker.get(j)));
                } else {
                    if (i == 4) j = 0;
                    ((TextView) mGridParent.getChildAt(i)).setText(j == 0 ? nextItems.get(j) : getResources().getString(R.string.text_title_space).concat(nextItems.get(j)));
                }
            }
        }
    }
}
