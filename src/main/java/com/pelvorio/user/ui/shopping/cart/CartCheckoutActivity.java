/*
 * Runs the checkout screen for a cart: it shows the cart's products, a delivery address, an
 * optional driver and a price breakdown, then submits the order. Data flows from the shared Cart
 * singleton into an Order built here, priced either by the presenter or locally from a HERE route
 * length and the fee settings that getPreferanceData returns, with price_local choosing between
 * the two. Presenter callbacks such as onOrderAvailable, onDriversForRandoomLoaded and the LinkAja
 * callbacks drive each next step. Static fields keep the chosen payment method and the
 * random-driver queue alive across instances. The fee settings must arrive before any pricing
 * runs, because they are unboxed there.
 */
package com.pelvorio.user.ui.shopping.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.Route;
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
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.asset.vehicle.VehicleSubBrand;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.linkaja.Cek;
import com.pelvorio.user.model.linkaja.Create;
import com.pelvorio.user.model.linkaja.LinkAjaRes;
import com.pelvorio.user.model.linkaja.ProductItem;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.model.product.ProductCategory;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.service.geocode.AddressResultReceiver;
import com.pelvorio.user.service.geocode.GeocodeUtil;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.VoucherSelectorListener;
import com.pelvorio.user.ui.driver.NearbyDriverListActivity;
import com.pelvorio.user.ui.order.NoteDialogFragment;
import com.pelvorio.user.ui.order.OrderCountdownDialogFragment;
import com.pelvorio.user.ui.order.PaymentBottomSheet;
import com.pelvorio.user.ui.order.PaymentSelectorListener;
import com.pelvorio.user.ui.order.RequestOrderListener;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.order.selector.PlaceSelectorBottomSheet;
import com.pelvorio.user.ui.ride.SpinPaymentAdapter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.ui.widget.DialogComposer;
import com.pelvorio.user.ui.widget.FixAppBarLayoutBehavior;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.PelvorioUtil;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CartCheckoutActivity extends LocationBaseActivity implements ShoppingContract.CartCheckoutView, PlaceSelectorBottomSheet.PlaceSelectorListener,
        NoteDialogFragment.NoteListener, ItemClickListener, RequestOrderListener, PaymentSelectorListener, VoucherSelectorListener, AddressResultReceiver.AddressResultReceiverListener {
    /**
     * Static, so it is shared by every instance. The constructor that takes a map stores it here.
     * It is read only when mAppServiceId is 7, for the keys "lat", "lon", "address" and "name",
     * which take the merchant's place as the route's start.
     */
    private static HashMap<String, String> maps;
    /**
     * Static flag that starts at 0 and becomes 1 only through the map-taking constructor.
     * openDriverSelector branches on it, and once set it stays 1 for later instances in the same
     * process.
     */
    private static int serv;
    protected RecyclerView rvProducts;
    protected TextView tvLocation;
    protected TextView tvLocationNote;
    protected ViewGroup vDriverLayout;
    protected ViewGroup vDriverContentLayout;
    protected ImageView ivDriverAvatar;
    protected ImageView ivDriverVehicle;
    protected TextView tvVehicleLicensePlate;
    protected TextView tvVehicleBrand;
    protected TextView tvDriverName;
    protected RatingBar rbDriver;
    protected TextView tvDriverEmpty;
    protected ViewGroup vPaymentLayout;
    private RecyclerView rvPaymentDetails;
    private TextView tvTotalPrice;
    private Button btnOrder;
    private ProgressBar progressBar;
    protected LinearLayout llChoseMethod;
    protected TextView tvChooseMethod;
    protected ImageView ivIconMethod;
    protected Spinner spPaymentMethod;
    protected LinearLayoutCompat llVoucher;
    private PlaceSelectorBottomSheet mPlaceSelectorBottomSheet;
    private CartCheckoutPresenter mPresenter;
    private GeoCoordinates mUserLocation;
    /**
     * The list last handed to bindProductItems; onItemClicked indexes it by adapter position.
     */
    protected List<Product> produck;
    /**
     * Route length in metres from the last calculateRoute result. It is stored on the order,
     * truncated to int, as its distance, and it is compared unrounded against max_distance.
     */
    private float distances_;
    protected ProductAdapter mProductAdapter;
    /**
     * Adapter position of the product whose note dialog is open, or -1 when the dialog is editing
     * the delivery address note. onNoteAdded uses it to route the result and then resets it to -1.
     */
    private int mSelectedProductNotePosition = -1;
    protected String mLocationNotes;
    private int mAppServiceId;
    protected AssetType mAssetType;
    protected Driver mSelectedDriver;
    /**
     * The payment choice is static, so it outlives this activity and is reused by the next
     * checkout in the same process. It starts at 9, and onGetPaymentMethod keeps it only if the
     * loaded list has an entry with that id.
     */
    private static Integer paymentId = 9;
    private static String paymentName = "Tunai";
    /**
     * Extra input text handed back by the payment sheet, passed in again when the sheet is
     * reopened.
     */
    private static String inputs = null;
    protected List<Data> dataLists;
    private OrderDetailAdapter mOrderDetailAdapter;
    private Order mOrder;
    private BroadcastReceiver mMessageReceiver;

    // static variable
    public static List<Driver> driverList;
    /**
     * Index into driverList for the random assignment flow. cekOrder resets it to 0, and each
     * failure reported through showError or onNextRandomDriver moves it on by one.
     */
    public static int driverListPosition;
    /**
     * 1 while the order is being offered to the drivers in driverList one after another, 0
     * otherwise. While it is 1 and the list is not empty, requestOrder takes the driver from
     * driverList instead of mSelectedDriver.
     */
    public static int randomOrderNearbyDeiver;
    /**
     * Transaction id of the pending wallet payment made through createLinkAja. While it is set,
     * pressing order or returning in onStart checks that payment's status instead of creating a
     * new one.
     */
    private String linkAjaTrId;

    private SharedPreferences mitra_setting;

    /**
     * Fee settings from onGetPreferenceData. A price_local of 1 selects local pricing, based on
     * route length and these rates, in place of the presenter's calculatePrice. All of them are
     * boxed and are unboxed when used, so they must be set before a price is computed.
     */
    private Integer price_local;
    private Integer nearby_distance;
    private Integer sub_minute;
    private Integer starting_price_distance;
    private Integer starting_price;
    private Integer price_per_km;
    private Integer max_distance;
    /**
     * City sent with the voucher sheet and, on local pricing, on the order. onGetPreferenceData
     * overwrites the 0 default with whatever the settings map holds.
     */
    private Integer city_id = 0;
    /**
     * Delivery fee from the last local route calculation. It is added to the cart total and shown
     * as its own row in the breakdown.
     */
    private  Integer price_ = 0;
    /**
     * Voucher picked in the voucher sheet. It changes the price only on the local pricing path,
     * inside displayPaymentLayout.
     */
    private Voucher voucher;
    private String type;

    /**
     * Writes the static maps and serv through an instance. The values therefore apply to every
     * later instance of this activity in the process, including those created with the no-argument
     * constructor.
     */
    public CartCheckoutActivity(HashMap<String, String> maps) {
        this.maps = maps;
        this.serv = 1;
    }

    public CartCheckoutActivity() {

    }

    /**
     * Starts a fresh checkout for the given app service id; without this extra, onCreate falls
     * back to service id 3.
     */
    public static Intent newInstance(Context context, int appService) {
        Intent intent = new Intent(context, CartCheckoutActivity.class);
        intent.putExtra("app_service", appService);
        return intent;
    }

    /**
     * Resumes an existing order. The order and the driver travel as Gson JSON strings; onCreate
     * decodes them, loads the order into the Cart and shows the driver.
     */
    public static Intent orderInstance(Context context, Order order, Driver selectedDriver) {
        String orderJson = ApiService.getGsonInstance().toJson(order);
        String driverJson = ApiService.getGsonInstance().toJson(selectedDriver);
        Intent intent = new Intent(context, CartCheckoutActivity.class);
        intent.putExtra("order", orderJson);
        intent.putExtra("driver", driverJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // Leaves at once when offline, before the presenter or any view is set up, so none of the
        // later setup runs.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
            return;
        }

        // Resets the static random-driver flag, which may still be 1 from an earlier checkout in
        // the process.
        randomOrderNearbyDeiver = 0;
        mPresenter = new CartCheckoutPresenter(this, this);
        mBasePresenter = mPresenter;

        mitra_setting = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);

        // The permission result comes back through onLocationPermissionsGranted, which then
        // requests the user location.
        requestLocationPermissions();

        // When an order is being resumed, the service id comes from that order and the Cart is
        // refilled from it, so bindData below shows that order's asset and products. Payment
        // methods are loaded straight away.
        if (getIntent().hasExtra("order")) {
            String orderJson = getIntent().getStringExtra("order");
            mOrder = ApiService.getGsonInstance().fromJson(orderJson, Order.class);
            mAppServiceId = mOrder.getAppService().getId();
            Cart.getInstance().withOrder(mOrder);

            mPresenter.getPaymentMethod(this);
        } else {
            mAppServiceId = getIntent().getIntExtra("app_service", 3);
        }

        // Asks for the fee settings that onGetPreferenceData stores. Pricing reads them, so they
        // are needed before the asset types or a place trigger a price.
        mPresenter.getPreferanceData(mAppServiceId);

        initViews();

        // The driver from orderInstance is shown only after initViews, which binds the driver
        // views.
        if (getIntent().hasExtra("driver")) {
            String driverJson = getIntent().getStringExtra("driver");
            mSelectedDriver = ApiService.getGsonInstance().fromJson(driverJson, Driver.class);
            displayDriverLayout();
        }

        // The result arrives in onAssetTypesLoaded, which picks the default asset type and may
        // start the first price calculation.
        mPresenter.loadAssetTypes(mAppServiceId);

        // Fills the screen from the shared Cart. The Cart may already hold a delivery address,
        // which then starts pricing.
        bindData(Cart.getInstance());

        // Listens for in-app "send_message" broadcasts about the pending order and stops the
        // presenter's handler on certain outcomes. The receiver is kept in mMessageReceiver so
        // that onDestroy can unregister it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            String message = intent.getStringExtra("message");
                            int status = intent.getIntExtra("status_id", 0);
                            if (message != null) {
                                // Nothing happens when status_id is missing or 0, even for an
                                // "accept" or "reject" message, because both checks sit inside
                                // this test. Statuses 1 and 4 or "accept", and statuses 8, 11 and
                                // 2 or "reject", each call cancelHandler.
                                if (status != 0) {
                                    if (status == 1 || status == 4 || message.equals("accept")) {
                                        mPresenter.cancelHandler();
                                    }

                                    if (status == 8 || status == 11 || status == 2 || message.equals("reject")) {
                                        mPresenter.cancelHandler();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new IntentFilter("send_message"));
    }

    /**
     * Subclasses can override this to supply another layout, but it must still contain every view
     * id that initViews looks up.
     */
    protected int getLayoutResId() {
        return R.layout.activity_cart_checkout;
    }

    protected void initViews() {
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The app bar must be a direct child of a CoordinatorLayout, or this cast fails.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new FixAppBarLayoutBehavior());

        rvProducts = findViewById(R.id.order_product_list);
        tvLocation = findViewById(R.id.order_destination_tv);
        tvLocationNote = findViewById(R.id.order_destination_note_tv);
        vDriverLayout = findViewById(R.id.order_driver_layout);
        vDriverContentLayout = findViewById(R.id.order_driver_content_layout);
        ivDriverAvatar = findViewById(R.id.driver_avatar_iv);
        ivDriverVehicle = findViewById(R.id.driver_vehicle_iv);
        tvVehicleLicensePlate = findViewById(R.id.vehicle_license_plate_tv);
        tvVehicleBrand = findViewById(R.id.vehicle_brand_tv);
        tvDriverName = findViewById(R.id.driver_name_tv);
        rbDriver = findViewById(R.id.driver_rating_rb);
        tvDriverEmpty = findViewById(R.id.order_driver_empty_tv);
        vPaymentLayout = findViewById(R.id.order_payment_details_layout);
        rvPaymentDetails = findViewById(R.id.order_payment_detail_list);

        tvTotalPrice = findViewById(R.id.order_total_price_tv);
        btnOrder = findViewById(R.id.order_btn);

        progressBar = findViewById(R.id.progressBar);
        tvChooseMethod = findViewById(R.id.choose_method_tv);
        llChoseMethod = findViewById(R.id.choose_method_ll);
        ivIconMethod = findViewById(R.id.icon_method_iv);
        spPaymentMethod = findViewById(R.id.payment_method_sp);
        llVoucher = findViewById(R.id.voucher_ll);

        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        // Drops the divider offset for the last row, so no divider follows the final product.
        rvProducts.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view)
                        == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        });
        rvPaymentDetails.setLayoutManager(new LinearLayoutManager(this));

        View placeLayout = findViewById(R.id.place_layout);
        // The sheet reports a chosen place back through onPlaceSelected and opens the map through
        // onSearchViaMapClicked on this activity.
        mPlaceSelectorBottomSheet = new PlaceSelectorBottomSheet(placeLayout, this, 4);

        // The voucher sheet is scoped by city_id and the service id, both passed as strings; the
        // choice comes back through onVoucherChoosed.
        llVoucher.setOnClickListener(view -> {
            VoucherBottomSheet bottomSheet = new VoucherBottomSheet(
                    city_id + "", mAppServiceId + "", false);
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
        });
    }

    protected void bindData(Cart cart) {
        // Checks the singleton rather than the cart argument. With no asset, the screen gets no
        // title and no products.
        if (Cart.getInstance().getAsset() == null) {
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar, cart.getAsset().getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindProductItems(cart.getProducts());
        // A stored delivery address goes through onPlaceSelected, which also caches it and may
        // start pricing.
        if (cart.getDeliveryAddress() != null) {
            onPlaceSelected(cart.getDeliveryAddress());
        }
    }

    protected void bindProductItems(List<Product> items) {
        produck = items;
        // A new adapter is built on each call, with this activity as the listener, so increment,
        // decrement and note taps all reach onItemClicked.
        mProductAdapter = new ProductAdapter(items, true, this);
        rvProducts.setAdapter(mProductAdapter);
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLocationPermissionsGranted() {
        // A location that is already known is kept, so a repeated permission grant does not fetch
        // it again.
        if (mUserLocation == null) {
            requestUserLocation();
        }
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates geoCoordinates, boolean isLastLocation) {
        mUserLocation = geoCoordinates;

        // If no delivery address is set yet, reverse geocode the user location,
        // falling back to the presenter when the geocoder can't be used
        Cart cart = Cart.getInstance();
        if (cart.getDeliveryAddress() == null) {
            boolean geocodeSuccess = GeocodeUtil.reverseGeocode(this, mUserLocation.latitude, mUserLocation.longitude, this);
            if (!geocodeSuccess) {
                mPresenter.reverseGeocode(geoCoordinates);
            }
        }

        // Updates stop once a fix is flagged as the last one; until then, further fixes keep
        // arriving here.
        if (isLastLocation) {
            stopUpdateLocation();
        }
    }

    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates coordinates, Address address) {
        // The title falls back from street, to full address text, to raw coordinates. For example,
        // latitude -6.2 and longitude 106.8 give "-6.2,106.8".
        String title;
        if (!TextUtils.isEmpty(address.street)) {
            title = address.street;
        } else if (!TextUtils.isEmpty(address.addressText)) {
            title = address.addressText;
        } else {
            title = coordinates.latitude + "," + coordinates.longitude;
        }

        LPlace place = new LPlace().setCoordinate(coordinates)
                .setTitle(title)
                .setVicinity(address.addressText);
        onPlaceSelected(place);
    }

    @Override
    public void onGoogleReverseGeocodeCompleted(double latitude, double longitude,
                                                android.location.Address address, String fullAddress) {
        // Same as onReverseGeocodeCompleted but for the platform geocoder; GeocodeUtil supplies
        // the street name and the vicinity.
        GeoCoordinates coordinates = new GeoCoordinates(latitude, longitude);
        LPlace place = new LPlace().setCoordinate(coordinates)
                .setTitle(GeocodeUtil.getStreetName(address))
                .setVicinity(GeocodeUtil.getVicinity(address));
        onPlaceSelected(place);
    }

    public void onDestinationLocationClicked(View view) {
        // Offline taps only show a message and do not open the sheet.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        // Without a location fix, the sheet opens at Constant.DEFAULT_COORDINATE, and that
        // coordinate is then kept as mUserLocation.
        if (mUserLocation == null) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }
        mPlaceSelectorBottomSheet.show(
                mUserLocation.latitude, mUserLocation.longitude, 3);
    }

    @Override
    public void onSearchViaMapClicked() {
        if (mUserLocation == null) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }
        // The result returns to onActivityResult with request code 11111 and a "here_map_place"
        // extra. mAssetType must already be loaded, because its id is read here.
        Intent mapIntent = MapSelectorActivity.newInstance(this, mUserLocation.latitude,
                mUserLocation.longitude, getString(R.string.order_deliver_hint),
                R.drawable.ic_destination_circle, R.drawable.ic_marker_destination,
                1, mAssetType.getId(), mAppServiceId);
        startActivityForResult(mapIntent, 11111);
    }

    @Override
    public void onPlaceSelected(LPlace place) {
        // Every place source ends here. The Cart and the cache are updated first; then the route
        // or the price is recomputed if an asset type and products exist. price_local must be set
        // by this point, because comparing it to 1 unboxes it.
        Cart.getInstance().setDeliveryAddress(place);
        mPresenter.savePlaceToCache(place);

        tvLocation.setText(place.getTitle());
        if (isAllowedToCalculatePrice()) {
            if (price_local == 1) {
                calculateRoute();
            } else {
                calculatePrice();
            }
        }
    }

    public void onDestinationNoteClicked(View view) {
        // The same dialog also serves product notes. mSelectedProductNotePosition stays -1 here,
        // so onNoteAdded treats the result as the address note.
        NoteDialogFragment.newInstance(
                getString(R.string.order_address_note_hint),
                mLocationNotes).show(getSupportFragmentManager(), "note");
    }

    @Override
    public void onNoteAdded(String note) {
        // A product note is stored in the Cart against that product, and the position is reset.
        // Otherwise the text becomes the address note; an empty note brings back the hint and the
        // add icon instead of the edit icon.
        if (mSelectedProductNotePosition != -1) {
            Product product = (Product) mProductAdapter.getItem(mSelectedProductNotePosition);
            Cart.getInstance().addProductNote(product, note);
            mProductAdapter.notifyDataSetChanged();

            mSelectedProductNotePosition = -1;
        } else {
            mLocationNotes = note;
            boolean noNotes = TextUtils.isEmpty(note);
            tvLocationNote.setText(noNotes ? getString(R.string.order_address_note_hint) : note);
            int rInt = noNotes ? R.drawable.ic_add_circle : R.drawable.ic_edit_primary;
            tvLocationNote.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, rInt, 0);
        }
    }

    public void OnSelectDriverClicked(View view) {
        // Driver choice is offered only once a priced order exists.
        if (mOrder != null && mOrder.getTotalPrice() != null) {
            openDriverSelector();
        }
    }

    private void openDriverSelector() {
        // Choosing a driver by hand ends any random-driver assignment in progress.
        randomOrderNearbyDeiver = 0;
        // With serv 0, the list shows drivers near the merchant. For services 5 and 6 the order
        // total goes along as text, otherwise null is passed. The result arrives in
        // onActivityResult under request code 22222.
        if (serv == 0) {
            Merchant merchant = (Merchant) Cart.getInstance().getAsset();
            Position coordinate = merchant.getCoordinate();
            String order_online_price = null;
            if (mAppServiceId == 5 || mAppServiceId == 6) {
                order_online_price = String.valueOf(mOrder.getTotalPrice());
            }
            Intent intent = NearbyDriverListActivity.newInstance(this, mAssetType.getId(),
                    coordinate.getLatitude(), coordinate.getLongitude(), mAssetType.getId(), mAssetType.getName(), order_online_price);
            startActivityForResult(intent, 22222);
        } else {
            // With serv 1, service 7 skips driver choice and returns RESULT_OK to the caller
            // through getFinish. Other services open the same driver list without a price.
            if (mAppServiceId == 7){
                getFinish();
            } else {
                Merchant merchant = (Merchant) Cart.getInstance().getAsset();
                Position coordinate = merchant.getCoordinate();
                Intent intent = NearbyDriverListActivity.newInstance(this, mAssetType.getId(),
                        coordinate.getLatitude(), coordinate.getLongitude(), mAssetType.getId(), mAssetType.getName(), null);
                startActivityForResult(intent, 22222);
            }

        }
    }

    private void calculatePrice() {
        // Builds an order from the cart, switching to the service builder when a static map is
        // present for service 7. A null order, caused by a missing address or merchant, stops
        // pricing here.
        Order order = createOrderObjectForCalculatingPrice();
        if (maps != null && mAppServiceId == 7) {
            order = createOrderObjectForCalculatingPriceService();
        }
        if (order != null) {
            // On local pricing, the built order already carries price_ from calculateRoute, so it
            // is shown directly. The server path shows a loading dialog until the presenter
            // answers. Cart changes that only call this method reuse the last price_ without a new
            // route.
            if (price_local == 1) {
                onOrderAvailable(order);
            } else {
                showLoadingDialog(null);
                mPresenter.calculatePrice(order);
            }
        }
    }

    private void calculateRoute() {
        GeoCoordinates c;

        // The route starts at the map's lat and lon for service 7, otherwise at the merchant; a
        // missing merchant closes the screen.
        if (mAppServiceId == 7) {
            c = new GeoCoordinates(
                    Double.parseDouble(String.valueOf(maps.get("lat"))),
                    Double.parseDouble(String.valueOf(maps.get("lon")))
            );
        } else {
            Merchant merchant = (Merchant) Cart.getInstance().getAsset();
            if (merchant == null) {
                finish();
                return;
            }
            c = new GeoCoordinates(
                    merchant.getCoordinate().getLatitude(),
                    merchant.getCoordinate().getLongitude()
            );
        }

        // With no delivery address there is nothing to route, and no loading dialog has been shown
        // yet.
        LPlace place = Cart.getInstance().getDeliveryAddress();
        if (place == null) {
            return;
        }
        GeoCoordinates d = new GeoCoordinates(
                place.getCoordinate().getLatitude(),
                place.getCoordinate().getLongitude()
        );
        showLoadingDialog(null);
        // Two waypoints, the start and then the delivery address, routed with scooter options.
        List<Waypoint> wayPoints = new ArrayList<>();
        wayPoints.add(new Waypoint(c));
        wayPoints.add(new Waypoint(d));

        // While the route is calculated, the app locale is set to "en" if it was "in". It is set
        // back to the original when the route callback arrives or the request fails.
        final String currentLanguage = LocaleHelper.getLanguage(this);
        if ("in".equalsIgnoreCase(currentLanguage)) {
            LocaleHelper.setLocale(this, "en");
        }
        try {
            RoutingEngine routingEngine = new RoutingEngine();
            routingEngine.calculateRoute(wayPoints, new ScooterOptions(), new CalculateRouteCallback() {
                @Override
                public void onRouteCalculated(RoutingError routingError, List<Route> list) {
                    // set back the language
                    if ("in".equalsIgnoreCase(currentLanguage)) {
                        LocaleHelper.setLocale(CartCheckoutActivity.this, currentLanguage);
                    }
                    if (routingError == null) {
                        if (list != null) {
                            // Only the first route returned is used.
                            Route route = list.get(0);
                            distances_ = route.getLengthInMeters();

                            float i = 0;
                            float h;
                            float dist;

                            // round the distance up to the next half kilometre
                            h = distances_ % 1000;
                            // For example, 2300 m leaves h at 300 and adds 500, giving 2500 m.
                            // 2700 m leaves 700 and adds 1000, giving 3000 m. An exact 3000 m
                            // leaves 0 and stays 3000 m.
                            if (h > 0) {
                                if (h < 500) {
                                    i = 500;
                                } else i = 1000;
                            }

                            dist = (distances_ - h) + i;

                            // Up to starting_price_distance the fee is starting_price; beyond it,
                            // each extra kilometre of the rounded distance adds price_per_km. With
                            // 2000, 8000 and 2500, a rounded 3500 m gives 1.5 × 2500 + 8000 =
                            // 11750. With an asset type, that fee is multiplied by getPriceRate()
                            // and divided by 100, so a rate of 120 turns it into 14100.
                            if (dist <= starting_price_distance) {
                                if (mAssetType == null) {
                                    price_ = starting_price;
                                } else {
                                    price_ = (int) (starting_price * mAssetType.getPriceRate() / 100);
                                }
                            } else {
                                if (mAssetType == null) {
                                    price_ = (int) ((dist - starting_price_distance) / 1000 * price_per_km + starting_price);
                                } else {
                                    price_ = (int) ((dist - starting_price_distance) / 1000 * price_per_km + starting_price);
                                    price_ = (int) (price_ * mAssetType.getPriceRate() / 100);
                                }
                            }

                            // The limit is checked against the unrounded length, after price_ has
                            // already been set. Within the limit, calculatePrice builds the order
                            // with this fee.
                            if (distances_ > max_distance) {
                                onOrderNotAvailable(getString(R.string.distance_error));
                            } else {
                                calculatePrice();
                            }
                        } else {
                            onOrderNotAvailable("Rute not found");
                        }
                    } else {
                        onOrderNotAvailable("Error while calculating a route: " + routingError.toString());
                    }
                }
            });
        } catch (InstantiationErrorException e) {
            e.printStackTrace();
            if ("in".equalsIgnoreCase(currentLanguage)) {
                LocaleHelper.setLocale(this, currentLanguage);
            }
            onOrderNotAvailable("Initialization of RoutingEngine failed: " + e.error.name());
            // The failure is reported to the user, like the generic exception below.
        } catch (Exception e) {
            e.printStackTrace();
            if ("in".equalsIgnoreCase(currentLanguage)) {
                LocaleHelper.setLocale(this, currentLanguage);
            }
            onOrderNotAvailable("Error while calculating a route: " + e.getMessage());
        }
    }

    protected Order createOrderObjectForCalculatingPrice() {
        // The merchant comes from the Cart's asset. Without one the screen closes; without a
        // delivery address no order is built yet. Both cases return null, which calculatePrice
        // ignores.
        Merchant merchant = (Merchant) Cart.getInstance().getAsset();
        LPlace place = Cart.getInstance().getDeliveryAddress();
        if (merchant == null) {
            finish();
            return null;
        }
        if (place == null) {
            return null;
        }

        // A two-stop route: the merchant first, then the delivery address with the address note.
        // requestOrder later writes the note again on the second stop for these services.
        OrderRoute from = new OrderRoute().setTitle(merchant.getName())
                .setAddress(merchant.getAddress())
                .setCoordinate(merchant.getCoordinate());

        OrderRoute to = new OrderRoute().setTitle(place.getTitle())
                .setAddress(place.getVicinity())
                .setNote(mLocationNotes)
                .setCoordinate(place.getCoordinate());
        List<OrderRoute> routes = Arrays.asList(from, to);

        List<OrderDetail> orderDetails = new ArrayList<>();
        // One detail row per cart product. The unit price is the lower of price and price_discount
        // when the discount text is not null, empty or ".". For example, price 15000 with discount
        // "12000" gives 12000, while discount "20000" keeps 15000.
        for (Product product : Cart.getInstance().getProducts()) {
            int qty = Cart.getInstance().getProductQuantity(product.getId());
            String note = Cart.getInstance().getProductNote(product.getId());
            OrderDetail detail = new OrderDetail();
            detail.setProductItemId(product.getId())
                    .setOrderDetailTypeId(AppService.getOrderDetailItemId(mAppServiceId, true, false))
                    .setItemName(product.getName())
                    .setPrice(product.getPrice_discount() != null &&
                    !product.getPrice_discount().equals("") &&
                    !product.getPrice_discount().equals(".")
                    ? Math.min(product.getPrice(),
                    Integer.parseInt(product.getPrice_discount()))
                    : product.getPrice())
                    .setQuantity(qty)
                    .setNote(note);
            orderDetails.add(detail);
        }

        Driver driver = new Driver().setAssetType(mAssetType);
        AppService appService = new AppService(mAppServiceId);
        for (OrderRoute r : routes) {
            Log.d("routes", "" + r.getTitle());
        }
        Order order = new Order()
                .setAppService(appService)
                .setMerchant(merchant)
                .setRoutes(routes)
                .setDriver(driver)
                .setDetails(orderDetails);

        Cart cart = Cart.getInstance();

        // Only local pricing fills in the city, distance and totals here; on the server path the
        // presenter receives the bare order.
        if (price_local == 1) {
            try {
                order.setCityId(city_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The city name comes from reverse geocoding the delivery point, preferring the
            // sub-admin area over the locality. It is then passed through
            // CollectionsUtil.convertAddress with the country name. A failed lookup leaves the
            // city name unset.
            android.location.Address address = CollectionsUtil.getAddress(this,
                    to.getCoordinate().getLatitude(), to.getCoordinate().getLongitude());
            if (address != null) {
                String city_name = address.getSubAdminArea();
                if (city_name == null) {
                    city_name = address.getLocality();
                }
                city_name = CollectionsUtil.convertAddress(city_name, address.getCountryName());
                order.setCityName(city_name);

            }
            // Reuses a stored booking: the first saved order of service 5 or 6 lends its id and
            // orderId, but only while paymentId is 9. Otherwise both stay null, and requestOrder
            // creates a new order instead of calling witingOrder.
            List<Order> orderList = PelvorioUtil.getListOrderBooking(this);

            Order orderBook = null;

            if (orderList != null) {
                for (Order o : orderList) {
                    if (o.getAppService().getId() == 5 || o.getAppService().getId() == 6) {
                        orderBook = o;
                        break;
                    }
                }
            }

            order.setId(orderBook != null && paymentId == 9 ? orderBook.getId() : null);
            order.setOrderId(orderBook != null && paymentId == 9 ? orderBook.getOrderId() : null);
            // The total is the cart total plus the route fee; for example, a cart of 40000 and a
            // price_ of 11750 give 51750. Order status type 6 is set on every locally priced
            // order.
            order.setDistance((int) distances_)
                    .setPrice(cart.getTotalPrice()).setTotalPrice(cart.getTotalPrice() + price_).setOrderStatusTypeId(6);
        }

        return order;
    }

    protected Order createOrderObjectForCalculatingPriceService() {
        // Builds the priced order for service 7 from the static map instead of a merchant asset.
        // The Cart asset must be a PartnerAsset; its id, image and description fill a new Merchant
        // whose address and coordinates come from the map.
        PartnerAsset asset = (PartnerAsset) Cart.getInstance().getAsset();
        Merchant merchant = new Merchant();

        merchant.setAddress(String.valueOf(maps.get("address")));
        merchant.setId(asset.getId());
        merchant.setPhone("");
        merchant.setImageUrl(asset.getImageUrl());
        merchant.setDescription(asset.getDescription());
        merchant.setTradeBusinessLicenseImage(asset.getImageUrl());

        List<ProductCategory> prodCtgList = new ArrayList<>();

        String name = String.valueOf(maps.get("name"));
        String address = String.valueOf(maps.get("address"));

        // The "name" value is parsed as JSON, and each entry of data.asset_categories becomes a
        // category holding the whole cart product list. Any parse failure is only logged and
        // leaves the merchant with no categories. The same string is also used as the start
        // route's title.
        try {
            JsonParser jsonParseDefault = new JsonParser();
            JsonObject objDefault = jsonParseDefault.parse(String.valueOf(maps.get("name"))).getAsJsonObject();
            JsonObject objectDataDefault = objDefault.get("data").getAsJsonObject();
            for (JsonElement elementd : objectDataDefault.get("asset_categories").getAsJsonArray()) {
                JsonObject o = elementd.getAsJsonObject();

                ProductCategory category = new ProductCategory();
                category.setId(o.get("id").getAsInt());
                category.setName(o.get("name").getAsString());

                List<Product> prodItemList = Cart.getInstance().getProducts();

                category.setItems(prodItemList);
                prodCtgList.add(category);
            }
        } catch (Exception e) {
            Log.d("error_message", "" + e.getMessage());
        }
        merchant.setProductCategories(prodCtgList);
        // Unlike the merchant builder, this one does not check the delivery address, so the Cart
        // must already hold one.
        LPlace place = Cart.getInstance().getDeliveryAddress();

        Position coor = new Position(Double.parseDouble(String.valueOf(maps.get("lat"))),
                Double.parseDouble(String.valueOf(maps.get("lon"))));
        merchant.setCoordinate(coor);

        OrderRoute from = new OrderRoute().setTitle(name)
                .setAddress(address)
                .setCoordinate(coor);

        OrderRoute to = new OrderRoute().setTitle(place.getTitle())
                .setAddress(place.getVicinity())
                .setNote(mLocationNotes)
                .setCoordinate(place.getCoordinate());
        List<OrderRoute> routes = Arrays.asList(from, to);

        List<OrderDetail> orderDetails = new ArrayList<>();
        for (Product product : Cart.getInstance().getProducts()) {
            int qty = Cart.getInstance().getProductQuantity(product.getId());
            String note = Cart.getInstance().getProductNote(product.getId());
            OrderDetail detail = new OrderDetail();
            detail.setProductItemId(product.getId())
                    .setOrderDetailTypeId(AppService.getOrderDetailItemId(mAppServiceId, true, false))
                    .setItemName(product.getName())
                    .setPrice(product.getPrice_discount() != null &&
                            !product.getPrice_discount().equals("") &&
                            !product.getPrice_discount().equals(".")
                            ? Math.min(product.getPrice(),
                            Integer.parseInt(product.getPrice_discount()))
                            : product.getPrice())
                    .setQuantity(qty)
                    .setNote(note);
            orderDetails.add(detail);
        }

        Driver driver = new Driver().setAssetType(mAssetType);
        AppService appService = new AppService(mAppServiceId);
        for (OrderRoute r : routes) {
            Log.d("routes", "" + r.getTitle());
        }
        Order order = new Order()
                .setAppService(appService)
                .setMerchant(merchant)
                .setRoutes(routes)
                .setDriver(driver)
                .setDetails(orderDetails);

        Cart cart = Cart.getInstance();

        if (price_local == 1) {
            try {
                order.setCityId(city_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            android.location.Address addressLocale = CollectionsUtil.getAddress(this,
                    to.getCoordinate().getLatitude(), to.getCoordinate().getLongitude());
            if (addressLocale != null) {
                String city_name = addressLocale.getSubAdminArea();
                if (city_name == null) {
                    city_name = addressLocale.getLocality();
                }
                city_name = CollectionsUtil.convertAddress(city_name, addressLocale.getCountryName());
                order.setCityName(city_name);

            }
            // Same booking reuse as in the merchant builder, but matched on service 7.
            List<Order> orderList = PelvorioUtil.getListOrderBooking(this);

            Order orderBook = null;

            if (orderList != null) {
                for (Order o : orderList) {
                    if (o.getAppService().getId() == 7) {
                        orderBook = o;
                        break;
                    }
                }
            }

            order.setId(orderBook != null && paymentId == 9 ? orderBook.getId() : null);
            order.setOrderId(orderBook != null && paymentId == 9 ? orderBook.getOrderId() : null);
            order.setDistance((int) distances_)
                    .setPrice(cart.getTotalPrice()).setTotalPrice(cart.getTotalPrice() + price_).setOrderStatusTypeId(6);
        }
        return order;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The spinner and the order button swap places, so the button cannot be pressed while a
        // request is running.
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        btnOrder.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAssetTypesLoaded(List<AssetType> itemList) {
        // Callbacks can arrive after finish(); they are ignored then.
        if (isFinishing()) {
            return;
        }

        // default to the first type
        if (mAssetType == null) {
            // The first asset type is the default, and a type that is already set is kept when the
            // list reloads.
            mAssetType = itemList.get(0);
        }

        if (isAllowedToCalculatePrice()) {
            if (price_local == 1) {
                calculateRoute();
            } else {
                calculatePrice();
            }
        }
    }

    @Override
    public void onAssetTypesFailedOrEmpty(String errorMessage) {
        if (isFinishing()) {
            return;
        }
        // Without asset types there is nothing to price with, so the screen closes after the
        // toast.
        ToastComposer.loadError(this, errorMessage);
        finish();
    }

    protected boolean isAllowedToCalculatePrice() {
        // Pricing needs an asset type, which supplies the rate and the driver's type, and at least
        // one cart product.
        return mAssetType != null && Cart.getInstance().getProducts().size() > 0;
    }

    @Override
    public void onOrderAvailable(Order order) {
        // Both pricing paths end here. The new order replaces the old one, and payment methods are
        // reloaded so that the sheet gets the new total. On local pricing, the breakdown also adds
        // the fee and voucher rows.
        hideLoadingDialog();
        setProgressIndicator(false);
        mOrder = order;
        mProductAdapter.notifyDataSetChanged();
        mPresenter.getPaymentMethod(this);
        displayPaymentLayout(mOrder.getDetails());
        updateButtonState();
    }

    @Override
    public void onOrderNotAvailable(String message) {
        if (isFinishing()) {
            return;
        }
        hideLoadingDialog();
        setProgressIndicator(false);

        mProductAdapter.notifyDataSetChanged();
        DialogComposer.errorDialog(this,
                getString(R.string.order_not_available_title),
                TextUtils.isEmpty(message) ? getString(R.string.order_not_available_message) : message);
        // The previous order is dropped here, so updateButtonState disables ordering.
        mOrder = null;
        vPaymentLayout.setVisibility(View.GONE);
        updateButtonState();
    }

    @Override
    public void showError(String message) {
        if (isFinishing()) {
            return;
        }
        // Besides the message, a failed request during random assignment moves on to the next
        // driver. With 3 drivers, failures at positions 0, 1 and 2 raise the index to 3, which
        // ends the flow with the driver-empty toast and clears the flag.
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

    @Override
    public void onItemClicked(View v, Object data, int position) {
        // Increment and decrement change the Cart and then reprice. A product at quantity 1 is
        // removed from the adapter before the Cart decrements it.
        Product product = (Product) data;
        Product pack = produck.get(position);
        switch (v.getId()) {
            case R.id.increment_btn:
                Cart.getInstance().incrementProduct(product);
                mProductAdapter.notifyDataSetChanged();
                calculatePrice();
                break;
            case R.id.decrement_btn:
                int qty = Cart.getInstance().getProductQuantity(product.getId());
                if (qty == 1) {
                    mProductAdapter.remove(product);
                }
                Cart.getInstance().decrementProduct(product);
                mProductAdapter.notifyDataSetChanged();
                // An emptied cart returns RESULT_FIRST_USER to the caller and closes the screen
                // instead of repricing.
                if (Cart.getInstance().getTotalQuantity() == 0) {
                    setResult(Activity.RESULT_FIRST_USER);
                    finish();
                } else {
                    calculatePrice();
                }
                break;
            case R.id.product_note_tv:
                // The position is kept so that onNoteAdded can find this product when the dialog
                // returns.
                mSelectedProductNotePosition = position;
                openProductNoteDialog(product);
                break;
        }
    }

    private void openProductNoteDialog(Product product) {
        // The dialog opens with the product's current note and a title that holds the product
        // name.
        String currentNote = Cart.getInstance().getProductNote(product.getId());
        NoteDialogFragment.newInstance(String.format(getString(R.string.order_product_add_note), product.getName()),
                currentNote).show(getSupportFragmentManager(), "note");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11111 comes from onSearchViaMapClicked and carries the chosen place; 22222 comes from
        // openDriverSelector and carries the driver as JSON plus a type. Cancelled results or
        // missing data change nothing here.
        if (requestCode == 11111 && resultCode == Activity.RESULT_OK
                && data != null) {
            LPlace place = data.getParcelableExtra("here_map_place");
            mPlaceSelectorBottomSheet.hide();
            onPlaceSelected(place);
        } else if (requestCode == 22222 && resultCode == Activity.RESULT_OK
                && data != null) {
            String driverJson = data.getStringExtra("driver");
            mSelectedDriver = ApiService.getGsonInstance().fromJson(driverJson, Driver.class);
            type = data.getStringExtra("type");
            displayDriverLayout();

            updateButtonState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void displayDriverLayout() {
        vDriverLayout.setVisibility(View.VISIBLE);
        // A driver without a partner counts as no driver and shows the empty text. Otherwise the
        // driver's asset must be a Vehicle, and the brand name and icon appear only when a
        // sub-brand exists.
        if (mSelectedDriver == null || mSelectedDriver.getPartner() == null) {
            tvDriverEmpty.setVisibility(View.VISIBLE);
            vDriverContentLayout.setVisibility(View.GONE);
        } else {
            tvDriverEmpty.setVisibility(View.GONE);
            vDriverContentLayout.setVisibility(View.VISIBLE);

            RequestOptions avatarOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Partner partner = mSelectedDriver.getPartner();
            Vehicle vehicle = (Vehicle) mSelectedDriver.getAsset();
            VehicleSubBrand vehicleSubBrand = vehicle.getVehicleSubBrand();

            Glide.with(this).load(partner.getAvatar()).apply(avatarOptions).into(ivDriverAvatar);
            tvDriverName.setText(partner.getName());
            rbDriver.setRating((float) partner.getRating());

            tvVehicleLicensePlate.setText(vehicle.getLicensePlate());

            if (vehicleSubBrand != null) {
                RequestOptions vehicleOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(this).load(vehicleSubBrand.getIcon()).apply(vehicleOptions).into(ivDriverVehicle);
                tvVehicleBrand.setText(vehicleSubBrand.getName());
                tvVehicleBrand.setVisibility(View.VISIBLE);
            } else {
                tvVehicleBrand.setVisibility(View.GONE);
            }
        }
    }

    private void displayPaymentLayout(List<OrderDetail> items) {
        // On local pricing, the fee row, plus a voucher row when a voucher is set, is appended to
        // mOrder's details. That is the same list onOrderAvailable passes in as items, so the
        // adapter shows these rows. Each pricing rebuilds the order, so the rows are not added
        // twice. They carry product item id 0, which requestOrder skips when copying notes.
        if (price_local == 1) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setItemName(AppService.getOrderDetailName(mAppServiceId, this));
            orderDetail.setOrderDetailTypeId(AppService.getOrderDetailItemId(mAppServiceId, false, false));
            orderDetail.setPrice(price_);
            orderDetail.setProductItemId(0);
            orderDetail.setQuantity(1);
            mOrder.getDetails().add(orderDetail);

            if (voucher != null) {
                OrderDetail orderDetailVoucher = new OrderDetail();
                orderDetailVoucher.setItemName(voucher.getName());
                orderDetailVoucher.setOrderDetailTypeId(AppService.getOrderDetailItemId(mAppServiceId, false, true));
                orderDetailVoucher.setVocherId(voucher.getId());
                // The discount is a percentage of price_, rounded and capped at the voucher's
                // maximum. For example, price_ 10000 at 15% gives 1500, and a cap of 1000 lowers
                // it to 1000, making the fee 9000.
                int discount = (int) Math.round(price_.doubleValue() * voucher.getDiscountPercent() / 100);
                if (discount > voucher.getDiscountMaxPay()) {
                    discount = voucher.getDiscountMaxPay();
                }
                orderDetailVoucher.setPrice(-discount);
                orderDetailVoucher.setProductItemId(0);
                orderDetailVoucher.setQuantity(1);
                mOrder.getDetails().add(orderDetailVoucher);
                // The voucher lowers the stored total, for example 40000 + 10000 - 1000 = 49000.
                // Without a voucher, the total set in the order builder stands.
                mOrder.setTotalPrice(Cart.getInstance().getTotalPrice() + price_ - discount);
            }

        }
        mOrderDetailAdapter = new OrderDetailAdapter(this, items);
        rvPaymentDetails.setAdapter(mOrderDetailAdapter);

        // The shown total is read from mOrder, so on the server path it is whatever total the
        // presenter's order carries.
        String priceStr = LNumber.currencyFormat(mOrder.getTotalPrice(), LNumber.getRupiahCurrencySymbols(false));
        tvTotalPrice.setText(priceStr);

        vPaymentLayout.setVisibility(View.VISIBLE);
    }

    private void updateButtonState() {
        // Ordering needs a priced order, products and a delivery address; the keyboard is hidden
        // each time this state is refreshed.
        boolean enabled = mOrder != null && !Cart.getInstance().getProducts().isEmpty()
                && Cart.getInstance().getDeliveryAddress() != null;
        btnOrder.setEnabled(enabled);

        ViewUtil.hideKeyboard(this);
    }

    public void onOrderClicked(View view) {
        // Payment id 5 goes through the wallet app first. A known transaction is checked;
        // otherwise a new payment is created, after first checking that a nearby driver exists
        // when none is chosen. Any other payment goes straight to cekOrder.
        if (paymentId == 5) {
            if (!IntentUtil.isLinkAjaAppAvailable(this)) {
                showSnackMessageLong("danger",
                        getString(R.string.no_linkaja_message));
                return;
            }

            if (linkAjaTrId != null) {
                Cek cek = new Cek();
                cek.setTransactionId(linkAjaTrId);
                showLoadingDialog("Cek LinkAja payment");
                mPresenter.cekLinkAja(cek, true);
            } else {
                if (mSelectedDriver == null) {
                    showLoadingDialog("Chek available driver...");
                    Merchant merchant = (Merchant) Cart.getInstance().getAsset();
                    Position coordinate = merchant.getCoordinate();
                    mPresenter.loadNearbyDriversForLinkaja(coordinate.getLatitude(),
                            coordinate.getLongitude(), nearby_distance, mAssetType.getId(), sub_minute);
                } else {
                    // The transaction id is "NJ", then the account id, then the current time from
                    // getCurrentTimeInt. It serves as both the transaction id and the itemable id.
                    String transactionId = "NJ" + Account.getInstance().getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

                    Create create = new Create();
                    create.setTransactionId(transactionId);
                    create.setItemableId(transactionId);
                    // This amount is the order total, while the items list every row of mOrder's
                    // details.
                    create.setTotalAmount(mOrder.getTotalPrice());
                    List<ProductItem> productItems = new ArrayList<>();
                    for (OrderDetail detail : mOrder.getDetails()) {
                        ProductItem item = new ProductItem();
                        item.setId(detail.getId() + "");
                        item.setName(detail.getItemName());
                        item.setUnitPrice(detail.getPrice() + "");
                        item.setQty(detail.getQuantity() + "");
                        productItems.add(item);
                    }
                    create.setItems(productItems);
                    showLoadingDialog("Create LinkAja payment...");
                    mPresenter.createLinkAja(create);
                }
            }
        } else {
            cekOrder();
        }
    }

    private void cekOrder() {
        // Without a chosen driver, the order is offered to nearby drivers one at a time, starting
        // at position 0 of the list that onDriversForRandoomLoaded receives. With a chosen driver,
        // the order is sent directly.
        if (mSelectedDriver == null) {
            showLoadingDialog(null);
            CartCheckoutActivity.driverListPosition = 0;
            Merchant merchant = (Merchant) Cart.getInstance().getAsset();
            Position coordinate = merchant.getCoordinate();
            mPresenter.loadNearbyDriversForRandom(coordinate.getLatitude(),
                    coordinate.getLongitude(), nearby_distance, mAssetType.getId(), sub_minute);
        } else {
            requestOrder();
        }
    }

    private void requestOrder() {
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        // Notes are copied from the Cart at send time, so edits made after pricing are included.
        // Rows with product item id 0, the fee and voucher rows, are left alone.
        for (OrderDetail detail : mOrder.getDetails()) {
            if (detail.getProductItemId() != 0) {
                detail.setNote(
                        Cart.getInstance().getProductNote(detail.getProductItemId()));
            }
        }

        // A placeholder Driver lets the order go out carrying only the asset type when no driver
        // was picked. During random assignment, the current list entry is used instead.
        if (mSelectedDriver == null) {
            mSelectedDriver = new Driver();
        }
        if (CartCheckoutActivity.randomOrderNearbyDeiver == 1
                && CartCheckoutActivity.driverList != null
                && !CartCheckoutActivity.driverList.isEmpty()) {
            Driver driver = CartCheckoutActivity.driverList.get(driverListPosition);
            driver.setAssetType(mAssetType);
            mOrder.setDriver(driver);
        } else {
            mSelectedDriver.setAssetType(mAssetType);
            mOrder.setDriver(mSelectedDriver);
        }
        // Payment fields are set only once payment methods have loaded. After that, the address
        // note is written on route 0 for service 7 and on route 1 for other services.
        if (dataLists != null) {
            mOrder.setPaymentMethodId(paymentId);
            mOrder.setPaymentMethod(paymentName);
        }
        (mAppServiceId == 7 ? mOrder.getRoutes().get(0) :  mOrder.getRoutes().get(1)).setNote(mLocationNotes);
        // An order without an orderId is new: it goes to requestOrderV3 on local pricing,
        // otherwise to requestOrder. A booking id reused by the builders sends it to witingOrder.
        if (mOrder.getOrderId() == null) {
            if (price_local == 1) {
                mPresenter.requestOrderV3(mOrder);
            } else {
                mPresenter.requestOrder(mOrder);
            }
        } else {
            mPresenter.witingOrder(mOrder);
        }
    }

    @Override
    public void onRequestOrderSucceed(Order order) {
        if (isFinishing()) {
            return;
        }
        // Keeps the server's order as mOrder, so that later timeout, cancel and close callbacks
        // act on it.
        mOrder = order;
        OrderCountdownDialogFragment dialogFragment =
                OrderCountdownDialogFragment.newInstance(order.getCountdown(), order, mAppServiceId, paymentName, paymentId);
        if (!dialogFragment.isStateSaved()) {
            dialogFragment.show(getSupportFragmentManager(), "order_countdown");
        }
    }

    @Override
    public void onWitingOrder(String message, Order order) {
        // A returned order is handled as a success. Otherwise, if the message contains "batal",
        // "cancel", "finis" or "selesai", the stored booking is removed and the ids are cleared,
        // so the next request goes out as a new order.
        if (order != null) {
            onRequestOrderSucceed(order);
        } else {
            showSnackMessageLong("danger", message);
            if (message.contains("batal") || message.contains("cancel") || message.contains("finis") || message.contains("selesai")) {
                PelvorioUtil.removeOrder(this, mOrder);
                mOrder.setId(null);
                mOrder.setOrderId(null);
            }
        }
    }

    @Override
    public void onChangeDriver() {
        openDriverSelector();
    }

    @Override
    public void onChangeRandomDriver() {
        // Clears the chosen driver and resends. requestOrder then uses a placeholder driver or the
        // current random-list entry.
        mSelectedDriver = null;
        displayDriverLayout();
        requestOrder();
    }

    @Override
    public void onBookingOrder() {
        if (isFinishing()) {
            return;
        }
        // After a booking, the screen opens order history and closes itself.
        Intent intent = new Intent(this, OrderHistoryTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDriversForRandoomLoaded(List<Driver> drivers) {
        hideLoadingDialog();
        // The flag is set even when the list is empty; requestOrder uses the list only when it is
        // not empty.
        randomOrderNearbyDeiver = 1;
        if (drivers != null && !drivers.isEmpty()) {
            CartCheckoutActivity.driverList = drivers;
            executeRandom();
        } else {
            ToastComposer.showErrorType(this, getString(R.string.driver_empty));
        }
        ViewUtil.hideKeyboard(this);
    }

    @Override
    public void onDriversForLinkajaLoaded(List<Driver> drivers) {
        hideLoadingDialog();
        // A payment is created only after at least one nearby driver is found. That driver is not
        // stored, so after the payment check cekOrder still runs the random-driver flow.
        if (drivers != null && !drivers.isEmpty()) {
            String transactionId = "NJ" + Account.getInstance().getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

            Create create = new Create();
            create.setTransactionId(transactionId);
            create.setItemableId(transactionId);
            create.setTotalAmount(mOrder.getTotalPrice());
            List<ProductItem> productItems = new ArrayList<>();
            for (OrderDetail detail : mOrder.getDetails()) {
                ProductItem item = new ProductItem();
                item.setId(detail.getId() + "");
                item.setName(detail.getItemName());
                item.setUnitPrice(detail.getPrice() + "");
                item.setQty(detail.getQuantity() + "");
                productItems.add(item);
            }
            create.setItems(productItems);
            showLoadingDialog("Create LinkAja payment...");
            mPresenter.createLinkAja(create);
        } else {
            showSnackMessageLong("danger", getString(R.string.driver_empty));
        }
    }

    @Override
    public void onOrderTimeout(Order order) {
        if (isFinishing()) {
            return;
        }
        if (order != null) {
            mOrder = order;
        }
        // Keeps the dialog's order when one is given, then asks the presenter to time it out.
        showLoadingDialog(null);
        mPresenter.timeoutOrder(mOrder);
    }

    private void executeRandom() {
        // Refreshes the button, then sends the order to the driver at driverList's current
        // position.
        updateButtonState();
        requestOrder();
    }

    @Override
    public void onOrderCanceled(Order order) {
        // As with timeout, a non-null order from the dialog replaces mOrder before the presenter
        // cancels it.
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
    public void onUpdateOrder(String msg) {
        if (isFinishing()) {
            return;
        }
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open place sheet; only a second press leaves the screen.
        if (mPlaceSelectorBottomSheet.isExpanded()) {
            mPlaceSelectorBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mPlaceSelectorBottomSheet = null;
        // The receiver from onCreate is unregistered here; it is null when onCreate returned early
        // because the device was offline.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }


    /**
     * Returns RESULT_OK with an empty intent and closes the screen.
     */
    protected void getFinish() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPaymentChoosed(int id, String name, String input) {
        // Writes the static payment fields, so later checkouts start with this choice. The icon
        // depends on the id: 1 and 5 each have their own, and every other id uses the cash icon.
        paymentId = id;
        paymentName = name;
        inputs = input;
        tvChooseMethod.setText(name);

        RequestOptions imageOption = new RequestOptions()
                .placeholder(R.drawable.ic_payment_cash)
                .error(R.drawable.ic_payment_cash)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        if (id == 1) {
            Glide.with(this).load(R.drawable.ic_nucash).apply(imageOption).into(ivIconMethod);
        } else if (id == 5) {
            Glide.with(this).load(R.drawable.ic_linkaja).apply(imageOption).into(ivIconMethod);
        } else {
            Glide.with(this).load(R.drawable.ic_payment_cash).apply(imageOption).into(ivIconMethod);
        }
    }

    @Override
    public void onGetPaymentMethod(final List<Data> list) {
        // Selects the stored paymentId when the list contains it; otherwise the label and icon
        // stay as they are.
        dataLists = list;
        for (Data data : list) {
            if (data.getId() == paymentId) {
                onPaymentChoosed(data.getId(), data.getName(), null);
                break;
            }
        }

        // The sheet opens only once an order exists, because it is given that order's total along
        // with the current paymentId and inputs.
        llChoseMethod.setOnClickListener(view -> {
            if (mOrder != null) {
                PaymentBottomSheet bottomSheet = new PaymentBottomSheet(CartCheckoutActivity.this, dataLists,
                        paymentId, mOrder.getTotalPrice(), inputs);

                if (!bottomSheet.isStateSaved()) {
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }
            }
        });

        SpinPaymentAdapter adapter = new SpinPaymentAdapter(this, list);
        spPaymentMethod.setAdapter(adapter);
        // The spinner starts on the entry for id 9 regardless of paymentId, and its selection
        // listener changes no state.
        spPaymentMethod.setSelection(mPresenter.getArrayIndex(9, list));
        spPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Data data = list.get(i);
                int id = data.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onGetPreferenceData(HashMap<String, Integer> data) {
        // A missing price_local means there are no fee settings, so the screen closes. The other
        // keys are stored as given and may be null.
        price_local = data.get("price_local");
        if (price_local == null) {
            ToastComposer.showErrorType(this, "No stting data");
            finish();
            return;
        }
        nearby_distance = data.get("nearby_distance");
        sub_minute = data.get("sub_minute");
        starting_price_distance = data.get("starting_price_distance");
        starting_price = data.get("starting_price");
        price_per_km = data.get("price_per_km");
        max_distance = data.get("max_distance");
        city_id = data.get("city_id");
    }

    @Override
    public void onNextRandomDriver(Order order) {
        // Advances the same way showError does, without the message: the next driver is tried
        // until the list runs out.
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

    @Override
    public void onLinkAjaCreated(LinkAjaRes linkAjaRes, String transactionId) {
        hideLoadingDialog();
        // The transaction id is kept so that onStart can check the payment when the user returns
        // from the wallet app.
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
        // A confirmed payment tags the order with the transaction id and then continues to the
        // driver step.
        if (mOrder != null)
            mOrder.setLinkajaRefId(linkAjaTrId);
        cekOrder();
    }

    @Override
    public void onLinkAjaFailedCek(String message, boolean isOnResume, boolean isError) {
        hideLoadingDialog();
        // When isOnResume and isError are both false, a new payment is created with a fresh
        // transaction id. The stored id is cleared unless isError is true, and the message is
        // shown unless isOnResume is true.
        if (!isOnResume && !isError) {
            String transactionId = "NJ" + Account.getInstance().getId() + CollectionsUtil.getCurrentTimeInt("yyyy-MM-dd HH:mm:ss");

            Create create = new Create();
            create.setTransactionId(transactionId);
            create.setItemableId(transactionId);
            create.setTotalAmount(mOrder.getTotalPrice());
            List<ProductItem> productItems = new ArrayList<>();
            for (OrderDetail detail : mOrder.getDetails()) {
                ProductItem item = new ProductItem();
                item.setId(detail.getId() + "");
                item.setName(detail.getItemName());
                item.setUnitPrice(detail.getPrice() + "");
                item.setQty(detail.getQuantity() + "");
                productItems.add(item);
            }
            create.setItems(productItems);
            showLoadingDialog("Create LinkAja payment...");
            mPresenter.createLinkAja(create);
        }
        if (!isError)
            linkAjaTrId = null;
        if (!isOnResume)
            showSnackMessageLong("danger", message);
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewUtil.hideKeyboard(this);

        // Returning to the screen re-checks a pending wallet payment with isOnResume set to true,
        // so a failed check shows no message.
        if (linkAjaTrId != null && paymentId == 5) {
            Cek cek = new Cek();
            cek.setTransactionId(linkAjaTrId);
            mPresenter.cekLinkAja(cek, true);
        }
    }

    @Override
    public void onVoucherChoosed(Voucher voucher) {
        // The voucher changes the breakdown only on local pricing, where calculatePrice rebuilds
        // the order and displayPaymentLayout adds the discount row.
        this.voucher = voucher;
        calculatePrice();
    }

}
