/*
 * Screen for one service asset, reached through an intent that carries its id. onCreate wires the
 * header views, toolbar and refresh layout, then asks ServiceDetailPresenter to load the service.
 * The presenter reports back through setProgressIndicator, showError and onServiceLoaded. The last
 * of these fills the header and builds two tabs, the variants list and the about page, from the
 * same service and detail map. A checkout started from the variants tab returns here with request
 * code 33333.
 */
package com.pelvorio.user.ui.service.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.service.ServiceContract;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.network.Connectivity;

import java.util.HashMap;

public class ServiceDetailActivity extends BaseActivity implements ServiceContract.ServiceDetailView
        , SwipeRefreshLayout.OnRefreshListener {
    /**
     * The id is the only extra, and onCreate rejects intents that lack it.
     */
    public static Intent newInstance(Context context, int assetId) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        intent.putExtra("id", assetId);
        return intent;
    }

    private ServiceDetailPresenter mPresenter;
    private SwipeRefreshLayout srlRefresh;
    private ImageView ivImage;
    private TextView tvPartnerName;
    private TextView tvMerchantName;

    private RatingBar rbRating;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_detail);

        if(!getIntent().hasExtra("id")) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be accessed through newInstance method");
        }

        srlRefresh = findViewById(R.id.refresh);
        ivImage = findViewById(R.id.partner_avatar_iv);
        tvPartnerName = findViewById(R.id.partner_name_tv);
        tvMerchantName = findViewById(R.id.merchant_name_tv);
        rbRating = findViewById(R.id.partner_rating_rb);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        setToolbar((Toolbar) findViewById(R.id.toolbar), null);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        srlRefresh.setColorSchemeResources(R.color.colorAccent);
        srlRefresh.setOnRefreshListener(this);
        // With pulling disabled the layout serves only as the loading spinner, so a swipe does not
        // reach onRefresh while this stays false.
        srlRefresh.setEnabled(false);

        // The presenter is kept both here and in the BaseActivity field, and it receives this
        // activity as both its view and its context.
        mBasePresenter = mPresenter = new ServiceDetailPresenter(this, this);

        loadData();
    }

    private void loadData(){
        // When offline the presenter is never called, so the spinner is not turned on and the
        // screen stays empty until loadData runs again.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }

        // The default 0 is not reached because onCreate already rejected intents without "id".
        int id = getIntent().getIntExtra("id", 0);
        mPresenter.loadService(id, this);
        Log.d("id_assets",String.valueOf(id));
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posting queues the change on the refresh layout's message queue instead of applying it
        // at once.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(active);
            }
        });
    }

    @Override
    public void showError(String message) {
        // The presenter's message is not shown; the user sees the fixed service_error string.
        if(isFinishing()) return;
        ToastComposer.showErrorType(this, getString(R.string.service_error));
    }

    @Override
    public void onServiceLoaded(AssetService data, HashMap<String, String> map) {
        // Late results are dropped, so no tabs are built for a screen that is closing.
        if(isFinishing()) return;
        bindData(data, map);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * A fresh adapter is built on every load, so each call replaces both tabs; data.getPartner()
     * must be non-null for the header lines below.
     */
    private void bindData(AssetService data, HashMap<String, String> map){
        Partner partner = data.getPartner();

        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.ic_menu_nuserv)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this)
                .load(partner.getAvatar())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(ivImage);
        tvPartnerName.setText(partner.getName());
        tvMerchantName.setText(data.getName());
        rbRating.setRating((float) partner.getRating());

        // Tab order is fixed, with variants first and about second, and both fragments get the
        // same service and map.
        ServiceDetailPagerAdapter adapter = new ServiceDetailPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ServiceVariantsFragment.newInstance(data, map), getString(R.string.nuserv_service));
        adapter.addFragment(ServiceAboutFragment.newInstance(data, map), getString(R.string.about));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33333 is the code ServiceVariantsFragment uses to start checkout. A result code of 1
        // closes this screen without setting a result. RESULT_OK (-1) is passed on to whoever
        // started this activity before it closes.
        if(requestCode==33333 && resultCode==1){
            finish();
        }
        if(requestCode==33333 && resultCode==RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
