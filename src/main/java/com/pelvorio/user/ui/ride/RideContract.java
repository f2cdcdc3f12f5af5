package com.pelvorio.user.ui.ride;

import android.content.Context;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.order.Order;

import java.util.HashMap;
import java.util.List;

/**
 * Contract between the ride map screen and its presenter.
 */
public class RideContract {

    public interface RideMapView {

        void onReverseGeocodeCompleted(GeoCoordinates coordinates, Address address);

        void onAssetTypesLoaded(List<AssetType> assetTypes);

        void onAssetTypesFailedOrEmpty(String message);

        void setProgressIndicator(boolean active);

        void onOrderAvailable(Order order);

        void onOrderNotAvailable(String message);

        void showError(String message);

        void onRequestOrderSucceed(Order order);

        void onUpdateOrder(String message);

        void onWitingOrder(String message, Order data);

        void onDriversLoaded(List<Driver> drivers);

        void onDriversForRandoomLoaded(List<Driver> drivers);

        void onDriversForLinkajaLoaded(List<Driver> drivers);

        void onGetPaymentMethod(List<Data> data);

        void onGetPreferenceData(HashMap<String, Integer> data, String cityName);

        void onLoadSettingTarifFailed(String message);

        void onLinkAjaCreated(LinkAjaRes linkAjaRes, String transactionId);

        void onLinkAjaFailed(String message);

        void onLinkAjaCek(LinkAjaRes linkAjaRes);

        void onLinkAjaFailedCek(String message, boolean isOnResume, boolean isError);
    }

    public interface RideMapAction {

        void loadGmapHistory(Context context, double lat, double lng, int instance);

        void reverseGeocode(GeoCoordinates geoCoordinate);

        void savePlaceToCache(LPlace place);

        void loadAssetTypes(int appServiceId);

        void calculatePrice(Order order);

        void requestOrder(Order order);

        void requestOrderV2(Order order);

        void requestOrderV3(Order order);

        void timeoutOrder(Order order);

        void witingOrder(Order order);

        void cancelOrder(Order order);

        void loadNearbyDrivers(double lat, double lng, Integer maxDistance, Integer assetType, Integer subMinute);

        void loadNearbyDriversForRandom(double lat, double lng, Integer maxDistance, Integer assetType, Integer subMinute);

        void loadNearbyDriversForLinkaja(double lat, double lng, Integer maxDistance, Integer assetType, Integer subMinute);

        void doSaveMapSelctor(Context context, LPlace selectedPlace);

        void sendFCMPush(Context context, String topic, String title, String message, String regid, Order order);

        void getPaymentMethod(Context context);

        int getArrayIndex(int id, List<Data> data);

        void getPreferanceData(Integer appService);

        void getSettingTarif(String cityName, double lat, double lon, Integer appService);

        void createLinkAja(Create create);

        void cekLinkAja(Cek cek, boolean isOnResume);

        void cancelHandler();
    }
}
