package com.pelvorio.user.orders;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvorio.user.AppTestBase;
import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRepository;
import com.pelvorio.user.service.firebase.MyFirebaseMessagingService;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.order.history.OrderHistoryFragment;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.util.network.RemoteCallback;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The signed-in customer of the seed (Andi), orders placed through the app's own repository, and
 * pushes delivered to the app's messaging service as the server would send them.
 */
public abstract class OrdersTestBase extends AppTestBase {

    /** A ride from Alun-Alun to the station, asked of driver 301 (Budi, motorbike, asset 401). */
    static final String RIDE = "{\"app_service\":{\"id\":1},\"payment_method_id\":9,\"routes\":["
            + "{\"title\":\"Alun-Alun Kota Malang\",\"address\":\"Jl. Merdeka Selatan\",\"coordinate\":{\"latitude\":-7.9826,\"longitude\":112.6308}},"
            + "{\"title\":\"Stasiun Malang Kota Baru\",\"address\":\"Jl. Trunojoyo No. 10\",\"coordinate\":{\"latitude\":-7.9776,\"longitude\":112.637}}],"
            + "\"driver\":{\"asset_type\":{\"id\":1},\"partner\":{\"id\":301}}}";

    /** Created before any screen: building a service runs the main looper. */
    MyFirebaseMessagingService messaging;

    @Before
    public void signIn() {
        signInAs("{\"name\":\"Andi Wijaya\",\"phone\":\"081234567890\",\"email\":\"andi@contoh.id\"}");
        messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Places RIDE as the ride screen does (POST api/v2/orders): the order waits for driver 301 (status 6). */
    Order placeRide() throws InterruptedException {
        return place(RIDE);
    }

    Order place(String orderJson) throws InterruptedException {
        AtomicReference<Order> placed = new AtomicReference<>();
        OrderRepository.requestOrderV2(ApiService.getGsonInstance().fromJson(orderJson, Order.class), context, new RemoteCallback.Save<Order>() {
            @Override
            public void onDataSaved(Order data) {
                placed.set(data);
            }

            @Override
            public void onSaveFailed(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> placed.get() != null);
        return placed.get();
    }

    /** The driver's side changes the order's status; the app hears of it by an FCM data push carrying the order. */
    String driverSets(Order order, int status) {
        String json = server.setOrderStatus(order.getOrderId(), status);
        assertNotNull(json);
        return json;
    }

    void push(String orderJson) {
        messaging.onMessageReceived(new RemoteMessage.Builder("pelvorio@fcm").addData("data", orderJson).addData("type", "order").build());
    }

    /** The order list of a history tab (0 booked, 1 ongoing, 2 completed). */
    static RecyclerView list(OrderHistoryTabActivity tabs, int page) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        OrderHistoryFragment f = (OrderHistoryFragment) pager.getAdapter().instantiateItem(pager, page);
        return f.requireView().findViewById(R.id.list);
    }

    static Order order(String json) {
        return ApiService.getGsonInstance().fromJson(json, Order.class);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Every text shown in a view tree, for assertions on what the screen says. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }
}
