/*
 * Groups the view and action interfaces for the order screens into pairs: rating, detail, live
 * progress, booking countdown, history and map selection. Each Action interface lists the requests
 * a screen can make. The paired View interface lists the callbacks for their outcomes, such as
 * loaded orders, cancellations, driver positions and errors. The history and map views extend
 * BaseContract.RemoteView and inherit its members, while the others declare their own progress and
 * error callbacks.
 */
package com.pelvorio.user.ui.order;

import android.content.Context;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRating;
import com.pelvorio.user.model.order.OrderStatusMessage;
import com.pelvorio.user.ui.BaseContract;

import java.util.List;

public class OrderContract {

    public interface OrderRateView {

        /**
         * Takes true to show a loading state and false to hide it.
         */
        void setProgressIndicator(boolean active);

        void showError(String message);

        void onOrderRated(OrderRating orderRating);

    }

    public interface OrderRateAction {

        void rateOrder(String orderId, int rating, String note);

    }

    public interface OrderDetailView {

        void setProgressIndicator(boolean active);

        void showError(String message);

        void onOrderLoaded(Order order);

        /**
         * A successful cancel hands back the Order, while a failed cancel gets only a message
         * through onCancelFailed.
         */
        void onOrderCanceled(Order order);

        void onCancelFailed(String message);


    }

    public interface OrderDetailAction {

        void loadOrderDetail(String orderId);

        void cancelOrder(Order order);

        /**
         * Takes the driver id and the desired favorite state as a flag.
         */
        void toggleDriverFavorite(int driverId, boolean isLove);

    }

    public interface OrderProgressView {

        void setProgressIndicator(boolean active);

        void showError(String message);

        void onOrderLoaded(Order order);

        /**
         * Kept separate from onOrderCanceled, so a view can react differently to each cancellation
         * path.
         */
        void onOrderCanceledByDriver(Order order);

        void onOrderCanceled(Order order);

        void onOrderFinished(Order order);

        void onOrderPickedUp(Order order);

        void onOrderStatusMessagesLoaded(List<OrderStatusMessage> messages);

        /**
         * Two position callbacks are declared, so an implementation can tell a pushed update apart
         * from the result of a direct query.
         */
        void driverLocationUpdated(Position position);

        void onGetDriverPosition(Position position);
    }

    public interface OrderProgressAction {

        void loadOrderDetail(String orderId);

        void loadCancelStatusMessages(String orderId);

        /**
         * reasonId is a boxed Integer, so callers may pass null.
         */
        void cancelOrder(Context context, String orderId, Integer reasonId, Order order);

        void getDriverPossition(int driverID, Context context);

        void sendFCMPush(Context context, String phone, String title, String message, String token, int type);


    }

    public interface OrderCountdownView {

        void onOrderLoaded(Order order);

        void onOrderAccepted(Order order);

        void onOrderRejected();

        void onTimeout();

        void onSuccessBooking(Order order);

        void onFailedBooking(String message);

    }

    public interface OrderCountdownAction {

        void loadOrderDetail(String orderId);

        void bookingOrder(Order order);

    }

    /**
     * Inherits the shared remote-view members from BaseContract.RemoteView.
     */
    public interface OrderHistoriesView extends BaseContract.RemoteView {

        void onOrderHistoriesLoaded(List<Order> orders);

    }

    public interface OrderHistoriesAction {

        void loadOrderHistories(int startIndex, String condition);

    }

    public interface MapSelectorView extends BaseContract.RemoteView {

        void onReverseGeocodeCompleted(GeoCoordinates geoCoordinates, Address address);

        /**
         * Carries the latitude and longitude alongside the driver list, so the view gets both in
         * one callback.
         */
        void onDriversLoaded(List<Driver> drivers, double latitude, double longitude);

    }

    public interface MapSelectorAction {

        /**
         * vasId is a boxed Integer that accepts null, while radius is a plain int.
         */
        void loadNearbyDrivers(double latitude, double longitude, Integer vasId, int radius, String flag);

    }



}
