package com.pelvorio.user.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.delivery.DeliveryMapActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.ui.service.ServiceCheckoutActivity;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * App-wide helpers: the order screen of each app service, and the booked orders kept on the
 * device (prefs "mitrasetting.conf", key "order_booking", a JSON list).
 */
public class PelvorioUtil {

    /** Nucash transfer settings (set for the operator's own wallet account). */
    public static final String accountDst = "";
    public static final String transactionCodeId = "";

    private static final String PREFS = "mitrasetting.conf";
    private static final String KEY_ORDER_BOOKING = "order_booking";

    /** The screen that reopens an order of the given app service. */
    public static Intent orderInstance(int appServiceId, Context context, Order order, Driver driver) {
        switch (appServiceId) {
            case AppService.NUFAST:
            case AppService.NUCARGO:
                return DeliveryMapActivity.orderInstance(context, order, driver);
            case AppService.NUFOOD:
            case AppService.NUMART:
                return CartCheckoutActivity.orderInstance(context, order, driver);
            case AppService.NUSERV:
                return ServiceCheckoutActivity.orderInstance(context, order, driver);
            default:
                return RideMapActivity.orderInstance(context, order, driver);
        }
    }

    /** The booked orders saved on the device, or null when there are none. */
    public static List<Order> getListOrderBooking(Context context) {
        String json = prefs(context).getString(KEY_ORDER_BOOKING, null);
        if (json == null) return null;
        return ApiService.getGsonInstance().fromJson(json, new TypeToken<List<Order>>() {
        }.getType());
    }

    /** Replaces the saved list; null clears it. */
    public static void saveListOrderBookingToLocal(Context context, List<Order> orders) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (orders == null || orders.isEmpty()) {
            editor.remove(KEY_ORDER_BOOKING);
        } else {
            editor.putString(KEY_ORDER_BOOKING, ApiService.getGsonInstance().toJson(orders));
        }
        editor.apply();
    }

    /** Saves one booked order, in place of a saved one with the same order id. */
    public static void saveOrderBookingToLocal(Context context, Order order) {
        if (order == null) return;
        List<Order> orders = without(getListOrderBooking(context), order);
        orders.add(order);
        saveListOrderBookingToLocal(context, orders);
    }

    public static void removeOrder(Context context, Order order) {
        if (order == null) return;
        saveListOrderBookingToLocal(context, without(getListOrderBooking(context), order));
    }

    private static List<Order> without(List<Order> orders, Order order) {
        List<Order> result = new ArrayList<>();
        if (orders != null) {
            for (Order item : orders) {
                if (!Objects.equals(item.getOrderId(), order.getOrderId())) result.add(item);
            }
        }
        return result;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
