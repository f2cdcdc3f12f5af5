/*
 * Shows an order in progress on a map, with a bottom sheet of trip, driver and payment details,
 * and keeps both current until the order finishes, is canceled or is handed to a new driver. The
 * order arrives as JSON in the launching intent; once the map scene loads, initBottomSheet draws
 * either the full route through all stops (status 4) or the driver-to-pickup route, then binds the
 * sheet. Driver positions come from three sources: a Timer that polls the presenter every
 * tracking_interval, a local broadcast, and a CountDownTimer that steps through interpolated
 * points. Each source feeds driverLocationUpdated, which recalculates a route, or setDriverMarker,
 * which only moves the rotated marker. Status changes arrive through the send_message broadcast
 * and the presenter callbacks, and the index field is shared by the tracking receiver and the
 * countdown.
 */
package com.pelvorio.user.ui.order.progress;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.GeoPolyline;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.gestures.DoubleTapListener;
import com.here.sdk.gestures.GestureState;
import com.here.sdk.gestures.GestureType;
import com.here.sdk.gestures.LongPressListener;
import com.here.sdk.gestures.TapListener;
import com.here.sdk.gestures.TwoFingerTapListener;
import com.here.sdk.mapviewlite.Camera;
import com.here.sdk.mapviewlite.CameraUpdate;
import com.here.sdk.mapviewlite.LayerState;
import com.here.sdk.mapviewlite.MapImage;
import com.here.sdk.mapviewlite.MapImageFactory;
import com.here.sdk.mapviewlite.MapLayer;
import com.here.sdk.mapviewlite.MapMarker;
import com.here.sdk.mapviewlite.MapMarkerImageStyle;
import com.here.sdk.mapviewlite.MapPolyline;
import com.here.sdk.mapviewlite.MapPolylineStyle;
import com.here.sdk.mapviewlite.MapScene;
import com.here.sdk.mapviewlite.MapStyle;
import com.here.sdk.mapviewlite.MapViewLite;
import com.here.sdk.mapviewlite.Padding;
import com.here.sdk.mapviewlite.PixelFormat;
import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.CarOptions;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.RoutingEngine;
import com.here.sdk.routing.RoutingError;
import com.here.sdk.routing.ScooterOptions;
import com.here.sdk.routing.Waypoint;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.asset.vehicle.VehicleSubBrand;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.order.OrderStatus;
import com.pelvorio.user.model.order.OrderStatusMessage;
import com.pelvorio.user.service.background.PositionMessage;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.CameraAnimator;
import com.pelvorio.user.ui.GestureMapAnimator;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.driver.NearbyDriverListActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.rate.OrderRateDialogFragment;
import com.pelvorio.user.ui.shopping.cart.OrderDetailAdapter;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.ui.widget.LDialog;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class OrderProgressActivity extends LocationBaseActivity implements OrderContract.OrderProgressView, OrderRateDialogFragment.OrderRateListener, View.OnClickListener {

    private String TAG = OrderProgressActivity.class.getName();
    /**
     * Most recent route from either routing callback. moveToBoundingBox fits the camera to its
     * bounding box, so whichever route finished last decides the framing.
     */
    protected Route mRoute;
    private MapViewLite mapView;

    /**
     * Markers for the order stops. addMarkers replaces the whole list, while setPickupMarker
     * removes only its first entry before starting a new single-item list.
     */
    private List<MapMarker> markers;

    /**
     * Current driver marker. setDriverMarker removes it from the scene and creates a new marker
     * for every position instead of moving this one.
     */
    private MapMarker driverMarker;
    /**
     * Polyline through all order stops, drawn by calculateRoutes. It is kept so the next
     * calculation can remove it before drawing again.
     */
    private MapPolyline userMapRouteBefore;
    /**
     * Driver-to-pickup polyline from bindPickupRoute. It is stored even when it was not drawn, and
     * both routing callbacks remove it before adding a new line.
     */
    private MapPolyline driverMapRouteBefore;
    /**
     * Stop coordinates built from the order routes in initBottomSheet and reused by every later
     * calculateRoutes and addMarkers call.
     */
    private List<GeoCoordinates> coordinates;
    private BottomSheetBehavior mSheetBehavior;
    private Button btnOrderDetail, btnCancel;
    /**
     * Last position the driver marker was drawn at. While it is null, the next marker gets a
     * random rotation; after that it is the base point for both the bearing and the interpolation.
     */
    private Position driverpositionbefore;
    /**
     * Zoom applied when the scene loads and when the camera falls back to the user location.
     */
    private float DEFAULT_ZOOM_LEVEL = 14;
    /**
     * 0 means the next drawn route should fit the camera. It is set to 1 after the first fit so
     * position updates do not keep moving the camera, and reset to 0 when the order status
     * changes.
     */
    private int zoomStatus = 0;
    private Order mOrder;
    /**
     * Last rotation applied to the driver icon, reused when a new position shows no movement.
     */
    private float brngBefore = 0;
    private ImageView ivPickupMarker, ivDestinationMarker, ivShare, ivMessage, ivPhone,
            ivDriverAvatar, ivDriverVehicle, ivPartnerAvatar, ivPayment,
            ivPickupContactMessage, ivPickupContactCall, ivDestinationContactMessage, ivDestinationContactCall;
    private TextView tvPickupHint, tvPickupLocation, tvPickupAddress, tvPickupNote, tvPickupContact,
            tvDestinationHint, tvDestinationLocation, tvDestinationAddress, tvDestinationNote, tvDestinationContact,
            tvPackageNote, tvDriverName, tvVehicleLicensePlate, tvDriverStatus, tvVehicleBrand, tvAppServiceName, tvPartnerName, tvServiceName,
            tvPaymentMethod, tvTotalPrice, tvOrderId, tvDate;
    private View vDestination, vPickupContactLayout, vDestinationContactLayout, vDriver, vService;
    private RatingBar rbDriver, rbPartner;
    private RecyclerView rvPaymentDetails;
    private GestureMapAnimator gestureMapAnimator;
    private ProgressDialog progressDialog;
    /**
     * User location reported by the base activity, used for the camera fallback and for some share
     * texts.
     */
    private GeoCoordinates mUserLocation;
    /**
     * Phone numbers captured in bindLocationData for the contact call and message buttons. They
     * stay null when no contact row is bound.
     */
    private String mDestinationPhone, mPickUpPhone;
    /**
     * Created with the activity on the main thread, so runnables posted here by the Timer thread
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    private SharedPreferences mitra_setting;
    private CountDownTimer countDownTimer;
    private Position mLastDriverPosition;
    /**
     * Polling period in milliseconds, 15 seconds by default. onCreate may override it per service,
     * and it also sets the number of interpolation steps and the countdown length.
     */
    private long tracking_interval = 15000;
    /**
     * Read from preferences; TimerTaskToGetLocation polls only while this is 0.
     */
    private int mqtt_tracking_status = 0;
    /**
     * Set in onPause so onResume knows the polling timer was canceled and must be recreated.
     * onStart clears it after making its own timer, so the following onResume does not create a
     * second one.
     */
    private boolean isPause = false;

    private OrderProgressPresenter mPresenter;

    private CameraAnimator cameraAnimator;
    /**
     * Step counter shared by the tracking broadcast receiver, which cycles it from 0 to 4, and the
     * countdown, which uses it to index interpolated points. startCountdown resets it to 0.
     */
    private int index = 0;

    /**
     * Parses the order from the intent, creates the presenter, starts loading the map scene, reads
     * the tracking settings and registers both receivers. mOrder is set before the scene load
     * starts because the scene callback binds everything from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_progress);
        initView();

        String strOrderModel = "";

        // Intents that carry a type extra hold the order JSON under data; intents built by
        // newInstance use the order key.
        if (getIntent().hasExtra("type")){
            strOrderModel = getIntent().getStringExtra("data");
        }else {
            strOrderModel = getIntent().getStringExtra("order");
        }

        Gson gson = ApiService.getGsonInstance();
        mOrder = gson.fromJson(strOrderModel, Order.class);
        PelvorioUtil.removeOrder(this, mOrder);
        mPresenter = new OrderProgressPresenter(this, this);
        mBasePresenter = mPresenter;

        mapView = findViewById(R.id.map_view);
        // The map view must receive the activity lifecycle calls; this onCreate is paired with the
        // onPause, onResume and onDestroy calls below.
        mapView.onCreate(savedInstanceState);
        // Scene loading is asynchronous, so all map drawing and sheet binding waits for its
        // callback.
        initMap();

        mitra_setting = getSharedPreferences("mitrasetting.conf", MODE_PRIVATE);
        mqtt_tracking_status = mitra_setting.getInt("mqtt_tracking_status", 0);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.emergency_call_tv).setOnClickListener(this);

        // Both receivers stay registered until onDestroy unregisters them, so messages also arrive
        // while the activity is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("send_message"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverTrackingDriver,
                new IntentFilter("tracking_driver"));

        // The setting is a JSON object keyed by app service id with seconds as values. For
        // example, {"4": 10} gives a service-4 order a 10000 ms interval. Services without a key
        // keep the 15000 ms default.
        String order_interval = mitra_setting.getString("interval_tracking_order", null);
        if (null != order_interval) {
            JsonElement jsonElement = new JsonParser().parse(order_interval);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String service_id = String.valueOf(mOrder.getAppService().getId());
            if (mOrder != null && jsonObject.has(service_id)) {
                tracking_interval = jsonObject.get(service_id).getAsLong()*1000;
            }
        }
    }

    /**
     * Builds the launch intent read by the order-key branch of onCreate, with the order serialized
     * as JSON.
     */
    public static Intent newInstance(Context context, Order order) {
        Gson gson = new Gson();
        String strOrderModel = gson.toJson(order);

        Intent intent = new Intent(context, OrderProgressActivity.class);
        intent.putExtra("order", strOrderModel);
        return intent;
    }

    /**
     * Handles order status broadcasts. A reject message, or a status id of 8, 11 or 2, shows the
     * retry dialog. Status 1 or 4 updates the status text and hides cancel, and status 5 leads to
     * the finished flow. When the broadcast carries the order JSON it is used directly; otherwise
     * the order is reloaded through the presenter, whose reply lands in onOrderLoaded.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored once the activity is finishing, so no dialog or view update
            // runs on a closing screen.
            if (isFinishing()) {
                return;
            }
            String msg = intent.getStringExtra("message");
            if (msg != null) {
                if (msg.equals("reject")) {
                    showRetryOrderDialog();
                }else {
                    if (intent.hasExtra("status_id")) {
                        // hasExtra has already confirmed the key, so the default 0 is used only
                        // for a value of another type, and 0 matches none of the branches below.
                        int statusId = intent.getIntExtra("status_id", 0);
                        if (statusId == 4 || statusId == 1) {
                            // The whole status 1 or 4 branch is skipped when the status text view
                            // is not bound.
                            if (tvDriverStatus != null) {
                                tvDriverStatus.setText(msg);
                                btnCancel.setVisibility(View.GONE);
                                if (intent.hasExtra("data")) {
                                    String strOrderModel = intent.getStringExtra("data");
                                    Gson gson = ApiService.getGsonInstance();
                                    // For status 1 or 4, the broadcast order replaces mOrder
                                    // before onOrderLoaded redraws the routes from it.
                                    mOrder = gson.fromJson(strOrderModel, Order.class);
                                    onOrderLoaded(mOrder);
                                } else {
                                    if (mOrder != null) {
                                        mPresenter.loadOrderDetail(mOrder.getOrderId());
                                    }
                                }
                            }
                        }

                        if (statusId == 5) {
                            if (intent.hasExtra("data")) {
                                String strOrderModel = intent.getStringExtra("data");
                                Gson gson = ApiService.getGsonInstance();
                                // The status-5 order goes straight to onOrderLoaded, which opens
                                // the detail screen and finishes this one.
                                Order order = gson.fromJson(strOrderModel, Order.class);
                                onOrderLoaded(order);
                            } else {
                                if (mOrder != null) {
                                    mPresenter.loadOrderDetail(mOrder.getOrderId());
                                }
                            }
                        }

                        if(statusId == 8 || statusId == 11 || statusId == 2){
                            showRetryOrderDialog();
                        }
                    }
                }
            }
        }
    };


    /**
     * Loads the day style scene. On success it enables the traffic layers, sets the zoom, creates
     * the camera and gesture animators and installs the gesture handlers. Only then does it bind
     * the sheet, because initBottomSheet draws markers and routes into this scene. On failure only
     * a toast is shown and nothing is bound.
     */
    private void initMap() {
        mapView.getMapScene().loadScene(MapStyle.NORMAL_DAY, new MapScene.LoadSceneCallback() {
            @Override
            public void onLoadScene(MapScene.ErrorCode errorCode) {
                if (errorCode == null) {
                    try {
                        // If traffic cannot be enabled, the failure is logged and the rest of the
                        // setup still runs.
                        mapView.getMapScene().setLayerState(MapLayer.TRAFFIC_FLOW, LayerState.ENABLED);
                        mapView.getMapScene().setLayerState(MapLayer.TRAFFIC_INCIDENTS, LayerState.ENABLED);
                    } catch (MapScene.MapSceneException e) {
                        Log.d("error_trafic", "Errror traffic");
                        e.printStackTrace();
                    }
                    Camera camera = mapView.getCamera();
                    camera.setZoomLevel(DEFAULT_ZOOM_LEVEL);

                    cameraAnimator = new CameraAnimator(camera);
                    cameraAnimator.setTimeInterpolator(new AccelerateDecelerateInterpolator());
                    gestureMapAnimator = new GestureMapAnimator(mapView.getCamera());
                    setTapGestureHandler(mapView);
                    setDoubleTapGestureHandler(mapView);
                    setTwoFingerTapGestureHandler(mapView);
                    setLongPressGestureHandler(mapView);
                    // The default double-tap and two-finger-tap zooms are switched off so the
                    // custom handlers below animate the zoom instead.
                    mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
                    mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

                    initBottomSheet();
                } else {
                    String msg = "onLoadScene failed: " + errorCode;
                    ToastComposer.loadError(OrderProgressActivity.this, msg);
                }
            }
        });
    }

    /**
     * Looks up every view reference once. It runs in onCreate before the scene load, so the bind
     * methods called from the scene callback find these fields set.
     */
    private void initView() {
        ivPickupMarker = findViewById(R.id.order_pickup_icon_iv);
        tvPickupHint = findViewById(R.id.order_pickup_hint_tv);
        tvPickupLocation = findViewById(R.id.order_pickup_tv);
        tvPickupAddress = findViewById(R.id.order_pickup_address_tv);
        tvPickupNote = findViewById(R.id.order_pickup_note_tv);
        vPickupContactLayout = findViewById(R.id.pickup_contact_layout);
        tvPickupContact = findViewById(R.id.pickup_contact_tv);
        ivPickupContactMessage = findViewById(R.id.pickup_contact_message_iv);
        ivPickupContactCall = findViewById(R.id.pickup_contact_call_iv);
        btnOrderDetail = findViewById(R.id.order_detail_btn);

        vDestination = findViewById(R.id.order_destination_layout);
        ivDestinationMarker = findViewById(R.id.order_destination_icon_iv);
        tvDestinationHint = findViewById(R.id.order_destination_hint_tv);
        tvDestinationLocation = findViewById(R.id.order_destination_tv);
        tvDestinationAddress = findViewById(R.id.order_destination_address_tv);
        tvDestinationNote = findViewById(R.id.order_destination_note_tv);
        vDestinationContactLayout = findViewById(R.id.destination_contact_layout);
        tvDestinationContact = findViewById(R.id.destination_contact_tv);
        ivDestinationContactMessage = findViewById(R.id.destination_contact_message_iv);
        ivDestinationContactCall = findViewById(R.id.destination_contact_call_iv);
        tvPackageNote = findViewById(R.id.order_package_note_tv);

        vDriver = findViewById(R.id.order_driver_layout);
        ivDriverAvatar = findViewById(R.id.driver_avatar_iv);
        ivDriverVehicle = findViewById(R.id.driver_vehicle_iv);
        tvVehicleLicensePlate = findViewById(R.id.vehicle_license_plate_tv);
        tvVehicleBrand = findViewById(R.id.vehicle_brand_tv);
        tvDriverName = findViewById(R.id.driver_name_tv);
        rbDriver = findViewById(R.id.driver_rating_rb);
        tvDriverStatus = findViewById(R.id.driver_order_status_tv);
        tvAppServiceName = findViewById(R.id.app_service_name_tv);
        ivShare = findViewById(R.id.share_iv);
        ivMessage = findViewById(R.id.message_iv);
        ivPhone = findViewById(R.id.phone_iv);

        vService = findViewById(R.id.order_service_layout);
        ivPartnerAvatar = findViewById(R.id.partner_avatar_iv);
        tvPartnerName = findViewById(R.id.partner_name_tv);
        tvServiceName = findViewById(R.id.service_name_tv);
        rbPartner = findViewById(R.id.partner_rating_rb);

        rvPaymentDetails = findViewById(R.id.order_payment_detail_list);
        tvTotalPrice = findViewById(R.id.order_total_price_tv);
        tvPaymentMethod = findViewById(R.id.payment_method_tv);
        ivPayment = findViewById(R.id.payment_iv);
        tvDate = findViewById(R.id.order_date_tv);
        tvOrderId = findViewById(R.id.order_id_tv);
        btnCancel = findViewById(R.id.cancel_btn);

        // The summary panel is a bottom sheet; onBackPressed collapses it when it is expanded.
        mSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_order_summary));

        ivShare.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        ivPickupContactCall.setOnClickListener(this);
        ivPickupContactMessage.setOnClickListener(this);
        ivDestinationContactCall.setOnClickListener(this);
        ivDestinationContactMessage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        rvPaymentDetails.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Draws the order once the scene has loaded. Status 8 shows the retry dialog and binds
     * nothing. Otherwise every order route becomes a coordinate. Status 4 draws the full route
     * with stop markers; any other status draws the driver-to-pickup route with a pickup marker.
     * The driver, location and payment sections, the copyable order id and the created date are
     * then filled.
     */
    private void initBottomSheet() {
        if (mOrder.getStatus().getId() != 8) {
            coordinates = new ArrayList<GeoCoordinates>();
            // Route order is kept, so index 0 is the pickup and later entries are destinations;
            // addMarkers relies on this.
            for (OrderRoute orderRoute : mOrder.getRoutes()){
                Position position = orderRoute.getCoordinate();
                GeoCoordinates geoCoordinates = new GeoCoordinates(position.getLatitude(), position.getLongitude());
                coordinates.add(geoCoordinates);
            }

            if (mOrder.getStatus().getId() == 4) {
                calculateRoutes(coordinates);
                addMarkers(coordinates);
            } else {
                // Without a known driver position, bindPickupRoute draws nothing. The route
                // appears once driverLocationUpdated stores a position.
                bindPickupRoute(true);
                setPickupMarker();
            }
            bindDriverData(mOrder.getDriver());
            bindLocationData(mOrder);
            bindPaymentData(mOrder);

            tvOrderId.setText(mOrder.getOrderId());
            // Tapping the order id copies it to the clipboard and confirms with a toast.
            tvOrderId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemUtil.copyToClipboard(OrderProgressActivity.this, mOrder.getOrderId());
                    ToastComposer.showInfoType(OrderProgressActivity.this, R.string.text_copied);
                }
            });

            // The en locale uses the plain day-month-year formatter. Every other locale uses the
            // indonesianDateFormat helper with the same input and output patterns.
            String localeCode = LocaleHelper.getLanguage(this);
            String date;
            if(localeCode.equals("en") ){
                date = LDate.changeFormat(mOrder.getCreatedAt(),
                        LDate.defaultDateAndTimeFormat24Hour(),
                        LDate.dateAndTimeFormatddMMMyyyyWithDay());

            }else{
                date = LDate.indonesianDateFormat(mOrder.getCreatedAt(),
                        LDate.defaultDateAndTimeFormat24Hour(),
                        LDate.dateAndTimeFormatddMMMyyyyWithDay());

            }

            tvDate.setText(date);

            // Cancel is hidden for status 4 orders; other statuses keep it visible.
            if (4 == mOrder.getStatus().getId()) {
                btnCancel.setVisibility(View.GONE);
            }
        }else {
            showRetryOrderDialog();
        }
    }

    /**
     * Asks the routing engine for a route through all stops and draws it. The result arrives
     * asynchronously. The callback takes the first route, removes both earlier polylines and draws
     * the new one. It refits the camera only when zoomStatus is 0, then redraws the driver marker
     * at the last known position.
     */
    private void calculateRoutes(final List<GeoCoordinates> coordinates) {
        // Without a scene, the map is loaded again and this call is dropped. The scene callback
        // reruns initBottomSheet, which calculates again for status 4.
        if (mapView.getMapScene() == null) {
            initMap();
            return;
        }
        List<Waypoint> waypoints = new ArrayList<>();
        for (GeoCoordinates cordinate : coordinates) {
            Waypoint waypoint = new Waypoint(cordinate);
            waypoints.add(waypoint);
        }
        int appServiceId = mOrder.getAppService().getId();
        CalculateRouteCallback callback = new CalculateRouteCallback() {
            @Override
            public void onRouteCalculated(RoutingError routingError, List<Route> list) {
                if (routingError == null) {
                    if (list != null) {
                        // Only the first returned route is used, and it becomes mRoute for camera
                        // fitting.
                        Route route = list.get(0);
                        mRoute = route;

                        // Both the pickup line and the earlier full route are removed, so only
                        // this route remains drawn.
                        if(driverMapRouteBefore != null) {
                            mapView.getMapScene().removeMapPolyline(driverMapRouteBefore);
                        }
                        if(userMapRouteBefore != null) {
                            mapView.getMapScene().removeMapPolyline(userMapRouteBefore);
                        }
                        GeoPolyline routeGeoPolyline = route.getGeometry();
                        MapPolylineStyle mapPolylineStyle = new MapPolylineStyle();
                        mapPolylineStyle.setColor(ContextCompat.getColor(OrderProgressActivity.this, R.color.colorPrimary), PixelFormat.ARGB_8888);
                        mapPolylineStyle.setWidthInPixels(10);
                        MapPolyline routeMapPolyline = new MapPolyline(routeGeoPolyline, mapPolylineStyle);

                        mapView.getMapScene().addMapPolyline(routeMapPolyline);

                        // The camera is fitted once per status change; later position updates
                        // redraw the line without moving the camera.
                        if (zoomStatus == 0) {
                            moveToBoundingBox();
                        }

                        zoomStatus = 1;
                        userMapRouteBefore = routeMapPolyline;
                        // The driver marker is redrawn after the line so it shows the newest
                        // stored position.
                        if(mLastDriverPosition != null){
                            setDriverMarker(mLastDriverPosition);
                        }
                    } else {
                        showSnackMessageLong("danger", "Rute not found");
                    }
                } else {
                    final String errorMessage = "Error while calculating a route: " + routingError.toString();
                    showSnackMessageLong("danger", errorMessage);
                }
            }
        };
        try {
            RoutingEngine routingEngine = new RoutingEngine();
            // Service ids 4 and 2 use car routing; all other services use scooter routing.
            if (appServiceId == 4 || appServiceId == 2) {
                routingEngine.calculateRoute(waypoints, new CarOptions(), callback);
            }else {
                routingEngine.calculateRoute(waypoints, new ScooterOptions(), callback);
            }
        } catch (InstantiationErrorException e) {
            e.printStackTrace();
            showSnackMessageLong("danger", "Initialization of RoutingEngine failed: " + e.error.name());
            // The snack message is shown and the calculation ends here.
            return;
        }catch (Exception e){
            e.printStackTrace();
            showSnackMessageLong("danger", "Error while calculating a route: " + e.getMessage());
        }
    }

    private void moveToBoundingBox(){
        // Move camera to see the route. If it does not fit in the viewport, the camera zooms the map to
        // bigger scale.
        if(mUserLocation != null) {
            // The camera first jumps to the user location at zoom 10, so the animation below
            // starts from there.
            mapView.getCamera().setZoomLevel(10);
            mapView.getCamera().setTarget(mUserLocation);
        }

        // With a route, the animator encloses its bounding box with 50 px of padding on each side.
        // Without one it animates back to the user at the default zoom, and with neither nothing
        // animates.
        if (mRoute != null) {
            CameraUpdate cameraUpdate = mapView.getCamera().calculateEnclosingCameraUpdate(mRoute.getBoundingBox(), new Padding(50, 50, 50, 50));
            cameraAnimator.moveTo(cameraUpdate);
        } else if(mUserLocation != null) {
            cameraAnimator.moveTo(mUserLocation, DEFAULT_ZOOM_LEVEL);
        }
    }

    /**
     * Replaces the stop markers. Each earlier marker is removed; then the first coordinate gets
     * the service pickup marker and every later one a destination marker. An exception is printed
     * and leaves whatever markers were already added.
     */
    private void addMarkers(List<GeoCoordinates> coordinates) {
        try {
            if (markers != null) {
                for (MapMarker oldMarker : markers) {
                    mapView.getMapScene().removeMapMarker(oldMarker);
                }
            }
            markers = new ArrayList<>();

            for (int i=0;i<coordinates.size();i++) {
                GeoCoordinates coordinate = coordinates.get(i);
                int appService = mOrder.getAppService().getId();
                int markerIcon = i == 0 ? AppService.getPickupMarkerResId(appService): AppService.getDestinationMarkerResId(appService);

                MapImage mapImage = MapImageFactory.fromResource(getResources(), markerIcon);
                MapMarker marker = new MapMarker(coordinate);
                // The anchor places the horizontal center, 90% of the way down the image, on the
                // coordinate, so a point near the bottom center of the image marks the stop.
                Anchor2D anchor2D = new Anchor2D(0.5F, 0.9F);
                MapMarkerImageStyle style = new MapMarkerImageStyle();
                style.setAnchorPoint(anchor2D);
                marker.addImage(mapImage, style);
                markers.add(marker);
                mapView.getMapScene().addMapMarker(marker);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Service 7 shows the partner service layout instead; every other service fills the vehicle
     * layout. Here the asset is cast to Vehicle, so for these services the driver asset must be a
     * Vehicle. A known partner position starts a route calculation through driverLocationUpdated.
     */
    private void bindDriverData(Driver driver){
        if (mOrder.getAppService().getId() == 7) {
            bindServiceData(driver);
        }else {
            vService.setVisibility(View.GONE);
            vDriver.setVisibility(View.VISIBLE);

            Partner partner = driver.getPartner();
            PartnerAsset partnerAsset = driver.getAsset();
            RequestOptions requestOptions = RequestOptions
                    .circleCropTransform()
                    .placeholder(R.drawable.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Vehicle vehicle = (Vehicle) partnerAsset;
            Glide.with(this)
                    .load(partner.getAvatar())
                    .apply(requestOptions)
                    .into(ivDriverAvatar);
            tvDriverName.setText(partner.getName());
            rbDriver.setRating((float) partner.getRating());
            // A missing plate hides its row. A sub-brand, when present, supplies both the vehicle
            // icon and the brand text; without one the brand text is hidden.
            if(vehicle.getLicensePlate() == null){
                tvVehicleLicensePlate.setVisibility(View.GONE);
            }else {
                tvVehicleLicensePlate.setVisibility(View.VISIBLE);
                tvVehicleLicensePlate.setText(vehicle.getLicensePlate());
            }

            VehicleSubBrand brand = vehicle.getVehicleSubBrand();

            if(brand != null) {
                RequestOptions requestOptionsSub = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(this)
                        .load(brand.getIcon())
                        .apply(requestOptionsSub)
                        .into(ivDriverVehicle);

                Log.d("kaalkalka", "subbrand "+brand.getName());
                tvVehicleBrand.setText(brand.getName());
                tvVehicleBrand.setVisibility(View.VISIBLE);
            }else {
                Log.d("kaalkalka", "nuuull");
                tvVehicleBrand.setVisibility(View.GONE);
            }

            tvDriverStatus.setText(mOrder.getStatus().getMessage());
            tvAppServiceName.setText(mOrder.getAppService().getName());

            Position position = partner.getPosition();
            if(position != null){
                driverLocationUpdated(position);
            }

        }

    }

    /**
     * Fills the service layout for service 7 with the partner avatar, name and rating, plus the
     * asset name. If the partner has a position, it also starts route tracking.
     */
    private void bindServiceData(Driver driver){
        vDriver.setVisibility(View.GONE);
        vService.setVisibility(View.VISIBLE);

        Partner partner = driver.getPartner();
        PartnerAsset partnerAsset = driver.getAsset();
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .placeholder(R.drawable.ic_logo)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(this)
                .load(partner.getAvatar())
                .apply(requestOptions)
                .into(ivDriverAvatar);
        tvPartnerName.setText(partner.getName());
        tvServiceName.setText(partnerAsset.getName());
        rbPartner.setRating((float) partner.getRating());
        tvDriverStatus.setText(mOrder.getStatus().getMessage());

        Position position = partner.getPosition();
        if(position != null){
            driverLocationUpdated(position);
        }
    }

    /**
     * Fills the pickup and destination rows from routes 0 and 1. An empty route list returns
     * before anything is set. A single route hides the destination row and returns before
     * bindOrderDetail runs, so the details button keeps its layout state.
     */
    private void bindLocationData(Order order){
        if(CollectionUtils.isEmpty(order.getRoutes())){
            return;
        }
        int appServiceId = order.getAppService().getId();
        OrderRoute orderRoute = order.getRoutes().get(0);
        int pickupIconResId = AppService.getPickupIconResId(appServiceId);
        int pickupTextResId = AppService.getPickupHintResId(appServiceId);
        tvPickupHint.setText(pickupTextResId);
        ivPickupMarker.setImageResource(pickupIconResId);
        // Titles and addresses go through Html.fromHtml, so any markup in them is rendered instead
        // of shown as text.
        tvPickupLocation.setText(Html.fromHtml(orderRoute.getTitle()));
        tvPickupAddress.setText(Html.fromHtml(orderRoute.getAddress()));

        if (!TextUtils.isEmpty(orderRoute.getNote())) {
            tvPickupNote.setVisibility(View.VISIBLE);
            tvPickupNote.setText(orderRoute.getNote());
        }else {
            tvPickupNote.setVisibility(View.GONE);
        }

        // For services 5 and 6 the pickup contact is the merchant and is always shown. For other
        // services the route contact is shown only when it has a phone. Both use the "name
        // (phone)" format.
        if(appServiceId == 5 || appServiceId == 6){
            Merchant merchant = order.getMerchant();
            mPickUpPhone = merchant.getPhone();
            tvPickupContact.setText(String.format("%s (%s)", merchant.getName(),mPickUpPhone));
            vPickupContactLayout.setVisibility(View.VISIBLE);
        }else {
            if (!TextUtils.isEmpty(orderRoute.getContactPhone())) {
                mPickUpPhone = orderRoute.getContactPhone();
                tvPickupContact.setText(String.format("%s (%s)", orderRoute.getContactName(),mPickUpPhone));
                vPickupContactLayout.setVisibility(View.VISIBLE);
            }else {
                vPickupContactLayout.setVisibility(View.GONE);
            }
        }



        if(order.getRoutes().size() == 1){
            vDestination.setVisibility(View.GONE);
            ivDestinationMarker.setVisibility(View.GONE);
            return;
        }

        OrderRoute orderRoute2 = order.getRoutes().get(1);
        tvDestinationLocation.setText(Html.fromHtml(orderRoute2.getTitle()));
        tvDestinationAddress.setText(Html.fromHtml(orderRoute2.getAddress()));

        if (!TextUtils.isEmpty(orderRoute2.getNote())) {
            tvDestinationNote.setVisibility(View.VISIBLE);
            tvDestinationNote.setText(orderRoute2.getNote());
        }else {
            tvDestinationNote.setVisibility(View.GONE);
        }

        int destinationIcon = AppService.getDestinationIconResId(appServiceId);
        int destinationText = AppService.getDestinationHintResId(appServiceId);
        ivDestinationMarker.setImageResource(destinationIcon);
        tvDestinationHint.setText(destinationText);

        // The destination contact and package note rows appear only when their text is non-empty.
        if (!TextUtils.isEmpty(orderRoute2.getContactPhone())) {
            mDestinationPhone = orderRoute2.getContactPhone();
            tvDestinationContact.setText(String.format("%s (%s)", orderRoute2.getContactName(),mDestinationPhone));
            vDestinationContactLayout.setVisibility(View.VISIBLE);
        }else {
            vDestinationContactLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderRoute2.getPackageNote())) {
            tvPackageNote.setText(orderRoute2.getPackageNote());
            tvPackageNote.setVisibility(View.VISIBLE);
        }else {
            tvPackageNote.setVisibility(View.GONE);
        }

        bindOrderDetail(order);
    }

    /**
     * Shows the details button only when at least one detail has a non-zero product item id; an
     * empty or missing detail list hides it. Service 7 gets the service-details label, and other
     * services get the order-details label.
     */
    private void bindOrderDetail(Order order) {
        boolean flagHaveDetail = false;
        if (!CollectionsUtil.isEmpty(order.getDetails())) {
            for (OrderDetail detail : order.getDetails()) {
                if (detail.getProductItemId() != 0) {
                    flagHaveDetail = true;
                    break;
                }
            }

            if (!flagHaveDetail) {
                btnOrderDetail.setVisibility(View.GONE);
            }else {
                if (order.getAppService().getId() == 7) {
                    btnOrderDetail.setText(R.string.order_service_details);
                }else {
                    btnOrderDetail.setText(R.string.order_details);
                }

                btnOrderDetail.setVisibility(View.VISIBLE);
                btnOrderDetail.setOnClickListener(this);
            }
        }else {
            btnOrderDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the payment list, total and payment icon. The total is cut to an int before
     * formatting, so 12500.75 shows as 12500. When the method name is null, neither the method
     * text nor the icon changes.
     */
    private void bindPaymentData(Order order){
        OrderDetailAdapter adapter = new OrderDetailAdapter(this, order.getDetails());
        // The list view is looked up again if its reference is null.
        if(rvPaymentDetails == null){
            rvPaymentDetails = findViewById(R.id.order_payment_detail_list);
        }

        rvPaymentDetails.setAdapter(adapter);
        String total = LNumber.currencyFormat(order.getTotalPrice().intValue(),
                LNumber.getRupiahCurrencySymbols(false));
        tvTotalPrice.setText(total);

        String method = order.getPaymentMethod();
        if (order.getPaymentMethod() != null) {
            tvPaymentMethod.setText(order.getPaymentMethod());

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_payment_cash)
                    .error(R.drawable.ic_payment_cash)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // Two method names are matched case-insensitively, each to its own drawable. Any other
            // name falls back to payment method ids 1 and 5, which map to the same two drawables.
            // Other ids start no load, so the icon keeps what it showed before; the placeholder
            // and error images apply only when a load starts.
            if (method.toUpperCase().equalsIgnoreCase("NUCASH")) {
                // Loading with the application context ties these requests to the app lifecycle
                // instead of the activity's.
                Glide.with(getApplication())
                        .load(R.drawable.ic_nucash)
                        .apply(requestOptions)
                        .into(ivPayment);

            }else if (method.toUpperCase().equalsIgnoreCase("LINKAJA")) {
                Glide.with(getApplication())
                        .load(R.drawable.ic_linkaja)
                        .apply(requestOptions)
                        .into(ivPayment);

            }else {
                if(order.getPaymentMethodId() != null){
                    Log.d("pyment_id", ""+order.getPaymentMethodId());

                    if (order.getPaymentMethodId() == 1) {
                        Glide.with(getApplication())
                                .load(R.drawable.ic_nucash)
                                .apply(requestOptions)
                                .into(ivPayment);

                    }else if (order.getPaymentMethodId() == 5) {
                        Glide.with(getApplication())
                                .load(R.drawable.ic_linkaja)
                                .apply(requestOptions)
                                .into(ivPayment);

                    }
                }else {
                    Log.d("pyment_id", "null");
                }
            }

        }
    }

    /**
     * The dialog is created on first use and cannot be dismissed by the user. Hiding dismisses it
     * only when it is showing, so repeated false calls do nothing.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
        }
        if (active) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Presenter result for a loaded order. Status 5 hands off to onOrderFinished. Status 1 or 4
     * replaces mOrder, refreshes the status text and payment, and redraws either the full route
     * (status 4, with a camera refit) or the pickup route. Any other status shows an error and
     * closes the screen. A null order changes nothing.
     */
    @Override
    public void onOrderLoaded(Order order) {
        if (isFinishing()) {
            return;
        }
        if(order != null) {

            OrderStatus status = order.getStatus();
            if (status.getId() == 5) {
                onOrderFinished(order);
            }else if(status.getId() == 1 || status.getId() == 4) {
                mOrder = order;
                tvDriverStatus.setText(mOrder.getStatus().getMessage());
                bindPaymentData(mOrder);
                if (status.getId() == 4) {
                    // Resetting zoomStatus makes the next drawn route fit the camera.
                    zoomStatus = 0;
                    calculateRoutes(coordinates);
                    addMarkers(coordinates);
                } else {
                    bindPickupRoute(true);
                    setPickupMarker();
                }
            }else {
                ToastComposer.showErrorType(this, R.string.order_cannot_be_processed);
                finish();
            }
        }
    }

    /**
     * Updates the screen from the given order on the UI thread and hides cancel. For status 4 it
     * draws the full route. Otherwise bindPickupRoute(false) computes the pickup route without
     * drawing it, and its callback removes any pickup line already shown.
     */
    @Override
    public void onOrderPickedUp(Order order) {
        if (isFinishing()) {
            return;
        }
        if(order != null) {
            mOrder = order;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDriverStatus.setText(order.getStatus().getMessage());
                    btnCancel.setVisibility(View.GONE);

                    zoomStatus = 0;
                    if (mOrder.getStatus().getId() == 4) {
                        calculateRoutes(coordinates);
                        addMarkers(coordinates);
                    } else {
                        bindPickupRoute(false);
                        setPickupMarker();
                    }
                }
            });
        }
    }

    /**
     * Routes from the last driver position to the first order route, the pickup; nothing happens
     * until a driver position is known. The callback removes the earlier pickup line. Only when
     * visibile is true does it draw the new orange line and fit the camera the first time. Either
     * way the polyline is stored and the driver marker redrawn. Car or scooter routing is chosen
     * by service id, as in calculateRoutes.
     */
    private void bindPickupRoute(boolean visibile){
        if(mLastDriverPosition != null) {

            GeoCoordinates startPoint = new GeoCoordinates(mLastDriverPosition.getLatitude(), mLastDriverPosition.getLongitude());
            GeoCoordinates destination = new GeoCoordinates(mOrder.getRoutes().get(0).getCoordinate().getLatitude(),mOrder.getRoutes().get(0).getCoordinate().getLongitude());

            List<Waypoint> waypoints = new ArrayList<>(
                    Arrays.asList(new Waypoint(startPoint), new Waypoint(destination)));

            int appServiceId = mOrder.getAppService().getId();
            CalculateRouteCallback callback = new CalculateRouteCallback() {
                @Override
                public void onRouteCalculated(RoutingError routingError, List<Route> list) {
                    if (routingError == null) {
                        if (list != null) {
                            Route route = list.get(0);
                            // mRoute now holds the pickup route, so a later camera fit frames the
                            // driver and the pickup.
                            mRoute = route;

                            if(driverMapRouteBefore != null) {
                                mapView.getMapScene().removeMapPolyline(driverMapRouteBefore);
                            }

                            GeoPolyline routeGeoPolyline = route.getGeometry();
                            MapPolylineStyle mapPolylineStyle = new MapPolylineStyle();
                            mapPolylineStyle.setColor(ContextCompat.getColor(OrderProgressActivity.this, R.color.orange), PixelFormat.ARGB_8888);
                            mapPolylineStyle.setWidthInPixels(10);
                            MapPolyline routeMapPolyline = new MapPolyline(routeGeoPolyline, mapPolylineStyle);

                            if(visibile) {
                                mapView.getMapScene().addMapPolyline(routeMapPolyline);
                                if (zoomStatus == 0) {
                                    moveToBoundingBox();
                                }
                                zoomStatus = 1;
                            }

                            driverMapRouteBefore = routeMapPolyline;
                            if(mLastDriverPosition != null){
                                setDriverMarker(mLastDriverPosition);
                            }
                        } else {
                            showSnackMessageLong("danger", "Rute not found");
                        }
                    } else {
                        final String errorMessage = "Error while calculating a route: " + routingError.toString();
                        showSnackMessageLong("danger", errorMessage);
                    }
                }
            };
            try {
                RoutingEngine routingEngine = new RoutingEngine();
                if (appServiceId == 4 || appServiceId == 2) {
                    routingEngine.calculateRoute(waypoints, new CarOptions(), callback);
                }else {
                    routingEngine.calculateRoute(waypoints, new ScooterOptions(), callback);
                }
            } catch (InstantiationErrorException e) {
                e.printStackTrace();
                showSnackMessageLong("danger", "Initialization of RoutingEngine failed: " + e.error.name());
                return;
            }catch (Exception e){
                e.printStackTrace();
                showSnackMessageLong("danger", "Error while calculating a route: " + e.getMessage());
            }
        }


    }

    /**
     * Draws a single pickup marker at the first route. Only the first entry of the previous marker
     * list is removed from the scene before the list is replaced by the new marker.
     */
    private void setPickupMarker(){
        GeoCoordinates pickUp;
        pickUp = new GeoCoordinates(mOrder.getRoutes().get(0).getCoordinate().getLatitude(),mOrder.getRoutes().get(0).getCoordinate().getLongitude());
        if(markers != null){
            mapView.getMapScene().removeMapMarker(markers.get(0));
        }
        markers = new ArrayList<>();

        try{
            int appServiceId = mOrder.getAppService().getId();
            MapImage mapImage = MapImageFactory.fromResource(getResources(), AppService.getPickupMarkerResId(appServiceId));
            MapMarker marker = new MapMarker(pickUp);
            // Uses the same anchor as the stop markers, so both kinds sit on their coordinates the
            // same way.
            Anchor2D anchor2D = new Anchor2D(0.5F, 0.9F);
            MapMarkerImageStyle style = new MapMarkerImageStyle();
            style.setAnchorPoint(anchor2D);
            marker.addImage(mapImage, style);
            markers.add(marker);
            mapView.getMapScene().addMapMarker(marker);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the order detail screen for this order id with an is_progress extra, then closes this
     * screen. Both steps are posted to the UI thread with runOnUiThread.
     */
    @Override
    public void onOrderFinished(final Order order) {
        if (isFinishing()) {
            return;
        }

        mOrder = order;
        runOnUiThread(() -> {
            if (mOrder != null) {
                Intent intent = OrderDetailActivity.newIdInstance(this, order.getOrderId())
                        .putExtra("is_progress", "is_progress");
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * A cancel confirmed by the presenter closes the screen.
     */
    @Override
    public void onOrderCanceled(Order order) {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * Offers the retry dialog instead of closing, so the user can pick another driver or leave.
     */
    @Override
    public void onOrderCanceledByDriver(Order order) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRetryOrderDialog();
            }
        });
    }

    /**
     * Shows the cancel reasons loaded by loadCancelStatusMessages. The tapped position indexes
     * itemList, and that reason's id is sent with the current order to cancelOrder.
     */
    @Override
    public void onOrderStatusMessagesLoaded(final List<OrderStatusMessage> itemList) {
        if (isFinishing()) {
            return;
        }
        DialogComposer.orderCancelInfoDialog(this, itemList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderStatusMessage item = itemList.get(which);
                mPresenter.cancelOrder(OrderProgressActivity.this, mOrder.getOrderId(), item.getId(), mOrder);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with two outcomes: the negative button closes the screen, and
     * the positive one opens the driver picker for a new order. If building or showing the dialog
     * throws, the screen closes.
     */
    private void showRetryOrderDialog() {
        try {
            LDialog dialog = new LDialog(this)
                    .setMessage(R.string.order_canceled_message)
                    .hideTitle(true);
            dialog.setCancelable(false);
            dialog.configNegativeButton(R.string.order_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.configPositiveButton(R.string.order_change_driver, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDriverSelector();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }catch (Exception e){e.printStackTrace();finish();}
    }

    /**
     * Stores the position as the latest driver location and recalculates the route for the status:
     * the full route for status 4, otherwise the visible pickup route. The marker is redrawn only
     * when the routing callback returns, so each call costs one routing request.
     */
    @Override
    public void driverLocationUpdated(final Position position) {
        if (isFinishing()) {
            return;
        }

       // Positions come from the presenter, a broadcast or the countdown, so the state change is
       // posted to the UI thread.
       runOnUiThread(new Runnable() {
           @Override
           public void run() {
               mLastDriverPosition = position;
               if (mOrder.getStatus().getId() == 4) {
                   calculateRoutes(coordinates);
               } else {
                   bindPickupRoute(true);
               }
           }
       });
    }

    /**
     * Replaces the driver marker at a position without routing. The asset type comes from the
     * driver, falling back to its asset's type. The first marker gets a random rotation; later
     * ones turn by the movement from the previously drawn position, which this call then updates.
     */
    private void setDriverMarker(Position position){
        // As in calculateRoutes, a missing scene triggers a reload and this position is dropped.
        if (mapView.getMapScene() == null) {
            initMap();
            return;
        }

        GeoCoordinates mCurrentLocation = new GeoCoordinates(position.getLatitude(), position.getLongitude());

        try {

            if(driverMarker != null && mapView != null) {
                mapView.getMapScene().removeMapMarker(driverMarker);
            }

            driverMarker = new MapMarker(mCurrentLocation);

            AssetType assetType = mOrder.getDriver().getAssetType();
            if(assetType == null){
                assetType = mOrder.getDriver().getAsset().getType();
            }

            MapImage mapImage;
            if (driverpositionbefore == null) {
                mapImage = getRandomDriverMarkerRotated(assetType);
            }else {
                mapImage = getDriverMarkerRotated(assetType, position);
            }
            MapMarkerImageStyle mapImageStyle = new MapMarkerImageStyle();
            driverMarker.addImage(mapImage, mapImageStyle);

            mapView.getMapScene().addMapMarker(driverMarker);
            driverMarker.setCoordinates(mCurrentLocation);
            driverpositionbefore = position;
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Turns the movement between the previous and new positions into an icon rotation in degrees.
     * It takes atan2 of the two trigonometric terms, wraps the result to 0–360, mirrors it as 360
     * minus that, then adds 90 and the camera bearing. Worked example with camera bearing 0: a
     * move due north gives y = 0 and x > 0, so atan2 gives 90. Wrapping keeps 90, mirroring gives
     * 270, and adding 90 gives 360, the same as no rotation.
     */
    private MapImage getDriverMarkerRotated(AssetType assetType, Position position){
        double longitude =  Math.toRadians(position.getLongitude() - driverpositionbefore.getLongitude());
        double latBefore = Math.toRadians(driverpositionbefore.getLatitude());
        double latNow = Math.toRadians(position.getLatitude());
        double y = Math.sin(longitude) * Math.cos(latNow);
        double x = Math.cos(latBefore)* Math.sin(latNow) -
                Math.sin(latBefore)*Math.cos(latNow)*Math.cos(longitude);
        double brng = Math.atan2(x, y);
        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;
        brng = 360 - brng;

        double bearingDegreesObjTworoIcon;
        if(mapView == null) {
            bearingDegreesObjTworoIcon = brng + 90;
        }else {
            bearingDegreesObjTworoIcon = brng + 90 + mapView.getCamera().getBearing();
        }

        int markerResId = AssetType.getMarkerResId(assetType.getMarker());
        Bitmap non_rotated_marker = BitmapFactory.decodeResource(getResources(), markerResId);

        Matrix matrix = new Matrix();

        // A rotation equal to the bare offset means no movement, so the previous bearing is kept
        if (mapView == null) {
            // With no movement both terms are 0, so atan2 gives 0. Wrapping and mirroring then
            // give 360, and the offset makes 450; that exact value triggers reuse of brngBefore.
            if ((float) bearingDegreesObjTworoIcon == 450f) {
                matrix.postRotate(brngBefore);
            }else {
                matrix.postRotate((float) bearingDegreesObjTworoIcon);
                brngBefore = (float) bearingDegreesObjTworoIcon;
            }
        }else {
            // When the map view exists, the no-movement value is 450 plus the camera bearing, so
            // the comparison shifts by the same amount.
            if ((float) bearingDegreesObjTworoIcon == mapView.getCamera().getBearing() + 450.0) {
                matrix.postRotate(brngBefore);
            }else {
                matrix.postRotate((float) bearingDegreesObjTworoIcon);
                brngBefore = (float) bearingDegreesObjTworoIcon;
            }
        }

        // createBitmap with the rotation matrix returns a new bitmap sized to the bounds of the
        // turned image, with filtering on.
        Bitmap d = Bitmap.createBitmap(non_rotated_marker, 0, 0, non_rotated_marker.getWidth(),
                non_rotated_marker.getHeight(), matrix, true);
        return MapImageFactory.fromBitmap(d);
    }

    /**
     * Used only for the first drawn marker, when no previous position exists to give a heading; a
     * rotation from 0 to 359 degrees is picked at random. A missing marker key falls back to "1".
     */
    private MapImage getRandomDriverMarkerRotated(AssetType assetType){
        Random random = new Random();

        int markerResId = AssetType.getMarkerResId(assetType.getMarker()==null?"1":assetType.getMarker());
        Bitmap non_rotated_marker = BitmapFactory.decodeResource(getResources(), markerResId);

        Matrix matrix = new Matrix();
        float randomRotate = (float) random.nextInt(360);
        matrix.postRotate(randomRotate);

        Bitmap d = Bitmap.createBitmap(non_rotated_marker, 0, 0, non_rotated_marker.getWidth(),
                non_rotated_marker.getHeight(), matrix, true);
        return MapImageFactory.fromBitmap(d);
    }

    /**
     * Presenter errors appear as long danger snack messages unless the screen is finishing.
     */
    @Override
    public void showError(String message) {
        if (isFinishing()) {
            return;
        }
        showSnackMessageLong("danger", message);
    }

    /**
     * Starts the nearby driver list to find a replacement driver. Services 5 and 6 search around
     * the merchant coordinate and pass the order total as a string; other services search around
     * the first route and pass a null price. The result returns to onActivityResult under request
     * code 22222.
     */
    private void openDriverSelector() {
        Position pickup;

        int appServiceId = mOrder.getAppService().getId();
        if(appServiceId == 5 || appServiceId == 6){
            pickup = mOrder.getMerchant().getCoordinate();
        }else {
            pickup = mOrder.getRoutes().get(0).getCoordinate();
        }

        String price = null;

        if(mOrder.getAppService().getId() == 5 || mOrder.getAppService().getId() == 6) {
            price = String.valueOf(mOrder.getTotalPrice());
        }

        AssetType assetType = mOrder.getDriver().getAssetType();
        if(assetType == null){
            assetType = mOrder.getDriver().getAsset().getType();
        }

        Intent intent = NearbyDriverListActivity.newInstance(
                this,
                assetType.getId(),
                pickup.getLatitude(),
                pickup.getLongitude(),
                assetType.getId(),
                assetType.getName(),
                price);
        startActivityForResult(intent, 22222);
    }

    /**
     * Asks for a location fix only when none is stored yet; onUserLocationFound stores every fix
     * it receives.
     */
    @Override
    protected void onLocationPermissionsGranted() {
        if(mUserLocation == null) {
            requestUserLocation();
        }
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates geoCoordinates, boolean isUpdated) {
        mUserLocation = geoCoordinates;
    }

    /**
     * For request 22222, a returned driver JSON opens a new order screen for the same service and
     * order with that driver, and this screen closes. A canceled or empty result also closes this
     * screen. Every request code, including 22222, still reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 22222 && resultCode == RESULT_OK && data != null) {
            String strDriver = data.getStringExtra("driver");
            Gson gson = ApiService.getGsonInstance();
            Driver driver = gson.fromJson(strDriver, Driver.class);
            Intent intent = PelvorioUtil.orderInstance(mOrder.getAppService().getId(), this, mOrder, driver);
            startActivity(intent);
            finish();
        } else if(requestCode == 22222){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After rating, home opens on a fresh task, which clears this screen from the back stack.
     */
    @Override
    public void onOrderRated(OrderRating data) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Every click first builds the chat greeting and reads the driver's partner phone, so even the
     * back and emergency buttons require mOrder to carry a driver with a partner. Call buttons
     * open the dialer and message buttons open a chat with the greeting. Share sends getShareText,
     * details opens a dialog over a copy of the order details, and cancel requests the reasons
     * shown in onOrderStatusMessagesLoaded.
     */
    @Override
    public void onClick(View v) {
        Account account = Account.getInstance();
        String shareOrderId = "Hi, Saya Customer Pelvorio.\n"
                + "Atas Nama "+account.getName()+"\n"
                + "Dengan order id '"+mOrder.getOrderId()+"'";

        Partner partner = mOrder.getDriver().getPartner();
        String driverPhone = partner.getPhone();
        switch (v.getId()){
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.emergency_call_tv:
                IntentUtil.openDial(this, "112");
                break;
            case R.id.share_iv:
                IntentUtil.shareText(this, getShareText(mOrder));
                break;
            case R.id.message_iv:
                IntentUtil.openNewWhatsapp(this, driverPhone, shareOrderId);
                break;
            case R.id.phone_iv:
                IntentUtil.openDial(this, driverPhone);
                break;
            case R.id.pickup_contact_call_iv:
                IntentUtil.openDial(this, mPickUpPhone);
                break;
            case R.id.pickup_contact_message_iv:
                IntentUtil.openNewWhatsapp(this, mPickUpPhone, shareOrderId);
                break;
            case R.id.destination_contact_call_iv:
                IntentUtil.openDial(this, mDestinationPhone);
                break;
            case R.id.destination_contact_message_iv:
                IntentUtil.openNewWhatsapp(this, mDestinationPhone, shareOrderId);
                break;
            case R.id.order_detail_btn:
                OrderDetailsDialogFragment
                        .newInstance(
                                new ArrayList<>(mOrder.getDetails())
                        ).show(getSupportFragmentManager(), "order_details");
                break;

            case R.id.cancel_btn:
                // Cancel reasons are requested by asset type id, with the same driver-then-asset
                // fallback used elsewhere.
                AssetType assetType = mOrder.getDriver().getAssetType();
                if(assetType == null){
                    assetType = mOrder.getDriver().getAsset().getType();
                }
                mPresenter.loadCancelStatusMessages(String.valueOf(assetType.getId()));
                break;
        }
    }

    /**
     * Builds the share message from a string resource chosen by service. Plate and brand come from
     * a Vehicle asset and stay empty for other assets. Services 1 and 2 give the destination
     * (route 1) and the user location; 3 and 4 give both stops and the driver location; 5 and 6
     * give the pickup and the driver location. Service 7 gives the asset name and the user
     * location, and any other service returns an empty string.
     */
    private String getShareText(Order order) {
        String licensePlate = "", vehicleBrand = "", phone, driverName;
        Driver driver = order.getDriver();
        Partner partner = driver.getPartner();

        driverName = partner.getName();
        phone = partner.getPhone();

        if(driver.getAsset() instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) driver.getAsset();
            licensePlate = vehicle.getLicensePlate();
            VehicleSubBrand subBrand = vehicle.getVehicleSubBrand();
            vehicleBrand = subBrand != null ? subBrand.getName():"";
        }

        int appServiceId = order.getAppService().getId();
        switch (appServiceId) {
            case 1:
            case 2: {
                OrderRoute orderRoute = order.getRoutes().get(1);

                String userLatitude = "";
                if(mUserLocation != null){
                    double latitude = mUserLocation.latitude;
                    double longitude = mUserLocation.longitude;
                    userLatitude = "http://maps.google.com/maps?q=loc:" + latitude + ","
                            + longitude;
                }
                // String.format fills the resource's placeholders in argument order unless the
                // resource uses positional indexes, so the argument order here must match the
                // resource. The location slot stays empty when no user location is known.
                String message = String.format(getString(R.string.nuride_share_message),
                        orderRoute.getTitle(),
                        driverName,
                        vehicleBrand,
                        licensePlate,
                        phone,
                        userLatitude
                        );
                return message;
            }
            case 3:
            case 4: {
                OrderRoute orderRoute = order.getRoutes().get(0);
                OrderRoute orderRoute2 = order.getRoutes().get(1);

                double latitude = 0, longitude = 0;
                String userLatitude = "";
                if(mLastDriverPosition != null){
                    latitude = mLastDriverPosition.getLatitude();
                    longitude = mLastDriverPosition.getLongitude();

                    userLatitude = "http://maps.google.com/maps?q=loc:" + latitude + ","
                            + longitude;
                }

                String message = String.format(getString(R.string.nucargo_share_message),
                        orderRoute.getTitle(),
                        orderRoute2.getTitle(),
                        driverName,
                        vehicleBrand,
                        licensePlate,
                        phone,
                        userLatitude
                        );
                return message;
            }
            case 5:
            case 6: {
                OrderRoute orderRoute = order.getRoutes().get(0);
                String userLatitude = "";
                if(mLastDriverPosition != null){
                    double latitude = mLastDriverPosition.getLatitude();
                    double longitude = mLastDriverPosition.getLongitude();
                    userLatitude = "http://maps.google.com/maps?q=loc:" + latitude + ","
                            + longitude;
                }
                String message = String.format(getString(R.string.nufood_share_message),
                        orderRoute.getTitle(),
                        driverName,
                        vehicleBrand,
                        licensePlate,
                        phone,
                        userLatitude
                        );
                return message;
            }
            case 7: {
                String userLatitude = "";
                if (mUserLocation != null) {
                    double latitude = mUserLocation.latitude;
                    double longitude = mUserLocation.longitude;
                    userLatitude = "http://maps.google.com/maps?q=loc:" + latitude + ","
                            + longitude;
                }

                PartnerAsset asset = driver.getAsset();

                String message = String.format(getString(R.string.nuserv_share_message),
                        asset.getName(),
                        driverName,
                        phone,
                        userLatitude
                );

                return message;
            }
            default:return "";
        }
    }

    /**
     * Starts polling 5 ms after start and then every tracking_interval. It clears the pause flag
     * so onResume does not start a second timer, and reloads the order so the screen shows its
     * current state on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int delay = 5;
        // A canceled java.util.Timer cannot be scheduled again, so each start creates a new one.
        mTimer = new Timer();
        mTimer.schedule(new TimerTaskToGetLocation(), delay, tracking_interval);
        isPause = false;

        if (mOrder != null) {
            mPresenter.loadOrderDetail(mOrder.getOrderId());
        }
    }

    /**
     * Handles pushed driver positions. The first of every five messages goes through
     * driverLocationUpdated and recalculates the route; the next four only move the marker. For
     * example, messages 1 to 7 see index 0, 1, 2, 3, 4, 0, 1, so messages 1 and 6 trigger routing.
     */
    private BroadcastReceiver mReceiverTrackingDriver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            }
            String jsonTrackingDriver = intent.getStringExtra("message");
            if (jsonTrackingDriver != null) {
                PositionMessage data = ApiService.getGsonInstance().fromJson(jsonTrackingDriver, PositionMessage.class);
                Position position = new Position(data.latitude, data.longitude);
                if(index == 0){
                    driverLocationUpdated(position);
                }else {
                    setDriverMarker(position);
                }
                index++;
                if(index >= 5){
                    index = 0;
                }
            }
        }
    };

    /**
     * Runs on the Timer's background thread and only posts work to mHandler, so the presenter is
     * called on the main thread. Each tick asks for the driver position by asset id only when
     * mqtt_tracking_status is 0, the device is connected and an order is loaded. The answer
     * arrives in onGetDriverPosition.
     */
    private class TimerTaskToGetLocation extends TimerTask {
        @Override
        public void run() {

            mHandler.post(new Runnable() {
                public void run() {
                    if (mqtt_tracking_status == 0) {
                        if (Connectivity.isConnected(OrderProgressActivity.this)) {
                            if (mOrder != null) {
                                mPresenter.getDriverPossition(mOrder.getDriver().getAsset().getId(), OrderProgressActivity.this);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops polling and the countdown and drops runnables that were posted but have not run, so no
     * position work continues while stopped.
     */
    @Override
    public void onStop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Repeats the onStop cleanup, then unregisters both receivers from onCreate and destroys the
     * map view before the superclass runs.
     */
    protected void onDestroy() {
        if(mTimer != null){
            mTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverTrackingDriver);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Back first collapses an expanded sheet. Otherwise it opens home on a fresh task instead of
     * returning to the previous screen; the superclass handler is never called.
     */
    @Override
    public void onBackPressed() {
        if(mSheetBehavior != null && mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Handles a polled driver position. Before any marker exists, the position goes straight to
     * driverLocationUpdated. After that, the jump from the last drawn position is split into
     * tracking_interval/1000 equal steps: with 15000 ms, a latitude change of 0.0015 becomes 15
     * steps of 0.0001, and the last step lands on the new position. A running countdown is
     * canceled first so two animations never overlap.
     */
    @Override
    public void onGetDriverPosition(Position position) {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        if(driverpositionbefore != null){
            List<Position> listPos = new ArrayList<>();
            double lat_new = position.getLatitude() - driverpositionbefore.getLatitude();
            // tracking_interval / 1000 is long division, so 15500 ms also gives 15 steps.
            double lat_n = lat_new/(tracking_interval / 1000);

            double long_new = position.getLongitude() - driverpositionbefore.getLongitude();
            double long_n = long_new/(tracking_interval / 1000);

            double temp_add_lat = 0;
            double temp_add_long = 0;
            for(int i = 1;i<=tracking_interval/1000;i++){
                temp_add_lat += lat_n;
                temp_add_long += long_n;
                listPos.add(new Position(driverpositionbefore.getLatitude()+temp_add_lat, driverpositionbefore.getLongitude()+temp_add_long));
            }

            // The animation starts only when the latitude changed; a fix with the same latitude
            // starts no countdown and leaves the marker where it is.
            if(lat_new != 0){
                startCountdown(listPos);
            }

        }else {
            driverLocationUpdated(position);
        }
    }

    /**
     * Plays the interpolated points about once a second for tracking_interval minus one second, 14
     * s by default. The first tick also recalculates the route from the first point; later ticks
     * only move the marker while points remain. onFinish routes from the final point, which is the
     * polled position, so the line catches up at the end.
     */
    private void startCountdown(List<Position> listPos){
        // index is shared with the tracking receiver, so resetting it here also restarts that
        // receiver's five-message cycle.
        index = 0;
        countDownTimer = new CountDownTimer((tracking_interval - 1000), 1000) {
            public void onTick(long millisUntilFinished) {
                if (index == 0) {
                    driverLocationUpdated(listPos.get(index));
                }
                if (index < listPos.size()) {
                    setDriverMarker(listPos.get(index));
                }
                index++;
            }

            public void onFinish() {
                driverLocationUpdated(listPos.get(listPos.size() - 1));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels polling and the countdown and sets isPause so onResume rebuilds the timer; the map
     * view is paused before the superclass runs.
     */
    @Override
    public void onPause() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isPause = true;
        mHandler.removeCallbacksAndMessages(null);
        mapView.onPause();
        super.onPause();
    }

    /**
     * Restarts polling only after a pause. On the first resume onStart has already created the
     * timer and isPause is false.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (isPause) {
            isPause = false;
            mTimer = new Timer();
            mTimer.schedule(new TimerTaskToGetLocation(), 5, tracking_interval);
        }
    }

    /**
     * Taps only convert the touch point to coordinates and log them.
     */
    private void setTapGestureHandler(final MapViewLite mapView) {
        mapView.getGestures().setTapListener(new TapListener() {
            @Override
            public void onTap(Point2D touchPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchPoint);
                Log.d(TAG, "Tap at: " + geoCoordinates);
            }
        });
    }

    /**
     * Stands in for the disabled default double-tap zoom with an animated zoom-in centered on the
     * touch point.
     */
    private void setDoubleTapGestureHandler(final MapViewLite mapView) {
        mapView.getGestures().setDoubleTapListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap(Point2D touchPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchPoint);
                Log.d(TAG, "Default zooming in is disabled. DoubleTap at: " + geoCoordinates);
                gestureMapAnimator.zoomIn(mapView, touchPoint);
            }
        });
    }

    /**
     * Stands in for the disabled default two-finger-tap zoom with an animated zoom-out.
     */
    private void setTwoFingerTapGestureHandler(final MapViewLite mapView) {
        mapView.getGestures().setTwoFingerTapListener(new TwoFingerTapListener() {
            @Override
            public void onTwoFingerTap(Point2D touchCenterPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchCenterPoint);
                Log.d(TAG, "Default zooming in is disabled. TwoFingerTap at: " + geoCoordinates);
                gestureMapAnimator.zoomOut();
            }
        });
    }

    /**
     * Long presses only log the coordinates of their begin, update and end states.
     */
    private void setLongPressGestureHandler(final MapViewLite mapView) {
        mapView.getGestures().setLongPressListener(new LongPressListener() {
            @Override
            public void onLongPress(GestureState gestureState, Point2D touchPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchPoint);
                if (gestureState == GestureState.BEGIN) {
                    Log.d(TAG, "LongPress detected at: " + geoCoordinates);
                }
                if (gestureState == GestureState.UPDATE) {
                    Log.d(TAG, "LongPress update at: " + geoCoordinates);
                }
                if (gestureState == GestureState.END) {
                    Log.d(TAG, "LongPress finger lifted at: " + geoCoordinates);
                }
            }
        });
    }
}
