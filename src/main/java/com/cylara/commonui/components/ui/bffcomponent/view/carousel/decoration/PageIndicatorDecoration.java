/*
 * Draws one dot per adapter item on top of the carousel, sized from screen density. The filled dot
 * follows the layout manager's first visible position.
 */
package com.cylara.commonui.components.ui.bffcomponent.view.carousel.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a carousel's page dots along its bottom edge, the current page's dot filled.
 */
public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

    /** Where the dots sit along the bottom edge. */
    public enum IndicatorAlignment {
        START, CENTER, END
    }

    private final IndicatorAlignment alignment;
    private final float radius;
    private final float spacing;
    private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactive = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorDecoration(IndicatorAlignment alignment, float density) {
        this.alignment = alignment;
        // 3 dp radius and 10 dp between dot centres, in pixels; at density 2 that is 6 px and 20
        // px.
        this.radius = 3 * density;
        this.spacing = 10 * density;
        // Opaque white for the current page, white at 0x66 of 0xFF alpha (about 40%) for the rest.
        active.setColor(0xFFFFFFFF);
        inactive.setColor(0x66FFFFFF);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With no adapter or only one page, nothing is drawn.
        if (count < 2) {
            return;
        }
        // Any layout manager other than LinearLayoutManager leaves the first dot filled.
        int current = parent.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() : 0;
        // Span from the first dot's centre to the last; 5 pages at 20 px spacing give 80 px.
        float width = (count - 1) * spacing;
        float start;
        switch (alignment) {
            case START:
                start = spacing;
                break;
            case END:
                // END leaves one spacing between the last centre and the right edge, mirroring
                // START.
                start = parent.getWidth() - spacing - width;
                break;
            default:
                // CENTER: an 80 px row in a 1080 px wide view starts at 500.
                start = (parent.getWidth() - width) / 2f;
        }
        float y = parent.getHeight() - spacing;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * spacing, y, radius, i == current ? active : inactive);
        }
    }
}
