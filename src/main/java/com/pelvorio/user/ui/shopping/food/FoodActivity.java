/*
 * Food landing screen that shows merchant sections around the user's delivery location. onCreate
 * builds the lists, then either finishes when offline or asks for location permissions. A granted
 * permission leads to a location fix, which is reverse-geocoded by GeocodeUtil or, failing that,
 * by the presenter. Either geocode callback stores the delivery place in the Cart and calls
 * loadInitialData. The presenter's section callbacks then fill and reveal each section, and
 * displayViews reveals the content and follows an "id" deep-link extra. The delivery place can
 * also be changed through the bottom sheet or the map selector, and mUserLocation is shared by
 * every screen launched from here.
 */
package com.pelvorio.user.ui.shopping.food;

import android.app.Activity;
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

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FoodActivity extends LocationBaseActivity implements ShoppingContract.FoodView,
        PlaceSelectorBottomSheet.PlaceSelectorListener, ItemClickListener, AddressResultReceiver.AddressResultReceiverListener {

    private TextView tvDeliveryAddress;
    private ProgressBar progressBar;
    private ViewGroup vContainer;
    private View vBanners, vPromo, vBestSelling, vNearby, vCategories;
    private WrapViewPager vpBanners;
    private RecyclerView rvPromo, rvBestSelling, rvNearby, rvCategories;

    private PlaceSelectorBottomSheet mPlaceSelectorBottomSheet;
    private FoodPresenter mPresenter;
    /**
     * Starts at 0,0 to mean no fix yet. onDeliveryLocationClicked treats exactly 0,0 as unknown,
     * while search and view-all pass it through unchanged.
     */
    private GeoCoordinates mUserLocation = new GeoCoordinates(0.0, 0.0);
    private LPlace mDeliveryLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nufood);
        setToolbar(findViewById(R.id.toolbar), R.string.main_menu_food);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_tv).setOnClickListener(v -> onSearchClicked());

        tvDeliveryAddress = findViewById(R.id.delivery_address_tv);
        progressBar = findViewById(R.id.progressBar);
        vContainer = findViewById(R.id.container);
        vBanners = findViewById(R.id.banners_layout);
        vpBanners = findViewById(R.id.banners_viewpager);
        vPromo = findViewById(R.id.merchant_promo_layout);
        vBestSelling = findViewById(R.id.merchant_best_selling_layout);
        vNearby = findViewById(R.id.merchant_nearby_layout);
        vCategories = findViewById(R.id.merchant_categories_layout);
        rvPromo = findViewById(R.id.merchant_promo_list);
        rvBestSelling = findViewById(R.id.merchant_best_selling_list);
        rvNearby = findViewById(R.id.merchant_nearby_list);
        rvCategories = findViewById(R.id.merchant_category_list);

        initPlaceSelectorBottomSheet();

        mPresenter = new FoodPresenter(this, this);
        mBasePresenter = mPresenter;

        // All four lists share 8dp item offsets. Three are horizontal carousels with nested
        // scrolling off, and categories use a two-column grid.
        int itemSpacingHorizontal = SystemUtil.convertDpToPx(this, 8);
        rvPromo.addItemDecoration(new ItemOffsetDecoration(itemSpacingHorizontal));
        rvPromo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPromo.setNestedScrollingEnabled(false);
        rvBestSelling.addItemDecoration(new ItemOffsetDecoration(itemSpacingHorizontal));
        rvBestSelling.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvBestSelling.setNestedScrollingEnabled(false);
        rvNearby.addItemDecoration(new ItemOffsetDecoration(itemSpacingHorizontal));
        rvNearby.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvNearby.setNestedScrollingEnabled(false);
        rvCategories.addItemDecoration(new ItemOffsetDecoration(itemSpacingHorizontal));
        rvCategories.setLayoutManager(new GridLayoutManager(this, 2));

        // Offline, the screen closes before asking for location, so no data is ever requested.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
        } else {
            requestLocationPermissions();
        }
    }

    private void initPlaceSelectorBottomSheet() {
        View vSheet = findViewById(R.id.place_layout);
        mPlaceSelectorBottomSheet = new PlaceSelectorBottomSheet(vSheet, this, 5);
    }

    @Override
    protected void onLocationPermissionsGranted() {
        // This text stays until one of the geocode callbacks replaces it with the place title.
        tvDeliveryAddress.setText(R.string.searching_user_location);
        requestUserLocation();
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates userLocation, boolean isLocationChanged) {
        mUserLocation = userLocation;

        // Fall back to the presenter when the platform geocoder can't be used
        boolean isReverseGeocoded = GeocodeUtil.reverseGeocode(this, mUserLocation.latitude, mUserLocation.longitude, this);
        if (!isReverseGeocoded) {
            mPresenter.reverseGeocode(userLocation);
        }
        // Updates stop only when the base class reports the location as changed; otherwise they
        // keep running.
        if (isLocationChanged) {
            stopUpdateLocation();
        }
    }

    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates geoCoordinate, Address address) {
        String title;
        if (!TextUtils.isEmpty(address.street)) {
            title = address.street;
        } else if (!TextUtils.isEmpty(address.addressText)) {
            title = address.addressText;
        } else {
            title = geoCoordinate.latitude + "," + geoCoordinate.longitude;
        }

        mDeliveryLocation = new LPlace()
                .setCoordinate(geoCoordinate)
                .setTitle(title)
                .setVicinity(address.addressText);
        Cart.getInstance().setDeliveryAddress(mDeliveryLocation);
        tvDeliveryAddress.setText(mDeliveryLocation.getTitle());

        Integer cityId = Account.getInstance().getCityId();
        mPresenter.loadInitialData(cityId, mUserLocation.latitude, mUserLocation.longitude);
    }

    @Override
    public void onGoogleReverseGeocodeCompleted(double lat, double lng, android.location.Address address, String error) {
        GeoCoordinates geoCoordinates = new GeoCoordinates(lat, lng);
        mDeliveryLocation = new LPlace()
                .setCoordinate(geoCoordinates)
                .setTitle(GeocodeUtil.getStreetName(address))
                .setVicinity(GeocodeUtil.getVicinity(address));
        Cart.getInstance().setDeliveryAddress(mDeliveryLocation);
        tvDeliveryAddress.setText(mDeliveryLocation.getTitle());

        Integer cityId = Account.getInstance().getCityId();
        mPresenter.loadInitialData(cityId, mUserLocation.latitude, mUserLocation.longitude);
    }

    @Override
    public void onBannersLoaded(List<Banner> itemList) {
        // Presenter results can arrive after the screen starts finishing, so each callback drops
        // them. Banners are posted to the UI thread; the other section callbacks touch views
        // directly, so they must be delivered on the main thread.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> {
            // 32dp side padding with clipping off lets neighbouring banners show at the edges, and
            // the page gap is half of it, 16dp.
            int padding = SystemUtil.convertDpToPx(this, 32);
            vpBanners.setPadding(padding, 0, padding, 0);
            vpBanners.setClipToPadding(false);
            vpBanners.setPageMargin(padding / 2);

            BannerAdapter bannerAdapter = new BannerAdapter(itemList, this);
            vpBanners.setAdapter(bannerAdapter);
            bannerAdapter.notifyDataSetChanged();

            vBanners.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onPromoRestaurantsLoaded(final List<Merchant> itemList) {
        if (isFinishing()) {
            return;
        }
        // Sorting with Merchant.sortAsc reorders the caller's list in place. An empty list still
        // installs an adapter and makes the section visible.
        if (!itemList.isEmpty()) {
            Collections.sort(itemList, Merchant.sortAsc);
        }
        // Each carousel gives MerchantsAdapter its own tag string: "promo", "bestfood" or "near".
        MerchantsAdapter adapter = new MerchantsAdapter(itemList, 1, this, this, "promo");
        rvPromo.setAdapter(adapter);
        vPromo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBestSellingRestaurantsLoaded(final List<Merchant> itemList) {
        if (isFinishing()) {
            return;
        }
        if (!itemList.isEmpty()) {
            Collections.sort(itemList, Merchant.sortAsc);
        }
        MerchantsAdapter adapter = new MerchantsAdapter(itemList, 1, this, this, "bestfood");
        rvBestSelling.setAdapter(adapter);
        vBestSelling.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNearbyRestaurantsLoaded(List<Merchant> itemList) {
        if (isFinishing()) {
            return;
        }
        if (!itemList.isEmpty()) {
            Collections.sort(itemList, Merchant.sortAsc);
        }
        MerchantsAdapter adapter = new MerchantsAdapter(itemList, 1, this, this, "near");
        rvNearby.setAdapter(adapter);
        vNearby.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRestaurantCategoriesLoaded(List<AssetCategory> itemList) {
        if (isFinishing()) {
            return;
        }
        // Categories are shown in the order received, without sorting.
        MerchantCategoryAdapter adapter = new MerchantCategoryAdapter(5, itemList, this);
        rvCategories.setAdapter(adapter);
        vCategories.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayViews(Map<String, Boolean> finishedCalls) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            vContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            if (getIntent().hasExtra("id")) {
                String idEnc = getIntent().getStringExtra("id");
                getIntent().removeExtra("id");
                Integer merchantId = LNumber.convertStringToId(idEnc);
                if (merchantId != null) {
                    startActivity(MerchantDetailActivity.newInstance(this, 5, merchantId, getIntent().getStringExtra("product_id")));
                } else {
                    showSnackMessageLong("danger", getString(R.string.url_invalid));
                }
            }
        });
    }

    public void onDeliveryLocationClicked(View view) {
        // A missing location or exactly 0,0 is replaced by Constant.DEFAULT_COORDINATE. This
        // overwrites mUserLocation, so later search and view-all launches use the default too.
        if (mUserLocation == null || (mUserLocation.latitude == 0.0 && mUserLocation.longitude == 0.0)) {
            mUserLocation = Constant.DEFAULT_COORDINATE;
        }
        mPlaceSelectorBottomSheet.show(mUserLocation.latitude, mUserLocation.longitude, 3);
    }

    @Override
    public void onSearchViaMapClicked() {
        // Only null is rejected here; 0,0 is passed to the map.
        if (mUserLocation == null) {
            return;
        }
        Intent intent = MapSelectorActivity.newInstance(this, mUserLocation.latitude, mUserLocation.longitude,
                getString(R.string.order_deliver_hint), AppService.getDestinationIconResId(5),
                AppService.getDestinationMarkerResId(5), 1,
                5, 5);
        // The result comes back in onActivityResult under the same request code.
        startActivityForResult(intent, 11111);
    }

    @Override
    public void onPlaceSelected(LPlace selectedLocation) {
        // A manual choice updates the Cart, the place cache and the label, but does not reload
        // sections, which stay based on mUserLocation.
        mDeliveryLocation = selectedLocation;
        Cart.getInstance().setDeliveryAddress(mDeliveryLocation);
        mPresenter.savePlaceToCache(mDeliveryLocation);
        tvDeliveryAddress.setText(mDeliveryLocation.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11111) {
            // A cancelled or empty result is ignored. On success the sheet is closed before the
            // place is applied.
            if (resultCode == Activity.RESULT_OK && data != null) {
                LPlace selectedPlace = data.getParcelableExtra("here_map_place");
                mPlaceSelectorBottomSheet.hide();
                onPlaceSelected(selectedPlace);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onSearchClicked() {
        startActivity(SearchActivity.newInstance(this, 5, mUserLocation.latitude, mUserLocation.longitude));
    }

    public void onViewAllClicked(View view) {
        Integer cityId = Account.getInstance().getCityId();
        // Views with other ids start nothing.
        switch (view.getId()) {
            case R.id.merchant_best_selling_view_all_tv:
                startActivity(MerchantsActivity.bestSellingInstance(this,
                        5, cityId, mUserLocation.latitude, mUserLocation.longitude));
                break;
            case R.id.merchant_nearby_view_all_tv:
                startActivity(MerchantsActivity.nearbyInstance(this,
                        5, cityId, mUserLocation.latitude, mUserLocation.longitude));
                break;
            case R.id.merchant_promo_view_all_tv:
                startActivity(MerchantsActivity.promoInstance(this,
                        5, cityId, mUserLocation.latitude, mUserLocation.longitude, "false"));
                break;
        }
    }

    @Override
    public void onItemClicked(View v, Object data, int listLength) {
        if (data instanceof AssetCategory) {
            AssetCategory category = (AssetCategory) data;
            startActivity(MerchantsActivity.categoryInstance(this, 5,
                    Account.getInstance().getCityId(), category, mUserLocation.latitude, mUserLocation.longitude));


        } else if (data instanceof Merchant) {
            Merchant merchant = (Merchant) data;
            startActivity(MerchantDetailActivity.newInstance(this, 5, merchant.getId(), null));

        } else if (data instanceof Banner) {
            Banner banner = (Banner) data;
            openBanner(banner);
        }
    }

    private void openBanner(Banner banner) {
        // The banner's item id is opened as a merchant id.
        startActivity(MerchantDetailActivity.newInstance(this, 5, banner.getItemId(), null));
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded place selector and closes the screen only when it is
        // collapsed.
        if (mPlaceSelectorBottomSheet.isExpanded()) {
            mPlaceSelectorBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }
}
