/*
 * Loads the server settings and the base URL. Each method enqueues a Retrofit call, returns the
 * Call at once and reports later through a RemoteCallback.Load.
 */
package com.pelvorio.user.model;

import android.content.Context;

import com.pelvorio.user.service.retrofit.APIResponseCallback;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.DefaultCallback;
import com.pelvorio.user.util.network.RemoteCallback;

import retrofit2.Call;

public class SettingsRepository {
    /**
     * Sends the city and coordinates as strings. DefaultCallback unwraps the data, which is passed
     * on as loaded with no null or empty check. Errors go to onFailed.
     */
    public static Call loadSettings(String city,String latitude, String longitude, Context mContext, final RemoteCallback.Load<APISettings> callback){
        Call<APIResponse<APISettings>> call = ApiService.getInstance(mContext).getSettings(city,latitude,longitude);
        call.enqueue(new DefaultCallback<APISettings>(mContext) {
            @Override
            public void onSuccess(APISettings response, int code) {
                callback.onDataLoaded(response);
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });

        return call;
    }

    /**
     * APIResponseCallback gives the full envelope, so isError decides between reporting no data
     * with the server's message and delivering the URL string as loaded.
     */
    public static Call getBaseUrl(Context mContext, final RemoteCallback.Load<String> callback) {
        Call<APIResponse<String>> call = ApiService.getInstance(mContext).getBaseURl();
        call.enqueue(new APIResponseCallback<String>(mContext) {
            @Override
            public void onSuccess(APIResponse<String> response, int code) {
                if (response.isError()) {
                    callback.onDataNotAvailable(response.getMessage());
                } else {
                    callback.onDataLoaded(response.getData());
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
        return call;
    }

}
