/*
 * Presenter for the ride map screen that turns view requests into HERE SDK searches, repository
 * and Retrofit/Volley calls, local database writes and shared-preference reads, and reports each
 * outcome back through RideContract.RideMapView callbacks. Order flow runs through the
 * requestOrder variants, witingOrder, timeoutOrder and cancelOrder, which change order status on
 * the server and then notify the driver over MQTT or FCM. After an order is sent,
 * runHandlerMqttMessage stores the message in the local message table and re-publishes undelivered
 * ones on a shared Handler every 5 seconds; timeoutOrder, cancelOrder and cancelHandler clear that
 * Handler so the loop stops. Fare settings come either from stored preference files or from the
 * server via getSettingTarif, and both reach the view through onGetPreferenceData with a
 * type_preverence marker of 1 or 2.
 */
package com.pelvorio.user.ui.ride;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchError;
import com.here.sdk.search.SearchOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Message;
import com.pelvorio.user.databases.Search;
import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.DriverRepository;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.heremap.PlaceRepository;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.background.MqttTopic;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.VolleySingleton;
import com.pelvorio.user.util.network.ErrorUtil;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class RideMapPresenter extends BasePresenter implements RideContract.RideMapAction {

    /**
     * Every response, success or failure, is routed back through this view.
     */
    private RideContract.RideMapView view;
    private Context mContext;

    /**
     * Holds the map-selector search history and the outgoing message table that
     * runHandlerMqttMessage polls.
     */
    private AppDataBases db;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the presenter; one instance is shared by the republish loop and by every method that stops
     * it.
     */
    private Handler handlerMsg = new Handler();

    /**
     * mitra_setting holds fare settings and the stored wallet list; nearby_driver holds the
     * per-service nearby radius and sub_minute, both read by getPreferanceData.
     */
    private SharedPreferences mitra_setting, nearby_driver;

    /**
     * The database and both preference files are opened once here so later calls share them;
     * getPaymentMethod still opens mitrasetting.conf from its own context argument.
     */
    public RideMapPresenter(RideContract.RideMapView view, Context context) {
        this.view = view;
        mContext = context;
        db        = AppDataBases.getDatabase(context);
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        nearby_driver = context.getSharedPreferences("nearbydriver.conf", Context.MODE_PRIVATE);
    }


    /**
     * Left empty, so calling it has no effect.
     */
    @Override
    public void loadGmapHistory(Context context, double lat, double lng, int instance) {

    }


    /**
     * Reverse-geocodes in Indonesian with maxItems 1, so at most one Place comes back and only the
     * first is used; on a search error the method returns with no view callback. A SearchEngine
     * that cannot be created is rethrown as an unchecked RuntimeException carrying the error name.
     */
    @Override
    public void reverseGeocode(final GeoCoordinates geoCoordinate) {
        try {
            SearchEngine searchEngine = new SearchEngine();
            SearchOptions reverseGeocodingOptions = new SearchOptions();
            reverseGeocodingOptions.languageCode = LanguageCode.ID_ID;
            reverseGeocodingOptions.maxItems = 1;

            searchEngine.search(geoCoordinate, reverseGeocodingOptions, new SearchCallback() {
                @Override
                public void onSearchCompleted(SearchError searchError, List<Place> list) {
                    if (searchError != null) {
                        return;
                    }
                    Place mPlace = list.get(0);
                    view.onReverseGeocodeCompleted(geoCoordinate,mPlace.getAddress());
                }
            });
        } catch (InstantiationErrorException error) {
            throw new RuntimeException("Initialization of SearchEngine failed: " + error.error.name());
        }
    }

    /**
     * Adds the place to PlaceRepository; no view callback follows.
     */
    @Override
    public void savePlaceToCache(LPlace place) {
        PlaceRepository.addItem(place);
    }

    /**
     * Failure and empty results go to the same view method, so the view cannot tell them apart by
     * callback alone.
     */
    @Override
    public void loadAssetTypes(int appServiceId) {
        AssetRepository.assetTypes(appServiceId, mContext, new RemoteCallback.Load<List<AssetType>>() {
            @Override
            public void onDataLoaded(List<AssetType> data) {
                view.onAssetTypesLoaded(data);
            }

            @Override
            public void onFailed(String message) {
                view.onAssetTypesFailedOrEmpty(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onAssetTypesFailedOrEmpty(message);
            }
        });
    }



    /**
     * Progress is shown before the call; success only hands the priced order to the view and
     * leaves progress as it is, while both failure paths turn progress off here. The returned call
     * goes through addAsCancellableCall, unlike the requestOrder calls.
     */
    @Override
    public void calculatePrice(Order orderData) {
        view.setProgressIndicator(true);
        addAsCancellableCall(
                OrderRepository.calculatePrice(orderData, mContext, new RemoteCallback.Load<Order>() {
                    @Override
                    public void onDataLoaded(Order data) {
                        view.onOrderAvailable(data);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.showError(message);
                        view.setProgressIndicator(false);
                    }

                    @Override
                    public void onDataNotAvailable(String message) {
                        view.onOrderNotAvailable(message);
                        view.setProgressIndicator(false);
                    }
                })
        );
    }

    /**
     * On a saved order, starts the MQTT republish loop on the assigned driver's order topic, using
     * the order id as title, the serialized order as payload and the order countdown as loop
     * length, then tells the view. The saved order must carry a driver with a partner.
     */
    @Override
    public void requestOrder(Order orderData) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrder(orderData, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                runHandlerMqttMessage(new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                                        data.getOrderId(),
                                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName() + "'",
                                        new Gson().toJson(data), data.getCountdown());
                view.onRequestOrderSucceed(data);
                view.setProgressIndicator(false);
            }
            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Same flow as requestOrder but through OrderRepository.requestOrderV2; view callbacks and the
     * republish loop are identical.
     */
    @Override
    public void requestOrderV2(Order orderData) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrderV2(orderData, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                runHandlerMqttMessage(new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName() + "'",
                        new Gson().toJson(data), data.getCountdown());
                view.onRequestOrderSucceed(data);
                view.setProgressIndicator(false);
            }
            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Same flow as requestOrder but through OrderRepository.requestOrderV3.
     */
    @Override
    public void requestOrderV3(Order orderData) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrderV3(orderData, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                runHandlerMqttMessage(new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName() + "'",
                        new Gson().toJson(data), data.getCountdown());
                view.onRequestOrderSucceed(data);
                view.setProgressIndicator(false);
            }
            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Stops any running republish loop before moving the order to status 9, so no further copies
     * go to the driver. The view gets onUpdateOrder(null) whether the update succeeds, fails or
     * returns no data.
     */
    @Override
    public void timeoutOrder(Order orderData) {
        handlerMsg.removeCallbacksAndMessages(null);
        OrderRepository.updateStatus(orderData, orderData.getOrderId(), 9, null, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                view.onUpdateOrder(null);
            }
            @Override
            public void onFailed(String message) {
                view.onUpdateOrder(null);
            }
            @Override
            public void onDataNotAvailable(String message) {
                view.onUpdateOrder(null);
            }
        });
    }

    /**
     * Moves the order to status 6; failure paths substitute a default text when the message is
     * null, so the view always receives a non-null error on failure.
     */
    @Override
    public void witingOrder(Order orderData) {
        view.setProgressIndicator(true);
        OrderRepository.updateStatus(orderData, orderData.getOrderId(), 6, null, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                view.onWitingOrder(null, data);


                // The view is told first, and progress is hidden only after the loop's first
                // message has been stored.
                runHandlerMqttMessage(new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName() + "'",
                        new Gson().toJson(data), data.getCountdown());
                view.setProgressIndicator(false);
            }
            @Override
            public void onFailed(String message) {
                message = (message == null) ? "Request order failed" : message;
                view.onWitingOrder(message, null);
                view.setProgressIndicator(false);
            }
            @Override
            public void onDataNotAvailable(String message) {
                message = (message == null) ? "Data not available" : message;
                view.onWitingOrder(message, null);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Stops the republish loop, then moves the order to status 7. On success the driver is told
     * twice: by an FCM push to the partner's token and by one MQTT send. The view is not called
     * directly on success; it hears back through sendFCMPush, which calls onUpdateOrder("reject")
     * whether the push succeeds or fails.
     */
    @Override
    public void cancelOrder(Order orderData) {
        handlerMsg.removeCallbacksAndMessages(null);
        OrderRepository.updateStatus(orderData, orderData.getOrderId(), 7, null, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                //Send FCM
                sendFCMPush(mContext, "reject", data.getOrderId(),
                        "Pesanan anda telah dibatalkan customer '" + Account.getInstance().getName() + "'",
                        data.getDriver().getPartner().getFcm_token(), data);


                // Unlike runHandlerMqttMessage, this path adds no row to the message table and
                // starts no retry loop, so the cancellation is sent once.
                LocationService.sendMqttMessage(new MqttTopic.Driver(data.getDriver().getPartner().getId()).orderParam(),
                                                data.getOrderId(), "Pesanan anda telah dibatalkan customer '"
                                                + Account.getInstance().getName() + "'",new Gson().toJson(data), false, data.getCountdown());


            }
            @Override
            public void onFailed(String message) {
                // Failure messages are passed as-is, so the view may receive null here.
                view.onUpdateOrder(message);
            }
            @Override
            public void onDataNotAvailable(String message) {
                view.onUpdateOrder(message);
            }
        });
    }

    /**
     * Serializes the place list to JSON, saves it under "searchhistory" in search.conf with
     * apply(), which writes asynchronously, and sends the same JSON as the extra of a local
     * "sethistory" broadcast.
     */
    private void doBroadcast(List<LPlace> list, Context context){
        String json    = new Gson().toJson(list);
        SharedPreferences sharedPreferences = context.getSharedPreferences("search.conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit       = sharedPreferences.edit();
        edit.putString("searchhistory",json);
        edit.apply();
        Intent intent = new Intent("sethistory");
        intent.putExtra("searchhistory",json);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Reorders the returned list so drivers whose partner is in the work area come first, keeping
     * server order inside each group; A(outside), B(inside), C(inside) becomes B, C, A. Failure
     * and empty results both report null.
     */
    @Override
    public void loadNearbyDrivers(double lat, double lng, Integer maxDistance, Integer assetType, Integer sub_minute) {
        addAsCancellableCall(
                DriverRepository.nearbyDrivers(lat, lng, maxDistance,assetType,sub_minute, null, mContext, new RemoteCallback.Load<List<Driver>>() {
                    @Override
                    public void onDataLoaded(List<Driver> data) {

                        List<Driver> inWorkArea = new ArrayList<>();
                        List<Driver> outsideWorkArea = new ArrayList<>();

                        for(Driver d : data){
                            if(d.getPartner().is_work_area())
                                inWorkArea.add(d);
                            else
                                outsideWorkArea.add(d);
                        }
                        // The same list object is cleared and refilled, so the view receives the
                        // repository's list instance, now reordered.
                        data.clear();
                        data.addAll(inWorkArea);
                        data.addAll(outsideWorkArea);

                        view.onDriversLoaded(data);
                    }

                    @Override
                    public void onFailed(String message) {
                        view.onDriversLoaded(null);
                    }

                    @Override
                    public void onDataNotAvailable(String message) {
                        view.onDriversLoaded(null);
                    }
                })
        );
    }

    /**
     * Like loadNearbyDrivers, but each group is also sorted with Driver.sortAscByDistance before
     * joining. With A(outside), B(inside), C(inside) and a comparator placing C before B, the
     * result is C, B, A; an out-of-area driver never precedes an in-area one.
     */
    @Override
    public void loadNearbyDriversForRandom(double lat, double lng, Integer maxDistance, Integer assetType, Integer sub_minute) {
        addAsCancellableCall(
                DriverRepository.nearbyDrivers(lat, lng, maxDistance,assetType,sub_minute, null, mContext, new RemoteCallback.Load<List<Driver>>() {
                    @Override
                    public void onDataLoaded(List<Driver> data) {

                        List<Driver> inWorkArea = new ArrayList<>();
                        List<Driver> outsideWorkArea = new ArrayList<>();

                        for(Driver d : data){
                            if(d.getPartner().is_work_area())
                                inWorkArea.add(d);
                            else
                                outsideWorkArea.add(d);
                        }
                        data.clear();

                        Collections.sort(inWorkArea,Driver.sortAscByDistance);
                        data.addAll(inWorkArea);

                        Collections.sort(outsideWorkArea,Driver.sortAscByDistance);
                        data.addAll(outsideWorkArea);



                        view.onDriversForRandoomLoaded(data);
                    }
                    @Override
                    public void onFailed(String message) {
                        view.onDriversForRandoomLoaded(null);
                    }
                    @Override
                    public void onDataNotAvailable(String message) {
                        view.onDriversForRandoomLoaded(null);
                    }
                })
        );
    }

    /**
     * Passes the list through unchanged, with no work-area reordering; null on failure or empty.
     */
    @Override
    public void loadNearbyDriversForLinkaja(double lat, double lng, Integer maxDistance, Integer assetType,Integer sub_minute) {
        addAsCancellableCall(
                DriverRepository.nearbyDrivers(lat, lng, maxDistance,assetType, sub_minute,null, mContext, new RemoteCallback.Load<List<Driver>>() {
                    @Override
                    public void onDataLoaded(List<Driver> data) {
                        view.onDriversForLinkajaLoaded(data);
                    }
                    @Override
                    public void onFailed(String message) {
                        view.onDriversForLinkajaLoaded(null);
                    }
                    @Override
                    public void onDataNotAvailable(String message) {
                        view.onDriversForLinkajaLoaded(null);
                    }
                })
        );
    }

    /**
     * Keeps one history row per title and vicinity pair: a new pair is inserted with status "1"
     * and the current timestamp, while an existing pair goes to updateLatLonFromMapSelector with
     * the new coordinates instead. Coordinates are stored as strings, and the lookup returns a
     * list synchronously, so these DAO calls run on the calling thread.
     */
    @Override
    public void doSaveMapSelctor(Context context, LPlace selectedPlace) {
        Search search = new Search();
        search.text_search = selectedPlace.getTitle();
        search.name        = selectedPlace.getTitle();
        search.address     = selectedPlace.getVicinity();
        search.latitude    = String.valueOf(selectedPlace.getCoordinate().getLatitude());
        search.longitude   = String.valueOf(selectedPlace.getCoordinate().getLongitude());
        search.status      = "1"; // 1 = dari mapselector
        search.tanggal     = CollectionsUtil.getCurrentTimeStr("yyyy-MM-dd HH:mm:ss");

        if(db.searchDAO().allListSameNameAddr(selectedPlace.getTitle(), selectedPlace.getVicinity()).isEmpty()){
            db.searchDAO().insert(search);
        }else
            db.searchDAO().updateLatLonFromMapSelector(selectedPlace.getTitle(),
                    selectedPlace.getVicinity(),
                    String.valueOf(selectedPlace.getCoordinate().getLatitude()),
                    String.valueOf(selectedPlace.getCoordinate().getLongitude())
            );
    }

    /**
     * Sends an FCM push about the order to the given device token.
     */
    @Override
    public void sendFCMPush(Context context, String topic, String title, String message, String regid, Order order) {
        // Builds a JSON body whose "to" and "token" both hold regid and whose "data" object
        // carries title, body, the topic under "message", and the order serialized by Gson as a
        // nested JSON string, then posts it with Volley. A JSONException is only logged, and the
        // request is still sent with whatever fields were set before it.
        String FCM_PUSH_URL = RetrofitHelper.fcmSendUrl();
        JSONObject main = new JSONObject();
        JSONObject notification = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            notification.put("body", message);
            notification.put("title", title);
            notification.put("message", topic);
            notification.put("click_action", ".MainActivity");
            notification.put("image", "");
            notification.put("event", "other");
            notification.put("priority", "high");

            data.put("message", topic);
            data.put("priority", "high");
            data.put("body", message);
            data.put("title", title);
            data.put("click_action", ".MainActivity");
            data.put("image", "");
            data.put("event", "other");
            data.put("data", new Gson().toJson(order));


            // In cancelOrder the topic is "reject" and the title is the order id, so the device
            // receives the order id as title.
            main.put("to", regid);
            main.put("token", regid);
            main.put("priority", "high");
            main.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success and error both call view.onUpdateOrder(topic), so the caller's flow continues
        // whether or not the push was accepted; only the log line differs.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, FCM_PUSH_URL, main,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("!_@@_SUCESS", response + "");
                        view.onUpdateOrder(topic);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("!_@@_Errors--", error + "");
                view.onUpdateOrder(topic);
            }
        }
        ) {
            // Adds an Authorization header in the key= form and a JSON content type to this
            // request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                header.put("Content-Type", "application/json");
                return header;
            }
        };
        // The shared queue from VolleySingleton sends the request asynchronously, so this method
        // returns before either listener runs.
        VolleySingleton.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Reads the "wallet" JSON array from mitrasetting.conf, default "[]", and converts each
     * element to Data with Gson. An empty array or any parse failure leaves the view uncalled;
     * only a non-empty array reaches onGetPaymentMethod.
     */
    @Override
    public void getPaymentMethod(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        try {
            JsonArray jsonArray = new JsonParser().parse(Objects.requireNonNull(sharedPreferences.getString("wallet", "[]"))).getAsJsonArray();
            if(jsonArray.size() > 0 ){
                List<Data>datas = new ArrayList<>();
                for(JsonElement e : jsonArray)
                    datas.add(new Gson().fromJson(e,Data.class));
                view.onGetPaymentMethod(datas);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Linear search returning the first position whose id matches; a missing id also yields 0, the
     * same as a match at the first position. With ids [4, 7, 9], id 9 gives 2 and id 5 gives 0.
     */
    @Override
    public int getArrayIndex(int id, List<Data> datas) {
        int flag = 0;
        for(int d = 0; d< datas.size(); d ++ ){
            if(datas.get(d).getId() == id){
                flag = d;
                break;
            }
        }
        return flag;
    }


    /**
     * price_local is always put first; only when it equals 1 are the other keys read, with
     * type_preverence 1 marking this local source. Once that first parse succeeds the view is
     * always called, with city null unless the block reached user_city.
     */
    @Override
    public void getPreferanceData(Integer appservice) {
       HashMap<String, Integer> mMap = new HashMap<>();

        mMap.put("price_local",parseInt(mitra_setting.getString("price_local", "1")));

        String city = null;
        try {
            if(parseInt(mitra_setting.getString("price_local", "1")) == 1){
                try{
                    // The radius (default 5000) and max_distance (default 20000) are stored under
                    // keys named by the bare service id: the radius in nearby_driver, max_distance
                    // in mitra_setting.
                    mMap.put("nearby_distance", nearby_driver.getInt(String.valueOf(appservice),5000));
                    mMap.put("sub_minute",parseInt(nearby_driver.getString("sub_minute", "2880")));

                    // The three price values are JSON objects keyed by service id as text: for
                    // appservice 3 and a stored starting_price of {"3":"5000"} the map gets 5000.
                    // A missing key makes get return null and the next call throw; the outer catch
                    // handles it, leaving only entries put before the failure and no
                    // type_preverence.
                    mMap.put("starting_price_distance",parseInt(new JsonParser().parse(Objects.requireNonNull(mitra_setting.getString("starting_price_distance", "{}"))).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));
                    mMap.put("starting_price",parseInt(new JsonParser().parse( Objects.requireNonNull(mitra_setting.getString("starting_price", "{}"))).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));
                    mMap.put("price_per_km",parseInt(new JsonParser().parse(Objects.requireNonNull(mitra_setting.getString("price_per_km", "{}"))).getAsJsonObject().get(String.valueOf(appservice)).getAsString()));
                    mMap.put("max_distance",mitra_setting.getInt(String.valueOf(appservice),20000));

                    mMap.put("city_id",parseInt(mitra_setting.getString("city_id", "0")));
                    mMap.put("type_preverence",1);

                    city = mitra_setting.getString("user_city","");
                }catch (JsonParseException e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){e.printStackTrace();}
        view.onGetPreferenceData(mMap,city);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null or non-numeric text; most callers sit
     * inside try blocks, but the first price_local parse in getPreferanceData does not.
     */
    private Integer parseInt(String s){
        return Integer.parseInt(s);
    }


    /**
     * Fetches fare settings for a city and coordinate and maps them to the same keys as
     * getPreferanceData, with type_preverence 2; the city passed to the view is the city_name
     * argument. Every failure, whether non-2xx, empty body, missing or non-numeric field, or
     * network error, ends in onLoadSettingTarifFailed with the same internal server error string.
     */
    @Override
    public void getSettingTarif(final String city_name,
                                             double lat,
                                             double lon,
                                             final Integer appservice) {
        ApiService.getInstance(mContext).getSettingTarif(city_name,lat+"",lon+"")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        try {
                            if(response.isSuccessful()){
                                if(response.body() != null){
                                    // A response body can be read only once, so its text is kept
                                    // in tap for both logging and parsing.
                                    String tap = response.body().string();

                                    Log.d("responsemessages",tap);
                                    JsonObject jsonObject = new JsonParser().parse(tap).getAsJsonObject();

                                    // Expected shape: a "city" object with city_id and a "setting"
                                    // object whose max_distance, nearby_radius and price entries
                                    // are keyed by service id; setting.max_distance {"3": 20000}
                                    // with appservice 3 gives max_distance 20000.
                                    JsonObject city = jsonObject.get("city").getAsJsonObject();
                                    JsonObject setting = jsonObject.get("setting").getAsJsonObject();

                                    JsonObject maxDistance = setting.get("max_distance").getAsJsonObject();
                                    JsonObject nearbyRadius = setting.get("nearby_radius").getAsJsonObject();


                                    HashMap<String,Integer>mMap = new HashMap<>();

                                    // price_local still comes from the local preference, default
                                    // "1", not from the response.
                                    mMap.put("price_local",parseInt(mitra_setting.getString("price_local", "1")));

                                    mMap.put("city_id",parseInt(city.get("city_id").getAsString()));

                                    mMap.put("nearby_distance",nearbyRadius.get(String.valueOf(appservice)).getAsInt());
                                    mMap.put("sub_minute",parseInt(setting.get("nearby_driver_subminute").getAsString()));


                                    final String startingPriceDistance = setting.get("starting_price_distance").getAsJsonObject().get(String.valueOf(appservice)).getAsString();
                                    mMap.put("starting_price_distance", parseInt(startingPriceDistance));

                                    final String startingPrice = setting.get("starting_price").getAsJsonObject().get(String.valueOf(appservice)).getAsString();
                                    mMap.put("starting_price", parseInt(startingPrice));

                                    final String pricePerKm = setting.get("price_per_km").getAsJsonObject().get(String.valueOf(appservice)).getAsString();
                                    mMap.put("price_per_km", parseInt(pricePerKm));

                                    mMap.put("max_distance",maxDistance.get(String.valueOf(appservice)).getAsInt());
                                    mMap.put("type_preverence",2);

                                    view.onGetPreferenceData(mMap,city_name);

                                } else{
                                    Log.d("messages","body null");
                                    view.onLoadSettingTarifFailed(mContext.getString(R.string.internal_server_error));
                                }
                            }else {
                                Log.d("messages","response unsuccesfull");
                                view.onLoadSettingTarifFailed(mContext.getString(R.string.internal_server_error));
                            }
                        } catch (Exception e) {
                            Log.d("messages","" + e.getMessage());
                            view.onLoadSettingTarifFailed(mContext.getString(R.string.internal_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.d("messages","" + t.getMessage());
                        view.onLoadSettingTarifFailed(mContext.getString(R.string.internal_server_error));
                    }
                });
    }



    /**
     * Stores one outgoing message, then loops on handlerMsg: each pass loads the topic's
     * undelivered messages, marks those whose calculateDiffTime age exceeds 1 as delivered,
     * republishes the rest, and reschedules itself 5000 ms later. It stops once the pass count
     * reaches tracking_interval/5 or nothing is left undelivered; a countdown of 60 allows at most
     * 12 passes, and integer division makes any countdown under 5 stop on the first pass without
     * publishing.
     */
    @SuppressLint("HandlerLeak")
    private void runHandlerMqttMessage(final String topic,
                                       final String title,
                                       final String message,
                                       final String order,
                                       int tracking_interval) {


        // A one-element array lets the anonymous Runnable increment the counter, since captured
        // locals must be effectively final.
        final int[] count = {0};

        Message item_message = new Message();
        item_message.tanggal      = LDate.currentDate("yyyy-MM-dd HH:mm:ss");
        item_message.tittle       = title;
        item_message.message      = message;
        item_message.topic        = topic;
        item_message.data         = order;

        item_message.user_id      = Account.getInstance().getId()+"";
        // Clearing pending callbacks before inserting and posting leaves a single republish loop,
        // so a new order replaces any loop left from an earlier one.
        handlerMsg.removeCallbacksAndMessages(null);
        // The insert runs on the calling thread before the first pass is posted, so that pass
        // already sees this message.
        db.messageDAO().insert(item_message);

        handlerMsg.removeCallbacksAndMessages(null);
        // Re-publishes undelivered messages every 5 seconds until the countdown runs out
        final Runnable msgHandler = new Runnable() {
            @Override
            public void run() {
                List<Message> messages  = db.messageDAO().allNotSendWithTopic(topic);
                if(!((count[0] >= tracking_interval/5) || (messages.isEmpty()))){

                    for(Message i : messages){
                        // diff compares the stored tanggal with now in the unit
                        // CollectionsUtil.calculateDiffTime returns; messages past 1 are marked
                        // delivered instead of being sent again.
                        long diff = CollectionsUtil.calculateDiffTime(i.tanggal, LDate.currentDate("yyyy-MM-dd HH:mm:ss"));
                        if(diff > 1)
                            db.messageDAO().updateIsDelivered(i.id);
                        else {
                            // Each republish sends the whole Message row as JSON, including title,
                            // text and the serialized order in data.
                            LocationService.publishMessage(i.topic,new Gson().toJson(i));
                        }
                    }

                    ++count[0];
                    handlerMsg.postDelayed(this, 5000);
                } else {
                    // Resetting count and clearing the handler ends the loop; the next call to
                    // this method starts a fresh count.
                    count[0] = 0;
                    handlerMsg.removeCallbacksAndMessages(null);
                }

            }
        };

        handlerMsg.post(msgHandler);
    }

    /**
     * A create counts as done only when the HTTP call succeeds and the body status equals "00";
     * the view then gets the body plus the transaction id from the request object. Other statuses
     * pass the body's message, HTTP errors are parsed by ErrorUtil with the payment type, and
     * network failures use the localized message when getMessage is null.
     */
    @Override
    public void createLinkAja(final Create create) {
        ApiService.getInstancePaymentUrl(mContext).linkAjaCreate(create).enqueue(new Callback<LinkAjaRes>() {
            @Override
            public void onResponse(Call<LinkAjaRes> call, retrofit2.Response<LinkAjaRes> response) {
                if(response.isSuccessful()){
                    LinkAjaRes linkAjaRes = response.body();
                    if(linkAjaRes.getResponse().getStatus().equals("00")){
                        view.onLinkAjaCreated(response.body(),create.getTransactionId());
                    } else {
                        view.onLinkAjaFailed(linkAjaRes.getResponse().getMessage());
                    }
                } else {
                    APIResponse ap = ErrorUtil.parseResponse(response,mContext, RetrofitHelper.TYPE_PAYMENT);
                    view.onLinkAjaFailed(ap.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LinkAjaRes> call, Throwable t) {
                view.onLinkAjaFailed(t.getMessage() == null ? t.getLocalizedMessage() : t.getMessage());
            }
        });
    }

    /**
     * Same status rules as createLinkAja, but the third argument marks the failure kind: false for
     * a non-"00" status in a successful response, true for an HTTP error or a network failure.
     * isOnResume is passed back unchanged with every failure.
     */
    @Override
    public void cekLinkAja(Cek cek, final boolean isOnResume) {
        ApiService.getInstancePaymentUrl(mContext).linkAjaCek(cek).enqueue(new Callback<LinkAjaRes>() {
            @Override
            public void onResponse(Call<LinkAjaRes> call, retrofit2.Response<LinkAjaRes> response) {
                if(response.isSuccessful()){
                    LinkAjaRes linkAjaRes = response.body();
                    if(linkAjaRes.getResponse().getStatus().equals("00")){
                        view.onLinkAjaCek(response.body());
                    } else {
                        view.onLinkAjaFailedCek(linkAjaRes.getResponse().getMessage(),isOnResume,false);
                    }
                } else {
                    APIResponse ap = ErrorUtil.parseResponse(response,mContext, RetrofitHelper.TYPE_PAYMENT);
                    view.onLinkAjaFailedCek(ap.getMessage(),isOnResume,true);
                }
            }

            @Override
            public void onFailure(Call<LinkAjaRes> call, Throwable t) {
                view.onLinkAjaFailedCek(t.getMessage() == null ? t.getLocalizedMessage() : t.getMessage(),isOnResume,true);
            }
        });
    }

    /**
     * Stops the republish loop by clearing handlerMsg; rows already in the message table keep
     * their state.
     */
    @Override
    public void cancelHandler() {
        handlerMsg.removeCallbacksAndMessages(null);
    }
}
