/*
 * Groups the view and action interfaces for the shopping screens into five pairs: mart home, food
 * home, merchant lists, merchant detail and cart checkout. Each View interface receives lists,
 * orders, errors or progress flags, and the matching Action interface takes request parameters.
 * Every action method returns nothing except getArrayIndex, so the other calls can only report
 * results through view callbacks or side effects. The class holds no state and serves only as a
 * namespace.
 */
package com.pelvorio.user.ui.shopping;

import android.content.Context;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.BaseContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingContract {
    public interface MartView {
        void onBannersLoaded(List<Banner> banners);

        void onMartCategoriesLoaded(List<AssetCategory> categories);

        void onNearbyMartsLoaded(List<Merchant> marts);

        /**
         * Visibility is keyed by string, and this interface fixes no key set.
         */
        void displayViews(Map<String, Boolean> visibility);

        /**
         * Returns the looked-up coordinates together with the resolved address, so the view can
         * match the result to its request.
         */
        void onReverseGeocodeCompleted(GeoCoordinates myLocation, Address address);
    }

    public interface MartAction {
        /**
         * Position is passed as separate latitude and longitude doubles rather than
         * GeoCoordinates, and the Integer parameters are boxed, so null can be passed.
         */
        void loadInitialData(Integer i, double latitude, double longitude);
        void loadBanners(String bannerLocation);

        void loadMartCategories(Integer categoryId);

        void loadNearbyMarts(double latitude, double longitude, Integer maxDistanceInMeters);

        /**
         * Takes HERE SDK GeoCoordinates; the result type matches onReverseGeocodeCompleted on
         * MartView.
         */
        void reverseGeocode(GeoCoordinates geoCoordinates);

        void savePlaceToCache(LPlace site);
    }

    public interface FoodView {
        void onBannersLoaded(List<Banner> banners);

        void onRestaurantCategoriesLoaded(List<AssetCategory> categories);

        void onNearbyRestaurantsLoaded(List<Merchant> restaurants);

        void onBestSellingRestaurantsLoaded(List<Merchant> restaurants);

        void onPromoRestaurantsLoaded(List<Merchant> restaurants);

        void displayViews(Map<String, Boolean> visibility);

        void onReverseGeocodeCompleted(GeoCoordinates myLocation, Address address);
    }

    /**
     * Same shape as MartAction, plus best-selling and promo loaders that mirror the extra FoodView
     * callbacks.
     */
    public interface FoodAction {
        void loadInitialData(Integer i, double latitude, double longitude);

        void loadBanners(String bannerLocation);

        void loadRestaurantCategories(Integer categoryId);

        void loadNearbyRestaurants(double latitude, double longitude, Integer maxDistanceInMeters);

        void loadBestSellingRestaurants(double latitude, double longitude, Integer category);

        void loadPromoRestaurants(double latitude, double longitude, Integer category);

        void reverseGeocode(GeoCoordinates geoCoordinates);

        void savePlaceToCache(LPlace site);
    }

    /**
     * Inherits the remote-view methods from BaseContract.RemoteView and adds one callback that
     * receives the merchants together with a title string.
     */
    public interface MerchantsView extends BaseContract.RemoteView {
        void onMerchantsLoaded(List<Merchant> merchants, String title);
    }

    public interface MerchantsAction {
        void loadPromoRestaurants(double latitude, double longitude, Integer category, int serviceCategoryId, String code);

        void loadNearbyMerchants(double latitude, double longitude, Integer maxDistanceInMeters, int serviceCategoryId);

        /**
         * Unlike the three other loaders here, this one takes no latitude or longitude;
         * serviceCategoryId is a boxed Integer, while maxDistanceInMeters is a primitive int.
         */
        void loadMerchantsByCategory(int categoryId, Integer serviceCategoryId, int maxDistanceInMeters);

        void loadBestSellingMerchants(double latitude, double longitude, Integer maxDistanceInMeters, int serviceCategoryId);

    }

    public interface MerchantDetailView {
        void onMerchantLoaded(Merchant merchant);

        void setProgressIndicator(final boolean active);

        void showError(final String errorMessage);

        /**
         * Preference values arrive as a map from string keys to Integer values.
         */
        void onGetPreferenceData(HashMap<String, Integer> result);
    }

    public interface MerchantDetailAction {
        void loadMerchant(int merchantId);
        /**
         * Requests preference data by an Integer key; the matching view method receives a map of
         * strings to Integer.
         */
        void getPreferanceData(Integer key);
    }

    /**
     * Several callbacks come in success and failure pairs, such as onOrderAvailable with
     * onOrderNotAvailable, and onAssetTypesLoaded with onAssetTypesFailedOrEmpty.
     */
    public interface CartCheckoutView {
        void onOrderAvailable(Order order);

        void onOrderNotAvailable(String errorMessage);

        void onReverseGeocodeCompleted(GeoCoordinates myLocation, Address address);

        void onAssetTypesLoaded(List<AssetType> assetTypes);

        void onAssetTypesFailedOrEmpty(String errorMessage);

        void setProgressIndicator(final boolean active);

        void showError(final String errorMessage);

        void onRequestOrderSucceed(Order order);

        void onDriversForLinkajaLoaded(List<Driver> drivers);

        void onDriversForRandoomLoaded(List<Driver> drivers);
        // Payment
        void onGetPaymentMethod(List<Data> data);
        void onLinkAjaCreated(LinkAjaRes response, String data);
        void onLinkAjaCek(LinkAjaRes response);
        void onLinkAjaFailed(String data);
        /**
         * Along with the message, reports whether the failed check was a retry and whether it
         * timed out.
         */
        void onLinkAjaFailedCek(String data, boolean isRetry, boolean timeout);
        void onGetPreferenceData(HashMap<String, Integer> result);
        //order updates
        void onUpdateOrder(String getOrderUpdate);
        void onWitingOrder(String getOrderUpdate, Order order);

    }

    public interface CartCheckoutAction {
        void loadAssetTypes(int assetId);

        /**
         * The only method in these contracts that returns a value; it gives an int index from a
         * slug and a payment method list without any callback.
         */
        int getArrayIndex(int itemSlug, List<Data> getPaymentMethod);

        void reverseGeocode(GeoCoordinates geoCoordinates);

        void loadNearbyDriversForLinkaja(double latitude, double longitude, Integer maxDriverDistance, Integer itemSellerId, Integer category);
        void requestOrder(Order orders);

        void requestOrderV2(Order order);
        void requestOrderV3(Order order);
        void calculatePrice(Order order);
        void cancelOrder(Order order);

        void loadNearbyDriversForRandom(double latitude, double longitude, Integer maxDriverDistance, Integer itemSellerId, Integer category);

        void savePlaceToCache(LPlace site);
        // Payments
        void getPaymentMethod(Context context) throws Throwable;
        void createLinkAja(Create create);
        void cekLinkAja(Cek cek, boolean isCheck);
        void getPreferanceData(Integer key);
        void cancelHandler();
        void timeoutOrder(Order order);
        void witingOrder(Order order);
    }
}
