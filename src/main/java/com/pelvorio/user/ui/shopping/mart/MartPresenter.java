/*
 * Loads the mart shopping screen's three data sets (banners, nearby merchants and categories),
 * hands each to the view, and calls view.displayViews with a map of outcomes once all three
 * requests have reported, whether they succeeded or failed. loadInitialData starts each round by
 * replacing the outcome map and resetting the banner flag, so it must run before any callback
 * reaches callIsFinished. Banners come from the data_cache preferences when the cached date is
 * today and, if an address resolves, the cached city matches; otherwise they are fetched from the
 * network and cached. The class also reverse-geocodes coordinates through the map SDK's search
 * engine and stores chosen places in PlaceRepository.
 */
package com.pelvorio.user.ui.shopping.mart;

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

public class MartPresenter extends BasePresenter implements ShoppingContract.MartAction {
    /**
     * Sent as per_page in the nearby-merchant request, so one page asks for five merchants.
     */
    private final int ITEM_SIZE = 5;
    /**
     * Equals the number of distinct keys (CALL_BANNER, CALL_NEARBY, CALL_CATEGORIES) that
     * callIsFinished waits for before calling displayViews.
     */
    private final int TOTAL_CALLS = 3;
    private Context context;
    private ShoppingContract.MartView view;
    private int mAppServiceId;
    /**
     * One entry per call key; a repeated key overwrites its entry, so the map's size counts
     * distinct calls that have finished.
     */
    private Map<String, Boolean> mSuccessCalls;
    /**
     * data_cache holds the banner list as JSON under banner_mart_cache, plus the day it was saved
     * (banner_mart_date) and the city it was fetched for (banner_mart_city).
     */
    private SharedPreferences mitra_setting, data_cache;
    /**
     * Filled by downloadBanners as each banner is saved, then written to the cache and shown as a
     * whole.
     */
    private List<Banner> bannersData;

    public static final String CALL_BANNER = "banners";
    public static final String CALL_NEARBY = "nearby";
    public static final String CALL_CATEGORIES = "categories";

    /**
     * mAppServiceId is fixed at 6 and is sent with the banner, merchant and category requests
     * alike.
     */
    MartPresenter(ShoppingContract.MartView view, Context contexts) {
        this.view = view;
        this.mAppServiceId = 6;
        this.context = contexts;
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        data_cache = context.getSharedPreferences("datacache.conf", Context.MODE_PRIVATE);
        bannersData = new ArrayList<>();
        this.bannersData.clear();
    }

    /**
     * Builds a new search engine on each call and asks for one result with the Indonesian language
     * code; the first place's address goes to the view together with the original coordinates. If
     * the engine cannot be created, the SDK error name is rethrown as a RuntimeException.
     */
    @Override
    public void reverseGeocode(final GeoCoordinates geoCoordinate) {
        try {
            SearchEngine mSearchEngine = new SearchEngine();
            SearchOptions options = new SearchOptions();
            options.languageCode = LanguageCode.ID_ID;
            options.maxItems = 1;
            mSearchEngine.search(geoCoordinate, options, new SearchCallback() {
                @Override
                public void onSearchCompleted(SearchError searchError, List<Place> list) {
                    // A search error is not passed to the view; it gets no callback at all.
                    if (searchError == null) {
                        Place place = list.get(0);
                        view.onReverseGeocodeCompleted(geoCoordinate, place.getAddress());
                    }
                }
            });
        } catch (InstantiationErrorException e) {
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
    }

    @Override
    public void savePlaceToCache(LPlace place) {
        PlaceRepository.addItem(place);
    }

    /**
     * The map and flag are reset before the three requests start, so outcomes from an earlier
     * round are not counted and loadBanners is allowed to send again.
     */
    @Override
    public void loadInitialData(Integer cityId, double latitude, double longitude) {
        mSuccessCalls = new HashMap<>();
        instanceView = 0;
        initialBanner(latitude, longitude);
        loadNearbyMarts(latitude, longitude, cityId);
        loadMartCategories(cityId);
    }

    /**
     * Chooses between cache and network. Example: the cached date equals today's "yyyy-MM-dd", the
     * cached city equals the resolved city, and the JSON parses to a non-empty list, so it is
     * shown at once and CALL_BANNER is recorded as true with no request; any mismatch, missing
     * cache or empty list falls through to loadBanners.
     */
    private void initialBanner(double latitude, double longitude) {
        String cachedBanners = data_cache.getString("banner_mart_cache", null);
        Address address = CollectionsUtil.getAddress(context, latitude, longitude);
        if (address != null) {
            // Prefers the sub-admin area, falls back to the locality, then normalises it with
            // convertAddress; this value is what gets compared with, and later saved as,
            // banner_mart_city.
            String city = address.getSubAdminArea();
            if (city == null) city = address.getLocality();
            city = CollectionsUtil.convertAddress(city, address.getCountryName());
            String cachedDate = data_cache.getString("banner_mart_date", "");
            if (Objects.equals(cachedDate, LDate.currentDate("yyyy-MM-dd")) && data_cache.getString("banner_mart_city", "").equals(city) && (cachedBanners != null)) {
                Type type = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> banners = new Gson().fromJson(cachedBanners, type);
                if (banners.size() > 0) {
                    view.onBannersLoaded(banners);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    loadBanners(city);
                }
            } else {
                loadBanners(city);
            }
        } else {
            // Without an address the city check is skipped and only today's date and a non-null
            // cache matter; a network reload here saves the city as an empty string.
            if (Objects.equals(data_cache.getString("banner_mart_date", ""), LDate.currentDate("yyyy-MM-dd")) && (cachedBanners != null)) {
                Type type = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> banners = new Gson().fromJson(cachedBanners, type);
                if (banners.size() > 0) {
                    view.onBannersLoaded(banners);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    loadBanners("");
                }
            } else {
                loadBanners("");
            }
        }
    }

    /**
     * This is 0 until the first loadBanners call of a round and 1 afterwards. A later call in the
     * same round therefore sends no banner request.
     */
    private int instanceView = 0;

    /**
     * Sends the banner request only while instanceView is 0. On data it saves the JSON, today's
     * date and the city before notifying the view, so a later round on the same day can read it
     * from cache; failure and no-data both record CALL_BANNER as false.
     */
    @Override
    public void loadBanners(final String city) {
        if (instanceView == 0) {
            addAsCancellableCall(BannerRepository.list(mAppServiceId, false, context, new RemoteCallback.Load<List<Banner>>() {
                @Override
                public void onDataLoaded(List<Banner> data) {
                    SharedPreferences.Editor editor = data_cache.edit();
                    editor.putString("banner_mart_cache", new Gson().toJson(data));
                    editor.putString("banner_mart_date", LDate.currentDate("yyyy-MM-dd"));
                    editor.putString("banner_mart_city", city);
                    editor.apply();
                    view.onBannersLoaded(data);
                    callIsFinished(CALL_BANNER, true);
                }

                @Override
                public void onFailed(String message) {
                    callIsFinished(CALL_BANNER, false);
                }

                @Override
                public void onDataNotAvailable(String message) {
                    callIsFinished(CALL_BANNER, false);
                }
            }));
        }
        // Set whether or not a request was sent, so the flag stays 1 until loadInitialData resets
        // it.
        instanceView = 1;
    }

    /**
     * Saves banners one index at a time, each on a new thread that starts the next only after it
     * finishes. Each bitmap is written as a JPEG at quality 20 to "baners_mart" + index + ".JPEG";
     * a banner whose download fails gets "null.JPEG", and one whose write throws is left out of
     * bannersData. Example: three banners give files 0, 1 and 2, then the cache is written and the
     * view is called from the last worker thread. An empty list writes nothing and records no
     * outcome.
     */
    private void downloadBanners(final List<Banner> data, final Integer index, final String city) {
        new Thread(() -> {
            File bannerDir = new File(ImageUtil.imageRoot() + "baners_mart/");
            if (!bannerDir.exists()) bannerDir.mkdirs();
            if (data.size() > 0) {
                Banner model = data.get(index);
                String fileName = "baners_mart" + index + ".JPEG";
                File bannerFile = new File(bannerDir, fileName);
                Bitmap bitmap = ImageUtil.getBitmapFromURL(model.getImage());
                model.setImageRoot(ImageUtil.imageRoot() + "baners_mart/");
                if (bitmap != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(bannerFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                        out.flush();
                        out.close();
                        model.setImageFile(fileName);
                        bannersData.add(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    model.setImageFile("null.JPEG");
                    bannersData.add(model);
                }

                if ((index + 1) < data.size()) {
                    downloadBanners(data, index + 1, city);
                } else {
                    SharedPreferences.Editor editor = data_cache.edit();
                    editor.putString("banner_mart_cache", new Gson().toJson(bannersData));
                    editor.putString("banner_mart_date", LDate.currentDate("yyyy-MM-dd"));
                    editor.putString("banner_mart_city", city);
                    editor.apply();
                    view.onBannersLoaded(bannersData);
                    callIsFinished(CALL_BANNER, true);
                }
            }
        }).start();
    }

    /**
     * Asks for nearby merchants by position; city_id is added only when city is non-null, and type
     * uses the CALL_NEARBY value.
     */
    @Override
    public void loadNearbyMarts(double latitude, double longitude, Integer city) {
        Map<String, String> params = new HashMap<>();
        params.put("app_service", String.valueOf(mAppServiceId));
        params.put("type", CALL_NEARBY);
        if (city != null) {
            params.put("city_id", String.valueOf(city));
        }
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("per_page", String.valueOf(ITEM_SIZE));

        addAsCancellableCall(AssetRepository.merchants(params, context, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> data) {
                view.onNearbyMartsLoaded(data);
                callIsFinished(CALL_NEARBY, true);
            }

            @Override
            public void onFailed(String message) {
                callIsFinished(CALL_NEARBY, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_NEARBY, false);
            }
        }));
    }

    /**
     * Loads categories for the city; each outcome is recorded under CALL_CATEGORIES.
     */
    @Override
    public void loadMartCategories(Integer cityId) {
        addAsCancellableCall(AssetRepository.assetCategories(mAppServiceId, cityId, context, new RemoteCallback.Load<List<AssetCategory>>() {
            @Override
            public void onDataLoaded(List<AssetCategory> data) {
                view.onMartCategoriesLoaded(data);
                callIsFinished(CALL_CATEGORIES, true);
            }

            @Override
            public void onFailed(String message) {
                callIsFinished(CALL_CATEGORIES, false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                callIsFinished(CALL_CATEGORIES, false);
            }
        }));
    }

    /**
     * Example: banners true, then nearby false gives size 2, so nothing happens; categories true
     * brings it to 3 and displayViews receives {banners=true, nearby=false, categories=true}. Any
     * outcome that arrives once all three keys are present calls displayViews again.
     */
    private void callIsFinished(String key, boolean success) {
        mSuccessCalls.put(key, success);
        if (TOTAL_CALLS == mSuccessCalls.size()) {
            view.displayViews(mSuccessCalls);
        }
    }
}
