/*
 * Presents a non-cancelable dialog in which the user rates a finished order with stars and an
 * optional review. The order travels as JSON in the fragment arguments, is rebuilt in onCreate,
 * and supplies the service logo and name shown by bindData. Submitting checks connectivity and a
 * non-zero rating, then asks OrderRatePresenter to save. The presenter switches the progress
 * indicator and calls back onOrderRated or showError. A successful rating is handed to the hosting
 * context, which must implement OrderRateListener.
 */
package com.pelvorio.user.ui.order.rate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.BaseDialogFragment;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.network.Connectivity;

public class OrderRateDialogFragment extends BaseDialogFragment implements OrderContract.OrderRateView,
        View.OnClickListener {
    public static final String TAG = "rate_order";
    private OrderRateListener mListener;

    private Order mOrder;
    private ImageView ivAppService;
    private TextView tvAppServiceName;
    private RatingBar rbRate;
    private EditText etReview;
    private View vButtonContainer;
    private ProgressBar progressBar;

    private OrderRatePresenter mPresenter;

    public OrderRateDialogFragment() {}

    /**
     * Stores the order as a JSON string under the key order, the key onCreate reads back, using
     * the same Gson instance that later deserialises it.
     */
    public static OrderRateDialogFragment newInstance(Order order) {
        OrderRateDialogFragment fragment = new OrderRateDialogFragment();
        String orderJsonString = ApiService.getGsonInstance().toJson(order);
        Bundle args = new Bundle();
        args.putString("order", orderJsonString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast when the fragment was created without arguments, for example through the
        // empty constructor instead of newInstance.
        if(getArguments() == null) {
            throw new RuntimeException("Must send order data to "+ getClass().getSimpleName());
        }
        String orderDataString = getArguments().getString("order");
        mOrder = ApiService.getGsonInstance().fromJson(orderDataString, Order.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_partner, container, false);

        ivAppService = view.findViewById(R.id.app_service_iv);
        tvAppServiceName = view.findViewById(R.id.app_service_name_tv);
        rbRate = view.findViewById(R.id.order_rate_rb);
        etReview = view.findViewById(R.id.order_review_et);
        vButtonContainer = view.findViewById(R.id.button_layout);
        progressBar = view.findViewById(R.id.progressBar);

        view.findViewById(R.id.submit_btn).setOnClickListener(this);
        view.findViewById(R.id.later_btn).setOnClickListener(this);

        // With cancelable off, back presses and outside taps do not close the dialog; it closes
        // only through the later button or after a successful rating.
        setCancelable(false);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is done here as the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized once the dialog exists so it fills the screen width and wraps its
        // height. The presenter and the data binding also wait until now, when the views found in
        // onCreateView are available.
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPresenter = new OrderRatePresenter(this, mContext);
        bindData();
    }

    private void bindData() {
        // Do not allow the user to lower the rating to zero stars
        rbRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user touches are corrected. setRating(1) fires this listener again with
                // fromUser false, so it does not loop, and dragging to zero snaps back to one
                // star.
                if(fromUser && rating == 0)
                    ratingBar.setRating(1);
            }
        });

        AppService appService = mOrder.getAppService();
        ivAppService.setImageResource(AppService.getLogoResId(appService.getId()));
        tvAppServiceName.setText(appService.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                submitOrderRate();
                break;
            case R.id.later_btn:
                requireDialog().dismiss();
                break;
        }
    }

    private void submitOrderRate() {
        if(!Connectivity.isConnected(mContext)) {
            ToastComposer.networkUnavailable(mActivity);
            return;
        }
        // The rating can still be 0 when the user never touched the bar, since the listener only
        // corrects user changes.
        if(rbRate.getRating() == 0) {
            ToastComposer.showErrorType(mActivity, R.string.order_rate_empty_message);
            return;
        }

        // The float rating is cast to int, dropping any fraction, so 3.5 stars would be sent as 3.
        mPresenter.rateOrder(mOrder.getOrderId(), (int) rbRate.getRating(), etReview.getText().toString());
    }

    @Override
    public void onOrderRated(OrderRating data) {
        // The save can finish after the fragment has been removed; in that case this guard skips
        // both the listener and the dismiss.
        if (!isAdded())
            return;

        mListener.onOrderRated(data);

        requireDialog().dismiss();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Hiding the buttons while a request runs keeps the user from submitting the same rating
        // twice.
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        vButtonContainer.setVisibility(active ? View.GONE:View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        if(!isAdded())
            return;
        ToastComposer.showErrorType(mActivity, error);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The check runs before super.onAttach, so a host that does not implement the listener
        // fails at once. onDetach clears the reference so the detached host is no longer held.
        if(!(context instanceof OrderRateListener))
            throw new RuntimeException("Context must implement "+OrderRateListener.class.getSimpleName());
        mListener = (OrderRateListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface OrderRateListener {
        void onOrderRated(OrderRating data);
    }
}
