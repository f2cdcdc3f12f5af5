/*
 * Turns the merchant list requests of the shopping screens into query parameter maps and sends
 * each through one shared loader that reports to a MerchantsView. Every public method builds its
 * map with all values as strings, adds city_id only when a city is given, and calls loadMerchants
 * with a tag naming the list. loadMerchants turns the view's progress indicator on and asks
 * AssetRepository for merchants. Each of the three callback outcomes turns the indicator off
 * before passing data, an error or an empty message to the view.
 */
package com.pelvorio.user.ui.shopping.list;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantsPresenter extends BasePresenter implements ShoppingContract.MerchantsAction {
    private Context mContext;
    private ShoppingContract.MerchantsView view;
    /**
     * Sent as app_service by every request except the category one.
     */
    private int mAppServiceId;

    MerchantsPresenter(ShoppingContract.MerchantsView view, int appServiceId, Context context) {
        this.view = view;
        this.mContext = context;
        this.mAppServiceId = appServiceId;
    }

    @Override
    public void loadNearbyMerchants(double latitude, double longitude, @Nullable Integer cityId, int page) {
        Map<String, String> params = new HashMap<>();
        // For example, nearby page 1 gives app_service, type=nearby, latitude, longitude and
        // page=1, plus city_id only when cityId is not null.
        params.put("app_service", String.valueOf(mAppServiceId));
        params.put("type", "nearby");
        if (cityId != null) {
            params.put("city_id", String.valueOf(cityId));
        }
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("page", String.valueOf(page));

        Log.d("app_servicel", String.valueOf(mAppServiceId));
        Log.d("latitudes", String.valueOf(latitude));
        Log.d("longitudes", String.valueOf(longitude));
        Log.d("cityid", String.valueOf(cityId));
        Log.d("page", String.valueOf(page));

        // The tag travels back unchanged in onMerchantsLoaded, so the view can tell which list the
        // data belongs to.
        loadMerchants(params, "near");
    }

    @Override
    public void loadMerchantsByCategory(int categoryId, @Nullable Integer cityId, int page) {
        // Category lists send only the category id, the optional city and the page, with no
        // service, type or coordinates.
        Map<String, String> params = new HashMap<>();
        params.put("asset_category", String.valueOf(categoryId));
        if (cityId != null) {
            params.put("city_id", String.valueOf(cityId));
        }

        params.put("page", String.valueOf(page));

        loadMerchants(params, "bycategory");
    }

    @Override
    public void loadPromoRestaurants(double latitude, double longitude, @Nullable Integer cityId, int page, String is_main) {
        Map<String, String> params = new HashMap<>();
        params.put("app_service", String.valueOf(mAppServiceId));
        // Unlike the nearby and best-selling maps, this one carries is_main, passed through as
        // given, and no coordinates.
        params.put("type", "asset-promo");

        if (cityId != null) {
            params.put("city_id", String.valueOf(cityId));
        }
        params.put("page", String.valueOf(page));
        params.put("is_main",is_main);

        // "promo" is the same string MerchantsAdapter compares against to keep its badge.
        loadMerchants(params, "promo");
    }

    @Override
    public void loadBestSellingMerchants(double latitude, double longitude, @Nullable Integer cityId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("app_service", String.valueOf(mAppServiceId));
        params.put("type", "best-selling");
        if (cityId != null) {
            params.put("city_id", String.valueOf(cityId));
        }
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("page", String.valueOf(page));

        loadMerchants(params, "bestmerchant");
    }

    /**
     * The returned call is registered with addAsCancellableCall, so the base presenter can cancel
     * it. Progress is shown before the request starts, and every outcome hides it again.
     */
    private void loadMerchants(Map<String, String> params, final String tipe) {
        view.setProgressIndicator(true);

        addAsCancellableCall(AssetRepository.merchants(params, mContext, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                view.setProgressIndicator(false);
                view.onMerchantsLoaded(data, tipe);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }
        }));
    }
}
