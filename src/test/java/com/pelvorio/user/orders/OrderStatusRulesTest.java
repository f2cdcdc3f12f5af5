/*
 * Checks how the order screens read statuses and refusals. The progress screen is tested against a
 * partner cancel and an expired order, the detail screen against a cancel the server refuses, and
 * the history against an order canceled from its detail. Each test moves an order on the server
 * with driverSets and then waits on the screen's reaction.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.history.OrderHistoryTabActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.widget.LDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** How the order screens read statuses and refusals: the waiting dialog, the ride in progress, the detail, the history. */
public class OrderStatusRulesTest extends OrdersTestBase {

    @Test
    public void rideInProgressHandlesPartnerCancelAndUnknownStatus() throws Exception {
        // An accepted order is opened in progress, then the driver's side sends status 8.
        Order order = order(driverSets(placeRide(), 1));
        OrderProgressActivity progress = Robolectric.buildActivity(OrderProgressActivity.class,
                OrderProgressActivity.newInstance(context, order)).setup().get();
        waitFor(() -> text(progress, R.id.driver_name_tv).equals("Budi Santoso"));
        push(driverSets(order, 8));
        // Status 8 during the ride shows an LDialog with the canceled message and a change-driver
        // button.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.order_canceled_message), text(ShadowDialog.getLatestDialog(), R.id.custom_dialog_message));
        assertEquals(context.getString(R.string.order_change_driver), text(ShadowDialog.getLatestDialog(), R.id.custom_dialog_positive_btn));

        // Opened again on an order the server reports as expired: nothing to follow.
        driverSets(order, 14);
        // Status 14 is only set on the server, with no push, so the reopened screen learns it when
        // it loads, then finishes with a toast.
        OrderProgressActivity again = Robolectric.buildActivity(OrderProgressActivity.class,
                OrderProgressActivity.newInstance(context, order)).setup().get();
        waitFor(again::isFinishing);
        assertEquals(context.getString(R.string.order_cannot_be_processed), toast());
    }

    /** The driver accepted while the detail was open: the server refuses the cancel and the screen says why. */
    @Test
    public void detailShowsTheServersRefusalToCancel() throws Exception {
        Order order = placeRide();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIdInstance(context, order.getOrderId())).setup().get();
        waitFor(() -> shown(detail.findViewById(R.id.cacel_btn)));
        // The server moves the order to status 1 after the detail loaded, so the screen still
        // offers cancel.
        driverSets(order, 1);
        detail.findViewById(R.id.cacel_btn).performClick();
        waitFor(() -> detail.findViewById(R.id.message) != null);
        // The server's own refusal text is shown, the screen stays open and no FCM message is
        // sent.
        assertEquals("Order sedang berjalan", text(detail, R.id.message));
        assertFalse(detail.isFinishing());
        assertTrue(server.recorded("fcm/send").isEmpty());
    }

    /** An order canceled from its detail leaves the ongoing tab; the other one stays. */
    @Test
    public void canceledOrderLeavesTheOngoingTab() throws Exception {
        Order waiting = placeRide();
        // A second order asked of driver 302, made by editing RIDE, and moved to status 1; both
        // orders appear in the ongoing tab.
        Order accepted = order(driverSets(place(RIDE.replace("\"id\":301", "\"id\":302")), 1));
        OrderHistoryTabActivity tabs = Robolectric.buildActivity(OrderHistoryTabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = list(tabs, 1);
        // Waits until both orders, waiting and accepted, are listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        Sheets.row(list, "Menunggu").performClick();
        // Kept as a for-result intent so its result can be delivered back to the tabs.
        org.robolectric.shadows.ShadowActivity.IntentForResult toDetail = shadowOf(tabs).getNextStartedActivityForResult();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail.intent).setup().get();
        waitFor(() -> shown(detail.findViewById(R.id.cacel_btn)));
        detail.findViewById(R.id.cacel_btn).performClick();
        waitFor(detail::isFinishing);
        // Delivers the detail's RESULT_OK to the tabs by hand, as the system would on return,
        // which makes the tab reload.
        shadowOf(tabs).receiveResult(toDetail.intent, Activity.RESULT_OK, null);

        // Only the accepted order stays; the row labelled Menunggu is gone, and the remaining item
        // is the accepted order.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(OrdersTestBase.texts(laidOut(list)).contains("Diterima"));
        assertFalse(OrdersTestBase.texts(list).contains("Menunggu"));
        assertEquals(accepted.getOrderId(), ((Order) ((com.pelvorio.user.ui.ListBaseAdapter<?>) list.getAdapter()).getItem(0)).getOrderId());
        // The cancel sent status 7 for the waiting order.
        assertTrue(server.recorded("api/v2/orders/" + waiting.getOrderId()).get(0).contains("\"order_status_type_id\":7"));
    }
}
