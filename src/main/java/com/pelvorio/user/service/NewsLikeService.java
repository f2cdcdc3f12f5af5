/*
 * Each start that carries a slug enqueues one like or unlike call and counts it in mPending. Every
 * answer or failure lowers the count, and the service stops itself once no call is left waiting.
 */
package com.pelvorio.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvorio.user.model.news.NewsRepository;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a news item's like or unlike to the server after the user leaves its detail screen.
 * Extras: "slug" and "is_liked" (the state to send).
 */
public class NewsLikeService extends Service {

    /**
     * Calls enqueued but not yet answered. Only the main thread touches it, since ApiService posts
     * Retrofit callbacks there.
     */
    private int mPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String slug = intent != null ? intent.getStringExtra(NewsRepository.PARAM_SLUG) : null;
        if (slug == null) {
            // A start without a slug stops the service only when nothing is pending, so a running
            // call keeps its service alive.
            if (mPending == 0) stopSelf(startId);
            return START_NOT_STICKY;
        }
        boolean isLiked = intent.getBooleanExtra(NewsRepository.PARAM_IS_LIKED, false);
        ApiClient client = ApiService.getInstance(this);
        Call<Void> call = isLiked ? client.likeNews(slug) : client.unlikeNews(slug);
        mPending++;
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                done(startId);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                done(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void done(int startId) {
        // Stops only after the last outstanding call, e.g. two likes sent: the first answer leaves
        // 1, the second reaches 0.
        if (--mPending == 0) stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
