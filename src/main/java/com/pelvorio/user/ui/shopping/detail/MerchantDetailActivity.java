/*
 * Shows one merchant's product menu, grouped into expandable categories, and lets the user add or
 * remove products in the shared Cart singleton, attach notes, share product links and open
 * checkout. onCreate binds the views and asks MerchantDetailPresenter for two things in turn: the
 * service preference values, delivered to onGetPreferenceData, and the merchant, delivered to
 * onMerchantLoaded, which builds the list. Every quantity change runs through updateItem, which
 * keeps the cart tied to a single merchant, and then through updateCart, which also refreshes the
 * list and the order summary sheet. When a product id arrives in the intent, that product's detail
 * sheet opens, after a distance check if price_local is 1.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.model.product.ProductCategory;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.order.NoteDialogFragment;
import com.pelvorio.user.ui.shopping.OrderSummaryBottomSheet;
import com.pelvorio.user.ui.shopping.ShareLinkBottomSheet;
import com.pelvorio.user.ui.shopping.ShoppingContract;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;
import com.pelvorio.user.ui.widget.FixAppBarLayoutBehavior;
import com.pelvorio.user.ui.widget.LDialog;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.ViewUtil;
import com.pelvorio.user.util.network.Connectivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ui merchant detail
 */
public class MerchantDetailActivity extends BaseActivity
        implements ShoppingContract.MerchantDetailView
        , OrderSummaryBottomSheet.OrderSummaryListener
        , SwipeRefreshLayout.OnRefreshListener
        , FlexibleAdapter.OnItemClickListener
        , MerchantDetailBottomSheet.detailBottomSheetListener
        , NoteDialogFragment.NoteListener {

    /**
     * Backdrop image of the merchant, drawn in grayscale while the merchant is closed today.
     */
    private ImageView ivImage;
    private SwipeRefreshLayout srlRefresh;
    private ProductCategoryAdapter<AbstractFlexibleItem> mAdapter;
    private RecyclerView rvList;

    private MerchantDetailPresenter mPresenter;
    private Merchant mMerchant;
    /**
     * Product whose note dialog is open; onNoteAdded reads it and then clears it.
     */
    private Product mSelectedProduct;

    private OrderSummaryBottomSheet summaryBottomSheet;
    private MerchantDetailBottomSheet mMerchantDetailBottomSheet;
    private ShareLinkBottomSheet mShareLinkBottomSheet;

    /**
     * Service id from the intent (0 if absent), used for the preference request, the checkout
     * screen and share links.
     */
    private int mAppServiceId;
    private BottomSheetDialog dialog;
    /**
     * Private preferences file holding the user's position as the strings "user_lat" and
     * "user_lon".
     */
    private SharedPreferences mitra_setting;
    /**
     * Set by onGetPreferenceData; a value of 1 makes a shared-link product open only after the
     * calculateRoute distance check.
     */
    private Integer price_local;
    /**
     * Largest allowed distance between merchant and user, compared against
     * GeoCoordinates.distanceTo in calculateRoute.
     */
    private Integer max_distance;

    /**
     * Builds the launch intent; "id" must be present or onCreate throws, and productId may be null
     * when no shared product is to be opened.
     */
    public static Intent newInstance(Context context, int appServiceId, int id, String productId) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra("app_service", appServiceId);
        intent.putExtra("id", id);
        intent.putExtra("product_id", productId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_detail);

        // The merchant id is the one required extra, since loadData passes it to loadMerchant.
        if (!getIntent().hasExtra("id")) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be sent merchant id");
        }

        // get & initialize parameters
        mAppServiceId = getIntent().getIntExtra("app_service", 0);

        // bind views
        srlRefresh = findViewById(R.id.refresh);
        ivImage = findViewById(R.id.backdrop);
        rvList = findViewById(R.id.list);

        // initialize toolbar
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setToolbar(toolbar, null);
        // setToolbar runs just before this line, so the support action bar is expected to exist
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // enable behaviour toolbar scrolling
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Replaces the app bar's default CoordinatorLayout behavior with FixAppBarLayoutBehavior.
        layoutParams.setBehavior(new FixAppBarLayoutBehavior());


        // partner settings (user location)
        mitra_setting = getSharedPreferences("mitrasetting.conf",
                Context.MODE_PRIVATE);

        // initialize swipe refresh
        srlRefresh.setColorSchemeResources(R.color.colorAccent);
        srlRefresh.setOnRefreshListener(this);
        // Pull-to-refresh gestures are turned off; the widget only shows the spinner driven by
        // setProgressIndicator.
        srlRefresh.setEnabled(false);

        // setup list
        setupList();

        // initialize presenter
        mPresenter = new MerchantDetailPresenter(this, this);
        // Hands the presenter to BaseActivity through its mBasePresenter field.
        mBasePresenter = mPresenter;

        // load data
        loadData();
    }

    private void setupList() {

        // init adapter
        mAdapter = new ProductCategoryAdapter<>(new ArrayList<AbstractFlexibleItem>(), this);
        // Categories start expanded, expanding one does not collapse the others, and the list
        // scrolls to a category when it is expanded.
        mAdapter.expandItemsAtStartUp().setAutoScrollOnExpand(true).setAutoCollapseOnExpand(false);
        mAdapter.addListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(mAdapter);
        // Category headers show at startup and stick to the top while their products scroll.
        mAdapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true);
    }

    /**
     * Offline, this only shows a snackbar and leaves the screen empty; onRefresh calls it again.
     */
    private void loadData() {
        if (!Connectivity.isConnected(this)) {
            showSnackMessageLong("danger", null);
            return;
        }
        // Preferences are requested before the merchant because bindData reads price_local when a
        // product id came with the intent.
        mPresenter.getPreferanceData(mAppServiceId);
        int mId = getIntent().getIntExtra("id", 0);
        mPresenter.loadMerchant(mId);
        Log.d("idmerchant", String.valueOf(mId));



    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posting to the view's queue applies the refresh state on the UI thread, whichever thread
        // the presenter calls from.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(active);
            }
        });
    }

    /**
     * Any presenter error closes the screen after the toast; calculateRoute uses this method to
     * reject a distance too.
     */
    @Override
    public void showError(String message) {
        if (isFinishing()) return;

        hideLoadingDialog();
        ToastComposer.showErrorType(this, message);
        finish();
    }

    @Override
    public void onMerchantLoaded(Merchant data) {
        // Skips results that arrive while the activity is finishing.
        if (isFinishing()) return;

        mMerchant = data;
        bindData(data);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Rebuilds the whole screen from the loaded merchant; called on every successful load.
     */
    private void bindData(Merchant data) {

        // init bottom sheet
        PartnerAsset asset = Cart.getInstance().getAsset();
        // The summary sheet shows the merchant already in the cart, if there is one, so an order
        // started elsewhere stays visible here.
        if (asset == null) {
            asset = data;
        }
        View bottomSheet = findViewById(R.id.order_summary_sheet);
        summaryBottomSheet = new OrderSummaryBottomSheet(srlRefresh, bottomSheet, this, asset);

        // bind views
        Glide.with(this).load(data.getImageUrl()).into(ivImage);
        ViewUtil.grayScaleImageView(ivImage, !data.isTodayOpen());
        mAdapter.setOpen(data.isTodayOpen());
        // With no categories, the list holds only the header added below, and no product from the
        // intent is opened.
        if (!CollectionsUtil.isEmpty(data.getProductCategories())) {
            List<AbstractFlexibleItem> list = new ArrayList<>();
            for (ProductCategory g : data.getProductCategories()) {
                ProductCategoryExpandableItem item = new ProductCategoryExpandableItem(g);
                List<ProductSubItem> subItems = new ArrayList<>();
                for (Product p : g.getItems()) {
                    // Each sub item also receives its category's size, so items in a category of 4
                    // products all get 4.
                    subItems.add(new ProductSubItem(p, g.getItems().size()));
                }
                item.setSubItems(subItems);
                list.add(item);
            }
            mAdapter.updateDataSet(list);

            // open the product passed in the intent (shared link)
            if (getIntent().getStringExtra("product_id") != null) {
                // price_local of 1 sends the shared-link case through calculateRoute, which adds
                // the distance checks before opening the same product sheet.
                if(price_local==1)
                {
                    calculateRoute();
                }else
                {
                    if(mMerchant.isTodayOpen())
                    {
                        // Turns the link's string id back into a numeric product id; a null result
                        // means the link is reported invalid.
                        Integer pid = LNumber.convertStringToId(getIntent().getStringExtra("product_id"));
                        if (pid != null) {
                            ProductSubItem subItem = null;
                            for (ProductCategory g : mMerchant.getProductCategories()) {
                                for (Product p : g.getItems()) {
                                    // The first match in a category is kept; the search then moves
                                    // on to the next category.
                                    if (p.getId() == pid) {
                                        subItem = new ProductSubItem(p, g.getItems().size());
                                        break;
                                    }
                                }
                            }
                            if (subItem != null) {
                                mMerchantDetailBottomSheet = new MerchantDetailBottomSheet(this, subItem, mMerchant.isTodayOpen());
                                mMerchantDetailBottomSheet.show(getSupportFragmentManager(), MerchantDetailBottomSheet.class.getName());
                            } else {
                                showSnackMessageLong("danger", getString(R.string.url_invalid));
                            }
                        } else {
                            showSnackMessageLong("danger", getString(R.string.url_invalid));
                        }
                    } else {
                        showSnackMessageLong("danger", "Merchant " + getString(R.string.closed));
                    }
                }

            }

        }
        // Added after updateDataSet so the merchant header scrolls with the list above the
        // categories.
        MerchantHeaderItem header = new MerchantHeaderItem(data);
        mAdapter.addScrollableHeader(header);

    }

    @Override
    public void onOrderSummaryClicked() {
        // Request code 33333 lets onActivityResult tell the checkout result apart from other
        // results.
        startActivityForResult(CartCheckoutActivity.newInstance(this, mAppServiceId), 33333);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A checkout that returns result code 1 closes this screen as well.
        if (requestCode == 33333 && resultCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // One listener handles product rows, where view ids pick the action, and the merchant
        // header, which opens the location in a map.
        IFlexible abstractItem = mAdapter.getItem(position);
        if (abstractItem instanceof ProductSubItem) {
            ProductSubItem sub = (ProductSubItem) abstractItem;

            // Action codes shared with updateItem and updateCart: 0 changes nothing, 1 adds one
            // unit, 2 removes one.
            int type = 0; //0:nothing, 1:increment, 2:decrement
            // Created on every click so the product card case can show it; the other cases leave
            // it unused.
            mMerchantDetailBottomSheet = new MerchantDetailBottomSheet(this, sub, mMerchant.isTodayOpen());
            switch (view.getId()) {
                case R.id.add_btn:
                case R.id.increment_btn:
                    type = 1;
                    break;
                case R.id.decrement_btn:
                    type = 2;
                    break;
                case R.id.product_note_tv:
                    mSelectedProduct = sub.getItem();
                    openProductNoteDialog(mSelectedProduct);
                    break;
                case R.id.produk_cv:
                    mMerchantDetailBottomSheet.show(getSupportFragmentManager(), MerchantDetailBottomSheet.class.getName());
                    break;
            }
            // Note and card clicks keep type 0, so they return here without touching the cart.
            if (type == 0 ) return false;
            updateItem(sub, type);
        } else if (abstractItem instanceof MerchantHeaderItem) {
            // Clicking the merchant header opens the merchant's coordinates and name through
            // IntentUtil.openGoogleMap.
            Position coordinate = mMerchant.getCoordinate();
            IntentUtil.openGoogleMap(this, coordinate.getLatitude(), coordinate.getLongitude(), mMerchant.getName());
        }
        return false;
    }

    /**
     * Opens the note dialog prefilled with the note already stored in the cart for this product;
     * the result arrives in onNoteAdded.
     */
    private void openProductNoteDialog(Product product) {
        String previousNote = Cart.getInstance().getProductNote(product.getId());
        NoteDialogFragment.newInstance(String.format(getString(R.string.order_product_add_note), product.getName()), previousNote).show(getSupportFragmentManager(), "note");

    }

    @Override
    public void onNoteAdded(String note) {

        // Ignores notes that arrive when no product is selected.
        if (mSelectedProduct == null) return;
        Cart.getInstance().addProductNote(mSelectedProduct, note);
        // update list
        mAdapter.notifyDataSetChanged();
        // reset selected product note
        mSelectedProduct = null;
    }

    /**
     * Asks before replacing the cart's merchant; Proceed switches the cart to this merchant and
     * then applies the pending change, while the negative button dismisses and leaves the cart
     * unchanged.
     */
    private void displayChangeMerchantDialog(final ProductSubItem product, final int type) {
        AssetType type1 = mMerchant.getType();
        String merchantTypeName = type1.getName();
        String title = String.format(getString(R.string.merchant_change_title), type1.getName());
        String message = String.format(getString(R.string.merchant_change_message), merchantTypeName.toLowerCase());
        final LDialog dialog = new LDialog(this, title, message);
        dialog.setDismissOnNegativeButtonClicked();
        dialog.configPositiveButton(R.string.proceed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cart.getInstance().changeAsset(mMerchant);
                // The summary sheet holds its own asset reference, so it is moved to the new
                // merchant before the summary is recomputed.
                summaryBottomSheet.updateAsset(mMerchant);
                updateCart(product, type);
                dialog.dismiss();
            }
        }); dialog.show();
    }

    /**
     * Applies one unit of change for type 1 or 2; any other type only refreshes the summary sheet.
     */
    private void updateCart(ProductSubItem product, int type) {
        if (type == 1) {
            // add product
            Cart.getInstance().incrementProduct(product.getItem());
            // update list
            mAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            // remove product
            Cart.getInstance().decrementProduct(product.getItem());
            // update list
            mAdapter.notifyDataSetChanged();
        }
        // Runs for every type, so the summary totals always follow the cart.
        summaryBottomSheet.updateSummary();
    }

    /**
     * Callback from MerchantDetailBottomSheet; goes through the same merchant check as list
     * clicks.
     */
    @Override
    public void onItemAdded(ProductSubItem sub, int type) {
        updateItem(sub, type);
    }

    @Override
    public void onShareClicked(ProductSubItem sub) {
        openShare(sub);
    }

    /**
     * Keeps the cart on one merchant: an empty cart adopts this merchant, a cart from another
     * merchant asks first, and a cart already on this merchant updates at once.
     */
    private void updateItem(ProductSubItem sub, int type) {
        if (Cart.getInstance().getAsset() == null) {
            Cart.getInstance().setAsset(mMerchant);
            updateCart(sub, type);
        } else if (Cart.getInstance().isDifferentAsset(mMerchant)) {
            displayChangeMerchantDialog(sub, type);
        } else {
            updateCart(sub, type);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded share sheet and only leaves the screen when none is
        // expanded.
        if (mShareLinkBottomSheet != null && mShareLinkBottomSheet.isExpanded()) {
            mShareLinkBottomSheet.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks the user's distance from the merchant before opening the product named in the intent;
     * a failed check goes through showError, which closes the screen.
     */
    private void calculateRoute() {
        GeoCoordinates mitra_coor=new GeoCoordinates(mMerchant.getCoordinate().getLatitude(),
                mMerchant.getCoordinate().getLongitude());
        // Missing position keys default to "0", so a user with no stored position is measured from
        // latitude 0, longitude 0.
        GeoCoordinates user_coor=new GeoCoordinates(Double.parseDouble(mitra_setting.getString("user_lat","0")),
                Double.parseDouble(mitra_setting.getString("user_lon","0")));
        // Both rejection paths end in showError, which hides this loading dialog; the other paths
        // hide it at the end of the method.
        showLoadingDialog(null);
        //Check if user is within the configured max distance or not
        double distance = mitra_coor.distanceTo(user_coor);
        // distanceTo gives the straight-line distance in meters, so with max_distance 5000 a user
        // 6000 away is rejected and one 300 away passes.
        if(distance>max_distance)
        {
            showError(getString(R.string.distance_error));
            return;
        }
        //Check if user is too close to mitra
        if(distance<100)
        {
            showError(getString(R.string.distance_error_short));
            return;
        }
        // Same product lookup as the shared-link branch of bindData: open the detail sheet on a
        // match, otherwise report the link invalid.
        ProductSubItem sub = null;
        if(mMerchant.isTodayOpen()) {
            Integer pid = LNumber.convertStringToId(getIntent().getStringExtra("product_id"));
            if (pid != null) {
                for (ProductCategory g : mMerchant.getProductCategories()) {
                    for (Product p : g.getItems()) {
                        if (p.getId() == pid) {
                            sub = new ProductSubItem(p, g.getItems().size());
                            break;
                        }
                    }
                }
                if (sub != null) {
                    mMerchantDetailBottomSheet = new MerchantDetailBottomSheet(this, sub, mMerchant.isTodayOpen());
                    mMerchantDetailBottomSheet.show(getSupportFragmentManager(), MerchantDetailBottomSheet.class.getName());
                } else {
                    showSnackMessageLong("danger", getString(R.string.url_invalid));
                }
            } else {
                showSnackMessageLong("danger", getString(R.string.url_invalid));
            }
        }else{
            showSnackMessageLong("danger", "Merchant "+ getString(R.string.closed));

        }
        // Reached on every path except the two distance rejections.
        hideLoadingDialog();
    }

    /**
     * A missing "nearby_distance" closes the screen; apart from this check its value is not used.
     */
    @Override
    public void onGetPreferenceData(HashMap<String, Integer> data) {
        price_local=data.get("price_local");
        Integer distance=data.get("nearby_distance");
        if(distance ==null) {
            ToastComposer.showErrorType(this, "No stting data");
            finish();
            return;
        }
        max_distance=data.get("max_distance");
    }

    /**
     * Offers the product's share link in a bottom sheet dialog; the copy row puts the link on the
     * clipboard and closes the dialog.
     */
    private void showBottomAlert(ProductSubItem sub) {

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_share_link, null);

        LinearLayout copyLl = view.findViewById(R.id.copy_ll);
        LinearLayout shareLl = view.findViewById(R.id.wa_ll);

        // Link made of the service name, the merchant id and the product id, both ids turned into
        // strings by LNumber.convertIdToString; openShare builds the same link.
        String mShareUrl = "https://lapakita.example/" +
                AppService.getServiceNameForLInk(mAppServiceId) +
                "/" + LNumber.convertIdToString(getIntent().getIntExtra("id", 0)) +
                "/" + LNumber.convertIdToString(sub.getItem().getId());

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        dialog.show();

        copyLl.setOnClickListener(v -> {
            SystemUtil.copyToClipboard(this, mShareUrl);
            showSnackMessageLong("danger", "Link copied to clipboard");
            dialog.dismiss();
        });

        shareLl.setOnClickListener(v -> {
        });


    }

    /**
     * Sends a text/plain message naming the product and merchant, followed by its link, through
     * the system share chooser; any exception is only printed.
     */
    private void openShare(ProductSubItem sub) {
        String APP_NAME = "Lapakita";

        try {
            String mShareUrl = "";
            String mShareMessage = "Di lapakita ada '" + sub.getItem().getName() + "' dari '" + mMerchant.getName() + "' loooh, Anda harus mencobanya!. \n";
            mShareUrl = "https://lapakita.example/" +
                    AppService.getServiceNameForLInk(mAppServiceId) +
                    "/" + LNumber.convertIdToString(getIntent().getIntExtra("id", 0)) +
                    "/" + LNumber.convertIdToString(sub.getItem().getId());


            mShareMessage = mShareMessage + mShareUrl;

            ShareCompat.IntentBuilder
                    .from(this)
                    .setType("text/plain")
                    .setSubject(APP_NAME)
                    .setChooserTitle("Choose One")
                    .setText(mShareMessage)
                    .startChooser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cart changes made on other screens, such as checkout, are picked up each time the screen
     * comes back into view.
     */
    @Override
    public void onStart() {

        super.onStart();
        // update list
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        // update summary bottom sheet (check for cart changes)
        if (summaryBottomSheet != null) summaryBottomSheet.updateSummary();
    }
}
