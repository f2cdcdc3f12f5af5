/*
 * Declares the contract between the home screen and its presenter: HomeView lists the callbacks
 * that deliver loaded data or failures to the screen, and HomeAction lists the requests the screen
 * can make. Most requests pair with one or two view callbacks, such as loadOnGoingOrder with
 * onOngoinOrderLoaded and onOngoinOrderFailed, or loadMainBanners with onBannersLoaded. Data
 * arrives either as model lists or as raw Gson JsonArray and JsonObject values.
 */
package com.pelvorio.user.ui.home;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.model.APISettings;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.AccountStatus;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.order.Order;

import java.util.List;
import java.util.Map;

class HomeContract {

    /**
     * Callbacks the presenter calls on the home screen once a request has finished.
     */
    interface HomeView {

        void onCompleteOrderLoaded(List<Order> orders);

        void onCompleteOrderFailed();

        void onOngoinOrderLoaded(List<Order> posts);

        void onCheckNuceshFinished(String status, Integer userId, String phoneNumber);

        void onCheckPelvorioNuceshFinished(String status);

        void onOngoinOrderFailed();

        void onSettingsLoaded(APISettings settings);

        void onVersionLoaded(String version, String message);

        void onLoggedOut();

        /**
         * The failure and success callbacks for user status take the same latitude and longitude
         * pair that loadUserStatus takes.
         */
        void onLoadUserStatusFailed(double latitude, double longitude);

        void onUserStatusLoaded(AccountStatus status, double latitude, double longitude);

        void onLoadNucashFailed(String message);

        /**
         * Receives raw Gson data rather than a model type.
         */
        void openNucashActivity(JsonArray dataList, JsonObject user);

        void setNucashAtribute(String headerField, boolean isInit);

        /**
         * Takes a map from string keys to visibility flags, one flag per key.
         */
        void displayViews(Map<String, Boolean> data);

        void onWheaterLoaded(JsonArray data);

        void onPromoRestaurantsLoaded(List<Merchant> result);

        void onNewsLoaded(List<News> result);

        void onSuccessRegisterNucash(String balance, String usedPoint);

        void onLoadMitraSettingFailed(String msg);

        void onMitraSettingLoaded(String isRegisterApproved, String businessKey);

        void onNearbyRestaurantsLoaded(List<Merchant> result);

        void onBannersLoaded(List<Banner> result);

        void onPrayerTimeLoaded(JsonObject data);
    }

    /**
     * Requests the home screen can make; results come back through the matching HomeView
     * callbacks.
     */
    interface HomeAction {

        void loadOnGoingOrder();

        void loadCompletedOrders();

        void checkNucash(String phoneNumber);

        void checkPelvorioNucash(Integer id);

        void updateFirebaseToken(String token);

        void sendGmapHistory();

        /**
         * Pairs with onWheaterLoaded, which delivers the result as a raw JsonArray.
         */
        void loadWeather(double latitude, double longitude, String cityName);

        void loadBookingOrder(int page);

        void loadSettings(String key, String group, String alias);

        void loadPromoRestaurants(double latitude, double longitude, Integer bisTypeId);

        /**
         * Pairs with onSuccessRegisterNucash, which receives the balance and used point values as
         * strings.
         */
        void doRegisterNucash(String fullName, String phoneNumber, String email, String address, String city, String postalCode, String numberNik);

        void loadNews(int page, String sort);

        void loadNearbyRestaurants(double mLatitude, double mLongitude, Integer radius);

        void loadMainBanners(String bannerType);

        /**
         * Pairs with onUserStatusLoaded and onLoadUserStatusFailed.
         */
        void loadUserStatus(final double latitude, final double longitude);
        
        void getPrayerTime(double latitude, double longitude);

    }
}
