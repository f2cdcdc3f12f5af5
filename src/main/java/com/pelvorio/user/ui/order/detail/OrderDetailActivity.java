/*
 * Shows one order's details: status, rating and review, pickup and destination routes, driver and
 * vehicle, and a payment breakdown. The activity starts either from a Gson-serialized Order in the
 * intent, which is bound at once, or from an order id, which OrderDetailPresenter loads and
 * returns through the view callbacks (onOrderLoaded, showError, setProgressIndicator,
 * onOrderRated, onOrderCanceled, onCancelFailed). The bound order is kept in mOrder, which
 * binding, click handling and the rating dialog all read. Binding runs in a fixed sequence and
 * stops after the driver step if the activity is finishing. A rating dialog that cannot be shown
 * because fragment state is saved is deferred until onPostResume.
 */
package com.pelvorio.user.ui.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.asset.vehicle.VehicleSubBrand;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BaseActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.ui.order.progress.OrderDetailsDialogFragment;
import com.pelvorio.user.ui.order.rate.OrderRateDialogFragment;
import com.pelvorio.user.ui.shopping.cart.OrderDetailAdapter;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.CollectionsUtil;
import com.pelvorio.user.util.IntentUtil;
import com.pelvorio.user.util.LDate;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.LocaleHelper;
import com.pelvorio.user.util.SystemUtil;
import com.pelvorio.user.util.network.Connectivity;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity
    implements OrderContract.OrderDetailView, View.OnClickListener,
    OrderRateDialogFragment.OrderRateListener {

  /**
   * Intent extra keys: the order key carries the Order as JSON, the id key carries a plain order
   * id string, and the progress key is only tested for presence by isProgress.
   */
  private static final String INTENT_EXTRA_ORDER = "order";
  private static final String INTENT_EXTRA_ID = "id";
  private static final String INTENT_EXTRA_PROGRESS = "is_progress";

  /**
   * Also stored in the inherited mBasePresenter field, so both fields refer to the same presenter
   * instance.
   */
  private OrderDetailPresenter mPresenter;
  /**
   * Assigned only by the constructor that takes a listener.
   */
  private onOrderCancelListener cancelListener;
  /**
   * Set only when the activity was started with an id rather than a full order.
   */
  private String mOrderId;
  /**
   * Null until bindData runs for an order from the intent or from the presenter; onClick and
   * openRatingDialog both check for null before using it.
   */
  private Order mOrder;
  /**
   * Set when the rating dialog was requested after the fragment manager saved its state;
   * onPostResume clears it and retries.
   */
  private boolean mPendingRatingDialog;

  private SwipeRefreshLayout srlRefresh;
  private ViewGroup vContainer;
  private TextView tvAppService;
  private ImageView ivAppServiceIcon;
  private TextView tvOrderStatus;
  private ViewGroup vRatingBarContainer;
  private RatingBar rbOrder;
  private TextView tvReview, tvOrderId;
  private TextView tvDate;

  private ImageView ivPickupMarker;
  private TextView tvPickupHint;
  private TextView tvPickupLocation;
  private TextView tvPickupAddress;
  private TextView tvPickupNote;
  private Button btnOrderDetail;

  /**
   * Numbers handed to the dialer and WhatsApp by the pickup and destination contact click cases.
   */
  private String mPickUpPhone, mDestinationPhone;

  private View vDestination;
  private ImageView ivDestinationMarker;
  private TextView tvDestinationHint;
  private TextView tvDestinationLocation;
  private TextView tvDestinationAddress;
  private TextView tvDestinationNote;

  private TextView tvPackageNote;
  private TextView tvDistance;

  private ImageView ivDriverAvatar;
  private ImageView ivDriverFavorite;
  private ImageView ivMessage;
  private TextView tvVehicleLicensePlate;
  private TextView tvVehicleBrand;
  private TextView tvDriverName;

  private ViewGroup vPaymentLayout;
  private RecyclerView rvPaymentDetails;
  private TextView tvTotalPrice;
  private TextView tvPaymentMethod;
  private ImageView ivPayment;
  private Button btnClose, btnCancel;

  public OrderDetailActivity(onOrderCancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  /**
   * The framework starts activities through this no-argument constructor, so an activity launched
   * from an intent has a null cancelListener.
   */
  public OrderDetailActivity() {
  }

  /**
   * Serializes with the shared Gson instance so that onCreate can parse the order back with the
   * same instance and bind it without a network request.
   */
  public static Intent newInstance(Context context, final Order order) {
    String strOrder = ApiService.getGsonInstance().toJson(order);
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra(INTENT_EXTRA_ORDER, strOrder);
    return intent;
  }

  /**
   * Carries only the id; onCreate then has no order to bind and asks the presenter to load it.
   */
  public static Intent newIdInstance(Context context, final String orderId) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra(INTENT_EXTRA_ID, orderId);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);

    // If both extras are present, the full order wins and no loading happens.
    boolean needLoadData = !getIntent().hasExtra(INTENT_EXTRA_ORDER);
    // Having neither extra is treated as a programming error, and the activity fails at creation.
    if (!getIntent().hasExtra(INTENT_EXTRA_ID) && needLoadData) {
      throw new RuntimeException(getClass().getSimpleName() + " must be sent order data");
    }

    srlRefresh = findViewById(R.id.refresh);
    vContainer = findViewById(R.id.container);

    ivAppServiceIcon = findViewById(R.id.app_service_icon_iv);
    tvAppService = findViewById(R.id.app_service_name_tv);
    tvOrderStatus = findViewById(R.id.order_status_tv);
    vRatingBarContainer = findViewById(R.id.order_rate_container);
    rbOrder = findViewById(R.id.order_rate_rb);
    tvReview = findViewById(R.id.order_review_tv);
    tvDate = findViewById(R.id.order_date_tv);
    tvOrderId = findViewById(R.id.order_id_tv);

    // Pickup
    ivPickupMarker = findViewById(R.id.order_pickup_icon_iv);
    tvPickupHint = findViewById(R.id.order_pickup_hint_tv);
    tvPickupLocation = findViewById(R.id.order_pickup_tv);
    tvPickupAddress = findViewById(R.id.order_pickup_address_tv);
    tvPickupNote = findViewById(R.id.order_pickup_note_tv);
    btnOrderDetail = findViewById(R.id.order_detail_btn);

    // Destination
    vDestination = findViewById(R.id.order_destination_layout);
    ivDestinationMarker = findViewById(R.id.order_destination_icon_iv);
    tvDestinationHint = findViewById(R.id.order_destination_hint_tv);
    tvDestinationLocation = findViewById(R.id.order_destination_tv);
    tvDestinationAddress = findViewById(R.id.order_destination_address_tv);
    tvDestinationNote = findViewById(R.id.order_destination_note_tv);

    tvPackageNote = findViewById(R.id.order_package_note_tv);
    tvDistance = findViewById(R.id.order_distance_tv);

    ivDriverAvatar = findViewById(R.id.driver_avatar_iv);
    ivDriverFavorite = findViewById(R.id.driver_favorite_iv);
    ivMessage = findViewById(R.id.message_iv);

    tvVehicleLicensePlate = findViewById(R.id.vehicle_license_plate_tv);
    tvVehicleBrand = findViewById(R.id.vehicle_brand_tv);
    tvDriverName = findViewById(R.id.driver_name_tv);

    vPaymentLayout = findViewById(R.id.order_payment_details_layout);
    rvPaymentDetails = findViewById(R.id.order_payment_detail_list);
    tvTotalPrice = findViewById(R.id.order_total_price_tv);
    tvPaymentMethod = findViewById(R.id.payment_method_tv);
    ivPayment = findViewById(R.id.payment_iv);

    btnClose = findViewById(R.id.close_btn);
    btnCancel = findViewById(R.id.cacel_btn);

    srlRefresh.setColorSchemeResources(R.color.colorAccent);
    // The pull gesture is disabled, so the spinner appears only when setProgressIndicator turns it
    // on.
    srlRefresh.setEnabled(false);
    ivDriverFavorite.setOnClickListener(this);
    ivMessage.setOnClickListener(this);
    btnClose.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    rvPaymentDetails.setLayoutManager(new LinearLayoutManager(this));
    mBasePresenter = mPresenter = new OrderDetailPresenter(this, this);

    // Only the id path goes through loadData; the order path binds synchronously, before the first
    // frame is drawn.
    if (needLoadData) {
      mOrderId = getIntent().getStringExtra(INTENT_EXTRA_ID);
      loadData();
    } else {
      String jsonOrder = getIntent().getStringExtra(INTENT_EXTRA_ORDER);
      mOrder = ApiService.getGsonInstance().fromJson(jsonOrder, Order.class);
      bindData(mOrder);
    }
  }

  private void loadData() {
    // When offline, a danger snack with a null message is shown and nothing is requested, so no
    // content is bound until another load succeeds.
    if (!Connectivity.isConnected(this)) {
      showSnackMessageLong("danger", null);
      return;
    }
    mPresenter.loadOrderDetail(mOrderId);
  }

  @Override public void setProgressIndicator(final boolean active) {
    // Posting defers setRefreshing to the view's message queue, so it takes effect after pending
    // layout even when called during onCreate.
    srlRefresh.post(new Runnable() {
      @Override public void run() {
        srlRefresh.setRefreshing(active);
      }
    });

    // The content is hidden when loading starts but is not reshown when loading stops; only
    // bindData makes it visible again, so after an error the container stays hidden.
    if (active) {
      vContainer.setVisibility(View.GONE);
    }
  }

  @Override public void showError(String message) {
    // Skips the snack when the response arrives after the activity began finishing.
    if (isFinishing()) return;
    showSnackMessageLong("danger", message);
  }

  @Override public void onOrderLoaded(Order data) {
    // Same guard: a late load result must not bind views of a finishing activity.
    if (isFinishing()) return;

    mOrder = data;
    bindData(mOrder);
  }

  private void bindData(final Order order) {
    vContainer.setVisibility(View.VISIBLE);
    // Only status id 5 makes the rating container open the rating dialog on tap.
    if (5 == order.getStatus().getId()) {
      vRatingBarContainer.setOnClickListener(this);
    }
    // Status ids 10, 6 and 13 reveal the cancel and message buttons; for other statuses they keep
    // their layout visibility.
    if (order.getStatus().getId() == 10
        || order.getStatus().getId() == 6
        || order.getStatus().getId() == 13) {
      btnCancel.setVisibility(View.VISIBLE);
      ivMessage.setVisibility(View.VISIBLE);
    }
    tvOrderStatus.setText(order.getStatus().getTitle());
    // Status 5 is drawn in the primary color and every other status in red.
    int statusColor = 5 == order.getStatus().getId() ? R.color.colorPrimary : R.color.red;
    tvOrderStatus.setTextColor(ContextCompat.getColor(this, statusColor));
    tvOrderId.setText(order.getOrderId());
    // Tapping the order id copies it to the clipboard and confirms with a toast.
    tvOrderId.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SystemUtil.copyToClipboard(OrderDetailActivity.this,order.getOrderId());
        ToastComposer.showInfoType(OrderDetailActivity.this, R.string.text_copied);
      }
    });
    String date;
    // Both branches parse with the same 24-hour input pattern and produce the same day-date-time
    // pattern; only "en" uses changeFormat, and every other language goes through
    // indonesianDateFormat.
    String lang = LocaleHelper.getLanguage(this);
    if(lang.equals("en")) {
      date = LDate.changeFormat(order.getCreatedAt(),
              LDate.defaultDateAndTimeFormat24Hour(),
              LDate.dateAndTimeFormatddMMMyyyyWithDay());
    }else{
      date = LDate.indonesianDateFormat(order.getCreatedAt(),
              LDate.defaultDateAndTimeFormat24Hour(),
              LDate.dateAndTimeFormatddMMMyyyyWithDay());
    }
    tvDate.setText(date);
    OrderRating rating = order.getRating();
    // The review defaults to "-", both when there is no rating and when the rating's note is
    // empty; with no rating the bar keeps its layout value.
    String review = "-";
    if (rating != null) {
      rbOrder.setRating((float) order.getRating().getRate());
      review = rating.getNote();
      review = TextUtils.isEmpty(review) ? "-" : review;
    }
    tvReview.setText(review);

    // Order matters: bindDriverData may call finish() when there is no partner, and binding then
    // stops there.
    bindAppServiceData(order.getAppService());
    bindLocationData(order);
    bindDriverData(order.getDriver());
    if (isFinishing()) return;
    bindPaymentData(order.getTotalPrice(), order);

    // Open order rating dialog for a finished order that has no rating yet
    if (mOrder.getRating() == null && mOrder.getStatus().getId() == 5) {
      openRatingDialog();
    }
  }

  private void bindAppServiceData(AppService appService) {
    // The icon is looked up by app service id, while the title comes from the switch below.
    ivAppServiceIcon.setImageResource(AppService.getLogoResId(appService.getId()));

    // Any id not listed below, for example 1, keeps the ride title.
    int titleResId = R.string.main_menu_ride;
    switch (appService.getId()) {
      case 5:
        titleResId = R.string.main_menu_food;
        break;

      case 6:
        titleResId = R.string.main_menu_mart;
        break;

      case 7:
        titleResId = R.string.main_menu_serv;
        break;

      case 4:
        titleResId = R.string.main_menu_cargo;
        break;

      case 2:
        titleResId = R.string.main_menu_taxi;
        break;

      case 3:
        titleResId = R.string.main_menu_fast;
        break;
    }
    tvAppService.setText(titleResId);
  }

  private void bindLocationData(Order order) {
    // With null or empty routes the method returns before bindOrderDetail, so the detail button
    // keeps its layout visibility as well.
    if (CollectionUtils.isEmpty(order.getRoutes())) {
      return;
    }

    int appServiceId = order.getAppService().getId();
    // Index 0 is the pickup and index 1 the destination; routes past the second are not displayed.
    OrderRoute pickup = order.getRoutes().get(0);
    int markerResId = AppService.getPickupIconResId(appServiceId);
    int hintResId = AppService.getPickupHintResId(appServiceId);
    tvPickupHint.setText(hintResId);
    ivPickupMarker.setImageResource(markerResId);
    // Titles and addresses are rendered as HTML, so markup in them is interpreted rather than
    // shown literally.
    tvPickupLocation.setText(Html.fromHtml(pickup.getTitle()));
    tvPickupAddress.setText(Html.fromHtml(pickup.getAddress()));
    if (!TextUtils.isEmpty(pickup.getNote())) {
      tvPickupNote.setVisibility(View.VISIBLE);
      tvPickupNote.setText(pickup.getNote());
    } else {
      tvPickupNote.setVisibility(View.GONE);
    }

    // With one route the destination block is hidden and the method returns early, so the distance
    // text is skipped; bindOrderDetail still runs before returning.
    if (order.getRoutes().size() == 1) {
      vDestination.setVisibility(View.GONE);
      ivDestinationMarker.setVisibility(View.GONE);
      bindOrderDetail(order);
      return;
    } else {
      OrderRoute destination = order.getRoutes().get(1);
      if (destination.getTitle() == null){
        // A destination without a title falls back to the order's own title.
        tvDestinationLocation.setText(Html.fromHtml(order.getTitle()));
      }else {
        tvDestinationLocation.setText(Html.fromHtml(destination.getTitle()));
      }

      tvDestinationAddress.setText(Html.fromHtml(destination.getAddress()));
      if (!TextUtils.isEmpty(destination.getNote())) {
        tvDestinationNote.setVisibility(View.VISIBLE);
        tvDestinationNote.setText(destination.getNote());
      } else {
        tvDestinationNote.setVisibility(View.GONE);
      }

      markerResId = AppService.getDestinationIconResId(appServiceId);
      hintResId = AppService.getDestinationHintResId(appServiceId);
      ivDestinationMarker.setImageResource(markerResId);
      tvDestinationHint.setText(hintResId);

      if (!TextUtils.isEmpty(destination.getPackageNote())) {
        tvPackageNote.setText(destination.getPackageNote());
        tvPackageNote.setVisibility(View.VISIBLE);
      } else {
        tvPackageNote.setVisibility(View.GONE);
      }

      // Divides by 1000 and shows one decimal, so a distance of 2500 becomes "2.5 km";
      // String.format uses the default locale, so some locales print a comma separator.
      double distInKm = mOrder.getDistance() / 1000F;
      distInKm = LNumber.decimalLimiter(distInKm, 1);
      tvDistance.setText(String.format("%.1f km", distInKm));
    }

    bindOrderDetail(order);
  }

  private void bindOrderDetail(Order order) {
    boolean showOrderDetailBtn = false;
    // The button is shown only if at least one detail has a non-zero product item id; details with
    // ids 0, 0 and 12 show it, while all zeros hide it.
    if (!CollectionsUtil.isEmpty(order.getDetails())) {
      for (OrderDetail orderDetail : order.getDetails()) {
        if (orderDetail.getProductItemId() != 0) {
          showOrderDetailBtn = true;
          break;
        }
      }

      if (!showOrderDetailBtn) {
        btnOrderDetail.setVisibility(View.GONE);
        return;
      }

      // App service 7 uses the service-details label, and every other service uses the generic
      // order-details label.
      if (order.getAppService().getId() == 7) {
        btnOrderDetail.setText(R.string.order_service_details);
      } else {
        btnOrderDetail.setText(R.string.order_details);
      }
      btnOrderDetail.setVisibility(View.VISIBLE);
      btnOrderDetail.setOnClickListener(this);
    } else {
      btnOrderDetail.setVisibility(View.GONE);
    }
  }

  private void bindDriverData(Driver driver) {
    // Without a partner the activity shows an error toast and finishes; bindData checks
    // isFinishing right after this call and skips payment binding and the rating dialog.
    if (driver.getPartner() == null) {
      ToastComposer.showErrorType(this, "No driver data");
      finish();
      return;
    }
    Partner partner = driver.getPartner();
    PartnerAsset asset = driver.getAsset();
    // Circle-cropped avatar with the app logo as placeholder; DATA caches the downloaded source on
    // disk rather than the transformed result.
    RequestOptions requestOptions =
        RequestOptions.circleCropTransform()
            .placeholder(R.drawable.ic_logo)
            .diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(this)
        .load(partner.getAvatar())
        .apply(requestOptions)
        .into(ivDriverAvatar);
    tvDriverName.setText(partner.getName());

    updateFavoriteStatus(partner);

    // For app service 7 the asset is shown by its name; for every other service the asset must be
    // a Vehicle, because the cast below throws otherwise.
    if (mOrder.getAppService().getId() == 7) {
      tvVehicleLicensePlate.setText(asset.getName());
      tvVehicleBrand.setVisibility(View.GONE);
    } else {
      Vehicle vehicle = (Vehicle) asset;
      VehicleSubBrand subBrand = vehicle.getVehicleSubBrand();
      tvVehicleLicensePlate.setText(vehicle.getLicensePlate());
      if (subBrand != null) {
        // The sub-brand name is wrapped in parentheses, for example "(X)", and is hidden when the
        // vehicle has no sub-brand.
        tvVehicleBrand.setText(String.format("(%s)", subBrand.getName()));
        tvVehicleBrand.setVisibility(View.VISIBLE);
      } else {
        tvVehicleBrand.setVisibility(View.GONE);
      }
    }
  }

  private void updateFavoriteStatus(final Partner partner) {
    // Reflects the partner's current liked flag; onClick calls it again after flipping the flag.
    ivDriverFavorite.setImageResource(partner.isLiked()
        ? R.drawable.ic_like_filled_big
        : R.drawable.ic_like_outline_big);
  }

  private void bindPaymentData(int totalPrice, Order order) {
    // A new adapter is built on every bind and is fed the same detail list that the order-detail
    // dialog receives.
    OrderDetailAdapter adapter = new OrderDetailAdapter(this, order.getDetails());
    rvPaymentDetails.setAdapter(adapter);

    // The total is formatted by LNumber with its currency symbol and then the payment section is
    // revealed.
    String price = LNumber.currencyFormat(totalPrice, LNumber.getRupiahCurrencySymbols(false));
    tvTotalPrice.setText(price);
    vPaymentLayout.setVisibility(View.VISIBLE);

    String paymentMethod = order.getPaymentMethod();
    // A null payment method leaves both the method text and the icon at their layout defaults.
    if (order.getPaymentMethod() != null) {
      tvPaymentMethod.setText(order.getPaymentMethod());
      RequestOptions options = new RequestOptions()
              .placeholder(R.drawable.ic_payment_cash)
              .error(R.drawable.ic_payment_cash)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .priority(Priority.HIGH);
      // Name matches are checked before ids. When the name matches neither, id 1 loads the NUCASH
      // icon and id 5 the LINKAJA icon; other ids leave the icon untouched. Glide is tied to the
      // application here, not to the activity lifecycle.
      if (paymentMethod.toUpperCase().equalsIgnoreCase("NUCASH")) {
        Glide.with(getApplication()).load(R.drawable.ic_nucash).apply(options).into(ivPayment);
      } else if (paymentMethod.toUpperCase().equalsIgnoreCase("LINKAJA")) {
        Glide.with(getApplication()).load(R.drawable.ic_linkaja).apply(options).into(ivPayment);
      } else if (order.getPaymentMethodId() != null) {
        Log.d("pyment_id", order.getPaymentMethodId() + "");
        if (order.getPaymentMethodId() == 1) {
          Glide.with(getApplication()).load(R.drawable.ic_nucash).apply(options).into(ivPayment);
        } else if (order.getPaymentMethodId() == 5) {
          Glide.with(getApplication()).load(R.drawable.ic_linkaja).apply(options).into(ivPayment);
        }
      } else {
        Log.d("pyment_id", "null");
      }
    }
  }

  @Override public void onClick(View v) {
    // Until mOrder is loaded only close is handled. Otherwise the partner is read before the
    // switch, so those clicks need mOrder loaded with a driver.
    if (mOrder == null && v.getId() != R.id.close_btn) return;
    final Partner partner = mOrder != null ? mOrder.getDriver().getPartner() : null;
    switch (v.getId()) {
      case R.id.driver_favorite_iv:
        // The flag and icon change locally first, and the presenter is then sent the new liked
        // state for this partner id.
        partner.setLiked(!partner.isLiked());
        updateFavoriteStatus(partner);
        mPresenter.toggleDriverFavorite(partner.getId(), partner.isLiked());
        break;

      case R.id.message_iv:
        // Opens WhatsApp to the driver's phone with an empty message.
        IntentUtil.openNewWhatsapp(OrderDetailActivity.this, partner.getPhone(), "");
        break;

      case R.id.pickup_contact_call_iv:
        IntentUtil.openDial(OrderDetailActivity.this, mPickUpPhone);
        break;

      case R.id.destination_contact_call_iv:
        IntentUtil.openDial(OrderDetailActivity.this, mDestinationPhone);
        break;

      case R.id.pickup_contact_message_iv:
        IntentUtil.openNewWhatsapp(OrderDetailActivity.this, mPickUpPhone, "");
        break;

      case R.id.destination_contact_message_iv:
        IntentUtil.openNewWhatsapp(OrderDetailActivity.this, mDestinationPhone, "");
        break;

      case R.id.order_rate_container:
        // The condition is checked again, so a tap after rating, or on an order loaded with a
        // rating, does nothing.
        if (mOrder.getRating() == null && mOrder.getStatus().getId() == 5) {
          openRatingDialog();
        }
        break;

      case R.id.order_detail_btn:
        // The details are copied into an ArrayList for the dialog's factory method.
        OrderDetailsDialogFragment
            .newInstance(new ArrayList<>(mOrder.getDetails()))
            .show(getSupportFragmentManager(), "order_details");
        break;
      case R.id.close_btn:
        // Close may first launch HomeActivity, then reports RESULT_OK to the caller and finishes.
        isProgress();
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.cacel_btn:
        // The loading dialog stays up until onOrderCanceled or onCancelFailed hides it; offline,
        // the request is not sent.
        if (Connectivity.isConnected(OrderDetailActivity.this)) {
          showLoadingDialog("Canceling order...");
          mPresenter.cancelOrder(mOrder);
        } else {
          showSnackMessageLong("danger", getString(R.string.disconnect));
        }
        break;
    }
  }

  private void openRatingDialog() {
    // Guards callers that arrive before any order has been bound, such as a deferred retry.
    if (mOrder == null) {
      showSnackMessageLong("info", "Maaf data order tidak tersedia, silahkan refresh data");
      return;
    }
    OrderRateDialogFragment fragment = OrderRateDialogFragment.newInstance(mOrder);
    // Showing a dialog fragment after state is saved throws IllegalStateException, so the request
    // is flagged and retried from onPostResume.
    if (!getSupportFragmentManager().isStateSaved()) {
      fragment.show(getSupportFragmentManager(), "rate_order");
    } else {
      mPendingRatingDialog = true;
    }
  }

  @Override protected void onPostResume() {
    super.onPostResume();
    // The flag is cleared before retrying, so one deferred request produces at most one dialog per
    // resume.
    if (mPendingRatingDialog) {
      mPendingRatingDialog = false;
      openRatingDialog();
    }
  }

  @Override public void onOrderRated(OrderRating data) {
    if (isFinishing()) return;
    // The bar changes and the container stops opening the dialog; mOrder's rating and the review
    // text stay as loaded.
    rbOrder.setRating((float) data.getRate());
    vRatingBarContainer.setOnClickListener(null);
  }

  @Override public void onOrderCanceled(Order data) {
    // On success the loading dialog is hidden, RESULT_OK is returned to the caller, and the
    // activity finishes.
    hideLoadingDialog();
    setResult(RESULT_OK);
    finish();
  }

  @Override public void onCancelFailed(String errorMessage) {
    // On failure the activity stays open with the error shown, so the user can try cancelling
    // again.
    hideLoadingDialog();
    showSnackMessageLong("danger", errorMessage);
  }

  @Override
  public void onBackPressed() {
    // Back runs the same HomeActivity check as the close button before the default back handling
    // finishes the activity.
    isProgress();
    super.onBackPressed();
  }

  private void isProgress() {
    // Only the presence of the extra matters; its value is never read. HomeActivity is started
    // with no flags, on top of the current task.
    if (getIntent().hasExtra(INTENT_EXTRA_PROGRESS)) {
      Intent intent = new Intent(OrderDetailActivity.this, HomeActivity.class);
      startActivity(intent);
    }
  }
  /**
   * Type of the listener passed to the one-argument constructor.
   */
  public interface onOrderCancelListener{
    void onOrderCanceledListener();
  }
}
