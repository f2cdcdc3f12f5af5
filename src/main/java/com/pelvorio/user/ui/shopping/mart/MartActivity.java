/*
 * Runs the mart landing screen: it finds the user's location, turns it into a delivery address,
 * then shows banners, nearby marts and mart categories. onCreate wires views and lists, then asks
 * for location permissions when the device is online. A granted permission starts the location
 * lookup, and each fix is reverse-geocoded through GeocodeUtil or, failing that, the
 * MartPresenter. Either geocode callback stores the address in the Cart singleton and asks the
 * presenter for initial data. Those results arrive in the load callbacks and finally in
 * displayViews. Clicks on rows, banners, the delivery address and the map selector open other
 * screens or update the cart's delivery place.
 */
package com.pelvorio.user.ui.shopping.mart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.R;
import com.pelvorio.user.config.Constant;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.service.geocode.AddressResultReceiver;
import com.pelvorio.user.service.geocode.GeocodeUtil;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.home.BannerAdapter;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.order.selector.PlaceSelectorBottomSheet;
import com.pelvorio.user.ui.shopping.MerchantCategoryAdapter;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsAdapter;
import com.pelvorio.user.ui.widget.ItemOffsetDecoration;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.ui.widget.WrapViewPager;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MartActivity extends LocationBaseActivity implements ShoppingContract.MartView, PlaceSelectorBottomSheet.PlaceSelectorListener, ItemClickListener, AddressResultReceiver.AddressResultReceiverListener {

    private TextView tvDeliveryAddress;
    private ProgressBar progressBar;
    private ViewGroup vContainer;
    private View vBanners, vNearby, vCategories;
    private WrapViewPager vpBanners;
    private RecyclerView rvNearby, rvCategories;

    private PlaceSelectorBottomSheet mPlaceSelectorBottomSheet;

    private MartPresenter mPresenter;

    /**
     * Starts at 0,0, which onDeliveryLocationClicked treats as having no fix yet.
     */
    private GeoCoordinates mUserLocation = new GeoCoordinates(0, 0);
    /**
     * Last delivery place, set by geocoding or by the user's choice.
     */
    private LPlace mDeliveryLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar, R.string.main_menu_mart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvDeliveryAddress = (TextView) findViewById(R.id.delivery_address_tv);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        vContainer = (ViewGroup) findViewById(R.id.container);
        vBanners = findViewById(R.id.banners_layout);
        vpBanners = (WrapViewPager) findViewById(R.id.banners_viewpager);
        vNearby = findViewById(R.id.merchant_nearby_layout);
        vCategories = findViewById(R.id.merchant_categories_layout);
        rvNearby = (RecyclerView) findViewById(R.id.merchant_nearby_list);
        rvCategories = (RecyclerView) findViewById(R.id.merchant_category_list);

        initPlaceSelectorBottomSheet();

        // The same instance is assigned to mBasePresenter, so the base activity works with this
        // presenter too.
        mBasePresenter = mPresenter = new MartPresenter(this, this);

        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearchClicked();
            }
        });

        // 8 dp converted to pixels gives the gap used by both lists.
        int gap8Dp = SystemUtil.convertDpToPx(this, 8);
        rvNearby.addItemDecoration(new ItemOffsetDecoration(gap8Dp));
        rvNearby.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNearby.setNestedScrollingEnabled(false);

        rvCategories.addItemDecoration(new ItemOffsetDecoration(gap8Dp));
        // Categories are laid out in two columns.
        rvCategories.setLayoutManager(new GridLayoutManager(this, 2));

        // Without a connection the screen closes before any permission or location request, so no
        // loading starts.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
        } else {
            requestLocationPermissions();
        }
    }

    private void initPlaceSelectorBottomSheet() {
        View sheetView = findViewById(R.id.place_layout);
        mPlaceSelectorBottomSheet = new PlaceSelectorBottomSheet(sheetView, this, 6);
    }

    @Override
    protected void onLocationPermissionsGranted() {
        // This text stays until a geocode callback replaces it with the address title.
        tvDeliveryAddress.setText(R.string.searching_user_location);
        requestUserLocation();
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates location, boolean changed) {
        mUserLocation = location;
        // When GeocodeUtil.reverseGeocode returns false, the presenter's reverse geocoder runs
        // instead. location and mUserLocation are the same object at this point.
        if (!GeocodeUtil.reverseGeocode(this, location.latitude, mUserLocation.longitude, this)) {
            mPresenter.reverseGeocode(location);
        }
        // Location updates stop once a fix arrives with changed set.
        if (changed) {
            stopUpdateLocation();
        }
    }

    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates geoCoordinates, Address address) {
        // The title falls back from street to the full address text to the raw coordinates, e.g.
        // "-6.2,106.8" when both texts are empty.
        String title = !TextUtils.isEmpty(address.street) ? address.street :
                !TextUtils.isEmpty(address.addressText) ? address.addressText :
                        geoCoordinates.latitude + "," + geoCoordinates.longitude;
        mDeliveryLocation = new LPlace().setCoordinate(geoCoordinates).setTitle(title).setVicinity(address.addressText);
        Cart.getInstance().setDeliveryAddress(mDeliveryLocation);
        tvDeliveryAddress.setText(mDeliveryLocation.getTitle());

        // Every completed geocode reloads the page data for the account's city and the current
        // user location rather than the geocoded point.
        mPresenter.loadInitialData(Account.getInstance().getCityId(), mUserLocation.latitude, mUserLocation.longitude);
    }

    @Override
    public void onGoogleReverseGeocodeCompleted(double latitude, double longitude, android.location.Address address, String errorMessage) {
        GeoCoordinates geoCoordinates = new GeoCoordinates(latitude, longitude);
        // Same path as the other geocode callback, but for an Android Address; street and vicinity
        // come from the GeocodeUtil helpers.
        mDeliveryLocation = new LPlace().setCoordinate(geoCoordinates).setTitle(GeocodeUtil.getStreetName(address)).setVicinity(GeocodeUtil.getVicinity(address));
        Cart.getInstance().setDeliveryAddress(mDeliveryLocation);
        tvDeliveryAddress.setText(mDeliveryLocation.getTitle());

        mPresenter.loadInitialData(Account.getInstance().getCityId(), mUserLocation.latitude, mUserLocation.longitude);
    }

    @Override
    public void onBannersLoaded(final List<Banner> itemList) {
        // Results that arrive while the activity is finishing are dropped. runOnUiThread puts the
        // view work on the main thread, whichever thread calls this.
        if (isFinishing()) return;
        runOnUiThread(() -> {
            // 32 dp side padding with clipToPadding off lets neighbouring banners show at the
            // edges, with half that as the gap between pages. At density 2 that is 64 px of
            // padding and a 32 px margin.
            int gapPx = SystemUtil.convertDpToPx(this, 32);
            vpBanners.setPadding(gapPx, 0, gapPx, 0);
            vpBanners.setClipToPadding(false);
            vpBanners.setPageMargin(gapPx / 2);
            BannerAdapter adapter = new BannerAdapter(itemList, this);
            vpBanners.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onNearbyMartsLoaded(List<Merchant> itemList) {
        if (isFinishing()) return;
        // The tag "mart" is not "promo", so these rows hide the badge.
        MerchantsAdapter adapter = new MerchantsAdapter(itemList, MerchantsAdapter.HORIZONTAL, this, this, "mart" );
        rvNearby.setAdapter(adapter);
    }

    @Override
    public void onMartCategoriesLoaded(List<AssetCategory> itemList) {
        if (isFinishing()) return;
        MerchantCategoryAdapter adapter = new MerchantCategoryAdapter(6, itemList, this);
        rvCategories.setAdapter(adapter);
    }

    @Override
    public void displayViews(Map<String, Boolean> finishedCalls) {
        if (isFinishing()) return;
        runOnUiThread(() -> {

            // Each key names one section. A banner section that did not finish stays INVISIBLE and
            // keeps its space, while nearby and categories collapse with GONE. Unknown keys are
            // ignored.
            for (String key : finishedCalls.keySet()) {

                boolean finished = finishedCalls.get(key).booleanValue();

                switch (key) {

                    case "banners":

                        vBanners.setVisibility(finished ? View.VISIBLE : View.INVISIBLE);

                        break;

                    case "nearby":

                        vNearby.setVisibility(finished ? View.VISIBLE : View.GONE);

                        break;

                    case "categories":

                        vCategories.setVisibility(finished ? View.VISIBLE : View.GONE);

                        break;
                }
            }

            // The container and spinner are switched whatever the flags say, so the screen leaves
            // its loading state after any call.
            vContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // An "id" extra opens that merchant's detail once the page is shown. It is removed
            // first, so a later displayViews does not open it again. A value
            // LNumber.convertStringToId cannot turn into an id shows the invalid-URL snackbar
            // instead, and product_id is forwarded as is.
            if (getIntent().hasExtra("id")) {
                Integer idIntent = LNumber.convertStringToId(getIntent().getStringExtra("id"));
                getIntent().removeExtra("id");
                if (idIntent != null) {

                    startActivity(MerchantDetailActivity.newInstance(this, 6, idIntent.intValue(),
                            getIntent().getStringExtra("product_id")));
                } else {
                    String pesan=getString(R.string.url_invalid);
                    showSnackMessageLong("danger",pesan);
                }
            }
        });

    }

    public void onDeliveryLocationClicked(View v) {
        // A null or 0,0 location is replaced by Constant.DEFAULT_COORDINATE, so the sheet opens on
        // a set point.
        if (mUserLocation == null || (mUserLocation.latitude == 0 && mUserLocation.longitude == 0)) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }
        mPlaceSelectorBottomSheet.show(mUserLocation.latitude, mUserLocation.longitude, 3);
    }

    @Override
    public void onSearchViaMapClicked() {
        if (mUserLocation == null) return;

        // Request code 11111 is the one onActivityResult checks to read the chosen place.
        startActivityForResult(MapSelectorActivity.newInstance(this, mUserLocation.latitude, mUserLocation.longitude,
                getString(R.string.order_deliver_hint),
                AppService.getDestinationIconResId(6),
                AppService.getDestinationMarkerResId(6),
                1, 6, 6), 11111);
    }

    @Override
    public void onPlaceSelected(LPlace place) {
        mDeliveryLocation = place;
        // The cart delivers to the chosen place; the loaded lists keep their previous values.
        Cart.getInstance().setDeliveryAddress(place);
        // The chosen place is also cached through the presenter.
        mPresenter.savePlaceToCache(place);
        tvDeliveryAddress.setText(place.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data is handled: the sheet closes and the place goes through
        // onPlaceSelected like a sheet selection. super runs for every result.
        if (requestCode == 11111 && resultCode == RESULT_OK) {
            if (data != null) {
                LPlace place = data.getParcelableExtra("here_map_place");
                mPlaceSelectorBottomSheet.hide();
                onPlaceSelected(place);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onSearchClicked() {
        startActivity(SearchActivity.newInstance(this, 6, mUserLocation.latitude, mUserLocation.longitude));
    }

    public void onViewAllClicked(View v) {
        // Only the nearby view-all link is handled; other ids do nothing.
        if (v.getId() == R.id.merchant_nearby_view_all_tv) {
            startActivity(MerchantsActivity.nearbyInstance(this, 6, Account.getInstance().getCityId(), mUserLocation.latitude, mUserLocation.longitude));
        }
    }

    @Override
    public void onItemClicked(View view, Object object, int position) {
        // One listener serves the merchant adapter and the category and banner adapters built
        // here, so the object's type chooses the screen. Other types are ignored.
        if (object instanceof AssetCategory) {
            AssetCategory category = (AssetCategory) object;
            startActivity(MerchantsActivity.categoryInstance(this, 6, Account.getInstance().getCityId(), category, mUserLocation.latitude, mUserLocation.longitude));
        } else if (object instanceof Merchant) {
            Merchant merchant = (Merchant) object;
            startActivity(MerchantDetailActivity.newInstance(this, 6, merchant.getId(), null));
        } else if (object instanceof Banner) {
            openBanner((Banner) object);
        }
    }

    private void openBanner(Banner banner) {
        // A banner's item id is opened as a merchant detail.
        startActivity(MerchantDetailActivity.newInstance(this, 6, banner.getItemId(), null));
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded place sheet, and leaves the screen only when the sheet
        // is not expanded.
        if (mPlaceSelectorBottomSheet.isExpanded()) {
            mPlaceSelectorBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

}
