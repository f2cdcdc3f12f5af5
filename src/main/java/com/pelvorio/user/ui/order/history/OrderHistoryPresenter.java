/*
 * Maps an order-history tab type to a repository request and relays the result to the
 * OrderHistoriesView. Booking and completed orders are fetched page by page through
 * OrderRepository.list with a status string, while ongoing orders come from a separate call that
 * takes no page. Each request is wrapped in addAsCancellableCall, and each callback clears the
 * progress indicator before passing on the data, the empty state or the error.
 */
package com.pelvorio.user.ui.order.history;

import android.content.Context;
import android.util.Log;

import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.ui.BasePresenter;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.network.RemoteCallback;

import java.util.List;

public class OrderHistoryPresenter extends BasePresenter implements OrderContract.OrderHistoriesAction {
    private OrderContract.OrderHistoriesView view;
    private Context mContext;

    OrderHistoryPresenter(final OrderContract.OrderHistoriesView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
    }

    @Override
    public void loadOrderHistories(final int page, final String type) {
        // The indicator is turned on before the switch; a type matching no case starts no request,
        // so no callback turns it off again.
        view.setProgressIndicator(true);
        switch (type) {
            case "order_booking":
                loadBookingOrder(page);
                break;
            case "order_ongoing":
                // The page argument is dropped for this type, so every call returns the same
                // ongoing list.
                loadOnGoingOrder();
                break;
            case "order_completed":
                loadCompletedOrders(page);
                break;

        }
    }

    private void loadCompletedOrders(final int page) {
        // Uses the status filter completed; an empty result goes to showEmpty and a failure to
        // showError, the same split the other two loaders use.
        addAsCancellableCall(OrderRepository.list(page, "completed", mContext,  new RemoteCallback.Load<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                view.setProgressIndicator(false);
                view.onOrderHistoriesLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        }));
    }

    private void loadOnGoingOrder() {
        addAsCancellableCall(OrderRepository.onGoingOrder(mContext, new RemoteCallback.Load<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> data) {
                view.setProgressIndicator(false);
                view.onOrderHistoriesLoaded(data);
            }

            @Override
            public void onDataNotAvailable(String message) {
                view.setProgressIndicator(false);
                view.showEmpty(message);
            }

            @Override
            public void onFailed(String message) {
                view.setProgressIndicator(false);
                view.showError(message);
            }
        }));
    }

    private void loadBookingOrder(final int page) {
        addAsCancellableCall(OrderRepository.list(page, "booking", mContext,

                new RemoteCallback.Load<List<Order>>() {
                    @Override
                    public void onDataLoaded(final List<Order> data) {
                        // The debug tags a, b and c show which of the three callbacks fired.
                        Log.d("pappap","a");
                        view.setProgressIndicator(false);
                        view.onOrderHistoriesLoaded(data);
                    }

                    @Override
                    public void onFailed(final String message) {
                        Log.d("pappap","b");
                        view.setProgressIndicator(false);
                        view.showError(message);
                    }

                    @Override
                    public void onDataNotAvailable(final String message) {
                        Log.d("pappap","c");
                        view.setProgressIndicator(false);
                        view.showEmpty(message);
                    }
                }));
    }
}
