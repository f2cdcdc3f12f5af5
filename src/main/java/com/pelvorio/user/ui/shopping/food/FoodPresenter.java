/*
 * Loads the five sections of the food shopping screen and tells the view once every request has
 * answered. loadInitialData resets the round's counters and then starts the banner, promo,
 * best-selling, nearby and category requests without waiting for one another. Each success hands
 * its data to the matching view callback, and each outcome, success or not, goes through
 * callIsFinished. callIsFinished records the result under its CALL_ key and, when the fifth result
 * arrives, passes the whole success map to displayViews. Banners come from a cache in
 * datacache.conf when its date and city match; otherwise they come from BannerRepository, which
 * then rewrites the cache.
 */
package com.pelvorio.user.ui.shopping.food;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchError;
import com.here.sdk.search.SearchOptions;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.BannerRepository;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.heremap.PlaceRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.ImageUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.network.RemoteCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FoodPresenter extends BasePresenter implements ShoppingContract.FoodAction {

    /**
     * Keys of the map handed to displayViews, one per request; a key maps to true when that
     * request delivered data and to false when it failed or had nothing.
     */
    public static final String CALL_BANNER = "banners";
    public static final String CALL_PROMO = "promo";
    public static final String CALL_BEST_SELLING = "best_selling";
    public static final String CALL_NEARBY = "nearby";
    public static final String CALL_CATEGORIES = "categories";

    private ShoppingContract.FoodView view;
    /**
     * Sent as app_service with every banner, merchant and category request; the constructor fixes
     * it at 5.
     */
    private int mAppServiceId;
    private SharedPreferences mitra_setting;
    private SharedPreferences data_cache;
    private Context context;
    /**
     * Page size sent as per_page with the promo, best-selling and nearby requests.
     */
    private  final int ITEM_SIZE = 5;
    /**
     * Number of results counted so far in the current round; loadInitialData resets it and
     * callIsFinished compares it with TOTAL_CALLS.
     */
    private int dataProcessSize = 0;
    /**
     * Must equal the number of requests loadInitialData starts, because displayViews fires only
     * when dataProcessSize reaches exactly this value; adding a section without raising it would
     * fire the view one result early.
     */
    private final int TOTAL_CALLS = 5;
    /**
     * 0 until the first loadBanners of a round (loadInitialData resets it). After that, loadBanners
     * sends no more requests in that round.
     */
    private int instanceView = 0;

    FoodPresenter(ShoppingContract.FoodView view, Context contexts) {
        this.view = view;
        mAppServiceId= 5;
        context = contexts;
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        // Holds the banner cache under three keys: banner_food_cache (the JSON list),
        // banner_food_date (yyyy-MM-dd) and banner_food_city.
        data_cache = context.getSharedPreferences("datacache.conf", Context.MODE_PRIVATE);
        bannersData = new ArrayList<>();
        bannersData.clear();
    }

    /**
     * Asks the HERE search engine for a single place at the coordinate, with results in
     * Indonesian; on a search error the view is not called back at all.
     */
    @Override
    public  void reverseGeocode(final GeoCoordinates geoCoordinate){
        try {
            SearchEngine searchEngine = new SearchEngine();
            SearchOptions searchOptions = new SearchOptions();
            searchOptions.languageCode = LanguageCode.ID_ID;
            searchOptions.maxItems = 1;

            searchEngine.search(geoCoordinate, searchOptions,new SearchCallback() {
                @Override
                public void onSearchCompleted(SearchError searchError, List<Place> list) {
                    if (searchError != null) {
                        return;
                    }
                    view.onReverseGeocodeCompleted(geoCoordinate, list.get(0).getAddress());
                }
            });

        } catch (InstantiationErrorException e) {
            // A SearchEngine that cannot be created becomes an unchecked exception carrying the
            // SDK's error name, so it propagates out of reverseGeocode to its caller.
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
    }

    /**
     * Delegates straight to PlaceRepository; nothing in this presenter reads the place back.
     */
    @Override
    public void savePlaceToCache(LPlace place){
        PlaceRepository.addItem(place);
    }

    /**
     * Starts a new round. The success map, counter and banner guard must be reset before any
     * request is sent: a counter left at 5 from the last round would go to 6 and never equal
     * TOTAL_CALLS again, and a guard left at 1 would stop the banner request.
     */
    @Override
    public void loadInitialData(Integer cityId, double latitude, double longitude) {
        mSuccessCalls = new HashMap<>();
        dataProcessSize = 0;
        instanceView = 0;
        // The banner result may be reported at once from the cache, while the other four results
        // wait on the network.
        initialBanners(latitude, longitude);
        loadPromoRestaurants(latitude, longitude, cityId);
        loadBestSellingRestaurants(latitude, longitude, cityId);
        loadNearbyRestaurants(latitude, longitude, cityId);
        loadRestaurantCategories(cityId);
    }

    private List<Banner> bannersData;

    /**
     * Chooses between the cached banners and a fresh request. With a resolved address, the cache
     * is used only when its date is today, its stored city equals the computed name and it decodes
     * to a non-empty list; without an address the city test is skipped. Example: a cache written
     * on an earlier day fails the test and leads to loadBanners, and so does a stored city of ""
     * once an address resolves.
     */
    private void initialBanners(double latitude, double longitude){
        Address address = CollectionsUtil.getAddress(context, latitude, longitude);
        String banners = data_cache.getString("banner_food_cache", null);
        if(address != null){
            // The sub-admin area is preferred as the city name, with locality as the fallback. The
            // name then goes through CollectionsUtil.convertAddress with the country name, and
            // that result is compared with and stored as banner_food_city.
            String addr = address.getSubAdminArea();
            if(addr == null){
                addr = address.getLocality();
            }
            addr = CollectionsUtil.convertAddress(addr, address.getCountryName());
            if(Objects.equals(data_cache.getString("banner_food_date", ""), LDate.currentDate("yyyy-MM-dd"))
                    && (data_cache.getString("banner_food_city", "").equals(addr))
                    && banners != null){
                Type typeBanner = new TypeToken<List<Banner>>(){}.getType();
                List<Banner> bannerList = new Gson().fromJson(banners, typeBanner);
                // An empty cached list counts as a miss, so a stored [] triggers a network request
                // instead of showing no banners.
                if(bannerList.size() > 0) {
                    view.onBannersLoaded(bannerList);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    loadBanners(addr);
                }
            } else {
                loadBanners(addr);
            }
        }else{
            if(Objects.equals(data_cache.getString("banner_food_date", ""), LDate.currentDate("yyyy-MM-dd"))
                    && banners != null){
                Type typeBanner = new TypeToken<List<Banner>>(){}.getType();
                List<Banner> bannerList = new Gson().fromJson(banners, typeBanner);
                if(bannerList.size() > 0){
                    view.onBannersLoaded(bannerList);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    // With no address the banners are fetched and then cached under the empty city
                    // name.
                    loadBanners("");
                }
            } else {
                loadBanners("");
            }
        }
    }

    @Override
    public void loadBanners(String city) {
        if(instanceView == 0){
            addAsCancellableCall(BannerRepository.list(mAppServiceId, false, context, new RemoteCallback.Load<List<Banner>>() {
                @Override
                public void onDataLoaded(List<Banner> data) {
                    SharedPreferences.Editor editor = data_cache.edit();
                    editor.putString("banner_food_cache", new Gson().toJson(data));
                    editor.putString("banner_food_date", LDate.currentDate("yyyy-MM-dd"));
                    // city is the name computed in initialBanners, or "" when no address was
                    // found.
                    editor.putString("banner_food_city", city);
                    editor.apply();
                    view.onBannersLoaded(data);
                    callIsFinished(CALL_BANNER, true);
                }

                @Override
                public void onFailed(String errMessage) {
                    callIsFinished(CALL_BANNER, false);
                }

                @Override
                public void onDataNotAvailable(String message) {
                    callIsFinished(CALL_BANNER, false);
                }
            }));
        }
        // This is set after the first call whether or not the request succeeds. A failed banner
        // fetch is retried only by the next round.
        instanceView = 1;
    }

    private void downloadBanners(List<Banner> data, Integer count, String city){
        new Thread(() -> {
            File path = new File(ImageUtil.imageRoot()+"baners_food/");
            if(!path.exists()){
                path.mkdirs();
            }
            if(data.size() > 0){
                Banner banner = data.get(count);
                String fileName = "baners_food"+count+".JPEG";
                File product = new File(path, fileName);
                Bitmap bmImage = ImageUtil.getBitmapFromURL(banner.getImage());
                banner.setImageRoot(ImageUtil.imageRoot()+"baners_food/");
                if(bmImage != null){
                    try {
                        FileOutputStream productOutStream = new FileOutputStream(product);
                        bmImage.compress(Bitmap.CompressFormat.JPEG, 20, productOutStream);
                        productOutStream.flush();
                        productOutStream.close();
                        banner.setImageFile(fileName);
                        bannersData.add(banner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    banner.setImageFile("null.JPEG");
                    bannersData.add(banner);
                }

                if( (count + 1) < data.size()) {
                    downloadBanners(data, count + 1, city);
                } else {
                    SharedPreferences.Editor ed = data_cache.edit();
                    ed.putString("banner_food_cache", new Gson().toJson(bannersData));
                    ed.putString("banner_food_date", LDate.currentDate("yyyy-MM-dd"));
                    ed.putString("banner_food_city", city);
                    ed.apply();
                    view.onBannersLoaded(bannersData);
                    callIsFinished(CALL_BANNER, true);
                }
            }
        }).start();
    }

    @Override
    public void loadPromoRestaurants(double latitude, double longitude, Integer cityId) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("app_service", String.valueOf(mAppServiceId));
        parameter.put("type", "asset-promo");
        if (cityId != null) parameter.put("city_id", String.valueOf(cityId));
        parameter.put("per_page", String.valueOf(ITEM_SIZE));
        parameter.put("is_main", "false");

        addAsCancellableCall(AssetRepository.merchants(parameter, context, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                view.onPromoRestaurantsLoaded(data);
                callIsFinished(CALL_PROMO, true);
            }

            @Override
            public void onFailed(String errMessage) {
                callIsFinished(CALL_PROMO, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_PROMO, false);
            }
        }));
    }

    @Override
    public void loadBestSellingRestaurants(double latitude, double longitude, Integer cityId) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("app_service", String.valueOf(mAppServiceId));
        parameter.put("type", "best-selling");
        if (cityId != null) parameter.put("city_id", String.valueOf(cityId));
        parameter.put("latitude", String.valueOf(latitude));
        parameter.put("longitude", String.valueOf(longitude));
        parameter.put("per_page", String.valueOf(ITEM_SIZE));

        addAsCancellableCall(AssetRepository.merchants(parameter, context, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                view.onBestSellingRestaurantsLoaded(data);
                callIsFinished(CALL_BEST_SELLING, true);
            }

            @Override
            public void onFailed(String errMessage) {
                callIsFinished(CALL_BEST_SELLING, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_BEST_SELLING, false);
            }
        }));
    }

    @Override
    public void loadNearbyRestaurants(double latitude, double longitude, Integer cityId) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("app_service", String.valueOf(mAppServiceId));
        parameter.put("type", "nearby");
        if (cityId != null) parameter.put("city_id", String.valueOf(cityId));
        parameter.put("latitude", String.valueOf(latitude));
        parameter.put("longitude", String.valueOf(longitude));
        parameter.put("per_page", String.valueOf(ITEM_SIZE));

        addAsCancellableCall(AssetRepository.merchants(parameter, context, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                view.onNearbyRestaurantsLoaded(data);
                callIsFinished(CALL_NEARBY, true);
            }

            @Override
            public void onFailed(String errMessage) {
                callIsFinished(CALL_NEARBY, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_NEARBY, false);
            }
        }));
    }

    @Override
    public void loadRestaurantCategories(Integer cityId) {
        addAsCancellableCall(AssetRepository.assetCategories(mAppServiceId, cityId, context, new RemoteCallback.Load<List<AssetCategory>>() {
            @Override
            public void onDataLoaded(List<AssetCategory> data) {
                view.onRestaurantCategoriesLoaded(data);
                callIsFinished(CALL_CATEGORIES, true);
            }

            @Override
            public void onFailed(String errMessage) {
                callIsFinished(CALL_CATEGORIES, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_CATEGORIES, false);
            }
        }));
    }

    /**
     * Result of each request in the round, by CALL_ key; loadInitialData replaces it with a new
     * map, so the map given to displayViews belongs to one round.
     */
    private Map<String, Boolean> mSuccessCalls = new HashMap<>();

    /**
     * Records one result and counts it. Example: cached banners (true), then promo true,
     * best-selling false, nearby true and categories true raise the counter from 1 to 5, and the
     * fifth call passes {banners=true, promo=true, best_selling=false, nearby=true,
     * categories=true} to displayViews. A key reported twice is overwritten in the map but counted
     * twice.
     */
    private void callIsFinished(String key, boolean success) {
        mSuccessCalls.put(key, success);
        if (++dataProcessSize == TOTAL_CALLS) {
            view.displayViews(mSuccessCalls);
        }
    }
}
