package com.cylara.commonui.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls near its end, while enabled: onLoadMore gets the
 * one-based page to load (2 for the list's second page) and the number of items shown. It asks once per page,
 * until the list grows.
 */
public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private LinearLayoutManager layoutManager;
    private boolean enabled = true;
    private int currentPage = 1;
    private int previousTotalItemCount;
    private boolean loading;

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (!enabled || layoutManager == null) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // a new list (a new query): count pages again from the first
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (!loading && totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            previousTotalItemCount = totalItemCount;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }
}
