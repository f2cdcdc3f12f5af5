/*
 * Lists news full-width in a vertical list, using the base class's refresh layout and endless
 * loader. loadData asks NewsListPresenter for the page in mPageToLoad, and the presenter answers
 * through onNewsLoaded, which replaces or extends the list depending on that page. Tapping a row
 * opens NewsDetailActivity for a result, and the index remembered at the tap picks which row the
 * returned News replaces.
 */
package com.pelvorio.user.ui.news.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseActivity;
import com.pelvorio.user.ui.news.NewsContract;
import com.pelvorio.user.ui.news.detail.NewsDetailActivity;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.util.network.Connectivity;

import java.util.List;

public class NewsListActivity extends ListBaseActivity implements NewsContract.NewsListView, ItemClickListener {

    private NewsListPresenter mPresenter;
    private List<News> mItemList;
    private int mSelectedNewsIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tapped row index survives recreation, so a detail result that arrives after the
        // activity is rebuilt still updates the right row.
        if (savedInstanceState != null) {
            mSelectedNewsIndex = savedInstanceState.getInt("selected_news_index");
        }

        setContentView(R.layout.activity_list);

        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList = (EmptyRecyclerView) findViewById(R.id.list);
        initEmptyView(findViewById(R.id.empty_container));

        // The activity serves as both the presenter's view and its Context.
        mPresenter = new NewsListPresenter(this, this);

        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadData();
    }

    @Override
    protected boolean endlessLoaderEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        // When offline, no request is made. The progress indicator is cleared here because the
        // presenter, which normally clears it, is never called.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            setProgressIndicator(false);
            return;
        }

        mPresenter.loadNews(mPageToLoad);
    }

    @Override
    public void onNewsLoaded(List<News> results) {
        // Results arrive asynchronously, so any that come in after the activity has started
        // finishing are dropped.
        if (isFinishing()) return;

        // Page 1 replaces mItemList. The adapter is built only on the first load; a reload hands
        // it the new list.
        if (mPageToLoad == 1) {
            mItemList = results;
            if (mAdapter == null) {
                mAdapter = new NewsAdapter(results, NewsAdapter.FULL_WIDTH, this);
                rvList.setAdapter(mAdapter);
            } else {
                mAdapter.updateList(results);
            }
        } else {
            // Later pages are appended in place. This reaches the screen because the adapter, when
            // built above, keeps the very list object stored in mItemList.
            mItemList.addAll(results);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_news_index", mSelectedNewsIndex);
    }

    @Override
    public void onItemClicked(View v, Object data, int position) {
        News news = (News) data;
        mSelectedNewsIndex = position;
        // The request code 12345 is checked again in onActivityResult. The detail screen is opened
        // by the item's slug.
        startActivityForResult(NewsDetailActivity.newInstance(this, news.getSlug()), 12345);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data updates the row at mSelectedNewsIndex; any other result
        // leaves the list unchanged.
        if (requestCode == 12345 && resultCode == RESULT_OK && data != null) {
            News updatedNews = data.getParcelableExtra("news");
            if (mAdapter != null) {
                mAdapter.updateItem(mSelectedNewsIndex, updatedNews);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
