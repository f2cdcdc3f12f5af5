package com.pelvorio.user.ui.driver;

import android.content.Context;

import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.DriverRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

/**
 * Loads the nearby drivers of one asset type and finds a driver by the code of his QR card.
 */
public class NearbyDriverListPresenter extends BasePresenter implements DriverContract.DriverListAction {

    private DriverContract.DriverListView view;
    private Context mContext;

    NearbyDriverListPresenter(DriverContract.DriverListView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * serviceId is the asset type id, subMinute how many minutes old a driver's position may be,
     * and totalPrice the order's price (null when the screen has none).
     */
    @Override
    public void loadNearbyDrivers(double latitude, double longitude, Integer radius, int serviceId, String subMinute, String totalPrice) {
        view.setProgressIndicator(true);

        addAsCancellableCall(DriverRepository.nearbyDrivers(latitude, longitude, radius, serviceId,
                subMinute == null ? null : Integer.valueOf(subMinute), totalPrice, mContext,
                new RemoteCallback.Load<List<Driver>>() {
                    @Override
                    public void onDataLoaded(List<Driver> data) {
                        view.setProgressIndicator(false);
                        view.onDriversLoaded(data);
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
    public void findDriverByQrCode(String code, int serviceId) {
        view.setFindDriverProgressIndicator(true);

        addAsCancellableCall(DriverRepository.find(code, serviceId, mContext, new RemoteCallback.Load<Driver>() {
            @Override
            public void onDataLoaded(Driver data) {
                view.setFindDriverProgressIndicator(false);
                view.onDriverFound(data);
            }

            @Override
            public void onFailed(String message) {
                view.setFindDriverProgressIndicator(false);
                view.onFindDriverUnavailable(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setFindDriverProgressIndicator(false);
                view.onFindDriverUnavailable(message);
            }
        }));
    }
}
