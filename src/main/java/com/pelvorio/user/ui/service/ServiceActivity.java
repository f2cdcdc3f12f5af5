/*
 * Runs the service home page as a chain of callbacks. onCreate either closes the screen when
 * offline or asks for location permissions, and a grant starts location updates. Each fix is
 * stored and reverse geocoded by the presenter, and each geocode result becomes the cart's
 * delivery address and starts the load of banners, categories and nearby services. The presenter's
 * callbacks fill the lists, and displayViews then reveals the sections that loaded. mUserLocation
 * is the shared fix that the search, place-selection and list screens are opened with.
 */
package com.pelvorio.user.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Banner;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.home.BannerAdapter;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.order.selector.PlaceSelectorBottomSheet;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.service.list.ServicesActivity;
import com.pelvorio.user.ui.shopping.MerchantCategoryAdapter;
import com.pelvorio.user.ui.shopping.list.MerchantsActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsAdapter;
import com.pelvorio.user.ui.widget.ItemOffsetDecoration;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.ui.widget.WrapViewPager;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.List;
import java.util.Map;

/**
 * Service home screen (app service 7): finds the user, reverse geocodes the fix into an address,
 * then shows banners, service categories and nearby services.
 */
public class ServiceActivity extends LocationBaseActivity implements ServiceContract.ServiceView,
        PlaceSelectorBottomSheet.PlaceSelectorListener, ItemClickListener {

    private TextView tvDeliveryAddress;
    private ProgressBar progressBar;
    private ViewGroup vContainer;
    private View vBanners, vNearby, vCategories;
    private WrapViewPager vpBanners;
    private RecyclerView rvNearby, rvCategories;

    private PlaceSelectorBottomSheet mPlaceSelectorBottomSheet;
    private ServicePresenter mPresenter;

    /**
     * Stays 0,0 until the first fix arrives, so search, the place sheet, the map selector or
     * view-all opened before then are given 0,0.
     */
    private GeoCoordinates mUserLocation = new GeoCoordinates(0.0, 0.0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuserv);
        setToolbar(findViewById(R.id.toolbar), R.string.main_menu_serv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_tv).setOnClickListener(v -> startActivity(
                SearchActivity.newInstance(this, AppService.NUSERV, mUserLocation.latitude, mUserLocation.longitude)));

        tvDeliveryAddress = findViewById(R.id.delivery_address_tv);
        progressBar = findViewById(R.id.progressBar);
        vContainer = findViewById(R.id.container);
        vBanners = findViewById(R.id.banners_layout);
        vpBanners = findViewById(R.id.banners_viewpager);
        vNearby = findViewById(R.id.merchant_nearby_layout);
        vCategories = findViewById(R.id.merchant_categories_layout);
        rvNearby = findViewById(R.id.merchant_nearby_list);
        rvCategories = findViewById(R.id.merchant_category_list);

        mPlaceSelectorBottomSheet = new PlaceSelectorBottomSheet(findViewById(R.id.place_layout), this, AppService.NUSERV);

        // One presenter object is kept both in the base class's field and in the typed field that
        // the calls here use.
        mBasePresenter = mPresenter = new ServicePresenter(this, this);

        // ItemOffsetDecoration puts this gap on all four sides of every item, so two neighbouring
        // items sit twice the gap apart, 16 dp.
        int gap8Dp = SystemUtil.convertDpToPx(this, 8);
        rvNearby.addItemDecoration(new ItemOffsetDecoration(gap8Dp));
        rvNearby.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvNearby.setNestedScrollingEnabled(false);
        rvCategories.addItemDecoration(new ItemOffsetDecoration(gap8Dp));
        rvCategories.setLayoutManager(new GridLayoutManager(this, 2));

        // When offline, the screen toasts and closes before asking for permissions, so no location
        // or data request is made.
        if (!Connectivity.isConnected(this)) {
            ToastComposer.networkUnavailable(this);
            finish();
        } else {
            requestLocationPermissions();
        }
    }

    @Override
    protected void onLocationPermissionsGranted() {
        tvDeliveryAddress.setText(R.string.searching_user_location);
        requestUserLocation();
    }

    @Override
    protected void onUserLocationFound(GeoCoordinates location, boolean isFinal) {
        // Every fix, final or not, is geocoded, and each geocode result calls loadInitialData, so
        // several fixes can load the page several times; only the final fix stops further updates.
        mUserLocation = location;
        mPresenter.reverseGeocode(location);
        if (isFinal) {
            stopUpdateLocation();
        }
    }

    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates geoCoordinate, Address address) {
        // The label falls back from street to full address text to raw coordinates; for example, a
        // fix at -6.2, 106.8 with no address text gives "-6.2,106.8". The vicinity is the address
        // text even when that is empty.
        String title = !TextUtils.isEmpty(address.street) ? address.street :
                !TextUtils.isEmpty(address.addressText) ? address.addressText :
                        geoCoordinate.latitude + "," + geoCoordinate.longitude;
        LPlace place = new LPlace().setCoordinate(geoCoordinate).setTitle(title).setVicinity(address.addressText);
        Cart.getInstance().setDeliveryAddress(place);
        tvDeliveryAddress.setText(place.getTitle());

        // Loads with the latest stored fix, mUserLocation, rather than geoCoordinate, and with the
        // signed-in account's city.
        mPresenter.loadInitialData(Account.getInstance().getCityId(), mUserLocation);
    }

    @Override
    public void onBannersLoaded(List<Banner> data) {
        // Results that arrive after the screen has begun closing are dropped.
        if (isFinishing()) return;
        runOnUiThread(() -> {
            // Each banner page sits between 32 dp paddings, and with clipping off the previous and
            // next pages show in that space, 16 dp apart.
            int gapPx = SystemUtil.convertDpToPx(this, 32);
            vpBanners.setPadding(gapPx, 0, gapPx, 0);
            vpBanners.setClipToPadding(false);
            vpBanners.setPageMargin(gapPx / 2);
            vpBanners.setAdapter(new BannerAdapter(data, this));
        });
    }

    @Override
    public void onServiceCategoriesLoaded(List<AssetCategory> data) {
        if (isFinishing()) return;
        // Passing this as the listener sends category taps to onItemClicked.
        rvCategories.setAdapter(new MerchantCategoryAdapter(AppService.NUSERV, data, this));
    }

    @Override
    public void onNearbyServiceLoaded(List<Merchant> data) {
        if (isFinishing()) return;
        rvNearby.setAdapter(new MerchantsAdapter(data, MerchantsAdapter.HORIZONTAL, this, this, "serv"));
    }

    @Override
    public void displayViews(Map<String, Boolean> successCalls) {
        if (isFinishing()) return;
        runOnUiThread(() -> {
            // Only the calls named in the map change visibility. A failed banner call hides its
            // section with INVISIBLE, keeping its space, while the other sections collapse with
            // GONE; whatever the results, the content then replaces the progress bar.
            for (String key : successCalls.keySet()) {
                boolean success = successCalls.get(key);
                switch (key) {
                    case ServicePresenter.CALL_BANNER:
                        vBanners.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        break;
                    case ServicePresenter.CALL_NEARBY:
                        vNearby.setVisibility(success ? View.VISIBLE : View.GONE);
                        break;
                    case ServicePresenter.CALL_CATEGORIES:
                        vCategories.setVisibility(success ? View.VISIBLE : View.GONE);
                        break;
                }
            }
            vContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // An "id" extra (shared link) opens that service once the page is shown.
            if (getIntent().hasExtra("id")) {
                Integer serviceId = LNumber.convertStringToId(getIntent().getStringExtra("id"));
                // Removing the extra stops a later displayViews call, such as the one after
                // another fix's load, from opening the detail screen again.
                getIntent().removeExtra("id");
                if (serviceId != null) {
                    startActivity(ServiceDetailActivity.newInstance(this, serviceId));
                } else {
                    showSnackMessageLong("danger", getString(R.string.url_invalid));
                }
            }
        });
    }

    public void onDeliveryLocationClicked(View v) {
        mPlaceSelectorBottomSheet.show(mUserLocation.latitude, mUserLocation.longitude, 3);
    }

    @Override
    public void onSearchViaMapClicked() {
        // The pick comes back under request code 11111, which onActivityResult checks.
        startActivityForResult(MapSelectorActivity.newInstance(this, mUserLocation.latitude, mUserLocation.longitude,
                getString(R.string.order_deliver_hint),
                AppService.getDestinationIconResId(AppService.NUSERV),
                AppService.getDestinationMarkerResId(AppService.NUSERV),
                1, 7, 7), 11111);
    }

    @Override
    public void onPlaceSelected(LPlace place) {
        // A picked place is cached through the presenter and replaces the cart's delivery address;
        // loadInitialData is not called, so the lists stay those of the located fix.
        mPresenter.savePlaceToCache(place);
        Cart.getInstance().setDeliveryAddress(place);
        tvDeliveryAddress.setText(place.getTitle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful map pick that carries data is handled: the sheet closes and the place
        // takes the same path as a sheet pick. super is called for every result.
        if (requestCode == 11111 && resultCode == RESULT_OK && data != null) {
            mPlaceSelectorBottomSheet.hide();
            onPlaceSelected(data.getParcelableExtra("here_map_place"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onViewAllClicked(View v) {
        // Only the nearby list's view-all is handled; it opens the nearby list for the account's
        // city at mUserLocation.
        if (v.getId() == R.id.merchant_nearby_view_all_tv) {
            startActivity(MerchantsActivity.nearbyInstance(this, AppService.NUSERV, Account.getInstance().getCityId(),
                    mUserLocation.latitude, mUserLocation.longitude));
        }
    }

    /**
     * A category opens the services list at the user's fix, a nearby service opens its detail by
     * id, and a banner opens the detail of its item id; any other object is ignored.
     */
    @Override
    public void onItemClicked(View view, Object object, int position) {
        // Shared by the category, nearby and banner adapters.
        if (object instanceof AssetCategory) {
            startActivity(ServicesActivity.newInstance(this, (AssetCategory) object,
                    mUserLocation.latitude, mUserLocation.longitude));
        } else if (object instanceof Merchant) {
            startActivity(ServiceDetailActivity.newInstance(this, ((Merchant) object).getId()));
        } else if (object instanceof Banner) {
            startActivity(ServiceDetailActivity.newInstance(this, ((Banner) object).getItemId()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded place sheet and leaves the screen only when no sheet is
        // expanded.
        if (mPlaceSelectorBottomSheet.isExpanded()) {
            mPlaceSelectorBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }
}
