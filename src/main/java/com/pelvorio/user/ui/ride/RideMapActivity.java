/*
 * Booking screen for a two-stop trip. The user picks a pickup, a destination, a vehicle asset
 * type, optional notes, a driver and a payment method, and the activity prices the trip and
 * submits the order through RideMapPresenter. When the city setting price_local is 0 the presenter
 * prices the order; when it is 1 the price is computed here from the HERE route length and the
 * city's tariff fields. Each change of place or asset type runs through updatePlace or
 * onAssetTypeSelected into calculatePrice, then calculateRoutes, setRoute and onRoutesCalculated,
 * which draw the route and fill the service, driver, note and payment sections. Shared mutable
 * fields connect these steps, so most callbacks assume earlier ones have run: mOrder, mRoute,
 * price_, the chosen places, and the static payment and random-driver fields.
 */
package com.pelvorio.user.ui.ride;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoBox;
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
import com.here.sdk.routing.OptimizationMode;
import com.here.sdk.routing.Route;
import com.here.sdk.routing.RouteOptions;
import com.here.sdk.routing.RoutingEngine;
import com.here.sdk.routing.RoutingError;
import com.here.sdk.routing.ScooterOptions;
import com.here.sdk.routing.Waypoint;
import com.here.sdk.search.Address;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Constant;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Data;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.asset.vehicle.VehicleSubBrand;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.linkaja.ProductItem;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.service.geocode.AddressResultReceiver;
import com.pelvorio.user.service.geocode.GeocodeUtil;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.CameraAnimator;
import com.pelvorio.user.ui.GestureMapAnimator;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.VoucherSelectorListener;
import com.pelvorio.user.ui.delivery.AssetTypeDialogFragment;
import com.pelvorio.user.ui.driver.NearbyDriverListActivity;
import com.pelvorio.user.ui.order.NoteDialogFragment;
import com.pelvorio.user.ui.order.OrderCountdownDialogFragment;
import com.pelvorio.user.ui.order.PaymentBottomSheet;
import com.pelvorio.user.ui.order.PaymentSelectorListener;
import com.pelvorio.user.ui.order.RequestOrderListener;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.order.selector.PlaceSelectorBottomSheet;
import com.pelvorio.user.ui.shopping.cart.OrderDetailAdapter;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RideMapActivity extends LocationBaseActivity implements RideContract.RideMapView, AssetTypeDialogFragment.AssetTypeListener,
        PlaceSelectorBottomSheet.PlaceSelectorListener, NoteDialogFragment.NoteListener, RequestOrderListener, PaymentSelectorListener, VoucherSelectorListener, AddressResultReceiver.AddressResultReceiverListener {

    /**
     * Log tag used only by the gesture handlers at the end of the class; the other log calls pass
     * literal tags.
     */
    private String TAG = RideMapActivity.class.getName();

    /**
     * These fields are static, so the chosen payment method id and name outlive this activity, and
     * the next instance in the same process reuses them as its default. 9 is the starting id that
     * onGetPaymentMethod tries to preselect. 5 switches onOrder to the LinkAja flow.
     */
    private static Integer paymentId = 9;
    private static String paymentName = "Tunai";

    /**
     * Zoom used for the first camera setup and for centring on the user when no route exists.
     * moveToBoundingBox briefly jumps to zoom 10 before animating to this value.
     */
    private float DEFAULT_ZOOM_LEVEL = (float) 14;

    protected RideMapPresenter mPresenter;
    private BottomSheetBehavior mSheetBehavior;
    private SharedPreferences mitra_setting;
    private ProgressDialog progressDialog;

    /**
     * Pickup and destination places. isAllowedToCalculatePrice lets a price be computed only when
     * both are set and mAssetType is set too.
     */
    protected LPlace mPickupLocation;
    protected LPlace mDestinationLocation;
    protected String mPickupNote;
    protected String mDestinationNote;
    protected PlaceSelectorBottomSheet mPlaceSelectorBottomSheet;
    /**
     * Order being built or resumed. Depending on the path, it is deserialised from the intent,
     * taken from stored bookings, returned by the presenter, or rebuilt by
     * createOrderObjectForCalculatingPrice when pricing locally.
     */
    protected Order mOrder;
    protected Driver mSelectedDriver;
    protected Route mRoute;
    /**
     * Static candidate list for automatic driver assignment, plus the index of the driver
     * currently being tried. onDriversForRandoomLoaded fills the list; showError and
     * onNextRandomDriver advance the index.
     */
    public static List<Driver> driverList;
    public static int driverListPosition;
    protected AssetType mAssetType;
    private List<AssetType> mAssetTypes;

    /**
     * Markers for pickup and destination, and for nearby drivers. They are kept so they can be
     * removed from the map scene before new ones are added.
     */
    protected List<MapMarker> mMarkerUser;
    protected List<MapMarker> mMarkerDriver;

    protected int mAppService;
    /**
     * Set to 22 when the launching intent asks for service type 22. mAppService is then treated as
     * 1, and the asset type is locked to the entry whose id is 22 or whose name contains "Bentor".
     */
    protected int mAppServiceBentor = 1;
    protected boolean mIsPaused = false;

    /**
     * Values for mSelectedLocationType and mSelectedNoteType. They tell the shared callbacks
     * whether a result belongs to the pickup or to the destination.
     */
    protected static final int LOCATION_PICKUP = 1;
    protected static final int LOCATION_DESTINATION = 2;

    protected int mSelectedLocationType;
    protected int mSelectedNoteType;

    protected GeoCoordinates mUserLocation;
    protected MapViewLite mapView;
    private CameraAnimator cameraAnimator;
    /**
     * 0 while a routing request is in flight and 1 otherwise. While it is 0, the pickup and
     * destination fields refuse to open the place selector, so the stops cannot change
     * mid-calculation.
     */
    private int calculateRouteStatus = 1;
    /**
     * Becomes 1 once the user picks an asset type from the dialog. Only after that does an empty
     * nearby-driver result show a message.
     */
    private int assetTypeSelected = 0;

    private GestureMapAnimator gestureMapAnimator;

    /**
     * The full preference map, kept when type_preference is 2. onPlaceSelected can then reapply it
     * without a new request when the pickup stays in the same city.
     */
    private HashMap<String, Integer> mapsSetting;

    /**
     * Tariff and search settings, filled by onGetPreferenceData when price_local is 1.
     * starting_price_distance and max_distance are compared directly with route lengths in metres.
     */
    protected Integer sub_minute;
    protected Integer starting_price_distance;
    protected Integer starting_price;
    protected Integer price_per_km;
    protected Integer max_distance;
    protected Integer nearby_distance;
    /**
     * 0 means the presenter prices the order; 1 means this activity prices it from the route and
     * the tariff fields. onGetPreferenceData finishes the screen when the value is missing.
     */
    protected Integer price_local;
    protected Integer type_preference;
    private Integer city_id = 0;
    private String city_name;
    /**
     * Id of a LinkAja payment that has been created but not yet confirmed. onStart and onOrder
     * check it before doing anything else. onLinkAjaFailedCek clears it unless the check itself
     * errored.
     */
    private String linkAjaTrId;
    /**
     * Polyline of the last drawn route. It is removed before the next one is added, so only one
     * route is shown.
     */
    MapPolyline routeBefore;
    private BroadcastReceiver mMessageReceiver;

    /**
     * Server ids of a resumed booking, saved by bindOrderIntentData. updateOrderObject puts them
     * back on the order only for payment id 9, which makes requestOrder continue that booking
     * instead of creating a new one.
     */
    private Integer Id = null;
    private String orderId = null;

    private View vAssetType;
    private TextView tvAssetType;
    private ImageView ivAssetType;
    private ImageView ivNext;
    protected NestedScrollView scrollView;

    protected ViewGroup vServiceLayout;
    protected TextView tvServiceType;
    protected TextView tvDistance;
    protected TextView tvTime;

    protected ImageView ivPickup;
    protected TextView tvPickupHint;
    protected TextView tvPickupLocation;
    protected TextView tvPickupNote;

    protected ImageView ivDestination;
    protected TextView tvDestinationHint;
    protected TextView tvDestinationLocation;
    protected TextView tvDestinationNote;

    protected ViewGroup vDriverContentLayout;
    protected ViewGroup vDriverLayout;
    protected ImageView ivDriverAvatar;
    protected ImageView ivDriverVehicle;
    protected TextView tvDriverEmpty;
    protected TextView tvVehicleLicensePlate;
    protected TextView tvVehicleBrand;
    protected TextView tvDriverName;
    protected RatingBar rbDriver;

    protected ViewGroup vPaymentLayout;
    protected RecyclerView rvPaymentDetails;
    protected TextView tvTotalPrice;
    protected Spinner spPaymentMethod;
    protected TextView tvChooseMethod;
    protected LinearLayout llChoseMethod;
    protected LinearLayoutCompat llVoucher;
    protected ImageView ivIconMethod;

    protected Button btnOrder;
    protected ProgressBar progressBar;
    protected ImageView ivAnimationRide;
    protected ImageView ivAnimationFast;

    /**
     * Service type that drives labels, routing mode and presenter calls. Android creates
     * activities through the no-argument constructor, so on a normal launch this stays null until
     * onCreate copies mAppService into it.
     */
    private Integer instance;
    /**
     * 1 while orders are being tried against driverList one driver at a time. 0 when a driver is
     * chosen by hand or no search is running.
     */
    public static int randomOrderNearbyDeiver;

    /**
     * Builds the intent for a fresh booking of the given service type. Type 22 is remapped in
     * onCreate.
     */
    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, RideMapActivity.class);
        intent.putExtra("app_service_type", type);
        return intent;
    }

    public RideMapActivity() {
    }

    public RideMapActivity(int type) {
        instance = type;
    }

    /**
     * Builds the intent that reopens the screen for an existing order and its driver. Both are
     * passed as JSON from the shared Gson instance, and onCreate and bindOrderIntentData read them
     * back with the same instance.
     */
    public static Intent orderInstance(Context context, Order order, Driver driver) {
        String orderString = ApiService.getGsonInstance().toJson(order);
        String driverString = ApiService.getGsonInstance().toJson(driver);

        Intent intent = new Intent(context, RideMapActivity.class);
        intent.putExtra("order", orderString);
        intent.putExtra("driver", driverString);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_map);

        // Checked before any presenter or view setup, so an offline start ends immediately.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
            return;
        }

        // Resets the static random-assignment flag, because an earlier instance may have left it
        // at 1.
        randomOrderNearbyDeiver = 0;
        // The same presenter is also handed to the base class through mBasePresenter.
        mBasePresenter = mPresenter = new RideMapPresenter(this, this);
        mSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_order));
        mitra_setting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);

        // An order extra takes priority; the service type then comes from the order instead of the
        // intent.
        if (getIntent().hasExtra("order")) {
            String orderString = getIntent().getStringExtra("order");
            mOrder = ApiService.getGsonInstance().fromJson(orderString, Order.class);

            mAppService = mOrder.getAppService().getId();
        } else {
            // Type 22 runs as service 1 with the asset choice pinned; onAssetTypesLoaded applies
            // the pin.
            if (getIntent().getIntExtra("app_service_type", 1) == 22){
                mAppService = 1;
                mAppServiceBentor = 22;
            }else {
                mAppService = getIntent().getIntExtra("app_service_type", 1);
            }
        }

        // instance must be set here, before initOrderBottomSheet and initPlaceSelectorBottomSheet
        // read it.
        if (instance == null){
            instance = mAppService;
        }

        // The preferences come back through onGetPreferenceData.
        mPresenter.getPreferanceData(instance);

        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
            return;
        }

        // The map view receives each lifecycle call: onCreate here, and onPause, onResume and
        // onDestroy below.
        mapView = findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);

        // initOrderBottomSheet must run before the asset-type click listener below is attached,
        // because it is what assigns vAssetType.
        initMap();
        initOrderBottomSheet();
        initPlaceSelectorBottomSheet();

        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.my_location_iv).setOnClickListener(v -> {
            if (mapView != null && !mIsPaused) {
                moveToBoundingBox();
            }
        });

        // The dialog opens only when there is a real choice: the types are loaded, there is more
        // than one, and service 22 has not pinned the type.
        vAssetType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionsUtil.isEmpty(mAssetTypes)) return;
                if (mAppServiceBentor == 22) return;
                if (mAssetTypes.size() == 1) return;

                AssetTypeDialogFragment.newInstance(mAssetTypes)
                        .show(getSupportFragmentManager(), "asset_types");
            }
        });

        // Listens for local "send_message" broadcasts. Any of the listed status ids, or an accept
        // or reject message, stops the presenter's handler through cancelHandler. Broadcasts
        // without a message or with status 0 are ignored.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String message = intent.getStringExtra("message");
                    int status_id = intent.getIntExtra("status_id", 0);

                    if (message == null || status_id == 0) {
                        return;
                    }

                    if (status_id == 1 || status_id == 4 || message.equals("accept")) {
                        mPresenter.cancelHandler();
                    }

                    if (status_id == 8 || status_id == 11 || status_id == 2 || message.equals("reject")) {
                        mPresenter.cancelHandler();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter("send_message"));

        // Without an order extra, the first stored booking of the same service is restored into
        // the form. Services 3 and 4 refill places and driver but keep mOrder null, so
        // createOrderObjectForCalculatingPrice builds a fresh Order. Service 22 does this step in
        // onAssetTypesLoaded instead.
        if (mOrder != null) {
            bindOrderIntentData(mOrder);
        } else if (mAppServiceBentor != 22){
            List<Order> orders = PelvorioUtil.getListOrderBooking(this);
            if (orders != null) {
                for (Order item : orders) {
                    if (item.getAppService().getId() == mAppService) {
                        if (mAppService != 3 && mAppService != 4) {
                            mOrder = item;
                        }

                        Log.d("updte_orderll", "" + new Gson().toJson(item));
                        bindOrderIntentData(item);
                        break;
                    }
                }
            }
        }

        // Shows a blocking dialog, which onAssetTypesLoaded or onAssetTypesFailedOrEmpty
        // dismisses.
        loadAssetTypes();
    }

    @Override
    public void onGetPreferenceData(HashMap<String, Integer> data, String cityName) {
        // The map keys are fixed strings, including the spelling "type_preverence". The screen
        // ends when price_local is missing, or when local pricing is on and nearby_distance is
        // missing.
        price_local = data.get("price_local");
        if (price_local == null) {
            ToastComposer.showErrorType(RideMapActivity.this, "No stting data");
            finish();
            return;
        }

        if (price_local == 1){
            if (data.get("nearby_distance") == null){
                ToastComposer.showErrorType(RideMapActivity.this, "No stting data");
                finish();
                return;
            }

            nearby_distance = data.get("nearby_distance");
            sub_minute = data.get("sub_minute");
            starting_price_distance = data.get("starting_price_distance");
            starting_price = data.get("starting_price");
            price_per_km = data.get("price_per_km");
            max_distance = data.get("max_distance");

            type_preference = data.get("type_preverence");
            city_id = data.get("city_id");
            city_name = cityName;

            // With type_preference 2, the map is cached and the loading dialog opened by
            // onPlaceSelected is closed. The pickup is then pushed through updatePlace, so drivers
            // and price follow the new settings.
            if (type_preference != null &&  type_preference == 2) {
                mapsSetting = data;
                hideLoadingDialog();
                if (mPickupLocation != null) {
                    updatePlace(mPickupLocation, mSelectedLocationType);
                }
            }
        }


    }

    /**
     * Creates a new non-cancelable dialog on each call and shows it after asking the presenter for
     * this service's asset types.
     */
    private void loadAssetTypes() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));

        mPresenter.loadAssetTypes(mAppService);
        progressDialog.show();
    }

    /**
     * Fills the form from an existing order. Route index 0 is read as the pickup and index 1 as
     * the destination, so the order needs at least two routes. checkNotNull throws
     * NullPointerException when the driver or its asset type is missing. If the asset type has no
     * price rate yet, nothing else is filled; onAssetTypesLoaded later swaps in the loaded type
     * with the same id and calls this again.
     */
    protected void bindOrderIntentData(Order order) {
        mAppService = order.getAppService().getId();

        Preconditions.checkNotNull(order.getDriver(), "Driver data is null");
        Preconditions.checkNotNull(order.getDriver().getAssetType(), "Asset data is null");

        // An mAssetType that is already set wins. The driver's asset type, then the asset's own
        // type, are fallbacks.
        if (mAssetType == null) {
            mAssetType = order.getDriver().getAssetType();
        }

        if (mAssetType == null) {
            mAssetType = order.getDriver().getAsset().getType();
        }

        if (mAssetType.getPriceRate() == null) {
            return;
        }

        Id = order.getId();
        orderId = order.getOrderId();

        OrderRoute pickup = order.getRoutes().get(0);
        Position pickupCoord = pickup.getCoordinate();
        mPickupLocation = new LPlace()
                .setTitle(pickup.getTitle())
                .setVicinity(pickup.getAddress())
                .setCoordinate(pickupCoord)
                .settype("")
                .setStatusOpen("")
                .setPhoto("")
                .setIcon("")
                .setTimeOpen("")
                .setPlaceId("");

        mPickupNote = pickup.getNote();
        // On a first bind mDestinationLocation is still null, so only the second updatePlace call
        // below can trigger calculatePrice.
        updatePlace(mPickupLocation, LOCATION_PICKUP);

        OrderRoute destination = order.getRoutes().get(1);
        Position destinationCoord = destination.getCoordinate();
        mDestinationLocation = new LPlace()
                .setTitle(destination.getTitle())
                .setVicinity(destination.getAddress())
                .setCoordinate(destinationCoord)
                .settype("")
                .setStatusOpen("")
                .setPhoto("")
                .setIcon("")
                .setTimeOpen("")
                .setPlaceId("");

        mDestinationNote = destination.getNote();
        displayNoteLayout();
        updatePlace(mDestinationLocation, LOCATION_DESTINATION);

        // The driver comes from the intent, not from the order, so it exists only when the screen
        // was opened through orderInstance.
        if (getIntent().hasExtra("driver")) {
            String driverString = getIntent().getStringExtra("driver");
            mSelectedDriver = ApiService.getGsonInstance().fromJson(driverString, Driver.class);
            displayDriverLayout(mSelectedDriver);
        }
    }

    /**
     * Map setup happens inside the scene-load callback: traffic layers, the camera at
     * DEFAULT_ZOOM_LEVEL, cameraAnimator and gestureMapAnimator, and the custom gesture handlers.
     * moveToBoundingBox uses cameraAnimator, so it depends on this callback having run.
     */
    private void initMap() {
        mapView.getMapScene().loadScene(MapStyle.NORMAL_DAY, mapSceneErrorCode -> {
            if (mapSceneErrorCode == null) {
                // The user location is requested only after a successful scene load. When loading
                // fails, it is not requested from here.
                requestLocationPermissions();

                // Traffic layers are optional; a failure is logged and setup continues.
                try {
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

                // Turns off the default double-tap and two-finger-tap zooms, so the animated
                // handlers set above take over.
                mapView.getGestures().disableDefaultAction(GestureType.DOUBLE_TAP);
                mapView.getGestures().disableDefaultAction(GestureType.TWO_FINGER_TAP);

                if (mMarkerUser == null) {
                    mMarkerUser = new ArrayList<MapMarker>();
                }

                moveToBoundingBox();

                // Reprices a restored order once the scene exists, since pricing draws the route
                // on the map.
                if (mOrder != null && mAssetType != null && mAssetType.getPriceRate() != null &&
                        mPickupLocation != null ) {
                    calculatePrice();
                }

            } else {
                ToastComposer.loadError(this, "onLoadScene failed: " + mapSceneErrorCode);
            }
        });
    }

    /**
     * Looks up every view of the order sheet and sets the service-specific icons and hints. It
     * reads mAppService and instance, so both must already be set.
     */
    protected void initOrderBottomSheet() {
        vAssetType = findViewById(R.id.asset_type_layout);
        tvAssetType = findViewById(R.id.asset_type_name_tv);
        ivAssetType = findViewById(R.id.asset_type_icon_iv);
        ivNext = findViewById(R.id.next_iv);
        scrollView = findViewById(R.id.scrollView);

        vServiceLayout = findViewById(R.id.order_service_layout);
        tvServiceType = findViewById(R.id.order_service_type_tv);
        tvDistance = findViewById(R.id.order_distance_tv);
        tvTime = findViewById(R.id.order_time_tv);

        ivPickup = findViewById(R.id.order_pickup_icon_iv);
        tvPickupHint = findViewById(R.id.order_pickup_hint_tv);
        tvPickupLocation = findViewById(R.id.order_pickup_tv);
        tvPickupNote = findViewById(R.id.order_pickup_note_tv);

        ivDestination = findViewById(R.id.order_destination_icon_iv);
        tvDestinationHint = findViewById(R.id.order_destination_hint_tv);
        tvDestinationLocation = findViewById(R.id.order_destination_tv);
        tvDestinationNote = findViewById(R.id.order_destination_note_tv);

        vDriverContentLayout = findViewById(R.id.order_driver_content_layout);
        vDriverLayout = findViewById(R.id.order_driver_layout);
        ivDriverAvatar = findViewById(R.id.driver_avatar_iv);
        ivDriverVehicle = findViewById(R.id.driver_vehicle_iv);
        tvDriverEmpty = findViewById(R.id.order_driver_empty_tv);
        tvVehicleLicensePlate = findViewById(R.id.vehicle_license_plate_tv);
        tvVehicleBrand = findViewById(R.id.vehicle_brand_tv);
        tvDriverName = findViewById(R.id.driver_name_tv);
        rbDriver = findViewById(R.id.driver_rating_rb);

        vPaymentLayout = findViewById(R.id.order_payment_details_layout);
        rvPaymentDetails = findViewById(R.id.order_payment_detail_list);
        tvTotalPrice = findViewById(R.id.order_total_price_tv);
        spPaymentMethod = findViewById(R.id.payment_method_sp);
        tvChooseMethod = findViewById(R.id.choose_method_tv);
        llChoseMethod = findViewById(R.id.choose_method_ll);
        llVoucher = findViewById(R.id.voucher_ll);
        ivIconMethod = findViewById(R.id.icon_method_iv);

        btnOrder = findViewById(R.id.order_btn);
        progressBar = findViewById(R.id.progressBar);
        ivAnimationRide = findViewById(R.id.animation_iv_ride);
        ivAnimationFast = findViewById(R.id.animation_iv_tax);

        rvPaymentDetails.setLayoutManager(new LinearLayoutManager(this));
        ivPickup.setImageResource(AppService.getPickupIconResId(mAppService));
        ivDestination.setImageResource(AppService.getDestinationIconResId(mAppService));
        tvPickupHint.setText(AppService.getPickupHintResId(mAppService));
        tvDestinationHint.setText(AppService.getDestinationHintResId(mAppService));

        // The location fields show the hint text until updatePlace writes a place title.
        tvPickupLocation.setText(AppService.getPickupHintResId(mAppService));
        tvDestinationLocation.setText(AppService.getDestinationHintResId(mAppService));

        // Services 1 and 2 show the ride animation; every other value shows the alternative one.
        // onRoutesCalculated and onRequestOrderSucceed hide both.
        if (instance != 1 && instance != 2) {
            ivAnimationRide.setVisibility(View.GONE);
            ivAnimationFast.setVisibility(View.VISIBLE);
        } else {
            ivAnimationRide.setVisibility(View.VISIBLE);
            ivAnimationFast.setVisibility(View.GONE);
        }

        // The voucher sheet receives the city id and the service type as strings; its choice comes
        // back through onVoucherChoosed.
        llVoucher.setOnClickListener(v -> {
            VoucherBottomSheet paymentBottomSheet = new VoucherBottomSheet(city_id+"", instance+"", false);
            paymentBottomSheet.show(getSupportFragmentManager(), paymentBottomSheet.getTag());
        });
    }

    protected void initPlaceSelectorBottomSheet() {
        View bottomSheet = findViewById(R.id.place_layout);
        // Wraps the place_layout view; this activity receives the sheet's results as its
        // PlaceSelectorListener.
        mPlaceSelectorBottomSheet = new PlaceSelectorBottomSheet(bottomSheet, this, instance);
    }

    @Override
    protected void onLocationPermissionsGranted() {
        // Skips the request when a location is already known.
        if (mUserLocation == null) {
            requestUserLocation();
        }
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates geoCoordinates, boolean isLocationUpdated) {
        mUserLocation = geoCoordinates;

        mPresenter.loadGmapHistory(this, mUserLocation.latitude, mUserLocation.longitude, instance);

        if (!GeocodeUtil.reverseGeocode(this, mUserLocation.latitude,
                mUserLocation.longitude, this)) {
            mPresenter.reverseGeocode(geoCoordinates);
        }

        if (isLocationUpdated) {
            stopUpdateLocation();
        }
    }

    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates coordinates, Address address) {
        if (mPickupLocation == null) {
            String locationName;

            if (!TextUtils.isEmpty(address.street)) {
                locationName = address.street;
            } else if (!TextUtils.isEmpty(address.addressText)) {
                locationName = address.addressText;
            } else {
                locationName = coordinates.latitude + "," + coordinates.longitude;
            }

            mPickupLocation = new LPlace()
                    .setCoordinate(coordinates)
                    .setTitle(locationName)
                    .setVicinity(address.addressText)
                    .settype("")
                    .setStatusOpen("")
                    .setPhoto("")
                    .setIcon("")
                    .setTimeOpen("")
                    .setPlaceId("");

            updatePlace(mPickupLocation, LOCATION_PICKUP);
        }
    }

    @Override
    public void onGoogleReverseGeocodeCompleted(double lat, double lon, android.location.Address geoAddress, String message) {
        if (mPickupLocation == null) {
            GeoCoordinates coordinates = new GeoCoordinates(lat, lon);

            String locationName = GeocodeUtil.getStreetName(geoAddress);
            String vicinity = GeocodeUtil.getVicinity(geoAddress);

            mPickupLocation = new LPlace()
                    .setCoordinate(coordinates)
                    .setTitle(locationName)
                    .setVicinity(vicinity)
                    .settype("")
                    .setStatusOpen("")
                    .setPhoto("")
                    .setIcon("")
                    .setTimeOpen("")
                    .setPlaceId("");

            updatePlace(mPickupLocation, LOCATION_PICKUP);
        }
    }

    @Override
    public void onAssetTypesLoaded(List<AssetType> assetTypes) {
        if (isFinishing()) return;
        mAssetTypes = assetTypes;

        if (mAssetType == null) {
            if (mAppServiceBentor == 22){
                for (AssetType assetType: assetTypes) {
                    if(assetType.getId() == 22 || assetType.getName().contains("Bentor")) {
                        mAssetType = assetType;
                        ivNext.setVisibility(View.GONE);

                        Log.d("lalslsllsl", "bentor");
                        break;
                    }
                }
            }else {
                mAssetType = assetTypes.get(0);
                ivNext.setVisibility(assetTypes.size() > 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mAssetType.getPriceRate() == null){
                for (AssetType assetType: assetTypes) {
                    if (mAppServiceBentor == 22){
                        if(assetType.getId() == 22 || assetType.getName().contains("Bentor")) {
                            mAssetType = assetType;
                            ivNext.setVisibility(View.GONE);

                            break;
                        }
                    }else {
                        if (assetType.getId() == mAssetType.getId()) {
                            mAssetType = assetType;
                            if (mOrder != null) {
                                bindOrderIntentData(mOrder);
                            }

                            break;
                        }

                        ivNext.setVisibility(assetTypes.size() > 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

        // Service 22 restores its stored booking here, after the pinned asset type is known,
        // instead of in onCreate.
        if (mAppServiceBentor == 22){
            List<Order> orders = PelvorioUtil.getListOrderBooking(this);
            if (orders != null) {
                for (Order item : orders) {
                    if (item.getAppService().getId() == mAppService) {
                        if (mAppService != 3 && mAppService != 4) {
                            mOrder = item;
                        }

                        Log.d("updte_orderll", "" + new Gson().toJson(item));
                        bindOrderIntentData(item);
                        break;
                    }
                }
            }
        }

        // Shows the chosen type, starts nearby-driver loading if a pickup exists, and closes the
        // dialog opened by loadAssetTypes.
        vAssetType.setVisibility(View.VISIBLE);
        displayAssetTypeLayout(mAssetType);
        progressDialog.dismiss();
    }

    @Override
    public void onAssetTypesFailedOrEmpty(String message) {
        if (isFinishing()) return;

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ToastComposer.loadError(this, message);
        finish();
    }

    /**
     * The assetType argument only sets the icon and name. The driver search uses the field
     * mAssetType, which callers set first.
     */
    private void displayAssetTypeLayout(AssetType assetType) {
        if ( mPickupLocation != null &&  mAssetType != null) {
            mPresenter.loadNearbyDrivers(mPickupLocation.getCoordinate().getLatitude(),
                    mPickupLocation.getCoordinate().getLongitude(),
                    nearby_distance,
                    mAssetType.getId(), sub_minute);
        }

        Glide.with(this)
                .load(assetType.getIcon())
                .into(ivAssetType);
        tvAssetType.setText(assetType.getName());
    }

    @Override
    public void onAssetTypeSelected(AssetType assetType) {
        assetTypeSelected = 1;

        mAssetType = assetType;
        displayAssetTypeLayout(assetType);

        if (isAllowedToCalculatePrice()) {
            calculatePrice();
        }
    }

    /**
     * Offline taps show a message and do nothing else. Without a known location, the selector is
     * centred on Constant.DEFAULT_COORDINATE, which also becomes mUserLocation.
     */
    public void onPickupLocationClicked(View view) {

        if (!Connectivity.isConnected(RideMapActivity.this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        mSelectedLocationType = LOCATION_PICKUP;

        if (mUserLocation == null) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }

        // Blocked while calculateRouteStatus is 0, that is, while a route is being calculated.
        if (calculateRouteStatus == 0) {
            showSnackMessageLong("danger", getString(R.string.calculate_route_process));
        } else {
            mPlaceSelectorBottomSheet.show(mUserLocation.latitude, mUserLocation.longitude, mSelectedLocationType);
        }
    }

    /**
     * Mirror of onPickupLocationClicked for the destination field.
     */
    public void onDestinationLocationClicked(View view) {
        if (!Connectivity.isConnected(RideMapActivity.this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        mSelectedLocationType = LOCATION_DESTINATION;

        if (mUserLocation == null) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }

        if (calculateRouteStatus == 0) {
            showSnackMessageLong("danger", getString(R.string.calculate_route_process));
        } else {
            mPlaceSelectorBottomSheet.show(mUserLocation.latitude, mUserLocation.longitude, mSelectedLocationType);
        }
    }

    @Override
    public void onSearchViaMapClicked() {
        if (mUserLocation == null) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }

        String locationHint = getString(R.string.order_pickup_hint);
        int markerId = AppService.getPickupIconResId(mAppService);
        int markerState = AppService.getPickupMarkerResId(mAppService);

        if (mSelectedLocationType == LOCATION_DESTINATION) {
            locationHint = getString(R.string.order_destination_hint);

            // Services 3 and 4 use their own destination hint.
            if (instance == 3 || instance == 4){
                locationHint = getString(R.string.order_destination_hint_fast_cargo);
            }

            markerId = AppService.getDestinationIconResId(mAppService);
            markerState = AppService.getDestinationMarkerResId(mAppService);
        }

        GeoCoordinates geoCoordinates = mUserLocation;
        if (mSelectedLocationType == LOCATION_PICKUP && mPickupLocation != null) {
            geoCoordinates = mPickupLocation.getGeoCoordinate();
        } else if (mSelectedLocationType == LOCATION_DESTINATION && mDestinationLocation != null) {
            geoCoordinates = mDestinationLocation.getGeoCoordinate();
        }

        Intent intent = MapSelectorActivity.newInstance(this, geoCoordinates.latitude,
                geoCoordinates.longitude, locationHint, markerId, markerState, instance, mAssetType.getId(),
                mSelectedLocationType);
        startActivityForResult(intent, 11111);
    }

    @Override
    public void onPlaceSelected(LPlace place) {
        if (mSelectedLocationType == LOCATION_PICKUP) {
            mPickupLocation = place;

            if (price_local == 1) {
                android.location.Address address = CollectionsUtil.getAddress(this, place.getCoordinate().getLatitude(),
                        place.getCoordinate().getLongitude());

                if (address != null) {
                    String region = address.getSubAdminArea();
                    if (region == null) region = address.getLocality();

                    String cityName = CollectionsUtil.convertAddress(region, address.getCountryName());
                    // Same city as the current settings and a cached map: the map is reused
                    // instead of asked for again, and onGetPreferenceData then refreshes the
                    // place.
                    if (type_preference != null && type_preference == 2) {
                        if (!cityName.equals(city_name)) {
                            if (!mitra_setting.getString("user_city", "").equals(cityName)) {
                                showLoadingDialog(null);
                                mPresenter.getSettingTarif(cityName, place.getCoordinate().getLatitude(), place.getCoordinate().getLongitude(), instance);
                                return;
                            }
                            mPresenter.getPreferanceData(instance);
                        } else if (mapsSetting != null) {
                            onGetPreferenceData(mapsSetting, cityName);
                            return;
                        }
                    } else {
                        if (!mitra_setting.getString("user_city", "").equals(cityName)) {
                            showLoadingDialog(null);
                            mPresenter.getSettingTarif(cityName, place.getCoordinate().getLatitude(), place.getCoordinate().getLongitude(), instance);
                            return;
                        }
                        mPresenter.getPreferanceData(instance);
                    }
                }
            }
        } else {
            mDestinationLocation = place;
        }

        updatePlace(place, mSelectedLocationType);
    }

    /**
     * Common step after any place change. It refreshes nearby drivers around the pickup, updates
     * the field text (a pickup also moves its marker), collapses the order sheet, and reprices
     * when possible. The locationType argument, not the place, decides which field is written.
     */
    private void updatePlace(LPlace place, int locationType) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (mPickupLocation != null && mAssetType != null) {
            mPresenter.loadNearbyDrivers(mPickupLocation.getCoordinate().getLatitude(),
                    mPickupLocation.getCoordinate().getLongitude(),
                    nearby_distance,
                    mAssetType.getId(), sub_minute);
        }

        if (locationType == LOCATION_PICKUP) {
            tvPickupHint.setVisibility(View.VISIBLE);
            tvPickupLocation.setText(place.getTitle());
            setPickUpMarker(place.getGeoCoordinate());

        } else {
            tvDestinationHint.setVisibility(View.VISIBLE);
            tvDestinationLocation.setText(place.getTitle());
        }

        ViewUtil.hideKeyboard(this);
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (isAllowedToCalculatePrice()) {
            calculatePrice();
        }
    }

    /**
     * Keeps exactly one pickup marker by first removing every marker in mMarkerUser. The anchor
     * (0.5, 0.9) places a point near the bottom centre of the image on the coordinate.
     * Image-loading errors are logged and leave no marker.
     */
    private void setPickUpMarker(GeoCoordinates geoCoordinates) {
        if (mapView == null) {
            return;
        }

        moveToBoundingBox();

        try {
            MapImage pickupImage = MapImageFactory.fromResource(getResources(),
                    AppService.getPickupMarkerResId(mAppService));

            if (mMarkerUser != null) {
                for (MapMarker mapMarker : mMarkerUser) {
                    mapView.getMapScene().removeMapMarker(mapMarker);
                }
                mMarkerUser.clear();
            } else {
                mMarkerUser = new ArrayList<MapMarker>();
            }

            MapMarker poiMapMarker = new MapMarker(geoCoordinates);
            Anchor2D anchor2D = new Anchor2D(0.5, 0.9f);
            MapMarkerImageStyle mapMarkerImageStyle = new MapMarkerImageStyle();
            mapMarkerImageStyle.setAnchorPoint(anchor2D);

            poiMapMarker.addImage(pickupImage, mapMarkerImageStyle);

            mMarkerUser.add(poiMapMarker);
            mapView.getMapScene().addMapMarker(mMarkerUser.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instant jump to zoom 10 centred on the user happens first, so the animation starts from
     * there. With a route, the camera fits the route's bounding box with 50 pixels of padding;
     * otherwise it animates to the user at DEFAULT_ZOOM_LEVEL. With neither a route nor a
     * location, the camera is left as it is.
     */
    private void moveToBoundingBox() {
        if (mUserLocation != null) {
            mapView.getCamera().setZoomLevel(10);
            mapView.getCamera().setTarget(mUserLocation);
        }

        if (mRoute != null) {
            CameraUpdate cameraUpdate = mapView.getCamera().calculateEnclosingCameraUpdate(mRoute.getBoundingBox(),
                    new Padding(50, 50, 50, 50));
            cameraAnimator.moveTo(cameraUpdate);
        } else if (mUserLocation != null) {
            cameraAnimator.moveTo(mUserLocation, DEFAULT_ZOOM_LEVEL);
        }
    }

    protected boolean isAllowedToCalculatePrice() {
        return mAssetType != null && mPickupLocation != null &&
                mDestinationLocation != null;
    }

    /**
     * There are two pricing paths. With price_local 0 the presenter prices the order and answers
     * through onOrderAvailable or onOrderNotAvailable. With 1 the built order becomes mOrder at
     * once and the route is computed here. Either way, the payment section stays hidden until a
     * new result fills it, and the sheet scrolls to the bottom 500 ms later.
     */
    protected void calculatePrice() {
        Order order = createOrderObjectForCalculatingPrice();
        if (price_local == 0) {
            mPresenter.calculatePrice(order);
        } else {
            mOrder = order;
            List<GeoCoordinates> positionList = new ArrayList<>();
            for (OrderRoute o : order.getRoutes()) {

                Position r = o.getCoordinate();
                GeoCoordinates geoCoordinates = new GeoCoordinates(r.getLatitude(), r.getLongitude());
                positionList.add(geoCoordinates);
            }

            calculateRoutes(positionList);
        }

        vPaymentLayout.setVisibility(View.GONE);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.scrollLayoutToBottom(scrollView);
            }
        }, 500);
    }

    /**
     * Builds the pricing request from the current places and notes. An existing mOrder is reused
     * and changed in place, so its ids survive. Its routes and driver are overwritten, and the
     * driver becomes a placeholder that carries only the asset type.
     */
    protected Order createOrderObjectForCalculatingPrice() {
        AppService appService = new AppService(mAppService);

        OrderRoute start = new OrderRoute().setTitle(mPickupLocation.getTitle())
                .setAddress(mPickupLocation.getVicinity())
                .setNote(mPickupNote)
                .setCoordinate(mPickupLocation.getCoordinate());
        OrderRoute end = new OrderRoute().setTitle(mDestinationLocation.getTitle())
                .setAddress(mDestinationLocation.getVicinity())
                .setNote(mDestinationNote)
                .setCoordinate(mDestinationLocation.getCoordinate());

        // Arrays.asList gives a fixed-size list with the pickup at 0 and the destination at 1,
        // matching the indexes that updateOrderObject reads.
        List<OrderRoute> orderRoutes = Arrays.asList(start, end);

        Order order = new Order();
        if (mOrder != null) {
            order = mOrder;
        }
        order.setAppService(appService)
                .setRoutes(orderRoutes);

        Driver driver = new Driver().setAssetType(mAssetType);
        order.setDriver(driver);

        return order;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        btnOrder.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onOrderAvailable(Order order) {
        if (isFinishing()) return;
        mOrder = order;

        List<GeoCoordinates> positionList = new ArrayList<>();
        for (OrderRoute o : order.getRoutes()) {

            Position r = o.getCoordinate();
            GeoCoordinates geoCoordinates = new GeoCoordinates(r.getLatitude(), r.getLongitude());
            positionList.add(geoCoordinates);
        }

        calculateRoutes(positionList);
    }

    @Override
    public void onOrderNotAvailable(String message) {
        if (isFinishing()) return;
        DialogComposer.errorDialog(this,
                getString(R.string.order_not_available_title),
                TextUtils.isEmpty(message) ? getString(R.string.order_not_available_message) : message);
        updateButtonState();
    }

    @Override
    public void showError(String message) {
        if (isFinishing()) return;
        showSnackMessageLong("danger", message);
        if (randomOrderNearbyDeiver == 1) {
            if (driverList != null && !driverList.isEmpty()) {
                driverListPosition += 1;
                if (driverListPosition < driverList.size()) {
                    executeRandom();
                } else {
                    randomOrderNearbyDeiver = 0;
                    mSelectedDriver = null;
                    ToastComposer.showErrorType(this, getString(R.string.driver_empty));
                }
            }
        }
    }

    /**
     * The order button is enabled only while isFormValid holds.
     */
    protected void updateButtonState() {
        boolean validForm = isFormValid();
        btnOrder.setEnabled(validForm);
    }

    /**
     * Requests a route through all the coordinates in order, with the shortest optimisation.
     * Instance 2 or 4 routes as a car; any other value routes as a scooter. The callback calls
     * setRoute on success, or shows an error and resets the state. If the scene is gone, the map
     * is set up again and nothing is routed.
     */
    private void calculateRoutes(final List<GeoCoordinates> coordinates) {
        if (mapView.getMapScene() == null) {
            initMap();
            return;
        }

        // Missing tariff values trigger a preference reload, but routing still goes ahead.
        if (max_distance == null || starting_price == null) {
            mPresenter.getPreferanceData(instance);
        }

        RoutingEngine routingEngine = null;
        // Only the local path shows the progress bar here; setRoute and the error branches hide
        // it.
        if (price_local == 1) {
            setProgressIndicator(true);
        }

        // Marks routing as in progress. The flag returns to 1 in the callbacks' error branches, or
        // 500 ms after setRoute finishes.
        this.calculateRouteStatus = 0;

        // The old pickup and destination markers are removed now; generateBoundingBox adds new
        // ones once the route arrives.
        if (mMarkerUser != null) {
            for (MapMarker mapMarker : mMarkerUser) {
                mapView.getMapScene().removeMapMarker(mapMarker);
            }
            mMarkerUser.clear();
        } else {
            mMarkerUser = new ArrayList<MapMarker>();
        }

        List<Waypoint> waypoints = new ArrayList<>();
        for (GeoCoordinates coordinate : coordinates) {
            waypoints.add(new Waypoint(coordinate));
        }

        RouteOptions options = new RouteOptions(OptimizationMode.SHORTEST);

        try {
            routingEngine = new RoutingEngine();

            if (instance == 2 || instance == 4) {
                CarOptions carOptions = new CarOptions();
                carOptions.routeOptions = options;

                routingEngine.calculateRoute(
                        waypoints,
                        carOptions,
                        new CalculateRouteCallback() {
                            @Override
                            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                                if (routingError == null) {
                                    if (list != null) {
                                        // Only the first route in the list is used; a null list
                                        // counts as no route.
                                        mRoute = list.get(0);
                                        setRoute(coordinates);
                                    } else {
                                        showSnackMessageLong("danger", "Rute not found");
                                        setProgressIndicator(false);
                                        calculateRouteStatus = 1;
                                    }
                                } else {
                                    showSnackMessageLong("danger", "Error while calculating a route: " + routingError.toString());
                                    setProgressIndicator(false);
                                    calculateRouteStatus = 1;
                                }
                            }
                        });

            } else {
                ScooterOptions scooterOptions = new ScooterOptions();
                scooterOptions.routeOptions = options;
                routingEngine.calculateRoute(
                        waypoints,
                        scooterOptions,
                        new CalculateRouteCallback() {
                            @Override
                            public void onRouteCalculated(@Nullable RoutingError routingError, @Nullable List<Route> list) {
                                if (routingError == null) {
                                    if (list != null) {
                                        mRoute = list.get(0);
                                        setRoute(coordinates);
                                    } else {
                                        showSnackMessageLong("danger", "Rute not found");
                                        setProgressIndicator(false);
                                        calculateRouteStatus = 1;
                                    }
                                } else {
                                    showSnackMessageLong("danger", "Error while calculating a route: " + routingError.toString());
                                    setProgressIndicator(false);
                                    calculateRouteStatus = 1;
                                }
                            }
                        });
            }
        } catch (InstantiationErrorException e) {
            e.printStackTrace();
            showSnackMessageLong("danger", "Initialization of RoutingEngine failed: " + e.error.name());
        } catch (Exception e) {
            e.printStackTrace();
            showSnackMessageLong("danger", "Error while calculating a route: " + e.getMessage());
        }

        // The selector sheet hides as soon as the request is sent, not when it completes.
        mPlaceSelectorBottomSheet.hide();
    }

    /**
     * Length of the last accepted route in metres; updateOrderObject later sends it as the order
     * distance.
     */
    private float distances_ = 0;
    private Boolean isMapCompleteStarted = false;

    private void setRoute(List<GeoCoordinates> coordinates) {
        // With local pricing, a route longer than max_distance is rejected: nothing is drawn and
        // no price is shown, while mRoute still holds that route. For example, max_distance 25000
        // rejects a 25100 m route.
        distances_ = mRoute.getLengthInMeters();
        if (price_local == 1 && distances_ > max_distance) {
            showSnackMessageLong("danger", getString(R.string.distance_error));

            setProgressIndicator(false);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.scrollLayoutToBottom(scrollView);
                    calculateRouteStatus = 1;
                }
            }, 500);

            return;
        } else {
            // Replaces the previous route line, so only the newest one is shown.
            if (routeBefore != null) {
                mapView.getMapScene().removeMapPolyline(routeBefore);
            }

            GeoPolyline routeGeoPolyline = mRoute.getGeometry();

            // The route is drawn 10 pixels wide in the primary colour.
            float widthInPixels = 10;
            MapPolylineStyle mapPolylineStyle = new MapPolylineStyle();
            mapPolylineStyle.setColor(ContextCompat.getColor(RideMapActivity.this, R.color.colorPrimary), PixelFormat.ARGB_8888);
            mapPolylineStyle.setWidthInPixels(widthInPixels);

            MapPolyline routeMapPolyline = new MapPolyline(routeGeoPolyline, mapPolylineStyle);
            routeBefore = routeMapPolyline;
            mapView.getMapScene().addMapPolyline(routeMapPolyline);

            onRoutesCalculated(mRoute, coordinates);
            setProgressIndicator(false);

            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtil.scrollLayoutToBottom(scrollView);
                    calculateRouteStatus = 1;
                }
            }, 500);
        }
    }

    protected void onRoutesCalculated(Route route, List<GeoCoordinates> coordinates) {
        // Redraws the markers and the camera, then fills the service, driver, note and payment
        // sections. The payment path follows price_local, and the local path applies the current
        // voucher.
        generateBoundingBox(route.getBoundingBox(), coordinates);
        displayServiceLayout(route);
        displayDriverLayout(mSelectedDriver);
        displayNoteLayout();
        if (price_local == 0) {
            displayPaymentLayout();
        } else {
            displayPaymentLayoutLocal(route, voucher);
        }
        updateButtonState();

        ivAnimationRide.setVisibility(View.GONE);
        ivAnimationFast.setVisibility(View.GONE);
    }

    private void generateBoundingBox(GeoBox geoBoundingBox, List<GeoCoordinates> coordinates) {
        // Adds a marker for each coordinate: the first uses the pickup image, the rest use the
        // destination image. It then recentres the camera through moveToBoundingBox, which frames
        // mRoute.
        try {
            for (int i = 0; i < coordinates.size(); i++) {
                GeoCoordinates geoCoordinate = coordinates.get(i);
                MapImage markerImage = MapImageFactory.fromResource(getResources(), i == 0?
                        AppService.getPickupMarkerResId(mAppService) : AppService.getDestinationMarkerResId(mAppService));

                MapMarker poiMapMarker = new MapMarker(geoCoordinate);
                Anchor2D anchor2D = new Anchor2D(0.5, 0.9f);
                MapMarkerImageStyle mapMarkerImageStyle = new MapMarkerImageStyle();
                mapMarkerImageStyle.setAnchorPoint(anchor2D);

                poiMapMarker.addImage(markerImage, mapMarkerImageStyle);
                mMarkerUser.add(poiMapMarker);
                mapView.getMapScene().addMapMarker(poiMapMarker);
            }

            moveToBoundingBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayServiceLayout(Route route) {
        // Shows the service name, distance and travel time. The name comes from the server order
        // when price_local is 0, and from instance otherwise. A 3250 m route gives 3.25 km,
        // limited to one decimal and printed with "%.1f km". Time is in whole minutes by integer
        // division, so 754 s gives 12.
        if (route == null) {
            showSnackMessageLong("info", "Calculating route failed");
            return;
        }

        vServiceLayout.setVisibility(View.VISIBLE);

        if (price_local == 0) {
            tvServiceType.setText(mOrder.getAppService().getName());
        } else {
            tvServiceType.setText(AppService.getServiceName(instance));
        }

        double distanceKm = LNumber.decimalLimiter(route.getLengthInMeters() / 1000.0f, 1);
        // The posted runnable writes tvDistance after any synchronous write in the same pass,
        // including the driver distance written by displayDriverLayout.
        tvDistance.post(new Runnable() {
            @Override
            public void run() {
                SpannableString distance = new SpannableString(String.format("%.1f km", distanceKm));
                distance.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        RideMapActivity.this, R.color.colorPrimary)), 0, distance.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDistance.setText(distance);
            }
        });

        long minute = route.getDuration().getSeconds() / 60;
        tvTime.setText(String.format(getString(R.string.order_tta), minute));

        if (mSelectedDriver != null) {
            displayDriverLayout(mSelectedDriver);
        }
    }

    private void displayDriverLayout(Driver mSelectedDriver) {
        // Shows the driver card, or the empty text when there is no driver or the driver has no
        // partner. The asset is cast to Vehicle. The driver's distance in metres goes to
        // tvDistance as kilometres with one decimal, for example 1530 m gives 1.5.
        vDriverLayout.setVisibility(View.VISIBLE);

        if (mSelectedDriver == null || mSelectedDriver.getPartner() == null) {
            Log.d("lalalla", "no");
            tvDriverEmpty.setVisibility(View.VISIBLE);
            vDriverContentLayout.setVisibility(View.GONE);
        } else {
            Log.d("lalalla", "yes");
            tvDriverEmpty.setVisibility(View.GONE);
            vDriverContentLayout.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Partner partner = mSelectedDriver.getPartner();
            com.pelvorio.user.model.asset.vehicle.Vehicle vehicle = (Vehicle) mSelectedDriver.getAsset();
            VehicleSubBrand subBrand = vehicle.getVehicleSubBrand();

            Glide.with(this)
                    .load(partner.getAvatar())
                    .apply(requestOptions)
                    .into(ivDriverAvatar);
            tvDriverName.setText(partner.getName());
            rbDriver.setRating((float) partner.getRating());

            tvVehicleLicensePlate.setText(vehicle.getLicensePlate());

            if (subBrand != null) {
                RequestOptions subBrandRequestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(this)
                        .load(subBrand.getIcon())
                        .apply(subBrandRequestOptions)
                        .into(ivDriverVehicle);

                tvVehicleBrand.setText(subBrand.getName());
                tvVehicleBrand.setVisibility(View.VISIBLE);
            } else {
                tvVehicleBrand.setVisibility(View.GONE);
            }

            double distanceKm = LNumber.decimalLimiter(mSelectedDriver.getDistance() / 1000.0, 1);
            SpannableString distance = new SpannableString(String.format("%s km", distanceKm));
            distance.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                    RideMapActivity.this, R.color.colorPrimary)), 0, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDistance.setText(distance);
        }
    }

    private void displayPaymentLayout() {
        // Server-priced payment section. It shows the order's own detail lines, stores its total
        // in price_, formats it with LNumber's Rupiah symbols, and requests the payment methods,
        // which arrive in onGetPaymentMethod.
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(this,
                mOrder.getDetails());
        rvPaymentDetails.setAdapter(orderDetailAdapter);
        mPresenter.getPaymentMethod(RideMapActivity.this);

        price_ = mOrder.getTotalPrice();
        String totalPrice = LNumber.currencyFormat(mOrder.getTotalPrice(),
                LNumber.getRupiahCurrencySymbols(false));
        tvTotalPrice.setText(totalPrice);

        vPaymentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Final price of the current quote. The payment sheet and the LinkAja totals use it, and with
     * local pricing it also becomes the order price.
     */
    private Integer price_;

    private void displayPaymentLayoutLocal(Route route, Voucher voucher) {
        // Builds the local quote from the route length and the tariff fields.
        List<OrderDetail> orderDetailList = new ArrayList<>();

        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setItemName(AppService.getOrderDetailName(instance, this));
        orderDetail.setOrderDetailTypeId(AppService.getOrderDetailItemId(instance, false, false));
        // Round the distance up to the next half kilometre
        float re = route.getLengthInMeters() % 1000;
        // Worked example: 3200 m gives re 200 and f 500, so the billable length is 3500 m. 3600 m
        // gives re 600 and f 1000, so it is billed as 4000 m. An exact 3000 m stays 3000.
        float f = 0;
        if (re > 0) {
            if (re < 500) {
                f = 500;
            } else {
                f = 1000;
            }
        }

        // Up to starting_price_distance, only the starting price applies. It is scaled by the
        // asset's price rate as a percentage with integer division, for example 8000 × 120 / 100 =
        // 9600.
        if ((route.getLengthInMeters() - re + f) <= starting_price_distance) {

            if (mAssetType == null) {
                price_ = starting_price;
            } else {
                price_ = (starting_price * (mAssetType.getPriceRate())) / 100;
            }

        } else {
            // Beyond that, each kilometre past the start distance adds price_per_km. For example,
            // billable 3500 m, start 2000 m, 2500 per km and starting price 8000 give 1.5 × 2500 +
            // 8000 = 11750. The float result is cast to int before the rate percentage is applied.
            float reminder = route.getLengthInMeters() - re + f;
            if (mAssetType == null) {
                price_ = (int) ((reminder - starting_price_distance) / 1000 * price_per_km + starting_price);
            } else {
                price_ = (int) ((reminder - starting_price_distance) / 1000 * price_per_km + starting_price) * (mAssetType.getPriceRate()) / 100;
            }
        }

        orderDetail.setPrice(price_);
        orderDetail.setProductItemId(0);
        orderDetail.setQuantity(1);
        orderDetailList.add(orderDetail);

        // A voucher adds a negative line: the percentage discount, rounded to the nearest unit and
        // capped at the voucher's maximum. For example, 20% of 11750 is 2350; capped at 2000, it
        // leaves price_ at 9750 with a line of −2000.
        if (voucher != null) {
            OrderDetail orderDetail3 = new OrderDetail();
            orderDetail3.setItemName(voucher.getName());
            orderDetail3.setOrderDetailTypeId(AppService.getOrderDetailItemId(instance, false, true));
            orderDetail3.setVocherId(voucher.getId());

            int discount = (int) Math.round(price_.doubleValue() * voucher.getDiscountPercent() / 100.0);
            if (discount > voucher.getDiscountMaxPay()) {
                discount = (int) voucher.getDiscountMaxPay();
            }
            price_ -= discount;
            orderDetail3.setPrice(-discount);
            orderDetail3.setProductItemId(0);
            orderDetail3.setQuantity(1);
            orderDetailList.add(orderDetail3);
        }

        // The new lines replace the order's details; onOrder later turns those details into
        // LinkAja items.
        mOrder.setDetails(orderDetailList);
        OrderDetailAdapter orderDetailAdapter = new OrderDetailAdapter(this,
                orderDetailList);
        rvPaymentDetails.setAdapter(orderDetailAdapter);
        mPresenter.getPaymentMethod(RideMapActivity.this);

        String totalPrice = LNumber.currencyFormat(price_,
                LNumber.getRupiahCurrencySymbols(false));

        tvTotalPrice.setText(totalPrice);
        vPaymentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaymentChoosed(int id, String name, String input) {
        paymentId = id;
        paymentName = name;
        inputs = input;
        tvChooseMethod.setText(name);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_payment_cash)
                .error(R.drawable.ic_payment_cash)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        if (id == 1) {
            Glide.with(this).load(R.drawable.ic_nucash).apply(requestOptions).into(ivIconMethod);
        } else if (id == 5) {
            Glide.with(this).load(R.drawable.ic_linkaja).apply(requestOptions).into(ivIconMethod);
        } else {
            Glide.with(this).load(R.drawable.ic_payment_cash).apply(requestOptions).into(ivIconMethod);
        }
    }

    protected List<Data> dataLists;
    private static String inputs = null;

    @Override
    public void onGetPaymentMethod(final List<Data> data) {
        dataLists = data;
        for (Data x : data) {
            if (x.getId() == paymentId) {
                onPaymentChoosed(x.getId(), x.getName(), null);
                break;
            }
        }

        llChoseMethod.setOnClickListener(v -> {
            PaymentBottomSheet paymentBottomSheet = new PaymentBottomSheet(this, dataLists,
                    paymentId, price_, inputs);
            paymentBottomSheet.show(getSupportFragmentManager(), paymentBottomSheet.getTag());
        });

        SpinPaymentAdapter spinnerAdapter = new SpinPaymentAdapter(this, data);
        spPaymentMethod.setAdapter(spinnerAdapter);
        spPaymentMethod.setSelection(mPresenter.getArrayIndex(9, data));

        spPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Integer id = data.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Each note field shows its note, or its hint when the note is empty.
     */
    private void displayNoteLayout() {
        tvPickupNote.setVisibility(View.VISIBLE);
        updateNoteViews(mPickupNote, tvPickupNote, R.string.order_pickup_note_hint);

        tvDestinationNote.setVisibility(View.VISIBLE);
        updateNoteViews(mDestinationNote, tvDestinationNote, R.string.order_destination_note_hint);
    }

    /**
     * mSelectedNoteType tells onNoteAdded which note the dialog result replaces. The dialog is
     * shown only while its state is not saved.
     */
    public void onPickupNoteClicked(View view) {
        mSelectedNoteType = LOCATION_PICKUP;

        NoteDialogFragment dialog = NoteDialogFragment.newInstance(getString(
                R.string.order_pickup_note_hint), mPickupNote);

        if (!dialog.isStateSaved()) {
            dialog.show(getSupportFragmentManager(), "note");
        }
    }

    public void onDestinationNoteClicked(View view) {
        mSelectedNoteType = LOCATION_DESTINATION;

        NoteDialogFragment dialog = NoteDialogFragment.newInstance(getString(
                R.string.order_destination_note_hint), mDestinationNote);

        if (!dialog.isStateSaved()) {
            dialog.show(getSupportFragmentManager(), "note");
        }
    }

    @Override
    public void onNoteAdded(String note) {
        if (mSelectedNoteType == LOCATION_PICKUP) {
            mPickupNote = note;
        } else {
            mDestinationNote = note;
        }

        displayNoteLayout();
    }

    private void updateNoteViews(String note, TextView textView, int hint) {
        textView.setText(TextUtils.isEmpty(note) ? getString(hint) : note);
    }

    public void OnSelectDriverClicked(View view) {
        openDriverSelector();
    }

    /**
     * Choosing a driver by hand leaves random mode. It needs a pickup and an asset type. Request
     * code 22222 brings the driver JSON back to onActivityResult.
     */
    private void openDriverSelector() {
        randomOrderNearbyDeiver = 0;

        Position position = mPickupLocation.getCoordinate();

        Intent intent = NearbyDriverListActivity.newInstance(this, mAssetType.getId(),
                position.getLatitude(), position.getLongitude(), instance, mAssetType.getName(), null);
        startActivityForResult(intent, 22222);
    }

    public void onOrderClicked(View view) {
        onOrder();
    }

    /**
     * LinkAja (payment id 5) runs in stages. The app must be installed. A pending transaction is
     * checked first, and a successful check continues in cekOrder through onLinkAjaCek. With no
     * driver chosen, nearby drivers are checked and onDriversForLinkajaLoaded creates the payment;
     * otherwise the payment is created right away. Other methods go straight to cekOrder.
     */
    public void onOrder() {
        if (paymentId == 5) {
            if (!IntentUtil.isLinkAjaAppAvailable(this)) {
                showSnackMessageLong("danger", getString(R.string.no_linkaja_message));
                return;
            }

            if (linkAjaTrId != null) {
                Cek cek = new Cek();
                cek.setTransactionId(linkAjaTrId);

                showLoadingDialog("Cek LinkAja payment");
                mPresenter.cekLinkAja(cek, false);

                return;
            }

            if(mSelectedDriver == null){
                showLoadingDialog("Chek available driver...");
                mPresenter.loadNearbyDriversForLinkaja(mPickupLocation.getCoordinate().getLatitude(),
                        mPickupLocation.getCoordinate().getLongitude(),
                        nearby_distance,
                        mAssetType.getId(), sub_minute);
            }else {
                Account account = Account.getInstance();
                // The transaction id is "NJ", then the account id, then a time value from
                // CollectionsUtil. It serves as both the transaction id and the item id.
                String id = "NJ" + account.getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

                Create create = new Create();
                create.setTransactionId(id);
                create.setItemableId(id);
                create.setTotalAmount(price_);

                List<ProductItem> productItemList = new ArrayList<>();
                // Each order detail becomes one item whose id, name, unit price and quantity are
                // strings, so a voucher line appears with its negative price.
                for (OrderDetail o : mOrder.getDetails()) {
                    ProductItem productItem = new ProductItem();
                    productItem.setId(o.getId() + "");
                    productItem.setName(o.getItemName());
                    productItem.setUnitPrice(o.getPrice() + "");
                    productItem.setQty(o.getQuantity() + "");

                    productItemList.add(productItem);
                }
                create.setItems(productItemList);

                showLoadingDialog("Create LinkAja payment...");
                mPresenter.createLinkAja(create);
            }
        } else {
            cekOrder();
        }
    }

    public void cekOrder() {
        // Without a chosen driver, the nearby search continues in onDriversForRandoomLoaded from
        // index 0. With a chosen driver, the order is sent directly.
        if (mSelectedDriver == null) {
            showLoadingDialog(null);
            driverListPosition = 0;
            mPresenter.loadNearbyDriversForRandom(mPickupLocation.getCoordinate().getLatitude(),
                    mPickupLocation.getCoordinate().getLongitude(),
                    nearby_distance,
                    mAssetType.getId(), sub_minute);
        } else {
            requestOrder();
        }
    }

    protected void requestOrder() {
        // Checks the form and the network, builds the order, and picks the call. No order id means
        // a new order, sent through requestOrderV3 for local pricing or requestOrderV2 otherwise.
        // An existing order id goes to witingOrder to continue that booking.
        if (!isFormValid()) {
            showSnackMessageLong("info", getString(R.string.error_form_not_complete));
            scrollView.smoothScrollTo(0, 0);
            return;
        }

        if (!Connectivity.isConnected(RideMapActivity.this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        Order order = updateOrderObject();
        if (order == null) {
            return;
        }
        if (order.getOrderId() == null) {
            if (price_local == 1) {
                mPresenter.requestOrderV3(order);
            } else {
                mPresenter.requestOrderV2(order);
            }
        } else {
            mPresenter.witingOrder(order);
        }
    }

    @Override
    public void onWitingOrder(String message, Order data) {
        // A null result whose message contains one of the four listed words removes the stored
        // booking and clears both ids, so the next requestOrder creates a new order.
        if (data == null) {
            showSnackMessageLong("danger", message);
            if (message.contains("batal") || message.contains("cancel") || message.contains("finis") || message.contains("selesai")) {
                PelvorioUtil.removeOrder(this, mOrder);
                mOrder.setId(null);
                mOrder.setOrderId(null);
            }
        } else {
            onRequestOrderSucceed(data);
        }
    }

    protected boolean isFormValid() {
        // True only when the destination, pickup and asset type are all set and a price is
        // available. Local pricing always counts as priced; server pricing needs mOrder.
        boolean isPriceChecked = price_local != 0 || mOrder != null;

        boolean isAssetTypeChecked = mAssetType != null ? isPriceChecked : false;
        boolean isPickupLocationChecked = mPickupLocation != null ? isAssetTypeChecked : false;
        return mDestinationLocation != null ? isPickupLocationChecked : false;
    }

    protected Order updateOrderObject() {
        // Fills in the driver, notes and payment and, for local pricing, the city, distance,
        // prices and order status type 6, then returns mOrder. In random mode the driver is the
        // driverList entry at driverListPosition. Otherwise it is the chosen driver, with its
        // asset id copied into the partner asset id. A single-route order ends the screen and
        // returns null.
        if (mSelectedDriver == null) {
            mSelectedDriver = new Driver();
        }

        if (randomOrderNearbyDeiver == 1 && driverList != null && !driverList.isEmpty()) {
            Driver driver = driverList.get(driverListPosition);
            driver.setAssetType(mAssetType);

            mOrder.setDriver(driver);
        } else {
            mSelectedDriver.setAssetType(mAssetType);
            mSelectedDriver.getAsset().setPartnerAssetId(mSelectedDriver.getAsset().getId());

            mOrder.setDriver(mSelectedDriver);
        }

        if (mOrder.getRoutes().size() == 1) {
            finish();
            ToastComposer.showErrorType(this, "Can't create route");
            return null;
        }

        OrderRoute start = mOrder.getRoutes().get(0);
        start.setNote(mPickupNote);

        OrderRoute end = mOrder.getRoutes().get(1);
        end.setNote(mDestinationNote);

        // Payment fields are set only after the method list has loaded.
        if (dataLists != null) {
            mOrder.setPaymentMethodId(paymentId);
            mOrder.setPaymentMethod(paymentName);
        }

        if (price_local == 1) {
            try {
                mOrder.setCityId(city_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            android.location.Address address = CollectionsUtil.getAddress(this, start.getCoordinate().getLatitude(),
                    start.getCoordinate().getLongitude());

            if (address != null) {
                String region = address.getSubAdminArea();
                if (region == null) region = address.getLocality();

                String cityName = CollectionsUtil.convertAddress(region, address.getCountryName());
                mOrder.setCityName(cityName);
            }

            // Only payment id 9 keeps the restored booking ids, which lets requestOrder continue
            // that booking. Any other method clears them and forces a new order.
            if (paymentId == 9) {
                mOrder.setId(Id);
                mOrder.setOrderId(orderId);
            } else {
                mOrder.setId(null);
                mOrder.setOrderId(null);
            }

            mOrder.setDistance((int) (distances_));
            mOrder.setPrice(price_);
            mOrder.setTotalPrice(price_);
            mOrder.setOrderStatusTypeId(6);
        }

        return mOrder;
    }

    @Override
    public void onRequestOrderSucceed(Order order) {
        // Hides both animations, keeps the returned order, and shows the countdown dialog with the
        // chosen payment.
        ivAnimationRide.setVisibility(View.GONE);
        ivAnimationFast.setVisibility(View.GONE);

        if (isFinishing() || order == null) return;
        mOrder = order;

        OrderCountdownDialogFragment dialog = OrderCountdownDialogFragment.newInstance(
                order.getCountdown(), order, mAppService, paymentName, paymentId);

        if (!dialog.isStateSaved()) {
            dialog.show(getSupportFragmentManager(), "order_countdown");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 11111 returns a place from the map picker. The place is saved through the
        // presenter and handled as if it were picked in the sheet, for the field tapped before the
        // picker opened. Request 22222 returns a chosen driver as JSON, which refreshes the
        // service and driver sections and the button.
        if (requestCode == 11111 &&
                resultCode == RESULT_OK && data != null) {

            LPlace place = data.getParcelableExtra("here_map_place");
            mPresenter.doSaveMapSelctor(this, place);
            mPlaceSelectorBottomSheet.hide();

            onPlaceSelected(place);

        } else if (requestCode == 22222 &&
                resultCode == RESULT_OK && data != null) {

            String driverString = data.getStringExtra("driver");
            mSelectedDriver = ApiService.getGsonInstance().fromJson(driverString, Driver.class);

            displayServiceLayout(mRoute);
            displayDriverLayout(mSelectedDriver);
            Log.d("selected_driver", "yes");
            updateButtonState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChangeDriver() {
        if (isFinishing()) return;
        openDriverSelector();
    }

    @Override
    public void onBookingOrder() {
        if (isFinishing()) return;
        startActivity(new Intent(this, OrderHistoryTabActivity.class));
        finish();
    }

    @Override
    public void onChangeRandomDriver() {
        if (isFinishing()) return;

        // Clears the chosen driver and sends the order again.
        mSelectedDriver = null;
        displayDriverLayout(mSelectedDriver);

        requestOrder();
    }

    @Override
    public void onOrderTimeout(Order order) {
        if (isFinishing()) return;

        // Keeps the newer order when one is given, then asks the presenter to time it out.
        if (order != null) {
            mOrder = order;
        }

        showLoadingDialog(null);
        mPresenter.timeoutOrder(mOrder);
    }

    @Override
    public void onOrderCanceled(Order order) {
        if (isFinishing()) return;

        if (order != null) {
            mOrder = order;
        }

        showLoadingDialog("Canceling order...");
        mPresenter.cancelOrder(mOrder);
    }

    @Override
    public void onOrderClosed(Order order) {
        if (order != null) {
            mOrder = order;
        }
    }

    @Override
    public void onUpdateOrder(String message) {
        if (isFinishing()) return;
        hideLoadingDialog();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Returning to the screen, for example from the LinkAja app, checks a pending LinkAja
        // payment. The true flag marks this as the on-resume check, whose failures stay silent in
        // onLinkAjaFailedCek.
        mIsPaused = false;

        if (linkAjaTrId != null && paymentId == 5) {
            Cek cek = new Cek();
            cek.setTransactionId(linkAjaTrId);
            mPresenter.cekLinkAja(cek, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the broadcast receiver and destroys the map. The nulled mapView makes later
        // mapView checks skip map work.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        mPlaceSelectorBottomSheet = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded place selector, and only otherwise leaves the screen.
        if (mPlaceSelectorBottomSheet.isExpanded()) {
            mPlaceSelectorBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDriversLoaded(List<Driver> drivers) {
        // Replaces all driver markers with one per driver position, each with a randomly rotated
        // icon. A null list leaves the old markers in place and warns only after a manual asset
        // type choice.
        if (drivers != null) {
            if (mMarkerDriver == null) {
                mMarkerDriver = new ArrayList<MapMarker>();
            } else {
                for (MapMarker mapMarker : mMarkerDriver) {
                    mapView.getMapScene().removeMapMarker(mapMarker);
                }
                mMarkerDriver.clear();
            }

            List<GeoCoordinates> coordinates = new ArrayList<>();
            for (Driver driver : drivers) {
                GeoCoordinates geoCoordinate = new GeoCoordinates(driver.getPosition().getLatitude(),
                        driver.getPosition().getLongitude());
                coordinates.add(geoCoordinate);
            }

            for (GeoCoordinates geoCoordinate : coordinates) {
                MapMarker poiMapMarker = new MapMarker(geoCoordinate);
                poiMapMarker.addImage(getImageMarker(), new MapMarkerImageStyle());
                mMarkerDriver.add(poiMapMarker);
                mapView.getMapScene().addMapMarker(poiMapMarker);
            }
        } else {
            if (assetTypeSelected == 1)
                showSnackMessageLong("danger", getString(R.string.driver_empty));
        }
    }

    @Override
    public void onDriversForRandoomLoaded(List<Driver> drivers) {
        // Starts random mode from the index cekOrder set to 0. An empty or null result still sets
        // the flag but tries no driver.
        hideLoadingDialog();

        randomOrderNearbyDeiver = 1;

        if (drivers == null || drivers.isEmpty()) {
            ToastComposer.showErrorType(this, getString(R.string.driver_empty));
            return;
        }

        driverList = drivers;
        executeRandom();
    }

    @Override
    public void onDriversForLinkajaLoaded(List<Driver> drivers) {
        hideLoadingDialog();
        // After the driver check succeeds, creates the LinkAja payment for price_, with one item
        // per order detail.
        if (drivers == null || drivers.isEmpty()) {
            showSnackMessageLong("danger", getString(R.string.driver_empty));
            return;
        }

        Account account = Account.getInstance();
        String id = "NJ" + account.getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

        Create create = new Create();
        create.setTransactionId(id);
        create.setItemableId(id);
        create.setTotalAmount(price_);

        List<ProductItem> productItemList = new ArrayList<>();
        for (OrderDetail o : mOrder.getDetails()) {
            ProductItem productItem = new ProductItem();
            productItem.setId(o.getId() + "");
            productItem.setName(o.getItemName());
            productItem.setUnitPrice(o.getPrice() + "");
            productItem.setQty(o.getQuantity() + "");

            productItemList.add(productItem);
        }
        create.setItems(productItemList);

        showLoadingDialog("Create LinkAja payment...");
        mPresenter.createLinkAja(create);
    }

    private void executeRandom() {
        // Refreshes the button, then sends the order for the current driverListPosition.
        updateButtonState();
        requestOrder();
    }

    private MapImage getImageMarker() {
        // Decodes the marker bitmap for instance and rotates it by a random whole degree from 0 to
        // 359, so each call gives a differently oriented image.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                AssetType.getMarkerResId(instance));

        Matrix matrix = new Matrix();
        matrix.postRotate((new Random()).nextInt(360));
        return MapImageFactory.fromBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    @Override
    public void onLoadSettingTarifFailed(String message) {
        hideLoadingDialog();
        showSnackMessageLong("danger", message);
    }

    @Override
    public void onNextRandomDriver(Order order) {
        // Moves to the next driver after a rejected attempt, stepping the same way as showError.
        if (randomOrderNearbyDeiver == 1) {
            if (driverList != null && !driverList.isEmpty()) {
                driverListPosition += 1;
                if (driverListPosition < driverList.size()) {
                    executeRandom();
                } else {
                    mSelectedDriver = null;
                    randomOrderNearbyDeiver = 0;
                    ToastComposer.showErrorType(this, getString(R.string.driver_empty));
                }
            }
        }
    }

    @Override
    public void onLinkAjaCreated(LinkAjaRes linkAjaRes, String transactionId) {
        hideLoadingDialog();
        // Remembers the transaction id for later checks and opens LinkAja at the returned URL.
        linkAjaTrId = transactionId;

        IntentUtil.openLinkAjaApp(this, linkAjaRes.getResponse().getData().getUrl());
    }

    @Override
    public void onLinkAjaFailed(String message) {
        hideLoadingDialog();
        showSnackMessageLong("danger", message);
    }

    @Override
    public void onLinkAjaCek(LinkAjaRes linkAjaRes) {
        hideLoadingDialog();
        // A successful check attaches the transaction id to the order and continues with cekOrder.
        if (mOrder != null) mOrder.setLinkajaRefId(linkAjaTrId);
        cekOrder();
    }

    @Override
    public void onLinkAjaFailedCek(String message, boolean isOnResume, boolean isError) {
        // An explicit check that failed without an error creates a new payment. The stored id is
        // cleared unless isError is set, and the message is shown only outside the on-resume
        // check.
        hideLoadingDialog();

        if (!isOnResume && !isError) {
            Account account = Account.getInstance();
            String id = "NJ" + account.getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

            Create create = new Create();
            create.setTransactionId(id);
            create.setItemableId(id);
            create.setTotalAmount(price_);

            List<ProductItem> productItemList = new ArrayList<>();
            for (OrderDetail o : mOrder.getDetails()) {
                ProductItem productItem = new ProductItem();
                productItem.setId(o.getId() + "");
                productItem.setName(o.getItemName());
                productItem.setUnitPrice(o.getPrice() + "");
                productItem.setQty(o.getQuantity() + "");

                productItemList.add(productItem);
            }
            create.setItems(productItemList);

            showLoadingDialog("Create LinkAja payment...");
            mPresenter.createLinkAja(create);
        }
        if (!isError) {
            linkAjaTrId = null;
        }

        if (!isOnResume) {
            showSnackMessageLong("danger", message);
        }
    }

    private Voucher voucher;

    @Override
    public void onVoucherChoosed(Voucher voucher) {
        // Reprices locally with the voucher. The field also feeds later onRoutesCalculated calls,
        // so the voucher stays applied after the route changes.
        this.voucher = voucher;
        displayPaymentLayoutLocal(mRoute, voucher);
    }

    private void setTapGestureHandler(final MapViewLite mapView) {
        // Tap and long press only log the touched coordinates.
        mapView.getGestures().setTapListener(new TapListener() {
            @Override
            public void onTap(Point2D touchPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchPoint);
                Log.d(TAG, "Tap at: " + geoCoordinates);
            }
        });
    }

    private void setDoubleTapGestureHandler(final MapViewLite mapView) {
        // Replaces the disabled default with an animated zoom in around the touch point.
        mapView.getGestures().setDoubleTapListener(new DoubleTapListener() {
            @Override
            public void onDoubleTap(Point2D touchPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchPoint);
                Log.d(TAG, "Default zooming in is disabled. DoubleTap at: " + geoCoordinates);
                gestureMapAnimator.zoomIn(mapView, touchPoint);
            }
        });
    }

    private void setTwoFingerTapGestureHandler(final MapViewLite mapView) {
        // Replaces the disabled default with an animated zoom out.
        mapView.getGestures().setTwoFingerTapListener(new TwoFingerTapListener() {
            @Override
            public void onTwoFingerTap(Point2D touchCenterPoint) {
                GeoCoordinates geoCoordinates = mapView.getCamera().viewToGeoCoordinates(touchCenterPoint);
                Log.d(TAG, "Default zooming in is disabled. TwoFingerTap at: " + geoCoordinates);

                gestureMapAnimator.zoomOut();
            }
        });
    }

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
