/*
 * Loads the data for the services home screen of app service 7: banners, service categories and
 * nearby merchants. It also reverse-geocodes a coordinate and caches places. loadInitialData
 * starts a round: it resets the per-round state and starts all three loads. Each load reports to
 * callIsFinished under its own key, and the view's displayViews runs once three keys are recorded.
 * Banners are served from the datacache preferences when the cached date is today and the city
 * matches. Otherwise one network request is made, and its result overwrites the cache. Network
 * calls are registered through addAsCancellableCall.
 */
package com.pelvorio.user.ui.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchOptions;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.BannerRepository;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.heremap.PlaceRepository;
import com.pelvorio.user.ui.BasePresenter;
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

public class ServicePresenter extends BasePresenter
        implements ServiceContract.ServiceAction {

    /**
     * Keys in mSuccessCalls, one per load. A second report under the same key overwrites the first
     * and does not raise the count.
     */
    public static final String CALL_BANNER = "banners";
    public static final String CALL_CATEGORIES = "categories";
    public static final String CALL_NEARBY = "nearby";
    /**
     * Equals the number of keys above; displayViews fires whenever the map holds this many
     * entries.
     */
    private final int TOTAL_CALLS = 3;
    /**
     * Sent as per_page, so the nearby request asks for 5 merchants.
     */
    private final int ITEM_SIZE = 5;
    /**
     * 0 until the first loadBanners of a round (loadInitialData resets it); after that, later
     * loadBanners calls in the round start no request.
     */
    private int instanceView = 0;
    private Context context;
    private SharedPreferences mitra_setting;
    /**
     * Holds the banner cache under three keys: banner_serv_cache (the list as JSON),
     * banner_serv_date (yyyy-MM-dd) and banner_serv_city.
     */
    private SharedPreferences data_cache;
    private List<Banner> banners_data;

    private ServiceContract.ServiceView view;
    private int mAppServiceId;
    /**
     * Null until loadInitialData runs, so callIsFinished needs loadInitialData called first or it
     * throws NullPointerException.
     */
    private Map<String, Boolean> mSuccessCalls;

    ServicePresenter(ServiceContract.ServiceView view, Context context) {
        this.view = view;
        this.mAppServiceId = 7;
        this.context = context;
        this.mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        this.data_cache = context.getSharedPreferences("datacache.conf", Context.MODE_PRIVATE);
        this.banners_data  = new ArrayList<>();
        this.banners_data.clear();
    }

    @Override
    public void reverseGeocode(GeoCoordinates geoCoordinate) {
        try {
            SearchEngine searchEngine = new SearchEngine();
            SearchOptions searchOptions = new SearchOptions();
            // Results use the Indonesian (ID_ID) language code. Only one match is requested, and
            // only the first is passed to the view.
            searchOptions.languageCode = LanguageCode.ID_ID;
            searchOptions.maxItems = 1;

            // Run a reverse geocoding query.
            searchEngine.search(geoCoordinate,
                    searchOptions,
                    (searchError, list) -> {
                        // On a search error the callback just returns, so the view gets no
                        // reverse-geocode result at all.
                        if (searchError != null) {
                            return;
                        }
                        Place place = list.get(0);
                        view.onReverseGeocodeCompleted(geoCoordinate, place.getAddress());
                    });

        } catch (InstantiationErrorException e) {
            // A new SearchEngine is built per call, and if it cannot be created, the failure is
            // rethrown unchecked with the error's name.
            throw new RuntimeException("Initialization of SearchEngine failed: " + e.error.name());
        }
    }

    @Override
    public void savePlaceToCache(LPlace place) {
        PlaceRepository.addItem(place);
    }

    @Override
    public void loadInitialData(Integer selectedCityId, GeoCoordinates geoCoordinate) {
        // A fresh map and a reset banner guard make each round count its own three reports and
        // allow one banner request.
        mSuccessCalls = new HashMap<>();
        instanceView = 0;
        initialBanner(geoCoordinate);
        loadServiceCategories(selectedCityId);
        if (geoCoordinate != null) {
            loadNearbyServices(geoCoordinate.latitude, geoCoordinate.longitude, selectedCityId);
        } else {
            // Reports nearby as failed right away so the round can still reach three entries
            // without a coordinate.
            callIsFinished(CALL_NEARBY, false);
        }
    }

    /**
     * Cached banners are reused only if their date is today ("yyyy-MM-dd"), and, with a known
     * location, the city stored with the cache equals the resolved destination. An empty cached
     * list forces a reload.
     */
    private void initialBanner(GeoCoordinates geoCoordinate) {
        String banners = data_cache.getString("banner_serv_cache", null);
        // When the coordinate is null or no Address can be resolved, the branch below that ignores
        // the city is taken.
        Address location = geoCoordinate != null
                ? CollectionsUtil.getAddress(context, geoCoordinate.latitude, geoCoordinate.longitude)
                : null;
        if (location != null) {
            // Uses the sub-admin area, falls back to the locality, and combines it with the
            // country to form the city key compared with the cache.
            String city = location.getSubAdminArea();
            String destination;
            if (city == null) {
                city = location.getLocality();
            }
            destination = CollectionsUtil.convertAddress(city, location.getCountryName());
            // For example, a cache dated today, stored for the same destination and holding two
            // banners goes straight to the view as success with no network call. A cache dated
            // yesterday triggers loadBanners(destination).
            if (Objects.equals(data_cache.getString("banner_serv_date", ""), LDate.currentDate("yyyy-MM-dd")) &&
                    data_cache.getString("banner_serv_city", "").equals(destination) && banners != null) {
                Type listType = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> yourList = new Gson().fromJson(banners, listType);
                if (yourList.size() > 0) {
                    Log.d("size_image_off", "" + yourList.size());
                    view.onBannersLoaded(yourList);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    loadBanners(destination);
                }
            } else {
                loadBanners(destination);
            }
        } else {
            // Without a location only the date is checked. A reload here stores "" as the city, so
            // a later round with a known location sees a mismatch and reloads.
            if (Objects.equals(data_cache.getString("banner_serv_date", ""), LDate.currentDate("yyyy-MM-dd")) && banners != null) {
                Type listType = new TypeToken<List<Banner>>() {
                }.getType();
                List<Banner> yourList = new Gson().fromJson(banners, listType);
                if (yourList.size() > 0) {
                    Log.d("size_image_off", "" + yourList.size());
                    view.onBannersLoaded(yourList);
                    callIsFinished(CALL_BANNER, true);
                } else {
                    loadBanners("");
                }
            } else {
                loadBanners("");
            }
        }
    }

    @Override
    public void loadBanners(String city) {
        // Only the first call in a round sends a request. Later calls just keep the guard at 1 and
        // report nothing under CALL_BANNER.
        if (instanceView == 0) {
            addAsCancellableCall(BannerRepository.list(mAppServiceId, false, context, new RemoteCallback.Load<List<Banner>>() {
                @Override
                public void onDataLoaded(List<Banner> resultRS) {
                    // Overwrites all three cache keys with the fresh list, today's date and the
                    // city this call was given. apply() writes them asynchronously.
                    SharedPreferences.Editor editor1 = data_cache.edit();
                    editor1.putString("banner_serv_cache", new Gson().toJson(resultRS));
                    editor1.putString("banner_serv_date", LDate.currentDate("yyyy-MM-dd"));
                    editor1.putString("banner_serv_city", city);
                    editor1.apply();
                    view.onBannersLoaded(resultRS);
                    callIsFinished(CALL_BANNER, true);
                }

                @Override
                public void onFailed(String message) {
                    // A failure and an empty result are both reported as an unsuccessful banner
                    // load.
                    callIsFinished(CALL_BANNER, false);
                }

                @Override
                public void onDataNotAvailable(String message) {
                    callIsFinished(CALL_BANNER, false);
                }
            }));
        }
        instanceView = 1;
    }

    private void downloadBanners(List<Banner> resultRS, Integer index, String city) {
       // Each call handles the banner at index on a new thread, then recurses for the next index,
       // which starts another thread. The banners are therefore processed one after another.
       new Thread(() -> {
            File dest = new File(ImageUtil.imageRoot() + "baners_serv/");
            if(!dest.exists()){
                dest.mkdirs();
            }
            if (resultRS.size() > 0) {
                Banner tmp = resultRS.get(index);
                String file = "baners_serv" + index + ".JPEG";
                File fileMask = new File(dest, file);
                Bitmap bitmap = ImageUtil.getBitmapFromURL(tmp.getImage());
                tmp.setImageRoot(ImageUtil.imageRoot() + "baners_serv/");
                // A bitmap that downloads is saved as JPEG at quality 20 and then added. If saving
                // throws, that banner is left out. A null bitmap still adds the banner, with the
                // file name "null.JPEG".
                if (bitmap != null){
                    try {
                        FileOutputStream out = new FileOutputStream(fileMask);
                        bitmap
                                .compress(Bitmap.CompressFormat.JPEG, 20, out);
                        out.flush();
                        out.close();
                        tmp.setImageFile(file);
                        banners_data.add(tmp);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    tmp.setImageFile("null.JPEG");
                    banners_data.add(tmp);
                }
                if (index + 1 < resultRS.size()){
                    downloadBanners(resultRS, index + 1, city);
                } else {
                    // After the last index, the accumulated banners_data replaces the cache, goes
                    // to the view and reports banner success.
                    SharedPreferences.Editor editor1 = data_cache.edit();
                    editor1.putString("banner_serv_cache", new Gson().toJson(banners_data));
                    editor1.putString("banner_serv_date", LDate.currentDate("yyyy-MM-dd"));
                    editor1.putString("banner_serv_city", city);
                    editor1.apply();
                    Log.d("size_image_on", "" + banners_data.size());
                    view.onBannersLoaded(banners_data);
                    callIsFinished(CALL_BANNER, true);
                }
            }

                }).start();
    }

    @Override
    public void loadServiceCategories(Integer selectedCityId) {
        // The categories are requested for the selected city. A failure and an empty result both
        // report CALL_CATEGORIES as false.
        addAsCancellableCall(AssetRepository.assetCategories(mAppServiceId, selectedCityId, context, new RemoteCallback.Load<List<AssetCategory>>() {

            @Override
            public void onDataLoaded(List<AssetCategory> resultRS) {
                view.onServiceCategoriesLoaded(resultRS);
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

    private void callIsFinished(String nameCAlls, boolean status) {
        mSuccessCalls.put(nameCAlls, status);
        // For example, banners true then categories false leave two entries. When nearby reports
        // true, the view gets {banners=true, categories=false, nearby=true}. Any later report at
        // size 3 calls displayViews again.
        if (TOTAL_CALLS == mSuccessCalls.size()) view.displayViews(mSuccessCalls);
    }

    @Override
    public void loadNearbyServices(double currentlatitude, double currentlongitude, Integer currentCityId) {
        // All parameters are strings. city_id is left out when the city is null, so the request
        // then carries only app_service, type, latitude, longitude and per_page.
        Map<String, String> params = new HashMap<>();
        params.put("app_service", String.valueOf(mAppServiceId));

        params.put("type", "nearby");
        if (currentCityId != null) params.put("city_id", String.valueOf(currentCityId));
        params.put("latitude", String.valueOf(currentlatitude));
        params.put("longitude", String.valueOf(currentlongitude));
        params.put("per_page", String.valueOf(ITEM_SIZE));
        addAsCancellableCall(AssetRepository.merchants(params, context, new RemoteCallback.Load<List<Merchant>>() {
            @Override
            public void onDataLoaded(List<Merchant> resultRS) {
                view.onNearbyServiceLoaded(resultRS);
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
}
