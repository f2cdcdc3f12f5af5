/*
 * Shows a full-screen countdown that can't be cancelled while a placed order waits for a driver or
 * provider to answer, and reports the outcome to the host through RequestOrderListener. The order
 * comes in as Gson JSON in the arguments. Acceptance or rejection can arrive from a local
 * "send_message" broadcast, from the presenter's detail lookup when the timer ends or the fragment
 * restarts after a pause, or from button clicks. Accepted orders (status 1 or 4) open
 * OrderProgressActivity and finish the host. Rejections and timeouts switch the screen to a
 * retry/close state, or dismiss it while the hosts' static random-driver index is still inside its
 * list.
 */
package com.pelvorio.user.ui.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.vehicle.Vehicle;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BaseDialogFragment;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.PelvorioUtil;

import pl.droidsonroids.gif.GifImageView;

public class OrderCountdownDialogFragment extends BaseDialogFragment implements OrderContract.OrderCountdownView, View.OnClickListener {
    public static final String TAG = "order_countdown";
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate/onActivityCreated, which
     * read them back.
     */
    private static final String ARG_ORDER_COUNTDOWN = "order_countdown", ARG_ORDER = "order", ARG_APP_SERVICE = "app_service",
            ARG_PAYMENT_METHOD = "payment_method", ARG_PAYMENT_METHOD_ID = "payment_method_id";

    /**
     * Static, so one value is shared by every instance; set true in onAttach and onStart, false in
     * onStop and onDestroy.
     */
    public static boolean isOrderCountdownShown;
    /**
     * mCountdown is the timer length in seconds; mAppServiceId stays 0 until onActivityCreated
     * reads it.
     */
    private int mCountdown, mAppServiceId = 0;
    private Order mOrder;
    private RequestOrderListener mListener;
    private OrderCountdownPresenter mPresenter;
    private Button btnChangeDriver, btnRandomDriver, btnCancel, btnClose, btnBookingOrder;
    private TextView tvCountdown, tvMessage, tvDriver, tvRating, tvBrandVehicle, tvLicencePlatVehicle;
    private RatingBar rbDriver;
    private ImageView ivDriver;
    private CountDownTimer countDownTimer;
    private RelativeLayout rlDriver;
    private LinearLayout llButton;
    private GifImageView gif_iv;
    private ProgressBar pbTimer;
    private String paymentName;
    private Integer paymentId;
    private Dialog pDialog;
    private final Handler timerHandler = new Handler();
    private int cacleType = 2;
    /**
     * Set in onPause and consumed in onStart, so a restart after a pause triggers exactly one
     * status recheck.
     */
    private boolean isPause = false;
    private BroadcastReceiver mOrderReceiver;

    /**
     * Serializes the order with the shared Gson instance so it can travel as a String in the
     * Bundle; onCreate parses it back.
     */
    public static OrderCountdownDialogFragment newInstance(int orderCountdown, Order order, int appServiceId, String paymentName, int paymentId) {
        OrderCountdownDialogFragment frag = new OrderCountdownDialogFragment();
        String jsonOrder = ApiService.getGsonInstance().toJson(order);
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_COUNTDOWN, orderCountdown);
        args.putString(ARG_ORDER, jsonOrder);
        args.putInt(ARG_APP_SERVICE, appServiceId);
        args.putString(ARG_PAYMENT_METHOD, paymentName);
        args.putInt(ARG_PAYMENT_METHOD_ID, paymentId);
        frag.setArguments(args);
        return frag;
    }

    public OrderCountdownDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeats the onAttach listener check against mContext and keeps the listener onAttach
        // already stored.
        if (!(mContext instanceof RequestOrderListener))
            throw new RuntimeException("Context must implement RequestOrderListener");
        if (mListener == null) mListener = (RequestOrderListener) mContext;
        // Falls back to 10 when the key is absent, then adds one, e.g. an argument of 30 gives a
        // 31 s timer and a progress bar max of 31.
        mCountdown = requireArguments().getInt(ARG_ORDER_COUNTDOWN, 10) + 1;
        paymentName = requireArguments().getString(ARG_PAYMENT_METHOD);
        paymentId = requireArguments().getInt(ARG_PAYMENT_METHOD_ID);
        String jsonOrder = requireArguments().getString(ARG_ORDER);
        mOrder = ApiService.getGsonInstance().fromJson(jsonOrder, Order.class);
        // The payment values from the arguments override whatever the serialized order carried.
        mOrder.setPaymentMethodId(paymentId);
        mOrder.setPaymentMethod(paymentName);

        // Listens for local "send_message" broadcasts while the order waits. Intents with a null
        // message are ignored; a plain "accept"/"reject" message comes with status_id 0.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mOrderReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");
                int statusId = intent.getIntExtra("status_id", 0);
                if (message != null) {
                    Log.d("message_log", message);

                    // Status 1 or 4, or an "accept" message, counts as acceptance; with a "data"
                    // extra the order is parsed straight from it, otherwise it is fetched again by
                    // id and onOrderLoaded decides.
                    if (statusId == 1 || statusId == 4 || message.equals("accept")) {
                        if (intent.hasExtra("data")) {
                            String data = intent.getStringExtra("data");
                            Order order = ApiService.getGsonInstance().fromJson(data, Order.class);
                            startProgress(order);

                        } else {
                            mPresenter.loadOrderDetail(mOrder.getOrderId());
                        }
                    }else if(statusId == 8 || statusId == 11 || statusId == 2 || message.equals("reject")){
                        onRejected();
                    }

                }
            }
        }, new IntentFilter("send_message"));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views bound here are the ones every later callback updates, so they exist from this
        // point on.
        View rootView = inflater.inflate(R.layout.dialog_order_countdown, container, false);


        tvCountdown = rootView.findViewById(R.id.order_countdown_tv);
        tvMessage = rootView.findViewById(R.id.order_countdown_message_tv);
        btnChangeDriver = rootView.findViewById(R.id.order_change_driver_btn);
        btnRandomDriver = rootView.findViewById(R.id.order_random_driver_btn);
        btnBookingOrder = rootView.findViewById(R.id.order_booking_btn);
        btnCancel = rootView.findViewById(R.id.cancel_btn);
        btnClose = rootView.findViewById(R.id.close_btn);
        rlDriver = rootView.findViewById(R.id.driver_rl);
        ivDriver = rootView.findViewById(R.id.driver_image_tv);
        tvDriver = rootView.findViewById(R.id.driver_name_tv);
        tvRating = rootView.findViewById(R.id.driver_rating_tv);
        rbDriver = rootView.findViewById(R.id.driver_rating_rb);
        tvBrandVehicle = rootView.findViewById(R.id.vehicle_brand_tv);
        tvLicencePlatVehicle = rootView.findViewById(R.id.vehicle_license_plate_tv);
        pbTimer = rootView.findViewById(R.id.timer_pb);
        gif_iv = rootView.findViewById(R.id.gif_iv);
        llButton = rootView.findViewById(R.id.button_ll);


        // Tints the indeterminate spinner with the primary dark colour.
        pbTimer.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Back presses and outside touches can't close the dialog; only buttons and outcome paths
        // dismiss it.
        setCancelable(false);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before the fragment's view becomes the dialog content, since window features
        // can't be added after content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done here, once the dialog window exists, to make it fill the screen.
        requireDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        mAppServiceId = requireArguments().getInt(ARG_APP_SERVICE);

        // Service id 7 switches the message and button texts to their service wording; the same id
        // also hides vehicle details and enables the handler loop.
        if (mAppServiceId == 7) {
            tvMessage.setText(R.string.order_looking_for_service_provider);
            btnChangeDriver.setText(R.string.order_change_service);
            btnRandomDriver.setText(R.string.order_random_service);
        } else {
            tvMessage.setText(R.string.order_looking_for_driver);
        }
        // Driver details are only filled in when the order's driver has a partner; otherwise the
        // layout defaults stay.
        if (mOrder.getDriver().getPartner() != null) {
            final RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(this).load(mOrder.getDriver().getPartner().getAvatar()).apply(requestOptions).into(ivDriver);
            tvDriver.setText(mOrder.getDriver().getPartner().getName());
            tvRating.setText(String.valueOf(mOrder.getDriver().getPartner().getRating()));
            rbDriver.setRating((float) mOrder.getDriver().getPartner().getRating());
            if (mAppServiceId != 7) {
                // For any service other than 7 the driver's asset is cast to Vehicle to show its
                // name and plate.
                final Vehicle vehicle = (Vehicle) mOrder.getDriver().getAsset();
                tvBrandVehicle.setText(vehicle.getName());
                tvLicencePlatVehicle.setText(vehicle.getLicensePlate());
                tvBrandVehicle.setVisibility(View.VISIBLE);
                tvLicencePlatVehicle.setVisibility(View.VISIBLE);

            } else {
                tvBrandVehicle.setVisibility(View.GONE);
                tvLicencePlatVehicle.setVisibility(View.GONE);
            }
        }
        // The timer starts before mPresenter is created, but onFinish, its first use of the
        // presenter, is at least a second away.
        startCountdown();
        btnChangeDriver.setOnClickListener(this);
        btnRandomDriver.setOnClickListener(this);
        btnBookingOrder.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        mPresenter = new OrderCountdownPresenter(this, mContext);
    }

    /**
     * Ticks once per second: the progress bar max is the total and its progress is the whole
     * seconds left, so the bar shrinks; onFinish shows a checking message and asks for the order's
     * current status, which lands in onOrderLoaded.
     */
    private void startCountdown() {
        pbTimer.setMax(mCountdown);
        countDownTimer = new CountDownTimer(mCountdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated, e.g. 7400 ms gives 7.
                int sec = ((int) millisUntilFinished / 1000);
                pbTimer.setProgress((int) (millisUntilFinished / 1000));
                tvCountdown.setText(String.valueOf(sec));
                countDownAnimation(tvCountdown, sec);
            }

            @Override
            public void onFinish() {
                // Skips the lookup when the views are no longer bound.
                if (tvMessage == null) return;
                tvMessage.setText(mContext.getResources().getString(R.string.check_order));
                mPresenter.loadOrderDetail(mOrder.getOrderId());
            }
        }.start();
    }

    /**
     * Fades the number out over one second per tick; CountDownTimer reports no tick at zero, so
     * the fade of the last tick (1 or 0) forces the text to "0".
     */
    private void countDownAnimation(final TextView tv, final int countdown) {

        AlphaAnimation animation1 = new AlphaAnimation(1f, 0.0f);
        animation1.setDuration(1000);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationEnd(Animation animation) {
                if (countdown <= 1) {
                    tv.setText("0");
                }
            }
        });
        tv.startAnimation(animation1);
    }

    /**
     * Reached through onOrderRejected when a status lookup returns anything but 1 or 4. Saves the
     * order locally, tells the listener, stops the timers and shows the rejected state with
     * change-driver and close buttons.
     */
    @Override
    public void onTimeout() {
        if (!isAdded()) return;
        PelvorioUtil.saveOrderBookingToLocal(mContext, mOrder);
        mListener.onOrderTimeout(mOrder);
        removeCallback();
        tvCountdown.setText("0");
        pbTimer.setVisibility(View.GONE);
        ivDriver.setVisibility(View.VISIBLE);
        if (mAppServiceId == 7) {
            tvMessage.setText(R.string.order_rejected_service);
        } else {
            tvMessage.setText(R.string.order_rejected);
        }
        llButton.setVisibility(View.VISIBLE);
        btnChangeDriver.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);

        // When a random-driver run is active and its index is still below the list size, the
        // dialog is dismissed at once instead of showing the retry state; RideMapActivity is
        // checked before CartCheckoutActivity.
        if(RideMapActivity.randomOrderNearbyDeiver==1 && RideMapActivity.driverListPosition< RideMapActivity.driverList.size()){
            requireDialog().dismiss();

        }else if(CartCheckoutActivity.randomOrderNearbyDeiver==1 && CartCheckoutActivity.driverListPosition< CartCheckoutActivity.driverList.size()){
            requireDialog().dismiss();
        }

    }

    /**
     * Called from the broadcast path. It shows the same state as onTimeout but does not call
     * onOrderTimeout; in an active random-driver run it asks the listener for the next random
     * driver before dismissing.
     */
    private void onRejected() {
        if (!isAdded()) return;
        PelvorioUtil.saveOrderBookingToLocal(mContext, mOrder);

        removeCallback();
        tvCountdown.setText("0");
        pbTimer.setVisibility(View.GONE);
        ivDriver.setVisibility(View.VISIBLE);
        if (mAppServiceId == 7) {
            tvMessage.setText(R.string.order_rejected_service);
        } else {
            tvMessage.setText(R.string.order_rejected);
        }
        llButton.setVisibility(View.VISIBLE);
        btnChangeDriver.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        if(RideMapActivity.randomOrderNearbyDeiver==1 && RideMapActivity.driverListPosition< RideMapActivity.driverList.size()){
            mListener.onNextRandomDriver(mOrder);
            requireDialog().dismiss();

        }else if(CartCheckoutActivity.randomOrderNearbyDeiver==1 && CartCheckoutActivity.driverListPosition< CartCheckoutActivity.driverList.size()){
            mListener.onNextRandomDriver(mOrder);
            requireDialog().dismiss();
        }
    }

    /**
     * Closes the spinner opened by the booking button and shows the presenter's message.
     */
    @Override
    public void onFailedBooking(String message) {
        hideLoadingDialog();
        ToastComposer.sendFailed(mActivity,message);

    }

    /**
     * Saves the order returned by the server, notifies the host, then stops the timers before
     * dismissing.
     */
    @Override
    public void onSuccessBooking(Order order) {
        hideLoadingDialog();
        PelvorioUtil.saveOrderBookingToLocal(mContext, order);
        mListener.onBookingOrder();
        removeCallback();
        requireDialog().dismiss();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_change_driver_btn:
                mListener.onChangeDriver();
                removeCallback();
                requireDialog().dismiss();
                break;
            case R.id.order_random_driver_btn:
                mListener.onChangeRandomDriver();
                removeCallback();
                requireDialog().dismiss();
                break;
            case R.id.order_booking_btn:
                // The request starts first and the spinner opens right after; both booking results
                // close it.
                mPresenter.bookingOrder(mOrder);
                showLoadingDialog(null);
                break;
            case R.id.cancel_btn:
                // Cancel and close both set the two random-driver flags to 0, so no further random
                // driver is tried, then save the order, notify and dismiss.
                RideMapActivity.randomOrderNearbyDeiver = 0;
                CartCheckoutActivity.randomOrderNearbyDeiver = 0;
                PelvorioUtil.saveOrderBookingToLocal(mContext, mOrder);
                mListener.onOrderCanceled(mOrder);
                removeCallback();
                requireDialog().dismiss();
                break;
            case R.id.close_btn:
                RideMapActivity.randomOrderNearbyDeiver = 0;
                CartCheckoutActivity.randomOrderNearbyDeiver = 0;
                PelvorioUtil.saveOrderBookingToLocal(mContext, mOrder);
                mListener.onOrderClosed(mOrder);
                removeCallback();
                requireDialog().dismiss();
                break;
        }
    }

    /**
     * Runs onTimeout on the UI thread; the isAdded check avoids touching views after the fragment
     * has been removed.
     */
    @Override
    public void onOrderRejected() {
        if (!isAdded()) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        });
    }

    /**
     * Opens the progress screen, clears the cart and finishes the host with result 1; unlike
     * startProgress it leaves the local order record in place, and the timers are stopped later by
     * onDestroy.
     */
    @Override
    public void onOrderAccepted(final Order order) {
        if (!isAdded()) return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = OrderProgressActivity.newInstance(mContext, order);
                startActivity(intent);
                Cart.getInstance().reset();
                requireDialog().dismiss();
                mActivity.setResult(1);
                mActivity.finish();

            }
        });
    }

    /**
     * For service 7 the handler loop is reset before posting, so restarts never leave two loops
     * running; after a pause the order status is fetched again.
     */
    @Override
    public void onStart() {
        super.onStart();
        isOrderCountdownShown = true;
        if (mAppServiceId == 7) {
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler.postDelayed(timerRunnable, 1000);
            Log.d("handler_loaded", "handler");
        }
        if (mOrder != null && isPause) {
            this.isPause = false;
            mPresenter.loadOrderDetail(mOrder.getOrderId());
        }

    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Reposts itself every 8 s and only logs; removeCallback stops the loop.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("run_loaded", "handler");
            timerHandler.postDelayed(this, 8000);
        }
    };


    @Override
    public void onStop() {
        isOrderCountdownShown = false;
        super.onStop();
    }

    /**
     * Closes the spinner, stops the timers and unregisters the receiver that onCreate registered.
     */
    @Override
    public void onDestroy() {
        hideLoadingDialog();
        removeCallback();
        if (mOrderReceiver != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mOrderReceiver);
        isOrderCountdownShown = false;
        super.onDestroy();
    }

    /**
     * Runs before onCreate, so mListener is already set from the attaching context when onCreate
     * checks it.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        if (!(context instanceof RequestOrderListener))
            throw new RuntimeException("Context must implement RequestOrderListener");
        mListener = (RequestOrderListener) context;
        isOrderCountdownShown = true;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives every presenter detail lookup: from timer end, restart after pause, and broadcasts
     * without data; status 4 or 1 proceeds, anything else goes through onOrderRejected to
     * onTimeout.
     */
    @Override
    public void onOrderLoaded(Order order) {
        mOrder = order;
        if (order.getStatus().getId() == 4 || order.getStatus().getId() == 1) {
            startProgress(order);
        } else {
            onOrderRejected();
        }
    }

    /**
     * Removes the locally stored order record, starts the progress screen, resets the cart,
     * dismisses and finishes the host with result 1.
     */
    private void startProgress(Order order) {
        if (getActivity() == null) return;
        PelvorioUtil.removeOrder(mContext, order);
        removeCallback();
        Intent intent = OrderProgressActivity.newInstance(mContext, order);
        mActivity.startActivity(intent);
        Cart.getInstance().reset();
        removeCallback();
        requireDialog().dismiss();
        mActivity.setResult(1);
        mActivity.finish();
    }

    private void removeCallback() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mAppServiceId == 7)
            timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * pDialog is cleared only after a successful dismiss; exceptions are printed, not thrown.
     */
    private void hideLoadingDialog() {
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any showing spinner, and puts "Loading..." in both text views when message is null.
     */
    protected void showLoadingDialog(String message) {
        try {
            hideLoadingDialog();
            if (pDialog == null) {
                pDialog = new Dialog(mContext);
            }
            pDialog.setContentView(R.layout.loading_dialog);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ProgressBar progressBar = pDialog.findViewById(R.id.progressBar);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.MULTIPLY);

            TextView messageText = pDialog.findViewById(R.id.txt_message);
            if (message != null) {
                messageText.setText(message);
            } else {
                messageText.setText("Loading...");
            }

            TextView loadingMessage = pDialog.findViewById(R.id.txt_loading);
            if (message != null) {
                loadingMessage.setText(message);
            } else {
                loadingMessage.setText("Loading...");
            }

            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
