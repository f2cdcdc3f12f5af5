/*
 * Checks how the order countdown dialog on the ride screen reacts to a driver's answer:
 * acceptance, refusal by data push, refusal by a plain notification, or silence until the timeout,
 * plus the home-service wording. countdown() places a ride through the base class, builds the ride
 * screen and hands it the placed order as if the request had succeeded, then fetches the dialog by
 * its fragment tag. ride and order are fields so the tests' lambdas can read what countdown() set.
 * Answers are pushed before waitFor lets the looper run, as the class comment requires.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.order.OrderCountdownDialogFragment;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.util.PelvorioUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The ride screen has placed an order; its countdown waits for the driver's answer, pushed by FCM.
 * (Robolectric runs the countdown's per-second animation frames at once, so an idle main looper is a
 * countdown run to its end: the answers are pushed before the looper runs.)
 */
public class OrderCountdownTest extends OrdersTestBase {

    private RideMapActivity ride;
    private Order order;

    /**
     * Shared setup: the placed order, the ride screen and the dialog are checked to show the
     * search message and the assigned driver's name before any answer arrives.
     */
    private Dialog countdown() throws Exception {
        order = placeRide();
        ride = Robolectric.buildActivity(RideMapActivity.class, RideMapActivity.newInstance(context, 1)).setup().get();
        ride.onRequestOrderSucceed(order);
        // Fragment transactions are committed asynchronously, so without this findFragmentByTag
        // would still return null.
        ride.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) ride.getSupportFragmentManager().findFragmentByTag("order_countdown")).requireDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.order_looking_for_driver), text(dialog, R.id.order_countdown_message_tv));
        assertEquals("Budi Santoso", text(dialog, R.id.driver_name_tv));
        return dialog;
    }

    @Test
    public void acceptedOrderOpensProgress() throws Exception {
        countdown();
        // Status 1 pushed as the driver's answer makes the ride screen finish and open the
        // progress screen.
        push(driverSets(order, 1));
        waitFor(ride::isFinishing);
        Intent next = shadowOf(ride).getNextStartedActivity();
        assertEquals(OrderProgressActivity.class.getName(), next.getComponent().getClassName());
        // The progress screen gets the whole order as JSON under "order", and it must be the same
        // order.
        assertEquals(order.getOrderId(), order(next.getStringExtra("order")).getOrderId());
        // The ride screen sets result code 1 on its way out.
        assertEquals(1, shadowOf(ride).getResultCode());
    }

    @Test
    public void refusedOrderShowsRejectionAndOtherDrivers() throws Exception {
        Dialog dialog = countdown();
        // Status 8 shows the rejection, the change-driver button and the close button.
        push(driverSets(order, 8));
        waitFor(() -> text(dialog, R.id.order_countdown_message_tv).equals(context.getString(R.string.order_rejected)));
        assertTrue(shown(dialog.findViewById(R.id.order_change_driver_btn)));
        assertTrue(shown(dialog.findViewById(R.id.close_btn)));
        // The app sends no status update of its own for a refusal, so nothing is recorded for this
        // order's endpoint.
        assertTrue(server.recorded("api/v2/orders/" + order.getOrderId()).toString(), server.recorded("api/v2/orders/" + order.getOrderId()).isEmpty());
    }

    @Test
    public void unansweredOrderTimesOutAndIsKeptAsBooking() throws Exception {
        Dialog dialog = countdown();
        // With no push, the countdown runs out and the app itself sends one update carrying status
        // 9.
        waitFor(() -> server.recorded("api/v2/orders/" + order.getOrderId()).size() == 1);
        assertTrue(server.recorded("api/v2/orders/" + order.getOrderId()).get(0).contains("\"order_status_type_id\":9"));
        assertEquals(context.getString(R.string.order_rejected), text(dialog, R.id.order_countdown_message_tv));
        // The timed-out order is also stored first in the local booking list.
        assertEquals(order.getOrderId(), PelvorioUtil.getListOrderBooking(context).get(0).getOrderId());
    }

    @Test
    public void homeServiceCountdownTimesOutToo() throws Exception {
        order = placeRide();
        ride = Robolectric.buildActivity(RideMapActivity.class, RideMapActivity.newInstance(context, 1)).setup().get();
        // Shown directly instead of through onRequestOrderSucceed, with arguments that switch the
        // dialog to the service-provider wording.
        OrderCountdownDialogFragment.newInstance(order.getCountdown(), order, 7, "Cash", 0).show(ride.getSupportFragmentManager(), "order_countdown");
        ride.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) ride.getSupportFragmentManager().findFragmentByTag("order_countdown")).requireDialog();
        assertEquals(context.getString(R.string.order_looking_for_service_provider), text(dialog, R.id.order_countdown_message_tv));

        // This variant times out the same way, sending one update, then shows the service
        // rejection text.
        waitFor(() -> server.recorded("api/v2/orders/" + order.getOrderId()).size() == 1);
        assertEquals(context.getString(R.string.order_rejected_service), text(dialog, R.id.order_countdown_message_tv));
    }

    /** A driver's refusal that comes as a plain notification ("reject", no order data) still ends the wait. */
    @Test
    public void countdownHearsAPlainRejectNotification() throws Exception {
        Dialog dialog = countdown();

        // The gcm.n keys make this a notification payload whose body contains "reject"; it has no
        // data or type entries with an order.
        messaging.onMessageReceived(new RemoteMessage.Builder("pelvorio@fcm")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Pelvorio").addData("gcm.n.body", "Pesanan reject oleh driver").build());
        waitFor(() -> text(dialog, R.id.order_countdown_message_tv).equals(context.getString(R.string.order_rejected)));
        // The empty record shows that the refusal, not the timeout path, ended the wait.
        assertTrue(server.recorded("api/v2/orders/" + order.getOrderId()).isEmpty());   // not a timeout
    }
}
