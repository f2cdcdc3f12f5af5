/*
 * Groups the view and action interfaces for the news list and news detail screens; both views
 * extend BaseContract.RemoteView, so they also receive progress, error and empty callbacks.
 */
package com.pelvorio.user.ui.news;

import com.pelvorio.user.model.news.News;
import com.pelvorio.user.ui.BaseContract;

import java.util.List;

public class NewsContract {

    public interface NewsListView extends BaseContract.RemoteView {

        void onNewsLoaded(List<News> result);
    }

    public interface NewsListAction {
        void loadNews(int pageSize);
    }

    public interface NewsDetailView extends BaseContract.RemoteView {

        void onNewsLoaded(News result);
    }

    public interface NewsDetailAction {
        void loadNewsDetail(String slug);
    }
}
