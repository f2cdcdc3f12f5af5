/*
 * Runs the countdown screen's two server calls through OrderRepository and reports results back to
 * the OrderCountdownView. Detail lookups are registered with addAsCancellableCall and pass only a
 * successful load to the view. The booking update is not registered and reports both success and
 * failure.
 */
package com.pelvorio.user.ui.order;

import android.content.Context;

import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.util.network.RemoteCallback;

public class OrderCountdownPresenter extends BasePresenter implements OrderContract.OrderCountdownAction {

    private OrderContract.OrderCountdownView view;
    private Context mContext;

    OrderCountdownPresenter(OrderContract.OrderCountdownView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void loadOrderDetail(String orderId) {
        // Missing data and failures are ignored, so the screen keeps its current state.
        addAsCancellableCall(OrderRepository.detail(orderId, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                view.onOrderLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String reason) {
            }

            @Override
            public void onFailed(String reason) {}
        }));
    }

    @Override
    public void bookingOrder(Order orderData) {
        // Sends status 13 as the new status; a null reason is replaced by a fixed fallback
        // message, so onFailedBooking always gets text.
        OrderRepository.updateStatus(orderData, orderData.getOrderId(), 13, null, mContext, new RemoteCallback.Load<Order>() {
            @Override
            public void onDataLoaded(Order data) {
                view.onSuccessBooking(data);
            }

            @Override
            public void onFailed(String reason) {
                if(reason==null){
                    reason = "Bidding order gagal, periksa internet anda dan coba lagi";
                }
                view.onFailedBooking(reason);
            }

            @Override
            public void onDataNotAvailable(String reason) {
                if(reason==null){
                    reason = "Bidding order gagal, periksa internet anda dan coba lagi";
                }
                view.onFailedBooking(reason);

            }
        });
    }



}
