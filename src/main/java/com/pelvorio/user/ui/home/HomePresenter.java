/*
 * Implements HomeContract.HomeAction: each action starts a background thread or enqueues a
 * Retrofit call, and reports results through the HomeView methods. Many results are also written
 * to three private SharedPreferences files. datacache.conf holds banner and news JSON,
 * mitrasetting.conf holds flattened settings, weather, prayer and nucash values, and
 * nearbydriver.conf holds radius settings. loadSettings feeds parseSetting, which turns the
 * server's settings JSON into those preferences. The promo and nearby merchant loads share
 * mSuccessCalls, so the view is shown only after both have answered. Stored place searches with
 * status "0" are uploaded one at a time, and each success marks rows "1" and posts the next row of
 * the same date.
 */
package com.pelvorio.user.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Session;
import com.pelvorio.user.config.Settings;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.model.APISettings;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.BannerRepository;
import com.pelvorio.user.model.SettingsRepository;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.auth.AccountRepository;
import com.pelvorio.user.model.auth.AccountStatus;
import com.pelvorio.user.model.news.News;
import com.pelvorio.user.model.news.NewsRepository;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.service.retrofit.ApiClient;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.ApiServices;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.ImageUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * Keeps the view and a Context for its whole lifetime; every network result is either pushed to
 * view, persisted to SharedPreferences, or both, depending on the action.
 */
public class HomePresenter extends BasePresenter implements HomeContract.HomeAction{

    /**
     * Opened once in the constructor: data_cache keeps banner and news JSON with the date and city
     * they were fetched for, mitra_setting keeps settings, version, wallet, weather, prayer and
     * nucash profile values, and nearby_driver keeps the radius table written by parseSetting.
     */
    private SharedPreferences data_cache, mitra_setting, nearby_driver;
    /**
     * Filled by the download chains: each chain step appends one item and the last step serializes
     * the whole list, and the lists are only emptied when the presenter is constructed.
     */
    private List<News> newsData;
    private List<Banner> bannersData;
    private Context  context;
    private HomeContract.HomeView view;
    /**
     * Sent as the app_service query value by both merchant loads; set to 5 in the constructor.
     */
    private int mAppServiceId;
    /**
     * Outcome of each merchant call keyed by CALL_PROMO or CALL_NEARBY; callIsFinished fills it
     * until it holds TOTAL_CALLS entries, then empties it.
     */
    private Map<String, Boolean> mSuccessCalls;
    /**
     * Page size sent as per_page in both merchant queries.
     */
    private final int ITEM_SIZE = 5;
    /**
     * Number of distinct call names callIsFinished waits for; it matches the two names CALL_PROMO
     * and CALL_NEARBY.
     */
    private final int TOTAL_CALLS = 2;
    /**
     * Keys of mSuccessCalls and of the map passed to displayViews, letting the view tell which
     * merchant list loaded.
     */
    public static final String CALL_PROMO = "promo";
    public static final String CALL_NEARBY = "nearby";
    /**
     * Set by sendGmapHistory before the first upload; the upload callback and doLoadAnotherHistory
     * read this field, so they rely on sendGmapHistory having run first.
     */
    private AppDataBases db;
    /**
     * Opens the preference files in MODE_PRIVATE so only this app can read them, and creates the
     * empty lists the download chains append to.
     */
    HomePresenter(HomeContract.HomeView view, Context context) {
        this.view = view;
        mSuccessCalls = new HashMap<>();
        mAppServiceId = 5;
        this.context = context;
        data_cache = context.getSharedPreferences("datacache.conf", Context.MODE_PRIVATE);
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        nearby_driver = context.getSharedPreferences("nearbydriver.conf", Context.MODE_PRIVATE);
        newsData = new ArrayList<>();
        newsData.clear();
        bannersData = new ArrayList<>();
        bannersData.clear();
    }

    /**
     * Fetches banners on a new thread and hands the call to addAsCancellableCall. Data overwrites
     * banner_main_cache and stamps the date (yyyy-MM-dd) and city. A not-available answer stamps
     * date and city but keeps the previous banner JSON. A failure writes nothing and the view gets
     * no callback.
     */
    @Override
    public void loadMainBanners(String city) {
        new Thread(() -> this.addAsCancellableCall(BannerRepository.list(0, true, context, new RemoteCallback.Load<List<Banner>>() {
            @Override
            public void onDataLoaded(List<Banner> data) {
                SharedPreferences.Editor prefsEditors = data_cache.edit();
                prefsEditors.putString("banner_main_cache", new Gson().toJson(data));
                prefsEditors.putString("banner_main_date", LDate.currentDate("yyyy-MM-dd"));
                prefsEditors.putString("banner_main_city", city);
                prefsEditors.apply();
                // apply updates the in-memory preferences at once and writes to disk later, so
                // code reading data_cache after this callback already sees the new list.
                view.onBannersLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                // The stamp moves to today and this city even though no banners came back, while
                // banner_main_cache still holds the older list.
                SharedPreferences.Editor prefsEditors = data_cache.edit();
                prefsEditors.putString("banner_main_date", LDate.currentDate("yyyy-MM-dd"));
                prefsEditors.putString("banner_main_city", city);
                prefsEditors.apply();
            }

            @Override
            public void onFailed(String message) {

            }
        }))).start();
    }

    /**
     * Saves the banner at index as baners_main<index>.JPEG under imageRoot/baners_main/, then
     * recurses on a fresh thread for index + 1, so images download one after another. The caller
     * starts at 0 and index must be below results.size(). For three banners the steps run for 0, 1
     * and 2; at 2 the check 3 < 3 fails, so the whole bannersData list is cached and shown.
     */
    private void downloadBanners(List<Banner> results, Integer index, String city){
        new Thread(() -> {
            File baneroot = new File(ImageUtil.imageRoot()+"baners_main/");
            // mkdirs also creates missing parent folders; its result is not checked, so a failed
            // create surfaces later as an exception when the file is opened.
            if(!baneroot.exists()) baneroot.mkdirs();
            // An empty list stops here: no file, no cache write and no view callback.
            if(results.size() > 0){
                Banner banners = results.get(index);
                String root_path = "baners_main" + index +".JPEG";
                File mypath = new File(baneroot,root_path);
                Bitmap image_bitmap = ImageUtil.getBitmapFromURL(banners.getImage());
                // The root is set before the download result is known, so every stored banner
                // carries the directory path.
                banners.setImageRoot(ImageUtil.imageRoot() + "baners_main/");
                if(image_bitmap != null){
                    try {
                        FileOutputStream fos = new FileOutputStream(mypath);
                        // Quality 20 of 100 keeps the cached files small at the cost of detail.
                        image_bitmap.compress(Bitmap.CompressFormat.JPEG,20,fos);
                        fos.flush();
                        fos.close();
                        banners.setImageFile(root_path);
                        bannersData.add(banners);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // A failed download keeps the banner, marked with the file name null.JPEG
                    // instead of a saved image.
                    banners.setImageFile("null.JPEG");
                    bannersData.add(banners);
                }

                if((index + 1 < results.size())) {
                    downloadBanners(results,index + 1, city);
                }else {
                    // Only the last step writes the cache, so banner_main_cache holds the local
                    // file names set above rather than the list as fetched.
                    SharedPreferences.Editor prefsEditors = data_cache.edit();
                    prefsEditors.putString("banner_main_cache", new Gson().toJson(bannersData));
                    prefsEditors.putString("banner_main_date", LDate.currentDate("yyyy-MM-dd"));
                    prefsEditors.putString("banner_main_city", city);
                    prefsEditors.apply();
                    view.onBannersLoaded(bannersData);
                }
            }

        }).start();
    }

    /**
     * Fetches news page 1 with the given limit on a new thread; data goes to data_cache with date
     * and city and then to the view. Unlike the banner load, the not-available and failure answers
     * write nothing and notify no one.
     */
    @Override
    public void loadNews(int limit, String city) {
        new Thread(() -> this.addAsCancellableCall(NewsRepository.list(1, limit, context, new RemoteCallback.Load<List<News>>() {
            @Override
            public void onDataLoaded(List<News> data) {
                SharedPreferences.Editor prefsEditors = data_cache.edit();
                prefsEditors.putString("news_cache", new Gson().toJson(data));
                prefsEditors.putString("news_date", LDate.currentDate("yyyy-MM-dd"));
                prefsEditors.putString("news_city", city);
                prefsEditors.apply();
                view.onNewsLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {

            }

            @Override
            public void onFailed(String message) {

            }
        }))).start();
    }

    /**
     * Same one-item-per-thread chain as downloadBanners: saves news<index>.JPEG under
     * imageRoot/news/, appends to newsData, and on the last index caches newsData as news_cache
     * with date and city before passing it to onNewsLoaded.
     */
    private void downloadImageNEws(List<News> results, Integer index, String city){
        new Thread(() -> {
            File newsroot = new File(ImageUtil.imageRoot()+"news/");
            if(!newsroot.exists()) newsroot.mkdirs();
            // As with banners, an empty list ends the chain without a cache write or view
            // callback.
            if(results.size() > 0){
                News news = results.get(index);
                String root_path = "news" + index +".JPEG";
                File mypath = new File(newsroot,root_path);
                Bitmap image_bitmap = ImageUtil.getBitmapFromURL(news.getImageUrl());
                news.setImageRoot(ImageUtil.imageRoot() + "news/");
                if(image_bitmap != null){
                    try {
                        FileOutputStream fos = new FileOutputStream(mypath);
                        image_bitmap.compress(Bitmap.CompressFormat.JPEG,20,fos);
                        fos.flush();
                        fos.close();
                        news.setImageFile(root_path);
                        newsData.add(news);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // A failed download keeps the item with the marker file name null.JPEG.
                    news.setImageFile("null.JPEG");
                    newsData.add(news);
                }

                if((index + 1 < results.size())) {
                    downloadImageNEws(results,index + 1, city);
                }else {
                    SharedPreferences.Editor prefsEditors = data_cache.edit();
                    prefsEditors.putString("news_cache", new Gson().toJson(newsData));
                    prefsEditors.putString("news_date", LDate.currentDate("yyyy-MM-dd"));
                    prefsEditors.putString("news_city", city);
                    prefsEditors.apply();
                    Log.d("news_size_pre", newsData.size()+"");
                    view.onNewsLoaded(newsData);
                }
            }

        }).start();
    }

    /**
     * Loads the account status for the coordinates. On success the returned city is saved to the
     * Account instance before the view is told, so view code can already read it there. Both
     * failure answers call onLoadUserStatusFailed and pass the same coordinates back.
     */
    @Override
    public void loadUserStatus(final double lat, final double lng) {
        new Thread(() -> this.addAsCancellableCall(AccountRepository.status(lat, lng, context, new RemoteCallback.Load<AccountStatus>() {
            @Override
            public void onDataLoaded(AccountStatus data) {
                Account.getInstance().saveCity(data.getCity());
                view.onUserStatusLoaded(data, lat, lng);
            }

            @Override
            public void onFailed(String message) {
                view.onLoadUserStatusFailed(lat, lng);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onLoadUserStatusFailed(lat, lng);
            }
        }))).start();
    }

    /**
     * Loads settings for a city and position on a new thread, without addAsCancellableCall. On
     * data it stores the Google key and search radius, starts parseSetting on its own thread and
     * calls onSettingsLoaded at once. So onSettingsLoaded can reach the view before the
     * onMitraSettingLoaded or onLoadMitraSettingFailed call that parseSetting makes.
     */
    @Override
    public void loadSettings(String city_name, String latitiude, String longitude) {
        new Thread(() ->  SettingsRepository.loadSettings(city_name, latitiude, longitude, context, new RemoteCallback.Load<APISettings>() {
            @Override
            public void onDataLoaded(APISettings data) {
                // The Google key and radius go to the Settings instance, not to a preference file.
                Settings.getInstance().put("google_api_key", data.getGoogleApiKey());
                int placeSearchRadius = data.getPlaceSearchRadius();
                // A radius of 0 is replaced by 25_000; any nonzero value, even a negative one, is
                // kept as sent.
                if (placeSearchRadius == 0)
                    placeSearchRadius = 25_000;
                Settings.getInstance().put("place_search_radius_key", placeSearchRadius);
                parseSetting(data.getData(), data.getPrice_local(), city_name, latitiude, longitude);
                view.onSettingsLoaded(data);
            }

            @Override
            public void onFailed(String message) {
                Log.d("responsemessages","err");
                view.onLoadMitraSettingFailed(context.getString(R.string.internal_server_error));
            }

            @Override
            public void onDataNotAvailable(String message) {
                Log.d("responsemessages","err");
                view.onLoadMitraSettingFailed(context.getString(R.string.internal_server_error));
            }
        })).start();
    }

    /**
     * Flattens the settings JSON into mitra_setting and nearby_driver on a new thread. Keys read
     * with get(...) and no has check are required: apk_version_user, setting, google, max_distance
     * and its keys 1 to 7, city, nucash, wallet, nearby_radius and nearby_driver_subminute. If one
     * is missing the read throws and a catch block runs. Keys guarded by has or isJsonNull are
     * optional.
     */
    private void parseSetting(JsonObject data, String price_local, String city_name, String latitiude, String longitude){
        new Thread(() -> {
            // One editor collects every write; it is applied on success and also in both catch
            // blocks, so values put before a parse error are still saved.
            SharedPreferences.Editor editor = mitra_setting.edit();
            try {
                // apk_version_user is read first, so if it is missing the parse fails before any
                // setting is put.
                JsonObject apk_version = data.get("apk_version_user").getAsJsonObject();
                // The version code is stored and sent to onVersionLoaded only when a non-null
                // version is present; version_code itself gets no null check.
                if(apk_version.has("version") && !apk_version.get("version").isJsonNull()){
                    editor.putString("apk_version", apk_version.get("version").getAsString());
                    if(apk_version.has("version_code")) {
                        view.onVersionLoaded(apk_version.get("version_code").getAsString(), apk_version.get("version").getAsString());
                        editor.putString("apk_version_code", apk_version.get("version_code").getAsString());
                    }
                }

                JsonObject setting = data.get("setting").getAsJsonObject();
                JsonObject google = data.get("google").getAsJsonObject();
                JsonObject max_distance_array = setting.get("max_distance").getAsJsonObject();

                // max_distance must carry the keys "1" to "7"; each becomes an int preference of
                // the same name.
                editor.putInt("1", max_distance_array.get("1").getAsInt());
                editor.putInt("2", max_distance_array.get("2").getAsInt());
                editor.putInt("3", max_distance_array.get("3").getAsInt());
                editor.putInt("4", max_distance_array.get("4").getAsInt());
                editor.putInt("5", max_distance_array.get("5").getAsInt());
                editor.putInt("6", max_distance_array.get("6").getAsInt());
                editor.putInt("7", max_distance_array.get("7").getAsInt());
                // nearby_driver_radius arrives as a string and is parsed with Integer.parseInt; a
                // non-numeric value throws NumberFormatException, which the generic catch handles.
                editor.putInt("nearby_driver_radius", Integer.parseInt(setting.get("nearby_driver_radius").getAsString()));
                editor.putString("google_apikey_1", google.get("1").getAsString());
                editor.putString("google_apikey_2", google.get("2").getAsString());
                // These four settings are stored as JSON object text and are not parsed here.
                editor.putString("starting_price", setting.get("starting_price").getAsJsonObject().toString());
                editor.putString("price_per_km", setting.get("price_per_km").getAsJsonObject().toString());
                editor.putString("starting_price_distance", setting.get("starting_price_distance").getAsJsonObject().toString());
                editor.putString("interval_tracking_order", setting.get("interval_tracking_order").getAsJsonObject().toString());
                editor.putString("price_local", price_local);
                // Optional: when absent, any mqtt_tracking_status stored earlier stays as it was.
                if(setting.has("mqtt_tracking_status")) editor.putInt("mqtt_tracking_status", setting.get("mqtt_tracking_status").getAsInt());
                String icon = null;
                if(!data.get("city").isJsonNull()){
                    JsonObject city_data = data.get("city").getAsJsonObject();
                    // Inside a non-null city, city_id is required while icon may be null.
                    editor.putString("city_id", city_data.get("city_id").getAsString());
                    if(!city_data.get("icon").isJsonNull()){
                        editor.putString("icon", city_data.get("icon").getAsString());
                        icon = city_data.get("icon").getAsString();
                    }
                }
                // A city without an icon (or no city) removes the cached icon of an earlier city.
                editor.putString("icon", icon);
                // saldo stays null when nucash or its balance is null, and putString with null
                // removes nucash_saldo; a balance of 12500 is stored as the string "12500".
                String saldo = null;
                if(!data.get("nucash").isJsonNull()){
                    JsonObject nucash = data.get("nucash").getAsJsonObject();
                    if(!nucash.get("balance").isJsonNull()) saldo = String.valueOf(nucash.get("balance").getAsInt());
                }
                editor.putString("nucash_saldo", saldo);
                if(data.has("linkaja") && !data.get("linkaja").isJsonNull()){
                    editor.putString("linkaja", data.get("linkaja").getAsString());
                }
                // statusloc is the value sendGmapHistory checks before uploading search history.
                if(data.has("statusloc")){
                    editor.putString("statusloc", data.get("statusloc").getAsString());
                }

                // wallet must be a JSON array and is stored as its JSON text.
                editor.putString("wallet", data.get("wallet").getAsJsonArray().toString());
                // The coordinates and city given to loadSettings are stored as passed, as strings.
                editor.putString("user_lat", latitiude);
                editor.putString("user_lon", longitude);
                editor.putString("user_city", city_name);
                if(data.has("is_available_nubentor")) editor.putInt("is_available_nubentor", data.get("is_available_nubentor").getAsInt());
                // The client pair is joined with a colon, so client_id abc and secret_key xyz give
                // "abc:xyz"; without a client object "-" replaces any earlier pair.
                if (data.has("client")) {
                    JsonObject client_data = data.get("client").getAsJsonObject();
                    editor.putString("client_secrets", client_data.get("client_id").getAsString() + ":" + client_data.get("secret_key").getAsString());
                } else {
                    editor.putString("client_secrets", "-");
                }
                // nearby_radius fills nearby_driver with keys "1" to "7" in the same shape as
                // max_distance, plus its own copy of nearby_driver_radius and the sub-minute value
                // as a string.
                JsonObject nearby_array = setting.get("nearby_radius").getAsJsonObject();
                SharedPreferences.Editor nb_editor = nearby_driver.edit();
                nb_editor.putInt("1", nearby_array.get("1").getAsInt());
                nb_editor.putInt("2", nearby_array.get("2").getAsInt());
                nb_editor.putInt("3", nearby_array.get("3").getAsInt());
                nb_editor.putInt("4", nearby_array.get("4").getAsInt());
                nb_editor.putInt("5", nearby_array.get("5").getAsInt());
                nb_editor.putInt("6", nearby_array.get("6").getAsInt());
                nb_editor.putInt("7", nearby_array.get("7").getAsInt());
                nb_editor.putInt("nearby_driver_radius", Integer.parseInt(setting.get("nearby_driver_radius").getAsString()));
                nb_editor.putString("sub_minute", setting.get("nearby_driver_subminute").getAsString());

                // nearby_driver is applied first, and only when every read above succeeded; a
                // failure leaves nearby_driver untouched while the other editor still applies its
                // partial writes in the catch.
                nb_editor.apply();
                editor.apply();
                // icon and saldo are the values just written, so null means the key was removed.
                view.onMitraSettingLoaded(icon, saldo);
            }catch (JsonParseException e){
                // price_local becomes "0" unless the stored value is already "1" (an absent key
                // reads as "0"). The check reads the stored file, not the pending editor, so with
                // a stored "1" any price_local put earlier in this run is kept.
                if(! mitra_setting.getString("price_local", "0").equals("1"))editor.putString("price_local", "0");
                editor.apply();
                Log.d("messages_p",e.getMessage() + " E");
                e.printStackTrace();
                view.onLoadMitraSettingFailed(context.getString(R.string.internal_server_error));
            }catch (Exception e) {
                if(! mitra_setting.getString("price_local", "0").equals("1"))editor.putString("price_local", "0");
                Log.d("messages_p",e.getMessage() + " E");
                editor.apply();
                e.printStackTrace();
                view.onLoadMitraSettingFailed(context.getString(R.string.internal_server_error));
            }

        }).start();
    }

    /**
     * Sends the token on a new thread with no callback, so the view is never told whether it was
     * stored.
     */
    @Override
    public void updateFirebaseToken(String token) {
        new Thread(() -> AccountRepository.updateFirebaseToken(token, context)).start();
    }

    /**
     * Both failure answers map to onOngoinOrderFailed, so the view cannot tell an empty answer
     * from an error.
     */
    @Override
    public void loadOnGoingOrder() {
        new Thread(() -> this.addAsCancellableCall(OrderRepository.onGoingOrder(context, new RemoteCallback.Load<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                view.onOngoinOrderLoaded(data);
            }

            @Override
            public void onFailed(String message) {
                view.onOngoinOrderFailed();
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onOngoinOrderFailed();
            }
        }))).start();
    }

    /**
     * Loads only page 1 with status completed; success and failure are mapped like the ongoing
     * load.
     */
    @Override
    public void loadCompletedOrders() {
        new Thread(() -> this.addAsCancellableCall(OrderRepository.list(1, "completed", context, new RemoteCallback.Load<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                view.onCompleteOrderLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onCompleteOrderFailed();
            }

            @Override
            public void onFailed(String message) {
                view.onCompleteOrderFailed();
            }
        }))).start();
    }

    /**
     * Starts uploading stored place searches on a new thread. statusloc reads as "on" when
     * parseSetting never stored it, and contains lets any value holding "on" pass. The list query
     * only checks that a row with status "0" exists; the row actually sent comes from
     * oneForSendDesc.
     */
    @Override
    public void sendGmapHistory() {
        new Thread(() -> {
            if (mitra_setting.getString("statusloc", "on").contains("on")) {
                // db must be set here because the upload callback and doLoadAnotherHistory use the
                // field.
                db = AppDataBases.getDatabase(context);
                List<Search> searchlist = db.searchDAO().allListArrForSend("0");
                if(!searchlist.isEmpty()){
                    Search sch = db.searchDAO().oneForSendDesc("0");
                    postGmapHistory(sch);
                }
            }
        }).start();
    }

    /**
     * Continues the upload chain within one date: after a row of tanggal is marked "1", the next
     * row of that date still at "0" is posted. Rows of other dates wait for the next
     * sendGmapHistory call.
     */
    private void doLoadAnotherHistory(String tanggal){
        List<Search> searchlist = db.searchDAO().oneByDateListForSend(tanggal, "0");
        if(!searchlist.isEmpty()){
            Search sch = db.searchDAO().oneByDateForSend(tanggal, "0");
            postGmapHistory(sch);
        }
    }

    /**
     * Posts one Search row to locationStore through the mitra API client. Only a successful
     * response whose body JSON has kode 200 marks the row sent and continues the chain. Every
     * other outcome only logs and leaves the row at "0", so a later sendGmapHistory can pick it up
     * again.
     */
    private void postGmapHistory(Search sch){
        ApiServices.getClient(context,null, RetrofitHelper.apiMitraApp()).create(ApiClient.class).locationStore(sch.map_id,
                sch.text_search, sch.name, sch.address, sch.type, sch.latitude, sch.longitude, sch.icon, sch.time_array, sch.bounding_box,
                sch.street_number, sch.country, sch.postal_code, sch.rating, sch.data_source, sch.international_phone_number, sch.administrative_area_level_5,
                sch.administrative_area_level_4, sch.administrative_area_level_3, sch.administrative_area_level_2, sch.administrative_area_level_1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()){
                        if (response.body() != null) {
                            String jsons = response.body().string();
                            // JsonParser.parse throws on a body that is not JSON; the catch logs
                            // and the row stays unsent.
                            JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                            if (object.get("kode").getAsInt() == 200){
                                // The row is identified to updateStatus by its coordinates only,
                                // not by map_id or date.
                                db.searchDAO().updateStatus(sch.latitude, sch.longitude, "1");
                                // Without this call only one row would be sent per
                                // sendGmapHistory.
                                doLoadAnotherHistory(sch.tanggal);
                                Log.d("sukse", "upload");
                            }else{
                                Log.d("failur", "res not ok");
                            }
                        }else{
                            Log.d("failur", "body null");
                        }
                    }else{
                        Log.d("failur", "unsuccesfull");
                    }
                }catch (Exception e){
                    Log.d("message", e.getMessage() + " E");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("failur", t.getMessage() + " E");
            }
        });
    }

    /**
     * Requests forecast_7days_simple data for the place name on a new thread. On success the
     * forecast array is stored as wheater_data with setting_date and sent to onWheaterLoaded;
     * every failure only logs, so the view gets no callback.
     */
    @Override
    public void loadWeather(double lat, double lng, String name) {
        Log.d("messageswheater", "yyaya");
        new Thread(() -> ApiServices.getClient(context,null, RetrofitHelper.apiWeatherHere()).create(ApiClient.class)
                .getWeatherDemo("YOUR_APP_CODE", "YOUR_APP_ID", "forecast_7days_simple", name).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    String jsons = response.body().string();
                                    JsonObject jsonObject = new JsonParser().parse(jsons).getAsJsonObject();
                                    // The path dailyForecasts.forecastLocation.forecast must
                                    // exist; a missing step throws and ends in the catch, which
                                    // only logs.
                                    JsonObject dailyforecc = jsonObject.get("dailyForecasts").getAsJsonObject();
                                    JsonObject forecastLocation = dailyforecc.get("forecastLocation").getAsJsonObject();
                                    JsonArray forecast = forecastLocation.get("forecast").getAsJsonArray();
                                    SharedPreferences.Editor editor = mitra_setting.edit();
                                    editor.putString("wheater_data", forecast.toString());
                                    editor.putString("setting_date", LDate.currentDate("yyyy-MM-dd"));
                                    editor.apply();
                                    Log.d("messagewheater", "Success");
                                    view.onWheaterLoaded(forecast);
                                    Log.d("messageswheater", "body not null");
                                } else {
                                    Log.d("messageswheater", "body null");
                                }
                            } else {
                                Log.d("messageswheater", "response unsuccesfull");
                            }
                        } catch (Exception e) {
                            Log.d("messageswheater", e.getMessage() + " E");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("messageswheater", t.getMessage() + " E");
                    }
                })).start();
    }

    /**
     * Requests prayer times with the coordinates as decimal strings, so lat -6.2 is sent as
     * "-6.2"; the other two arguments are passed as given. Only a body with code 200 stores its
     * data object as prayer_data and reaches onPrayerTimeLoaded; other paths just log.
     */
    @Override
    public void getPrayerTime(double lat, double lng) {
        new Thread(() -> ApiServices.getClient(context,null, RetrofitHelper.apiPrayer()).create(ApiClient.class)
                .getPrayerTime(String.valueOf(lat), String.valueOf(lng), "5", "3").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String jsons = response.body().string();
                            JsonObject jsonObject = new JsonParser().parse(jsons).getAsJsonObject();
                            if(jsonObject.get("code").getAsInt() == 200) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                SharedPreferences.Editor editor = mitra_setting.edit();
                                editor.putString("prayer_data", data.toString());
                                editor.apply();
                                view.onPrayerTimeLoaded(data);
                                Log.d("messageprayer", "body success");
                            } else {
                                Log.d("messageprayer", "error code");
                            }
                        } else {
                            Log.d("messageprayer", "body null");
                        }
                    } else {
                        Log.d("messageprayer", "response unsuccesfull");
                    }
                } catch (Exception e) {
                    Log.d("messageprayer", e.getMessage() + " E");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("messageprayer", t.getMessage() + " E");
            }
        })).start();
    }

    /**
     * Builds the query for promoted merchants and reports through callIsFinished under CALL_PROMO.
     * city_id is left out when cityId is null. With cityId 12 the query is app_service=5,
     * type=asset-promo, city_id=12, per_page=5, is_main=true.
     */
    @Override
    public void loadPromoRestaurants(double lat, double lng, Integer cityId) {
        new Thread(() -> {
            Map<String, String> queries = new HashMap<>();
            queries.put("app_service", String.valueOf(mAppServiceId));
            queries.put("type", "asset-promo");
            if (cityId != null) {
                queries.put("city_id", String.valueOf(cityId));
            }
            queries.put("per_page", String.valueOf(ITEM_SIZE));
            queries.put("is_main", "true");
            addAsCancellableCall(AssetRepository.merchants(queries, context, new RemoteCallback.Load<List<Merchant>>() {
                @Override
                public void onDataLoaded(List<Merchant> data) {
                    // The list reaches the view before callIsFinished, so it is already present
                    // when displayViews runs for the pair.
                    view.onPromoRestaurantsLoaded(data);
                    callIsFinished(CALL_PROMO, true);
                }

                @Override
                public void onFailed(String message) {
                    callIsFinished(CALL_PROMO, false);
                }

                @Override
                public void onDataNotAvailable(String message) {
                    callIsFinished(CALL_PROMO, false);
                }
            }));
        }).start();
    }

    /**
     * Works like the promo load but with type nearby and the coordinates as decimal strings, and
     * reports under CALL_NEARBY.
     */
    @Override
    public void loadNearbyRestaurants(double lat, double lng, Integer cityId) {
        new Thread(() -> {
            Map<String, String> queries = new HashMap<>();
            queries.put("app_service", String.valueOf(mAppServiceId));
            queries.put("type", "nearby");
            if (cityId != null) {
                queries.put("city_id", String.valueOf(cityId));
            }
            queries.put("latitude", String.valueOf(lat));
            queries.put("longitude", String.valueOf(lng));
            queries.put("per_page", String.valueOf(ITEM_SIZE));
            addAsCancellableCall(AssetRepository.merchants(queries, context, new RemoteCallback.Load<List<Merchant>>() {
                @Override
                public void onDataLoaded(List<Merchant> data) {
                    view.onNearbyRestaurantsLoaded(data);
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
        }).start();
    }

    // Shows the views once both the promo and the nearby calls have reported back
    private void callIsFinished(String callName, boolean isSuccess) {
        // A second report under the same name overwrites rather than adds, so two promo answers
        // before any nearby answer still leave one entry. For promo true then nearby false the map
        // becomes {promo=true, nearby=false}, which is copied, cleared and passed on.
        mSuccessCalls.put(callName, isSuccess);
        if (TOTAL_CALLS == mSuccessCalls.size()) {
            // The copy is taken before clear, so the view keeps its own map while mSuccessCalls is
            // ready for the next pair of loads.
            Map<String, Boolean> finishedCalls = new HashMap<>(mSuccessCalls);
            mSuccessCalls.clear();
            view.displayViews(finishedCalls);
        }
    }

    /**
     * Queries the account through ApiService without a new thread, since enqueue already runs
     * asynchronously. A link_get_cek_register_or_login link goes to onCheckPelvorioNuceshFinished.
     * A profil object is saved to mitra_setting, then updates the balance when type is 1 or goes
     * to openNucashActivity with transactions.data and upgrade. Anything else ends in
     * onLoadNucashFailed with the server message or null.
     */
    @Override
    public void checkPelvorioNucash(Integer type) {
        ApiService.getInstance(context).checkPelvorioNucash()
            .enqueue(new Callback<ResponseBody>() {
                @EverythingIsNonNull
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body() != null){
                                String jsons = response.body().string();
                                JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                if(object.has("link_get_cek_register_or_login")){
                                    view.onCheckPelvorioNuceshFinished(object.get("link_get_cek_register_or_login").getAsString());
                                }else {
                                    if (object.has("profil")) {
                                        JsonObject profil = object.get("profil").getAsJsonObject();
                                        SharedPreferences.Editor editor = mitra_setting.edit();
                                        // balance is read as an int and stored as text under the
                                        // nucash_saldo key parseSetting also writes, so whichever
                                        // response arrives last wins.
                                        String saldo = String.valueOf(profil.get("balance").getAsInt());
                                        editor.putString("nucash_name", profil.get("accountName").getAsString());
                                        editor.putString("nucash_status_id", profil.get("accountTypeId").getAsString());
                                        editor.putString("nucash_phone", profil.get("phone").getAsString());
                                        editor.putString("nucash_status", profil.get("accountTypeName").getAsString());
                                        editor.putString("nucash_saldo", saldo);
                                        editor.apply();
                                        if(type == 1){
                                            view.setNucashAtribute(saldo, true);
                                        }else {
                                            view.openNucashActivity(object.get("transactions").getAsJsonObject().get("data").getAsJsonArray(), object.get("upgrade").getAsJsonObject());
                                        }
                                    } else {
                                        String message = null;
                                        if (object.has("message")) message = object.get("message").getAsString();
                                        view.onLoadNucashFailed(message);
                                    }
                                }
                            } else {
                                view.onLoadNucashFailed(null);
                                Log.d("jsons_response", "null");
                            }
                        } else {
                            // Error bodies are parsed for an optional message; a body that is not
                            // JSON throws, and the catch reports null.
                            if(response.errorBody() != null) {
                                String jsons = response.errorBody().string();
                                JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                String message = null;
                                if (object.has("message")) message = object.get("message").getAsString();
                                view.onLoadNucashFailed(message);
                            }else{
                                view.onLoadNucashFailed(null);
                            }
                            Log.d("response_error", response.toString());
                        }
                    } catch (Exception e) {
                        view.onLoadNucashFailed(null);
                        Log.d("response_error", e.getMessage() + " E");
                    }
                }

                @EverythingIsNonNull
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    view.onLoadNucashFailed(null);
                    Log.d("response_error", t.getMessage() + " E");
                }
            });

    }

    /**
     * Looks up a phone number: login_link is reported with mode 1 and link_post_register with mode
     * 2, each along with the phone. An error response prefers the first message of errors.phone,
     * otherwise the top-level message. An error body without errors ends in
     * onLoadNucashFailed(null) through the catch.
     */
    @Override
    public void checkNucash(String phone_nmber) {
        ApiService.getInstance(context).checkNucash(phone_nmber)
                .enqueue(new Callback<ResponseBody>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body() != null){
                                    String jsons = response.body().string();
                                    JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                    if(object.has("login_link")){
                                        view.onCheckNuceshFinished(object.get("login_link").getAsString(), 1, phone_nmber);
                                    }else {
                                        if (object.has("link_post_register")) {
                                            view.onCheckNuceshFinished(object.get("link_post_register").getAsString(), 2, phone_nmber);
                                        } else {
                                            String message = null;
                                            if (object.has("message")) message = object.get("message").getAsString();
                                            view.onLoadNucashFailed(message);
                                        }
                                    }
                                } else {
                                    view.onLoadNucashFailed(null);
                                    Log.d("jsons_response", "null");
                                }
                            } else {
                                if(response.errorBody() != null) {
                                    String jsons = response.errorBody().string();
                                    JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                    JsonObject error = object.get("errors").getAsJsonObject();
                                    if (error.has("phone")) {
                                        view.onLoadNucashFailed(error.get("phone").getAsJsonArray().get(0).getAsString());
                                    }else {
                                        view.onLoadNucashFailed(object.get("message").getAsString());
                                    }
                                }else{
                                    view.onLoadNucashFailed(null);
                                }
                                Log.d("response_error", response.toString());
                            }
                        } catch (Exception e) {
                            view.onLoadNucashFailed(null);
                            Log.d("response_error", e.getMessage() + " E");
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.onLoadNucashFailed(null);
                        Log.d("response_error", t.getMessage() + " E");
                    }
                });
    }

    /**
     * Registers an account with the given fields; a link_register in the body is passed with the
     * phone to onSuccessRegisterNucash, and a body without it reports its message or null.
     */
    @Override
    public void doRegisterNucash(String phone, String name, String birthDate, String birthPlace, String email, String gender, String countryId) {
        ApiService.getInstance(context).registerNucash(phone, name, birthDate, birthPlace, email, gender, countryId)
                .enqueue(new Callback<ResponseBody>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (response.body() != null){
                                    String jsons = response.body().string();
                                    JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                    if(object.has("link_register")) {
                                        view.onSuccessRegisterNucash(object.get("link_register").getAsString(), phone);
                                    } else{
                                        String message = null;
                                        if (object.has("message")) message = object.get("message").getAsString();
                                        view.onLoadNucashFailed(message);
                                    }
                                } else {
                                    view.onLoadNucashFailed(null);
                                    Log.d("jsons_response", "null");
                                }
                            } else {
                                if(response.errorBody() != null) {
                                    String jsons = response.errorBody().string();
                                    JsonObject object = new JsonParser().parse(jsons).getAsJsonObject();
                                    // Only one validation message is shown: fields are checked in
                                    // the order phone, name, birthDate, birthPlace, email, gender,
                                    // then the top-level message. If both name and email failed,
                                    // only the name message reaches the view.
                                    JsonObject error = object.get("errors").getAsJsonObject();
                                    if (error.has("phone")) {
                                        view.onLoadNucashFailed(error.get("phone").getAsJsonArray().get(0).getAsString());
                                    } else {
                                        if(error.has("name")){
                                            view.onLoadNucashFailed(error.get("name").getAsJsonArray().get(0).getAsString());
                                        }else{
                                            if(error.has("birthDate")){
                                                view.onLoadNucashFailed(error.get("birthDate").getAsJsonArray().get(0).getAsString());
                                            }else{
                                                if(error.has("birthPlace")){
                                                   view.onLoadNucashFailed(error.get("birthPlace").getAsJsonArray().get(0).getAsString());
                                                }else {
                                                    if(error.has("email")){
                                                       view.onLoadNucashFailed(error.get("email").getAsJsonArray().get(0).getAsString());
                                                    }else{
                                                       if(error.has("gender")){
                                                          view.onLoadNucashFailed(error.get("gender").getAsJsonArray().get(0).getAsString());
                                                       }else {
                                                           view.onLoadNucashFailed(object.get("message").getAsString());
                                                       }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else{
                                    view.onLoadNucashFailed(null);
                                }
                                Log.d("response_error", response.toString());
                            }
                        } catch (Exception e) {
                            view.onLoadNucashFailed(null);
                            Log.d("response_error", e.getMessage() + " E");
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.onLoadNucashFailed(null);
                        Log.d("response_error", t.getMessage() + " E");
                    }
                });
    }


    /**
     * Fetches booking orders for the page and stores them through PelvorioUtil; both failure
     * answers store null instead, and no view method is called in any case.
     */
    @Override
    public void loadBookingOrder(int page) {
        new Thread(() -> this.addAsCancellableCall(OrderRepository.list(page, "booking", context, new RemoteCallback.Load<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                PelvorioUtil.saveListOrderBookingToLocal(context, data);
                Log.d("getbooking_order", "success");
            }

            @Override
            public void onFailed(String message) {
                PelvorioUtil.saveListOrderBookingToLocal(context, null);
                Log.d("getbooking_order", "" + message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                PelvorioUtil.saveListOrderBookingToLocal(context, null);
                Log.d("getbooking_order", message + " kk");
            }
        }))).start();
    }

    /**
     * Logs out on the server, then clears the session and current user and notifies the view in
     * both callbacks, so the local sign-out happens whether or not the server call succeeded.
     */
    private void doLogOut(){
        AccountRepository.logout(context, new RemoteCallback.Save<Boolean>() {
            @Override
            public void onDataSaved(Boolean data) {
                Session.logout();
                Account.getInstance().deleteCurrentUser();
                view.onLoggedOut();
            }

            @Override
            public void onSaveFailed(String message) {
                Session.logout();
                Account.getInstance().deleteCurrentUser();
                view.onLoggedOut();
            }
        });
    }

}
