/*
 * Static loaders for asset types, asset categories, merchants and services. Each one builds a
 * request through the ApiService instance for the given Context and enqueues it asynchronously. It
 * then returns the Call, so the caller can keep it and cancel it. Results come back on the
 * RemoteCallback.Load passed in. The four list methods send a non-empty list to onDataLoaded and
 * an empty result to onDataNotAvailable with the server's message. The two detail methods hand
 * over the data as it is. Any message routed to APIResponseCallback.onError is forwarded to
 * onFailed.
 */
package com.pelvorio.user.model.asset;

import android.content.Context;

import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.service.retrofit.APIResponseCallback;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Asset namespace repository
 */
public class AssetRepository {

    public static final String PARAM_ASSET_TYPE = "asset_type";
    public static final String PARAM_CATEGORY = "asset_category";
    
    public static final String TYPE_BEST_SELLING = "best-selling";
    public static final String TYPE_NEARBY = "nearby";
    public static final String TYPE_PROMO = "asset-promo";

    /**
     * Load available asset types.
     */
    public static Call assetTypes(int appService, Context mContext, final RemoteCallback.Load<List<AssetType>> callback) {
        Call<APIResponse<List<AssetType>>> call = ApiService.getInstance(mContext).getAssetTypes(appService);
        call.enqueue(new APIResponseCallback<List<AssetType>>(mContext) {
            @Override
            public void onSuccess(APIResponse<List<AssetType>> response, int httpCode) {
                // Data that CollectionsUtil.isEmpty reports as empty goes to onDataNotAvailable
                // with the server message, so onDataLoaded here only receives lists that pass that
                // check.
                if (!CollectionsUtil.isEmpty(response.getData())) {
                    callback.onDataLoaded(response.getData());
                }
                else {
                    callback.onDataNotAvailable(response.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });

        // Returned after enqueue, so the request is already in flight; callers can hold it to
        // cancel.
        return call;
    }

    /**
     * Load available asset categories.
     */
    public static Call assetCategories(int assetType, Integer mCityId, Context mContext, final RemoteCallback.Load<List<AssetCategory>> callback) {
        Call<APIResponse<List<AssetCategory>>> call = ApiService.getInstance(mContext).getAssetCategories(assetType, mCityId);
        call.enqueue(new APIResponseCallback<List<AssetCategory>>(mContext) {
            @Override
            public void onSuccess(APIResponse<List<AssetCategory>> response, int httpCode) {
                if (!CollectionsUtil.isEmpty(response.getData())) {
                    callback.onDataLoaded(response.getData());
                }
                else {
                    callback.onDataNotAvailable(response.getMessage());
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
     * Load available merchant partners.
     */
    public static Call merchants(Map<String, String> mQueries, Context mContext, final RemoteCallback.Load<List<Merchant>> callback) {
        Call<APIResponse<List<Merchant>>> call = ApiService.getInstance(mContext).getMerchants(mQueries);
        call.enqueue(new APIResponseCallback<List<Merchant>>(mContext) {
            @Override
            public void onSuccess(APIResponse<List<Merchant>> response, int httpCode) {
                if (!CollectionsUtil.isEmpty(response.getData())) {
                    callback.onDataLoaded(response.getData());
                }
                else {
                    callback.onDataNotAvailable(response.getMessage());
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
     * Load available merchant partner details.
     */
    public static Call merchantDetail(int merchantId, Context mContext, final RemoteCallback.Load<Merchant> callback) {
        Call<APIResponse<Merchant>> call = ApiService.getInstance(mContext).getMerchantDetail(merchantId);
        call.enqueue(new APIResponseCallback<Merchant>(mContext) {
            @Override
            public void onSuccess(APIResponse<Merchant> response, int httpCode) {
                // There is no emptiness check here: whatever getData returns, including null, goes
                // to onDataLoaded, so listeners should be ready for a null Merchant.
                callback.onDataLoaded(response.getData());
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }

    /**
     * Load available service partners.
     */
    public static Call services(Map<String, String> mQueries, Context mContext, final RemoteCallback.Load<List<AssetService>> callback) {
        Call<APIResponse<List<AssetService>>> call = ApiService.getInstance(mContext).getServices(mQueries);
        call.enqueue(new APIResponseCallback<List<AssetService>>(mContext) {
            @Override
            public void onSuccess(APIResponse<List<AssetService>> response, int httpCode) {
                if (!CollectionsUtil.isEmpty(response.getData())) {
                    callback.onDataLoaded(response.getData());
                }
                else {
                    callback.onDataNotAvailable(response.getMessage());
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
     * Load available service partners details.
     */
    public static Call serviceDetail(int serviceId, Context mContext, final RemoteCallback.Load<AssetService> callback) {
        Call<APIResponse<AssetService>> call = ApiService.getInstance(mContext).getServiceDetail(serviceId);
        call.enqueue(new APIResponseCallback<AssetService>(mContext) {
            @Override
            public void onSuccess(APIResponse<AssetService> response, int httpCode) {
                // As in merchantDetail, the payload is delivered without a null or empty check.
                callback.onDataLoaded(response.getData());
            }

            @Override
            public void onError(String message) {
                callback.onFailed(message);
            }
        });
        return call;
    }
}
