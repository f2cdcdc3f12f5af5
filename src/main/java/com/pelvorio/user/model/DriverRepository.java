/*
 * Wraps three driver endpoints of ApiService: a nearby-driver search, a single lookup and a
 * favorite toggle. Each method enqueues its Retrofit call, returns the Call right away and reports
 * later through the RemoteCallback it was given. The three callback types differ in how much of
 * the response they see.
 */
package com.pelvorio.user.model;

import android.content.Context;

import com.pelvorio.user.service.retrofit.APIResponseCallback;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverRepository {
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_SEARCH = "search";
    public static final String PARAM_SELECT = "select";
    public static final String PARAM_OBJECT = "driver";

    /**
     * Passes the user's coordinates and all filters through unchanged to the nearby-drivers
     * request.
     */
    public static Call nearbyDrivers(double userLatitude, double userLongitude, Integer assetTypeId, Integer numberOfAsset, Integer sub_minutes, String categories, Context mContext, final RemoteCallback.Load<List<Driver>> callback) {
        Call<APIResponse<List<Driver>>> call = ApiService.getInstance(mContext).nearbyDrivers(userLatitude, userLongitude,assetTypeId, numberOfAsset, sub_minutes, categories);        call.enqueue(new DefaultCallback<List<Driver>>(mContext) {
            @Override
            public void onSuccess(List<Driver> drivers, int code) {
                // A null or empty driver list ends in onDataNotAvailable(null) instead of a load
                // with no items.
                if (!CollectionsUtil.isEmpty(drivers)) {
                    callback.onDataLoaded(drivers);
                } else {
                    callback.onDataNotAvailable(null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
        return call;
    }

    /**
     * Looks a driver up by code and id. APIResponseCallback hands over the whole envelope, so the
     * server's message can be forwarded.
     */
    public static Call find(String code,int id, Context mContext, final RemoteCallback.Load<Driver> callback) {
        Call<APIResponse<Driver>> call = ApiService.getInstance(mContext).findDriver(code,id);
        call.enqueue(new APIResponseCallback<Driver>(mContext) {
            @Override
            public void onSuccess(APIResponse<Driver> response, int code) {
                // The int code parameter here shadows the outer String code. A null data field is
                // reported with the server's message; anything else is reported as loaded.
                if (response.getData() == null) {
                    callback.onDataNotAvailable(response.getMessage());
                } else {
                    callback.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Sends the like or unlike flag and reports success as true.
     */
    public static Call toggleFavorite(int id, boolean like, Context mContext, final RemoteCallback.Update<Boolean> callback){
        Call<Void> call = ApiService.getInstance(mContext).toggleDriverFavorite(id,like);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Retrofit calls onResponse for any HTTP reply, error statuses included, so every
                // reply is reported as an update; only network or conversion failures reach
                // onFailure.
                callback.onDataUpdated(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onUpdateFailed(t.getMessage());
            }
        });

        return call;
    }
}
