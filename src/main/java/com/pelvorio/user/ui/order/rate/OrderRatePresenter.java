/*
 * Saves an order rating through OrderRepository.rate for the rating dialog. It shows the view's
 * progress indicator while the request runs and switches it off before passing either the saved
 * OrderRating or the error message to the view.
 */
package com.pelvorio.user.ui.order.rate;

import android.content.Context;

import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.network.RemoteCallback;

public class OrderRatePresenter implements OrderContract.OrderRateAction {
    private OrderContract.OrderRateView view;
    private Context mContext;

    OrderRatePresenter(OrderContract.OrderRateView view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    /**
     * No checks happen here; the dialog has already turned away a zero rating and an offline
     * device.
     */
    @Override
    public void rateOrder(String orderId, int rating, String review) {
        view.setProgressIndicator(true);
        OrderRepository.rate(orderId, rating, review, mContext, new RemoteCallback.Save<OrderRating>() {
            @Override
            public void onDataSaved(OrderRating data) {
                view.setProgressIndicator(false);
                view.onOrderRated(data);
            }

            @Override
            public void onSaveFailed(String error) {
                view.setProgressIndicator(false);
                view.showError(error);
            }
        });
    }
}
