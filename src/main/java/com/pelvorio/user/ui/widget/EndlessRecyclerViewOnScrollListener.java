/*
 * Tracks the item count between scroll events to decide when to request the next page. loading
 * starts true, so nothing is requested until the first data arrives and the count rises above
 * previousTotal. After that, scrolling to within VISIBLE_THRESHOLD items of the end calls
 * onLoadMore once with the next page number and sets loading again. A drop in the count is taken
 * as a reset to page 1.
 */
package com.pelvorio.user.ui.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled to within a few items of its end, once per
 * page: the next request waits until the list has grown.
 */
public abstract class EndlessRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final RecyclerView.LayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessRecyclerViewOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int currentPage, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        int lastVisible = lastVisibleItem();
        // Example: a refresh drops the count from 40 to 10. Paging restarts at 1 with
        // previousTotal 10, and loading is false, so the next near-end scroll asks for page 2. A
        // count of 0 keeps loading true, so paging waits for new data.
        if (total < previousTotal) {
            currentPage = 1;
            previousTotal = total;
            loading = total == 0;
        }
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // Example: with 20 items and last visible position 15, 15 + 5 >= 20 holds, so page 2 is
        // requested with total 20.
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= total) {
            currentPage++;
            onLoadMore(currentPage, total);
            loading = true;
        }
    }

    private int lastVisibleItem() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = 0;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Other layout managers report 0, so the end counts as reached only while the total is 5
        // or less.
        return 0;
    }
}
