/*
 * Fetches one page of services for a category and coordinate from AssetRepository and reports the
 * outcome to the view. It turns the progress indicator on before the request, and each of the
 * three callbacks turns it off again. The callbacks then route the data to onServicesLoaded, a
 * failure to showError, and a no-data reply to showEmpty.
 */
package com.pelvorio.user.ui.service.list;

import android.content.Context;

import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.service.ServiceContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesPresenter extends BasePresenter implements ServiceContract.ServicesAction {

    private ServiceContract.ServicesView view;
    private Context mContext;

    ServicesPresenter(ServiceContract.ServicesView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void loadServicesByCategory(int categoryId, double latitude, double longitude, int page) {

        // Every parameter is sent as a string; for example, a latitude of -6.2 becomes "-6.2", and
        // page 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("app_service", String.valueOf(7));
        params.put("asset_category", String.valueOf(categoryId));
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("page", String.valueOf(page));
        view.setProgressIndicator(true);
        // Results go straight back to the view, so the view has to cope with late replies, which
        // is why onServicesLoaded checks isFinishing.
        addAsCancellableCall(AssetRepository.services(params, mContext, new RemoteCallback.Load<List<AssetService>>() {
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
