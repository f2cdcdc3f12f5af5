/*
 * Forwards nearby-driver queries from the map selector to DriverRepository and passes found
 * drivers back to the view with the query coordinates. The call is registered as cancellable
 * through BasePresenter. Empty or failed results call nothing on the view, so the old markers stay
 * on the map.
 */
package com.pelvorio.user.ui.order.selector;

import android.content.Context;

import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.DriverRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

public class MapSelectorPresenter extends BasePresenter implements OrderContract.MapSelectorAction {

    private OrderContract.MapSelectorView view;
    private Context mContext;

    MapSelectorPresenter(OrderContract.MapSelectorView view, Context pContext) {
        this.view = view;
        this.mContext = pContext;
    }

    @Override
    public void loadNearbyDrivers(double latitude, double longitude, Integer maxDistance, int assetType, String type) {

        // type arrives as a string and is parsed here before the repository call; the fifth
        // argument is passed as null.
        addAsCancellableCall(DriverRepository.nearbyDrivers(latitude, longitude, maxDistance, assetType, Integer.parseInt(type), null, mContext, new RemoteCallback.Load<List<Driver>>() {
            @Override
            public void onDataLoaded(List<Driver> data) {
                view.onDriversLoaded(data, latitude, longitude);
            }

            @Override
            public void onDataNotAvailable(String message) {
            }

            @Override
            public void onFailed(String message) {

            }
        }));
    }

}
