/*
 * Turns a carousel RecyclerView's scroll events into page callbacks. Each onScrolled measures
 * every attached child against the view's bounds and sends the full list of visible pages with
 * their visible fractions. Every scroll-state change is passed through, and on reaching idle the
 * settled page is chosen. The selected field holds the last reported page, so selection fires only
 * on a change, with the previous page deselected first.
 */
package com.cylara.commonui.components.ui.bffcomponent.view.carousel.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.commonui.components.ui.bffcomponent.view.carousel.model.CarouselScrollPageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a horizontal, page-snapping carousel: tells its callback which pages are in view as it
 * scrolls, and which page is selected once it settles.
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    /** What a carousel's scroll tells its screen. */
    public interface OnPageChangeCallback {
        void onPageSelected(int position);

        default void onPageDeselected(int position) {
        }

        default void onPageScrollStateChanged(int state) {
        }

        void onPagesChanged(List<CarouselScrollPageData> pages);
    }

    private final OnPageChangeCallback callback;
    /**
     * NO_POSITION until the first settle, so no deselect is sent before the first select.
     */
    private int selected = RecyclerView.NO_POSITION;

    public CarouselScrollListener(OnPageChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        callback.onPageScrollStateChanged(newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            selectSettledPage(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        List<CarouselScrollPageData> pages = new ArrayList<>();
        int width = recyclerView.getWidth();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Overlap of the child with 0..width: a 400 px child from -100 to 300 in a 360 px view
            // shows 300 - 0 = 300 px, a fraction of 0.75.
            int shown = Math.min(child.getRight(), width) - Math.max(child.getLeft(), 0);
            // Off-screen children give zero or negative overlap and are skipped; the width check
            // keeps the division from being by zero.
            if (shown > 0 && child.getWidth() > 0) {
                pages.add(new CarouselScrollPageData(recyclerView.getChildAdapterPosition(child),
                        (float) shown / child.getWidth()));
            }
        }
        // Sent on every scroll, even when the list is empty.
        callback.onPagesChanged(pages);
    }

    /** The page most in view once the carousel stops. */
    private void selectSettledPage(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A fully visible page wins; when none is fully visible, for example a page wider than the
        // view, the first partly visible one is used.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition();
        }
        // Settling again on the page already selected sends nothing.
        if (position == RecyclerView.NO_POSITION || position == selected) {
            return;
        }
        if (selected != RecyclerView.NO_POSITION) {
            callback.onPageDeselected(selected);
        }
        selected = position;
        callback.onPageSelected(position);
    }
}
