/*
 * Fetches the banners for one service code and relays the outcome to a RemoteCallback.Load.
 */
package com.pelvorio.user.model;

import android.content.Context;

import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

import retrofit2.Call;

public class BannerRepository {
    /**
     * Enqueues the request asynchronously and returns the Call at once, so the caller can cancel
     * it. Results arrive later through callback.
     */
    public static Call list(int appservice, boolean createdByAdmin,  Context mContext, final RemoteCallback.Load<List<Banner>> callback){
        Call<APIResponse<List<Banner>>> call = ApiService.getInstance(mContext).getBanners(appservice, createdByAdmin);
        call.enqueue(new DefaultCallback<List<Banner>>(mContext) {
            @Override
            public void onSuccess(List<Banner> response, int code) {
                // A null or empty list is reported as no data with a null message, not as an empty
                // success.
                if (!CollectionsUtil.isEmpty(response)) {
                    callback.onDataLoaded(response);
                } else {
                    callback.onDataNotAvailable(null);
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }
}
