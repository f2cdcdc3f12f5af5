/*
 * Shows a paged list of services in one asset category near a given coordinate. newInstance packs
 * the category and coordinates into the intent, and onCreate rejects any intent without the
 * category. onCreate then wires the views, creates the presenter, titles the toolbar and loads the
 * current page. loadData reads the extras back and asks ServicesPresenter for mPageToLoad, and the
 * presenter answers through onServicesLoaded, which either replaces the list or appends to it.
 * Tapping a row opens the detail screen for a result, and a RESULT_OK there reloads from page 1.
 */
package com.pelvorio.user.ui.service.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvorio.user.R;
import com.pelvorio.user.config.Constant;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseActivity;
import com.pelvorio.user.ui.service.ServiceContract;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.widget.EmptyRecyclerView;
import com.pelvorio.user.util.network.Connectivity;

import java.util.List;

import org.parceler.Parcels;

public class ServicesActivity extends ListBaseActivity
        implements ServiceContract.ServicesView, ItemClickListener {

    /**
     * Builds the only intent that onCreate accepts. The extra keys must match the ones read back
     * in setupToolbar and loadData. The category is wrapped with Parcels so it can travel as a
     * Parcelable.
     */
    public static Intent newInstance(Context context, AssetCategory category, double latitude, double longitude) {

        Intent intent = new Intent(context, ServicesActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("asset_category", Parcels.wrap(category));

        return intent;
    }

    private ServicesPresenter mPresenter;
    private List<AssetService> mItemList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        // Only the category is required, because missing coordinates fall back to
        // Constant.DEFAULT_COORDINATE in loadData.
        if (!getIntent().hasExtra("asset_category"))
            throw new IllegalArgumentException(this.getClass().getSimpleName()+" must be opened through instance static method");

        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList = (EmptyRecyclerView) findViewById(R.id.list);
        initEmptyView(findViewById(R.id.empty_container));
        // The activity serves as both the view and the Context, and the presenter is also stored
        // in the base class field mBasePresenter.
        mPresenter = new ServicesPresenter(this, this);
        mBasePresenter = mPresenter;

        setupToolbar();
        loadData();
    }

    private void setupToolbar() {

        // The category is unwrapped from the intent again instead of being kept in a field; the
        // check in onCreate guarantees the extra exists.
        AssetCategory category = (AssetCategory) Parcels.unwrap(
                getIntent().getParcelableExtra("asset_category"));
        setToolbar((Toolbar) findViewById(R.id.toolbar), category.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void loadData() {
        // When offline, it shows the snack, stops the progress indicator and returns without a
        // request, so mPageToLoad is left as it was.
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            setProgressIndicator(false);
            return;
        }
        AssetCategory category = (AssetCategory) Parcels.unwrap(
                getIntent().getParcelableExtra("asset_category"));
        double latitude = getIntent().getDoubleExtra("latitude",
                Constant.DEFAULT_COORDINATE.latitude);
        double longitude = getIntent().getDoubleExtra("longitude",
                Constant.DEFAULT_COORDINATE.longitude);
        // onServicesLoaded uses the same mPageToLoad to choose between replacing and appending, so
        // the field must not change while a request is in flight.
        mPresenter.loadServicesByCategory(category.getId(), latitude, longitude, mPageToLoad);
    }

    @Override
    public void onServicesLoaded(List<AssetService> itemList) {
        // A response can arrive after the activity has begun finishing, and binding at that point
        // is skipped.
        if (isFinishing())
            return;

        // Page 1 takes the new list as mItemList, with a new adapter showing it.
        if (mPageToLoad == 1) {
            mItemList = itemList;
            mAdapter = new ServicesAdapter(itemList, this);
            rvList.setAdapter(mAdapter);
        }
        else {
            // The adapter holds this same list object, since its constructor assigns the list it
            // was given. Appending here and then notifying updates the rows. This branch depends
            // on page 1 having set mItemList first.
            mItemList.addAll(itemList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(View view, Object data, int position) {
        // Request code 11 has to match the check in onActivityResult; the clicked row's data is
        // the AssetService that the adapter bound.
        startActivityForResult(ServiceDetailActivity.newInstance(this, ((AssetService) data).getId()),
                11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the detail screen reloads the list from page 1.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            mPageToLoad = 1;
            loadData();
        }
        // Every result, not just the reload case, still reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean endlessLoaderEnabled() {
        return true;
    }
}
