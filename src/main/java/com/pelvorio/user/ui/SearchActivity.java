/*
 * Runs a keyword search as the user types, with a delay before each request. Every edit cancels
 * any pending request. Once the text has at least three characters, a first-page load is scheduled
 * one second later. loadData asks the presenter for services or merchants, using the city from the
 * account and the location from the launching intent. The presenter answers through
 * onMerchantsLoaded or onServicesLoaded. These build a new adapter for the first page and append
 * to the existing one for later pages. Tapping a result opens the matching merchant or service
 * detail screen.
 */
package com.pelvorio.user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Constant;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.auth.Account;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.service.list.ServicesAdapter;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsAdapter;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.util.network.Connectivity;

import java.util.Collections;
import java.util.List;

public class SearchActivity extends ListBaseActivity implements SearchContract.SearchView, ItemClickListener {

    /**
     * Also stored in mBasePresenter in onCreate, so both fields refer to the same presenter.
     */
    private SearchPresenter mPresenter;
    private int mAppServiceId;
    private String mKeyword;
    private EditText etSearch;
    private Handler mHandler;
    /**
     * Debounce window: a request fires only if no further edit arrives within this many
     * milliseconds.
     */
    private static final int DELAYED_REQUEST_MILLISECONDS = 1000;
    /**
     * Taken from the intent extras, falling back to Constant.DEFAULT_COORDINATE when an extra is
     * absent.
     */
    private double lat, lng;
    /**
     * Resets to page 1 before loading, so a new keyword starts a fresh list and the adapter is
     * rebuilt instead of appended to.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPageToLoad = 1;
            loadData();
        }
    };

    /**
     * Builds the only intent onCreate accepts; without the "app_service" extra, onCreate throws
     * IllegalArgumentException.
     */
    public static Intent newInstance(Context context, int appServiceId, double latitude, double longitude) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("app_service", appServiceId);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (!getIntent().hasExtra("app_service"))
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be opened through instance static method");

        etSearch = findViewById(R.id.search_bar_et);
        srlRefresh = findViewById(R.id.refresh);
        rvList = findViewById(R.id.list);
        initEmptyView(findViewById(R.id.empty_container));

        mAppServiceId = getIntent().getIntExtra("app_service", 0);
        lat = getIntent().getDoubleExtra("latitude", Constant.DEFAULT_COORDINATE.latitude);
        lng = getIntent().getDoubleExtra("longitude", Constant.DEFAULT_COORDINATE.longitude);

        // The same app service id is also passed to every search call, which overwrites the value
        // seeded here.
        mPresenter = new SearchPresenter(this, mAppServiceId, this);
        mBasePresenter = mPresenter;
        setupToolbar();

    }

    private void setupToolbar() {
        setToolbar(findViewById(R.id.toolbar), null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_primary);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordTyped(s);
            }
        });
        int rHint;
        // hint depends on the app service id
        switch (mAppServiceId) {
            case 5:
                rHint = R.string.nufood_search_hint;
                break;
            case 6:
                rHint = R.string.numart_search_hint;
                break;
            case 7:
                rHint = R.string.nuserv_search_hint;
                break;
            default:
                rHint = R.string.search;
                break;
        }
        etSearch.setHint(rHint);
    }

    /**
     * Example: typing "piz" stores the keyword and schedules a load in 1000 ms; typing "pizz" 400
     * ms later removes that callback and schedules a new one, so only one request runs, 1000 ms
     * after the last edit. Text shorter than 3 cancels the pending load but leaves mKeyword at its
     * previous value.
     */
    private void onKeywordTyped(Editable editable) {
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        if (editable == null || editable.length() < 3) {
            return;
        }
        mKeyword = editable.toString();
        // Created lazily on the first qualifying edit; the no-argument Handler binds to the
        // current thread's looper, which is the UI thread for TextWatcher callbacks.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        mHandler.postDelayed(mRunnable, DELAYED_REQUEST_MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        // Drops a pending search so the runnable does not start a load after the activity is gone.
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    protected boolean endlessLoaderEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        // When offline, no request is made; a snackbar is shown and the progress indicator is
        // stopped.
        if (Connectivity.isConnected(this)) {
            // May be null; the presenter then removes city_id from its query map.
            Integer userCityId = Account.getInstance().getCityId();
            // app service 7 searches services, the others search merchants
            if (mAppServiceId == 7) {
                mPresenter.searchServices(mKeyword, userCityId, mPageToLoad, lat, lng, mAppServiceId);
            } else {
                mPresenter.searchMerchants(mKeyword, userCityId, mPageToLoad, lat, lng, mAppServiceId);
            }
        } else {
            showSnackMessageLong("danger", null);
            setProgressIndicator(false);
        }
    }

    @Override
    public void onMerchantsLoaded(List<Merchant> merchantList) {
        // Sorted one page at a time, so order holds within each page but not across pages appended
        // later.
        Collections.sort(merchantList, Merchant.sortAsc);
        if (isFinishing()) {
            return;
        }
        // Page 1, or no adapter yet, replaces the adapter; any later page appends to the current
        // one.
        if (mPageToLoad != 1 && mAdapter != null) {
            mAdapter.addItems(merchantList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MerchantsAdapter(merchantList, 2, this, this, "search");
            rvList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onServicesLoaded(List<AssetService> services) {
        if (isFinishing()) {
            return;
        }
        if (mPageToLoad != 1 && mAdapter != null) {
            mAdapter.addItems(services);
        } else {
            mAdapter = new ServicesAdapter(services, this);
            rvList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClicked(View v, Object data, int pos) {
        if (data instanceof Merchant) {
            Merchant merchant = (Merchant) data;
            startActivity(MerchantDetailActivity.newInstance(this, mAppServiceId, merchant.getId(), null));
        } else {
            startActivity(ServiceDetailActivity.newInstance(this, ((AssetService) data).getId()));
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * The preference is written after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setServ();
    }
    /**
     * Writes "serv" under key "serv" into the private preferences file "mitrasetting.conf";
     * apply() saves it asynchronously.
     */
    private void setServ(){
        SharedPreferences sharePref = getSharedPreferences("mitrasetting.conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor member = sharePref.edit();

        member.putString("serv","serv");
        member.apply();
    }
}
