/*
 * Turns search arguments into string query parameters and passes them to AssetRepository,
 * registering each call as cancellable. Both search methods fill the same shared map and switch
 * the progress indicator on. For each of the three callback outcomes, the indicator is switched
 * off before the view gets the data, an error or an empty message. Any key a call does not
 * overwrite or remove keeps its earlier value.
 */
package com.pelvorio.user.ui;

import android.content.Context;
import android.util.Log;

import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter implements SearchContract.SearchAction {


    private SearchContract.SearchView view;
    private Context mContext;
    /**
     * One map is reused for every request. Keys set by an earlier call stay in it, except city_id,
     * which is removed when a later call passes a null city.
     */
    Map<String,String> map=new HashMap<>();

    SearchPresenter(SearchContract.SearchView view, int appServiceId, Context context) {
        this.view = view;
        this.mContext = context;
        // Seeds app_service at construction; every search call overwrites it with the id it is
        // given.
        map.put("app_service",String.valueOf(appServiceId));
    }

    @Override
    public void searchMerchants(final String keyword, Integer cityId, final int page, final double latitude, final double longitude, final int appservice) {
        map.put("search",keyword);
        if(cityId!=null){
            map.put("city_id",String.valueOf(cityId));
        } else {
            map.remove("city_id");
        }
        map.put("page",String.valueOf(page));
        // String.valueOf(double) gives Java's decimal form, e.g. -6.2 becomes "-6.2".
        map.put("latitude",String.valueOf(latitude));
        map.put("longitude",String.valueOf(longitude));
        map.put("type","search");
        map.put("app_service",String.valueOf(appservice));
        Log.d("lat_search",String.valueOf(latitude));
        Log.d("lon_search",String.valueOf(longitude));
        // Switched on before the call; each of the three outcomes below switches it off again.
        view.setProgressIndicator(true);
        // Registers the returned call with the base presenter as cancellable.
        addAsCancellableCall(AssetRepository.merchants(map, mContext, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                // Indicator goes off first, so the view's result handler runs with loading already
                // stopped.
                view.setProgressIndicator(false);
                view.onMerchantsLoaded(data);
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

    @Override
    public void searchServices(final String keyword, Integer cityId, final int page, final double latitude, final double longitude, final int appservice) {
        map.put("search",keyword);
        if(cityId!=null){
            map.put("city_id",String.valueOf(cityId));
        } else {
            map.remove("city_id");
        }
        map.put("page",String.valueOf(page));
        map.put("latitude",String.valueOf(latitude));
        map.put("longitude",String.valueOf(longitude));
        map.put("type","search");
        map.put("app_service",String.valueOf(appservice));
        Log.d("keyword",keyword);
        // The city is logged only when present, matching the map, which drops city_id for null.
        if(cityId!=null){
            Log.d("city_id",String.valueOf(cityId));
        }
        Log.d("search_page",String.valueOf(page));
        Log.d("lon_search",String.valueOf(longitude));
        Log.d("lat_search",String.valueOf(latitude));
        view.setProgressIndicator(true);
        addAsCancellableCall(AssetRepository.services(map, mContext, new RemoteCallback.Load<List<AssetService>>() {
            @Override
            public void onDataLoaded(List<AssetService> data) {
                view.setProgressIndicator(false);
                view.onServicesLoaded(data);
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
