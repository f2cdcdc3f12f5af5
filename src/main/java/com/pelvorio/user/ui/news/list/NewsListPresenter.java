/*
 * Loads one page of news from NewsRepository for the list view and relays the outcome. The
 * progress indicator is switched on before the request. Each of the three callbacks switches it
 * off first, then hands the view the data, an error message or an empty message.
 */
package com.pelvorio.user.ui.news.list;

import android.content.Context;

import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.news.NewsRepository;
import com.pelvorio.user.ui.news.NewsContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

public class NewsListPresenter implements NewsContract.NewsListAction {

    private NewsContract.NewsListView view;
    private Context mContext;

    NewsListPresenter(NewsContract.NewsListView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void loadNews(int page) {
        view.setProgressIndicator(true);

        // The page is passed through unchanged; the view decides from the page number whether the
        // results replace or extend its list.
        NewsRepository.list(page, 0, mContext, new RemoteCallback.Load<List<News>>() {
            @Override
            public void onDataLoaded(List<News> data) {
                view.setProgressIndicator(false);
                view.onNewsLoaded(data);
            }

            @Override
            public void onFailed(String errorMessage) {
                view.setProgressIndicator(false);
                view.showError(errorMessage);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }
        });
    }
}
