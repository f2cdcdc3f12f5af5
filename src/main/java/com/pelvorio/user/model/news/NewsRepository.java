/*
 * Fetches pages of news and single articles through the shared ApiService and hands the results to
 * a RemoteCallback.Load listener. Each request is enqueued asynchronously, and the Retrofit Call
 * is returned so the caller can cancel it.
 */
package com.pelvorio.user.model.news;

import android.content.Context;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

import retrofit2.Call;

public class NewsRepository {
    public static final String PARAM_OBJECT = "news";
    public static final String PARAM_SLUG = "slug";
    public static final String PARAM_IS_LIKED = "is_liked";

    /**
     * Reports an empty result through onDataNotAvailable(null) rather than onDataLoaded, so
     * listeners get onDataLoaded only with a non-empty list. Errors go to onFailed.
     */
    public static Call list(int page, int perpage, Context mContext, final RemoteCallback.Load<List<News>> callback) {
        Call<APIResponse<List<News>>> call = ApiService.getInstance(mContext).newsList(page, perpage);
        call.enqueue(new DefaultCallback<List<News>>(mContext) {
            @Override
            public void onSuccess(List<News> data, int code) {
                if (!CollectionsUtil.isEmpty(data)) {
                    callback.onDataLoaded(data);
                } else {
                    callback.onDataNotAvailable(null);
                }
            }

            @Override
            public void onError(String error) {
                callback.onFailed(error);
            }
        });

        return call;
    }

    /**
     * Passes whatever the response holds straight to onDataLoaded, with no empty check, and routes
     * errors to onFailed.
     */
    public static Call detail(String slug, Context mContext, final RemoteCallback.Load<News> callback) {
        Call<APIResponse<News>> call = ApiService.getInstance(mContext).newsDetail(slug);
        call.enqueue(new DefaultCallback<News>(mContext) {
            @Override
            public void onSuccess(News data, int code) {
                callback.onDataLoaded(data);
            }

            @Override
            public void onError(String error) {
                callback.onFailed(error);
            }
        });

        return call;
    }
}
