/*
 * A presenter that loads one news article by slug through NewsRepository and reports back to a
 * NewsDetailView. Each of the three outcomes first turns the progress indicator off, then delivers
 * data, an error message or an empty message. The request is passed to BasePresenter's
 * addAsCancellableCall.
 */
package com.pelvorio.user.ui.news.detail;

import android.content.Context;

import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.news.NewsRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.news.NewsContract;
import com.pelvorio.user.util.network.RemoteCallback;

public class NewsDetailPresenter extends BasePresenter implements NewsContract.NewsDetailAction {

    private Context mContext;
    private NewsContract.NewsDetailView view;

    /**
     * Arguments run view first, then context; the activity passes itself for both.
     */
    NewsDetailPresenter(NewsContract.NewsDetailView view, Context mContext) {
            this.view = view;
            this.mContext = mContext;
        }

    @Override
    public void loadNewsDetail(String slug) {
        // The indicator is turned on before the request starts, and every callback below turns it
        // off again.
        view.setProgressIndicator(true);
        addAsCancellableCall(NewsRepository.detail(slug, mContext, new RemoteCallback.Load<News>() {

            @Override
            public void onDataLoaded(News data) {
                view.setProgressIndicator(false);
                view.onNewsLoaded(data);
            }

            @Override
            public void onFailed(String msg) {
                view.setProgressIndicator(false);
                view.showError(msg);
            }

            // A not-available response is routed to showEmpty, not showError.
            @Override
            public void onDataNotAvailable(String msg) {
                view.setProgressIndicator(false);
                view.showEmpty(msg);
            }
        }));
    }
}
