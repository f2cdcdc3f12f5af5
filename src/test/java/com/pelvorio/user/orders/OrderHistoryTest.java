/*
 * Exercises the order history screen and its three tabs: booked, ongoing and completed. The first
 * test places two orders, moves them to the booked and ongoing states on the server, and walks the
 * tabs, checking each list's row and the screen it opens. The completed tab relies on a finished
 * order already in the seed. The second test checks that a destroyed history screen tolerates the
 * sign-out broadcast.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The order menu's three tabs (booked, ongoing, completed), each opening its orders as the app does. */
public class OrderHistoryTest extends OrdersTestBase {

    @Test
    public void threeTabsListTheirOrders() throws Exception {
        // Status 13 files an order under the booked tab and status 1 under the ongoing tab.
        Order booked = order(driverSets(placeRide(), 13));
        Order ongoing = order(driverSets(placeRide(), 1));
        OrderHistoryTabActivity tabs = Robolectric.buildActivity(OrderHistoryTabActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals("Dipesan", tabLayout.getTabAt(0).getText());
        assertEquals("Berlangsung", tabLayout.getTabAt(1).getText());
        assertEquals("Selesai", tabLayout.getTabAt(2).getText());

        // Parallel arrays, indexed by tab: the status label shown, the screen opened and the order
        // id it must carry.
        String[] shows = {"Terjadwal", "Diterima", "Selesai"};
        Class<?>[] opens = {OrderDetailActivity.class, OrderProgressActivity.class, OrderDetailActivity.class};
        String[] ids = {booked.getOrderId(), ongoing.getOrderId(), "PLV2403030001"};
        for (int page = 0; page < 3; page++) {
            ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(page);
            // The loop variable changes, so a final copy is taken for the lambda.
            int p = page;
            // Waits until the fragment has an adapter and exactly one row is laid out, one order
            // per tab.
            waitFor(() -> list(tabs, p).getAdapter() != null && list(tabs, p).getChildCount() == 1);
            RecyclerView rv = list(tabs, page);
            assertTrue(texts(rv), texts(rv).contains(shows[page]));
            assertTrue(texts(rv).contains("Alun-Alun Kota Malang - Stasiun Malang Kota Baru"));
            rv.getChildAt(0).performClick();
            Intent next = shadowOf(tabs).getNextStartedActivity();
            assertEquals(opens[page].getName(), next.getComponent().getClassName());
            // The ongoing tab passes the whole order as JSON under "order"; the other two pass
            // only the id under "id".
            String id = page == 1 ? order(next.getStringExtra("order")).getOrderId() : next.getStringExtra("id");
            assertEquals(ids[page], id);
        }
    }

    @Test
    public void closedTabsIgnoreASignOut() throws Exception {
        driverSets(placeRide(), 13);
        ActivityController<OrderHistoryTabActivity> c = Robolectric.buildActivity(OrderHistoryTabActivity.class).setup();
        waitFor(() -> list(c.get(), 0).getAdapter() != null && list(c.get(), 0).getChildCount() == 1);
        // The tabs are torn down fully before the broadcast is sent.
        c.pause().stop().destroy();

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("send_unauthorized"));
        // Runs the queued broadcast now, so any failure in a receiver surfaces inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
