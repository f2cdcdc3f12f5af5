/*
 * Runs the cart checkout screen. It looks up an address for a point, loads asset types, prices and
 * places orders, changes order status, reads pricing and wallet settings from shared preferences,
 * finds nearby drivers, and creates and checks payment transactions, and it reports every outcome
 * back to the view. Remote work goes through repository callbacks, and long calls are registered
 * with the base presenter so they can be cancelled. After an order is placed or set waiting, the
 * assigned driver is told in two ways: a push POSTed through Volley, and a stored message that a
 * Handler loop re-publishes over MQTT. That one Handler is shared, so a cancel, a timeout or a new
 * notification clears any loop already running.
 */
package com.pelvorio.user.ui.shopping.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import com.pelvorio.user.databases.AppDataBases;
import com.pelvorio.user.databases.Message;
import com.pelvorio.user.model.APIResponse;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.DriverRepository;
import com.pelvorio.user.model.asset.AssetRepository;
import com.pelvorio.user.model.asset.AssetStatus;
import com.pelvorio.user.model.asset.AssetSubType;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.heremap.PlaceRepository;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.order.OrderStatus;
import com.pelvorio.user.service.background.LocationService;
import com.pelvorio.user.service.background.MqttTopic;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.service.retrofit.RetrofitHelper;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class CartCheckoutPresenter extends BasePresenter implements ShoppingContract.CartCheckoutAction {

    /**
     * Receives every result; the callbacks call it directly, with no check that the screen is
     * still alive.
     */
    private ShoppingContract.CartCheckoutView view;
    /**
     * The last price calculation call, kept so the next calculatePrice can cancel it before
     * starting another.
     */
    private Call mCalculatePriceCall;
    private Context mContext;
    private AppDataBases db;
    /**
     * Pricing and wallet settings come from the first file and nearby-driver settings from the
     * second. Some entries in both files are keyed by the app service id itself.
     */
    private SharedPreferences mitra_setting,nearby_driver;

    /**
     * Built in the constructor, so the Handler runs its tasks on the looper of the thread that
     * created the presenter. Every removeCallbacksAndMessages(null) on it drops all of its pending
     * tasks, not just one loop's.
     */
    private Handler handlerMsg;

    /**
     * The context is kept for repository calls, the Volley queue and the preferences, and the
     * message database is opened once here for the MQTT loop.
     */
    CartCheckoutPresenter(ShoppingContract.CartCheckoutView idcardView, Context context) {
        view = idcardView;
        mContext = context;
        handlerMsg = new Handler();
        db = AppDataBases.getDatabase(context);
        mitra_setting = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        nearby_driver = context.getSharedPreferences("nearbydriver.conf", Context.MODE_PRIVATE);
    }

    /**
     * Asks the search engine for at most one place at the coordinate, with the ID_ID language
     * code, and gives the first place's address to the view. On a search error it returns without
     * calling the view. A new SearchEngine is built on each call, and if it cannot be built the
     * checked error is rethrown unchecked with the error's name.
     */
    @Override
    public void reverseGeocode(final GeoCoordinates geoCoordinate) {
        try {
            SearchEngine searchEngine = new SearchEngine();
            SearchOptions options = new SearchOptions();
            options.languageCode = LanguageCode.ID_ID;
            options.maxItems = 1;
            searchEngine.search(
                    geoCoordinate,
                    options,
                    new SearchCallback() {
                        @Override
                        public void onSearchCompleted(SearchError searchError, List<Place> list) {
                            if (searchError != null) {
                                return;
                            }
                            view.onReverseGeocodeCompleted(geoCoordinate, list.get(0).getAddress());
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
     * Turns the progress indicator on and loads asset types for the app id. Only the failure and
     * no-data paths turn it off; on success the list goes straight to the view with the indicator
     * left as it is.
     */
    @Override
    public void loadAssetTypes(int appid) {
        view.setProgressIndicator(true);
        AssetRepository.assetTypes(appid, mContext, new RemoteCallback.Load<List<AssetType>>() {
            @Override
            public void onDataLoaded(List<AssetType> assetTypes) {
                view.onAssetTypesLoaded(assetTypes);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.onAssetTypesFailedOrEmpty(message);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.onAssetTypesFailedOrEmpty(message);
            }
        });
    }

    /**
     * Cancels the previous price call, if one exists, before starting a new one for this order.
     * The new call is kept in the field and also registered with the base presenter. Every outcome
     * turns the progress indicator off.
     */
    @Override
    public void calculatePrice(Order order) {
        if (mCalculatePriceCall != null) {
            mCalculatePriceCall.cancel();
        }
        view.setProgressIndicator(false);
        mCalculatePriceCall = OrderRepository.calculatePrice(order, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order result) {
                view.setProgressIndicator(false);
                view.onOrderAvailable(result);
            }

            @Override
            public void onFailed(String message) {
                view.onOrderNotAvailable(message);
                view.setProgressIndicator(false);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onOrderNotAvailable(message);
                view.setProgressIndicator(false);
            }
        });
        addAsCancellableCall(mCalculatePriceCall);
    }

    /**
     * Places the order. On success it tells the view, then notifies the driver by push and by the
     * MQTT loop, both with a message built from the account name. sendFCMPush strips fields from
     * data in place, so the JSON handed to the MQTT loop right after it is the stripped order. The
     * driver and its partner must be present, because the token and id are read from them
     * directly.
     */
    @Override
    public void requestOrder(Order order) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrder(order, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                view.onRequestOrderSucceed(data);

                view.setProgressIndicator(false);
                sendFCMPush(mContext,
                        "request",
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '"+Account.getInstance().getName()+"'",
                        data.getDriver().getPartner().getFcm_token(),
                        data,
                        "order-request"
                        );
                runHandlerMqttMessage(
                        new MqttTopic.Driver(data.getDriver().getPartner().getId())
                                .orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName()+"'",
                        new Gson().toJson(data),
                        data.getCountdown()
                );
            }

            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }


    /**
     * Follows the same flow as requestOrder; only the repository endpoint differs.
     */
    @Override
    public void requestOrderV2(Order order) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrderV2(order, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                view.onRequestOrderSucceed(data);

                view.setProgressIndicator(false);
                sendFCMPush(mContext,
                        "request",
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '"+Account.getInstance().getName()+"'",
                        data.getDriver().getPartner().getFcm_token(),
                        data,
                        "order-request"
                );

                runHandlerMqttMessage(
                        new MqttTopic.Driver(data.getDriver().getPartner().getId())
                                .orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName()+"'",
                        new Gson().toJson(data),
                        data.getCountdown()
                );
            }

            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Follows the same flow as requestOrder, through the third repository endpoint.
     */
    @Override
    public void requestOrderV3(Order order) {
        view.setProgressIndicator(true);
        OrderRepository.requestOrderV3(order, mContext, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                view.onRequestOrderSucceed(data);

                view.setProgressIndicator(false);
                sendFCMPush(mContext,
                        "request",
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '"+Account.getInstance().getName()+"'",
                        data.getDriver().getPartner().getFcm_token(),
                        data,
                        "order-request"
                );

                runHandlerMqttMessage(
                        new MqttTopic.Driver(data.getDriver().getPartner().getId())
                                .orderParam(),
                        data.getOrderId(),
                        "Anda mendapat pesanan dari customer '" + Account.getInstance().getName()+"'",
                        new Gson().toJson(data),
                        data.getCountdown()
                );
            }

            @Override
            public void onSaveFailed(String message) {
                view.showError(message);
                view.setProgressIndicator(false);
            }
        });
    }

    /**
     * Sets the order to status 6. On success the view gets (null, order) and the driver is
     * notified by push and the MQTT loop, just as for a new request. On failure or no data the
     * view gets (message, null), with a default text when the repository sends none, so the view
     * can tell the two outcomes apart by which argument is null.
     */
    @Override
    public void witingOrder(Order order) {
        view.setProgressIndicator(true);

        OrderRepository.updateStatus(
                order,
                order.getOrderId(),
                6,
                null, mContext, new RemoteCallback.Load<Order>() {
                    @Override
                    public void onDataLoaded(Order result) {
                        view.onWitingOrder(null, result);
                        view.setProgressIndicator(false);

                        sendFCMPush(
                                mContext,
                                "request",
                                result.getOrderId(),
                                "Anda mendapat pesanan dari customer '"+Account.getInstance().getName()+"'",
                                result.getDriver().getPartner().getFcm_token(),
                                result,
                                "order-request"
                        );

                        runHandlerMqttMessage(
                                new MqttTopic.Driver(result.getDriver().getPartner().getId())
                                .orderParam(),
                                result.getOrderId(),
                                "Anda mendapat pesanan dari customer '"+Account.getInstance().getName()+"'",
                                new Gson().toJson(result),
                                result.getCountdown()
                        );
                    }

                    @Override
                    public void onFailed(String message) {
                        if (message == null) {
                            message = "Request order failed";
                        }

                        view.onWitingOrder(message, null);
                        view.setProgressIndicator(false);
                    }

                    @Override
                    public void onDataNotAvailable(String message) {
                        if (message == null) {
                            message = "Data not available";
                        }

                        view.onWitingOrder(message, null);
                        view.setProgressIndicator(false);
                    }
                });
    }

    /**
     * Stops any re-publish loop first, then sets status 9. The view gets onUpdateOrder(null)
     * whether the update succeeds, fails or finds no data, so a timeout always reaches the view.
     */
    @Override
    public void timeoutOrder(Order order) {
        handlerMsg.removeCallbacksAndMessages(null);
        OrderRepository.updateStatus(order, order.getOrderId(),
                9,
                null, mContext, new RemoteCallback.Load<Order>() {
                    @Override
                    public void onDataLoaded(Order result) {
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
     * Clears the Handler before the null check, so even a null order stops any pending
     * re-publishes. On success the driver gets a "reject" push and one direct MQTT message, not
     * the retry loop. The view hears of that success from the push listener in sendFCMPush, with
     * "reject", not from this callback. Failures pass the repository message to onUpdateOrder.
     */
    @Override
    public void cancelOrder(Order order) {
        handlerMsg.removeCallbacksAndMessages(null);
        if (order == null) {
            return;
        }
        OrderRepository.updateStatus(order, order.getOrderId(),
                7,
                null, mContext, new RemoteCallback.Load<Order>() {
                    @Override
                    public void onDataLoaded(Order result) {
                        sendFCMPush(mContext,
                                "reject",
                                result.getOrderId(),
                                "Pesanan anda telah dibatalkan customer '"+Account.getInstance().getName()+"'",
                                result.getDriver().getPartner().getFcm_token(),
                                result,
                                "other");
                        LocationService.sendMqttMessage(
                                new MqttTopic.Driver(result.getDriver().getPartner().getId()).orderParam(),
                                result.getOrderId(),
                                "Pesanan anda telah dibatalkan customer '" + Account.getInstance().getName()+"'",
                                new Gson().toJson(result),
                                false,
                                result.getCountdown()
                        );

                    }

                    @Override
                    public void onFailed(String message) {
                        view.onUpdateOrder(message);
                    }

                    @Override
                    public void onDataNotAvailable(String message) {
                        view.onUpdateOrder(message);
                    }
                });
    }

    /**
     * Reads the "wallet" JSON array from the pricing preferences and maps each element to Data
     * with Gson. An empty array, including the "[]" default, or any parse error leaves the view
     * uncalled, so it keeps whatever payment list it already had.
     */
    @Override
    public void getPaymentMethod(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        JsonParser mPaymentJson = new JsonParser();
        JsonArray arrayWallet;

        try {
            arrayWallet = mPaymentJson.parse(Objects.requireNonNull(sp.getString("wallet", "[]"))).getAsJsonArray();
            if (arrayWallet.size() > 0) {
                List<Data> datas = new ArrayList<>();
                for (JsonElement obj : arrayWallet) {
                    Gson gson = new Gson();
                    Data data = gson.fromJson(obj, Data.class);
                    datas.add(data);
                }
                view.onGetPaymentMethod(datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches linearly for the first Data whose id equals data and returns its position, or 0
     * when none matches, which is the same value as a match at index 0. For example, with ids [4,
     * 7, 9], data 7 gives 1 and data 5 gives 0.
     */
    @Override
    public int getArrayIndex(int data, List<Data> datas) {
        int getIndex = 0;

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getId() == data) {
                getIndex = i;
                break;
            }
        }
        return getIndex;
    }

    /**
     * Builds the pricing map for the view. price_local is always put; the other values are read
     * only when it equals 1.
     */
    @Override
    public void getPreferanceData(Integer appserv) {
        HashMap<String, Integer> values = new HashMap<>();
        // This first parse runs outside any try, so a non-numeric price_local throws out of the
        // method and the view is not called.
        values.put("price_local", parseInt(mitra_setting.getString("price_local", "1")));

        try {
            if (parseInt(mitra_setting.getString("price_local", "1")) == 1){
                try {
                    // The nearby distance is an int stored under the service id as its key,
                    // defaulting to 5000; max_distance below works the same way in the other file,
                    // defaulting to 20000.
                    values.put("nearby_distance", nearby_driver.getInt(String.valueOf(appserv), 5000));
                    values.put("sub_minute", parseInt(nearby_driver.getString("sub_minute", "2880")));
                    // The three price settings are JSON objects keyed by service id, with string
                    // values. For example, starting_price {"3":"10000"} with appserv 3 gives
                    // 10000.
                    values.put("starting_price_distance", parseInt(new JsonParser().parse(mitra_setting.getString("starting_price_distance", "")).getAsJsonObject().get(String.valueOf(appserv)).getAsString()));
                    values.put("starting_price", parseInt(new JsonParser().parse(mitra_setting.getString("starting_price", "")).getAsJsonObject().get(String.valueOf(appserv)).getAsString()));
                    values.put("price_per_km", parseInt( new JsonParser().parse(mitra_setting.getString("price_per_km", "")).getAsJsonObject().get(String.valueOf(appserv)).getAsString() ));
                    values.put("max_distance", mitra_setting.getInt(String.valueOf(appserv), 20000));

                    values.put("city_id", parseInt(mitra_setting.getString("city_id","0")));
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        view.onGetPreferenceData(values);
    }

    /**
     * Calls Integer.parseInt directly, so null or non-numeric text throws NumberFormatException.
     */
    private Integer parseInt(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Loads nearby drivers and reorders them in place. Drivers whose partner is in the work area
     * come first, and each group is sorted by Driver.sortAscByDistance. For example, A (in area, 3
     * km), B (outside, 1 km) and C (in area, 2 km) become C, A, B. Failure or no data sends null.
     */
    @Override
    public void loadNearbyDriversForRandom(double lat, double lon, Integer distance, Integer assetTypeId, Integer sub_minute) {
        Call call = DriverRepository.nearbyDrivers(lat, lon, distance, assetTypeId, sub_minute,null, mContext, new RemoteCallback.Load<List<Driver>>() {
            @Override
            public void onDataLoaded(List<Driver> drivers) {
                List<Driver> list_priority = new ArrayList<>();
                List<Driver> list_non = new ArrayList<>();

                for (Driver d : drivers) {
                    if (d.getPartner().is_work_area()){
                        list_priority.add(d);
                    }else{
                        list_non.add(d);
                    }
                }

                drivers.clear();

                Collections.sort(list_priority, Driver.sortAscByDistance);
                drivers.addAll(list_priority);

                Collections.sort(list_non, Driver.sortAscByDistance);
                drivers.addAll(list_non);

                view.onDriversForRandoomLoaded(drivers);
            }

            @Override
            public void onFailed(String message) {
                view.onDriversForRandoomLoaded(null);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onDriversForRandoomLoaded(null);
            }
        });
        addAsCancellableCall(call);
    }

    /**
     * Runs the same nearby-driver query as above, but passes the list on in repository order;
     * failure or no data sends null.
     */
    @Override
    public void loadNearbyDriversForLinkaja(double lat, double lon, Integer distance, Integer assetTypeId, Integer sub_minute) {
        Call call = DriverRepository.nearbyDrivers(lat, lon, distance, assetTypeId, sub_minute, null,mContext, new RemoteCallback.Load<List<Driver>>() {
            @Override
            public void onDataLoaded(List<Driver> drivers) {
                view.onDriversForLinkajaLoaded(drivers);
            }

            @Override
            public void onFailed(String message) {
                view.onDriversForLinkajaLoaded(null);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.onDriversForLinkajaLoaded(null);
            }
        });
        addAsCancellableCall(call);
    }

    /**
     * Sends a push to the device token in to through Volley, with Authorization and JSON headers.
     * First it strips the given Order in place: the app service is cut to id and name, timestamps,
     * coordinates, avatar and position are cleared, detail and route ids are zeroed, the merchant
     * keeps only phone, name and token, and the status keeps only its id. An exception stops the
     * stripping at that point, but the push is still sent.
     */
    private void sendFCMPush(
            final Context context,
            String notification_type,
            String id,
            final String message,
            String to,
            Order order,
            String event) {
        String KEY = "key=YOUR_FCM_SERVER_KEY";
        String URL = RetrofitHelper.fcmSendUrl();

        Log.d("kakalkalkalklalo", new Gson().toJson(order));

        // Strip the order down before it is sent as the push payload
        try{
            AppService service = new AppService();
            service.setId(order.getAppService().getId());
            service.setName(order.getAppService().getName());
            order.setAppService(service);
            order.getMerchant().setCoordinate(null);
            order.setCreatedAt(null);
            order.setUpdatedAt(null);
            order.getDriver().setAssetType(null);

            // The driver's asset is replaced with a new PartnerAsset that keeps only the id, the
            // type's marker and sub type id, and the status id.
            Driver _driver = order.getDriver();
            if (_driver.getAsset() != null){
                int indexAsset = _driver.getAsset().getId();

                PartnerAsset asset = new PartnerAsset();
                asset.setId(indexAsset);
                try {
                    // The driver's asset type was set to null a few lines above, so this always
                    // falls through to the asset's own type.
                    AssetType assetType = order.getDriver().getAssetType();
                    if (assetType == null){
                        assetType = order.getDriver().getAsset().getType();
                    }
                    AssetType type = new AssetType();
                    type.setMarker(assetType.getMarker());
                    type.setSubType(new AssetSubType().setId(assetType.getSubType().getId()));
                    asset.setType(type);
                    asset.setStatus(new AssetStatus().setId(order.getDriver().getAsset().getStatus().getId()));
                }catch (Exception z){
                    z.printStackTrace();
                    asset.setType(new AssetType().setSubType(new AssetSubType().setId(1)));
                    asset.setStatus(new AssetStatus().setId(6));
                }

                _driver.setAsset(asset);
            }

            if (order.getDriver().getPartner() != null){
                order.getDriver().getPartner().setAvatar(null);
                order.getDriver().getPartner().setPosition(null);
            }

            // The lists are rebuilt from the same detail and route objects, each with its type or
            // coordinate removed and its id set to 0.
            List<OrderDetail> nw_list_detail = new ArrayList<>();
            for (OrderDetail detail : order.getDetails()) {
                detail.setType(null);
                detail.setId(0);

                nw_list_detail.add(detail);
            }

            order.setDetails(nw_list_detail);

            List<OrderRoute> nw_list_route = new ArrayList<>();
            for (OrderRoute route : order.getRoutes()) {
                route.setCoordinate(null);
                route.setId(0);

                nw_list_route.add(route);
            }
            order.setRoutes(nw_list_route);

            // The merchant is replaced by a new Merchant that holds only phone, name and, when
            // present, the token.
            if (order.getMerchant() != null){
                Merchant km = new Merchant();
                km.setPhone(order.getMerchant().getPhone());
                km.setName(order.getMerchant().getName());

                if (order.getMerchant().getFcm_token() != null){
                    km.setFcm_token(order.getMerchant().getFcm_token());
                }
                order.setMerchant(km);
            }

            OrderStatus sts = new OrderStatus();
            sts.setId(order.getStatus().getId());

            order.setStatus(sts);
        }catch (Exception ell){
            ell.printStackTrace();
        }

        Log.d("kakalkalkalklal", new Gson().toJson(order));

        // Only root is posted. Its data object carries the message fields and the stripped order
        // as a JSON string, and the token is set under both "to" and "token".
        JSONObject notification = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            notification.put("body", message);
            notification.put("title", id);
            notification.put("message", notification_type);
            notification.put("click_action", ".MainActivity");
            notification.put("image", "");
            notification.put("event", event);
            notification.put("priority", "high");

            data.put("message", notification_type);
            data.put("priority", "high");

            data.put("body", message);
            data.put("title", id);

            data.put("click_action", ".MainActivity");
            data.put("image", "");
            data.put("event", event);
            data.put("data", new Gson().toJson(order));

            root.put("to", to);
            root.put("token", to);
            root.put("priority", "high");
            root.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("reeeeee", "req fire");

        // Both listeners call onUpdateOrder(notification_type) for any event other than
        // "order-request", so for those events the view is updated whether the push succeeds or
        // fails.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, URL, root,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("!_@@_SUCESS", response + "");
                        if (!event.equals("order-request")){
                            view.onUpdateOrder(notification_type);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("!_@@_Errors--", error + "");
                        if (!event.equals("order-request")){
                            view.onUpdateOrder(notification_type);
                        }

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", KEY);
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(req);
    }

    /**
     * Stores the message in the local database, then runs a loop on the Handler at once and every
     * 5 seconds after that. Each pass reads the topic's undelivered messages: one stamped more
     * than 1 second before now is marked delivered, and any other is published over MQTT. The loop
     * stops when the list is empty or after tracking_interval/5 passes, so a countdown of 60
     * allows 12 passes and anything below 5 allows none.
     */
    private void runHandlerMqttMessage(String topic, String tittle, String message, String data, int tracking_interval) {
        // The counter is a one-element array so the anonymous Runnable can change it.
        final int[] count = {0};
        Message dbMessage = new Message();
        dbMessage.tanggal = LDate.currentDate("yyyy-MM-dd HH:mm:ss");
        dbMessage.tittle = tittle;
        dbMessage.message = message;
        dbMessage.topic = topic;
        dbMessage.data = data;
        dbMessage.user_id = Account.getInstance().getId() + "";

        // Clearing the Handler here and again before posting leaves only this new loop scheduled.
        handlerMsg.removeCallbacksAndMessages(null);
        db.messageDAO().insert(dbMessage);

        handlerMsg.removeCallbacksAndMessages(null);
        // Re-publish undelivered messages every 5 seconds until they expire or the interval runs out
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                List<Message> list = db.messageDAO().allNotSendWithTopic(topic);
                if (count[0] < (tracking_interval/5) && !list.isEmpty()){
                    for (Message msg : list ){
                        Long diffInSeconds = CollectionsUtil.calculateDiffTime(msg.tanggal, LDate.currentDate("yyyy-MM-dd HH:mm:ss"));
                        if (diffInSeconds > 1){
                            db.messageDAO().updateIsDelivered(msg.id);
                        }else{
                            LocationService.publishMessage(msg.topic, new Gson().toJson(msg));
                        }
                    }


                    count[0]++;
                    handlerMsg.postDelayed(this, 5000);
                }else{
                    // Resets the counter, although each call to this method creates a fresh one
                    // anyway.
                    count[0]=0;
                    handlerMsg.removeCallbacksAndMessages(null);
                }
            }
        };

        handlerMsg.post(runnableCode);
    }

    /**
     * Creates a payment transaction. An HTTP success whose status is "00" passes the body and the
     * request's transaction id to the view; any other status passes the body's message. HTTP
     * errors are parsed by ErrorUtil as a payment API error, and network failures use the
     * throwable's message, falling back to its localized message.
     */
    @Override
    public void createLinkAja(Create create) {

        ApiService.getInstancePaymentUrl(mContext).linkAjaCreate(create).enqueue(new Callback<LinkAjaRes>() {
            @Override
            public void onResponse(Call<LinkAjaRes> call, retrofit2.Response<LinkAjaRes> response) {
                if (response.isSuccessful()) {
                    LinkAjaRes linkAjaRes = response.body();
                    if (linkAjaRes.getResponse().getStatus().equals("00")) {
                        view.onLinkAjaCreated(response.body(), create.getTransactionId());
                    }else{
                        view.onLinkAjaFailed(linkAjaRes.getResponse().getMessage());
                    }
                }else{
                    APIResponse apiResponse = ErrorUtil.parseResponse(response, mContext, RetrofitHelper.TYPE_PAYMENT);
                    view.onLinkAjaFailed(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LinkAjaRes> call, Throwable t) {
                view.onLinkAjaFailed ( t.getMessage() == null ? t.getLocalizedMessage() : t.getMessage());
            }
        });
    }

    /**
     * Checks a payment and echoes isOnResume back to the view. The third flag is false when the
     * server answered with a status other than "00", and true for HTTP errors and network
     * failures.
     */
    @Override
    public void cekLinkAja(Cek cek, boolean isOnResume) {

        ApiService.getInstancePaymentUrl(mContext).linkAjaCek(cek).enqueue(new Callback<LinkAjaRes>() {
            @Override
            public void onResponse(Call<LinkAjaRes> call, retrofit2.Response<LinkAjaRes> response) {
                if (response.isSuccessful()) {
                    LinkAjaRes linkAjaRes = response.body();
                    if (linkAjaRes.getResponse().getStatus().equals("00")) {
                        view.onLinkAjaCek(response.body());
                    } else {
                        view.onLinkAjaFailedCek(linkAjaRes.getResponse().getMessage(),isOnResume, false);
                    }
                }else{
                    APIResponse apiResponse = ErrorUtil.parseResponse(response, mContext, RetrofitHelper.TYPE_PAYMENT);
                    view.onLinkAjaFailedCek(apiResponse.getMessage(),isOnResume, true);
                }
            }

            @Override
            public void onFailure(Call<LinkAjaRes> call, Throwable t) {
                view.onLinkAjaFailedCek(t.getMessage() == null ? t.getLocalizedMessage() : t.getMessage(),
                        isOnResume,
                        true
                );
            }
        });
    }

    /**
     * Stops the MQTT re-publish loop, along with any other task queued on the shared Handler.
     */
    @Override
    public void cancelHandler() {
        handlerMsg.removeCallbacksAndMessages(null);
    }
}
