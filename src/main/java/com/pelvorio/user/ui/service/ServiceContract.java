/*
 * Groups the presenter and view interfaces for three service screens: the service home, the list
 * of services in a category, and a single service's detail. Each Action interface is the calls a
 * screen makes on its presenter, and each View interface is the callbacks the presenter sends
 * back. ServicePresenter implements ServiceAction.
 */
package com.pelvorio.user.ui.service;

import android.content.Context;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.ui.BaseContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceContract {

    public interface ServiceAction {

        void reverseGeocode(GeoCoordinates geoCoordinate);

        void savePlaceToCache(LPlace place);

        /**
         * A null coordinate is allowed: ServicePresenter then skips the nearby request and reports
         * it as failed.
         */
        void loadInitialData(Integer selectedCityId, GeoCoordinates geoCoordinate);

        void loadBanners(String city);

        void loadServiceCategories(Integer selectedCityId);

        void loadNearbyServices(double currentlatitude, double currentlongitude,
                                Integer selectedCity);
    }

    public interface ServiceView {

        void onReverseGeocodeCompleted(GeoCoordinates geoCoordinate, Address address);

        /**
         * ServicePresenter calls this once all three initial loads have reported. The map is keyed
         * "banners", "categories" and "nearby", and each value tells whether that load succeeded.
         */
        void displayViews(Map<String, Boolean> successCalls);

        void onBannersLoaded(List<Banner> data);

        void onServiceCategoriesLoaded(List<AssetCategory> data);

        void onNearbyServiceLoaded(List<Merchant> data);
    }

    public interface ServicesAction {

        /**
         * All values are primitives, so the category, position and destination city must all be
         * supplied.
         */
        void loadServicesByCategory(int categoryId, double currentlatitude, double currentlongitude, int destCityId);
    }

    public interface ServicesView extends BaseContract.RemoteView {

        void onServicesLoaded(List<AssetService> data);
    }

    public interface ServiceDetailAction {

        void loadService(int serviceId, Context context);
    }

    public interface ServiceDetailView {
        void setProgressIndicator(final boolean active);

        void onServiceLoaded(AssetService result, HashMap<String, String> bands);

        void showError(String message);
    }
}
