/*
 * Shows a paged list of merchants in one of four modes: category, nearby, best-selling or promo.
 * Callers build the intent with one of the static factory methods, which store the mode under type
 * together with the service id, an optional city and the coordinates; onCreate refuses an intent
 * without a type. setupToolbar reads the mode and sets the title. loadData then calls the matching
 * presenter method for mPageToLoad, and onMerchantsLoaded starts a new adapter for page 1 or
 * appends later pages. Taps open a service or a merchant detail screen, depending on the service
 * id.
 */
package com.pelvorio.user.ui.shopping.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Constant;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseActivity;
import com.pelvorio.user.ui.SearchActivity;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.util.network.Connectivity;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class MerchantsActivity extends ListBaseActivity implements ShoppingContract.MerchantsView, ItemClickListener {

    /**
     * Values stored under PARAM_TYPE; setupToolbar and loadData both switch on them, so a new mode
     * needs a case in each.
     */
    private static final int TYPE_CATEGORY = 1, TYPE_NEARBY = 2, TYPE_BEST_SELLING = 3, TYPE_PROMO = 4;
    private static final String PARAM_TYPE = "type";

    private int mAppServiceId;
    private int mType;
    private MerchantsPresenter mPresenter;
    private double lat;
    private double lng;

    /**
     * city_id is written only when it is non-null; loadData reads a missing extra as 0 and turns 0
     * back into null, so a city id of 0 cannot be passed through.
     */
    public static Intent nearbyInstance(Context context, int appServiceId, Integer cityId, double latitude, double longitude) {
        Intent intent = new Intent(context, MerchantsActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_NEARBY);
        intent.putExtra("app_service", appServiceId);
        if (cityId != null) intent.putExtra("city_id", cityId);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }

    public static Intent bestSellingInstance(Context context, int appServiceId, Integer cityId, double latitude, double longitude) {
        Intent intent = new Intent(context, MerchantsActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_BEST_SELLING);
        intent.putExtra("app_service", appServiceId);
        if (cityId != null) intent.putExtra("city_id", cityId);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }

    /**
     * Only the promo mode carries is_main, which loadData passes to the presenter as a string; it
     * is null if the extra is absent.
     */
    public static Intent promoInstance(Context context, int appServiceId, Integer cityId, double latitude, double longitude, String is_main) {
        Intent intent = new Intent(context, MerchantsActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_PROMO);
        intent.putExtra("app_service", appServiceId);
        if (cityId != null) intent.putExtra("city_id", cityId);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("is_main", is_main);
        return intent;
    }

    /**
     * The category is wrapped with Parceler; setupToolbar unwraps it for the title and loadData
     * unwraps it for its id.
     */
    public static Intent categoryInstance(Context context, int appServiceId, Integer cityId, AssetCategory category, double latitude, double longitude) {
        Intent intent = new Intent(context, MerchantsActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CATEGORY);
        intent.putExtra("app_service", appServiceId);
        if (cityId != null) intent.putExtra("city_id", cityId);
        intent.putExtra("asset_category", Parcels.wrap(category));
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants);
        // This runs before any view or presenter is set up. Without it, mType would fall back to
        // category mode, which has no asset_category to unwrap.
        if (!getIntent().hasExtra(PARAM_TYPE)) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be opened through instance static method");
        }
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList = (EmptyRecyclerView) findViewById(R.id.list);
        initEmptyView(findViewById(R.id.empty_container));

        mAppServiceId = getIntent().getIntExtra("app_service", 0);
        mPresenter = new MerchantsPresenter(this, mAppServiceId, this);
        // The same presenter is also handed to the base activity through mBasePresenter.
        mBasePresenter = mPresenter;
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked();
            }
        });
        // setupToolbar must run before loadData, because it reads mType from the intent and
        // loadData switches on mType.
        setupToolbar();
        loadData();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mType = getIntent().getIntExtra(PARAM_TYPE, TYPE_CATEGORY);
        String title = null;
        switch (mType) {
            case TYPE_CATEGORY: {
                AssetCategory category = Parcels.unwrap(getIntent().getParcelableExtra("asset_category"));
                // Relies on the asset_category extra that categoryInstance writes.
                title = category.getName();
                break;
            }
            case TYPE_NEARBY:
                title = getString(R.string.nearby);
                break;
            case TYPE_BEST_SELLING:
                title = getString(R.string.best_selling);
                break;
            case TYPE_PROMO:
                title = getString(R.string.promo);
                break;
        }
        // An unknown type leaves the title null.
        setToolbar(toolbar, title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadData() {
        // Offline, no request is made: a long snack message is shown and the refresh indicator is
        // stopped.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            setProgressIndicator(false);
            return;
        }
        Integer cityId = getIntent().getIntExtra("city_id", 0);
        if (cityId == 0) cityId = null;
        // Missing coordinates fall back to Constant.DEFAULT_COORDINATE; the values are kept in lat
        // and lng for the search screen.
        lat = getIntent().getDoubleExtra("latitude", Constant.DEFAULT_COORDINATE.latitude);
        lng = getIntent().getDoubleExtra("longitude", Constant.DEFAULT_COORDINATE.longitude);

        switch (mType) {
            case TYPE_BEST_SELLING:
                // mPageToLoad comes from ListBaseActivity, and each mode passes it on so the
                // presenter requests that page.
                mPresenter.loadBestSellingMerchants(lat, lng, cityId, mPageToLoad);
                break;
            case TYPE_NEARBY:
                mPresenter.loadNearbyMerchants(lat, lng, cityId, mPageToLoad);
                break;
            case TYPE_CATEGORY:
                AssetCategory category = Parcels.unwrap(getIntent().getParcelableExtra("asset_category"));
                mPresenter.loadMerchantsByCategory(category.getId(), cityId, mPageToLoad);
                break;
            case TYPE_PROMO:
                mPresenter.loadPromoRestaurants(lat, lng, cityId, mPageToLoad, getIntent().getStringExtra("is_main"));
                break;
        }
        Log.d("pagetoload", String.valueOf(mPageToLoad));
    }

    private List<Merchant> mItemList;

    @Override
    public void onMerchantsLoaded(List<Merchant> itemList, String tipe) {
        // A finishing activity or a null list is ignored without touching the adapter.
        if (isFinishing() || itemList == null) return;

        //sort data ascending
        Collections.sort(itemList, Merchant.sortAsc);

        // Pages after the first are appended to the existing list. Page 1 replaces the list and
        // the adapter that shows it.
        if (mPageToLoad != 1 && mItemList != null && mAdapter != null) {
            mItemList.addAll(itemList);
            mAdapter.notifyDataSetChanged();
        } else {
            mItemList = itemList;
            // mItemList and the adapter are given the same list object, and later pages are
            // appended to it before notifyDataSetChanged; tipe is passed on to the adapter.
            mAdapter = new MerchantsAdapter(itemList, 2, this, this, tipe);
            rvList.setAdapter(mAdapter);
        }
    }

    @Override
    protected boolean endlessLoaderEnabled() {
        // Returns true in every mode, whichever factory method built the intent.
        return true;
    }

    @Override
    public void onItemClicked(View view, Object data, int position) {
        Merchant merchant = (Merchant) data;
        // Service id 7 opens ServiceDetailActivity with only the merchant id. Every other id opens
        // MerchantDetailActivity with the service id, the merchant id and a null last argument.
        if (mAppServiceId == 7)
            startActivity(ServiceDetailActivity.newInstance(this, merchant.getId()));
        else
            startActivity(MerchantDetailActivity.newInstance(this, mAppServiceId, merchant.getId(), null));
    }

    public void onSearchClicked() {
        // Uses the coordinates last read by loadData; these are still 0.0 if loadData has only
        // ever returned early while offline.
        startActivity(SearchActivity.newInstance(this, mAppServiceId, lat, lng));
    }
}
