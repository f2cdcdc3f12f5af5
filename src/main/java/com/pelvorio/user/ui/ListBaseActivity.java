/*
 * Drives a paged list screen through one page counter, mPageToLoad, which loadData reads. Pull to
 * refresh resets the counter to 1, re-adds the scroll listener and reloads. The end-of-list
 * listener, present only when endlessLoaderEnabled returns true, increments the counter and loads.
 * The RemoteView callbacks use the counter to tell a first page from a later one. An empty or
 * failed later page never swaps the list for the empty view, and a failed one steps the counter
 * back so the same page is requested next time.
 */
package com.pelvorio.user.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.ui.widget.EmptyViewHolder;
import com.pelvorio.user.ui.widget.EndlessRecyclerViewOnScrollListener;

/**
 * A screen showing one paged list: pull to refresh reloads page 1, scrolling to the end loads the
 * next page when endless loading is on. The subclass assigns srlRefresh and rvList, then calls
 * initEmptyView, and loads its data itself.
 */
public abstract class ListBaseActivity extends BaseActivity implements BaseContract.RemoteView {

    protected SwipeRefreshLayout srlRefresh;
    protected EmptyRecyclerView rvList;
    protected ListBaseAdapter mAdapter;
    protected int mPageToLoad = 1;
    protected EmptyViewHolder emptyViewHolder;

    public abstract void loadData();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected boolean endlessLoaderEnabled() {
        return false;
    }

    protected void initEmptyView(View emptyContainer) {
        emptyViewHolder = new EmptyViewHolder(emptyContainer);
        rvList.setEmptyView(emptyContainer);
        rvList.setLayoutManager(getLayoutManager());
        addEndlessLoader();
        if (srlRefresh != null) {
            srlRefresh.setOnRefreshListener(() -> {
                // Re-adding the loader replaces the old scroll listener with a new instance, along
                // with resetting the page.
                mPageToLoad = 1;
                addEndlessLoader();
                loadData();
            });
        }
    }

    private void addEndlessLoader() {
        // This clears every scroll listener on the list, not only the endless one.
        rvList.clearOnScrollListeners();
        if (!endlessLoaderEnabled()) return;
        rvList.addOnScrollListener(new EndlessRecyclerViewOnScrollListener(rvList.getLayoutManager()) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                mPageToLoad++;
                loadData();
            }
        });
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (srlRefresh != null) {
            srlRefresh.setRefreshing(active);
        }
    }

    @Override
    public void showEmpty(String message) {
        // An empty later page only means the list has ended.
        if (mPageToLoad > 1) return;
        if (TextUtils.isEmpty(message)) {
            emptyViewHolder.setMessage(R.string.error_data_empty);
        } else {
            emptyViewHolder.setMessage(message);
        }
        rvList.setAsEmpty();
    }

    @Override
    public void showError(String message) {
        // A failed later page steps back so the next scroll retries it. For example, if page 3
        // fails, the counter goes from 3 to 2, and the next load-more asks for 3 again. A failed
        // first page shows the empty view only when no items are displayed, so an existing list
        // survives a failed refresh.
        if (mPageToLoad > 1) {
            mPageToLoad--;
        } else if (mAdapter == null || mAdapter.getItemCount() == 0) {
            emptyViewHolder.setMessage(R.string.error_loading_failed);
            rvList.setAsEmpty();
        }
        showSnackMessageLong("danger", message);
    }
}
