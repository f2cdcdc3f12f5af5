/*
 * Exercises the order detail screen, opened by order id as the app opens it. The first test
 * cancels a pending order and favourites its driver, checking the requests recorded by the test
 * server. The second opens a finished seeded order and submits the rating dialog that appears by
 * itself. waitFor covers the asynchronous loading of the order and the network calls.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Order detail (cancel a pending order, favourite the driver) and rating, opened by order id as the app does. */
public class OrderDetailTest extends OrdersTestBase {

    @Test
    public void pendingOrderIsCanceledAndDriverFavourited() throws Exception {
        Order order = placeRide();
        // Only create() is run here, so the next click lands on the favourite icon before the
        // activity starts and loads its order.
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIdInstance(context, order.getOrderId())).create();
        c.get().findViewById(R.id.driver_favorite_iv).performClick();
        // The remaining lifecycle steps are run by hand after that early click.
        OrderDetailActivity detail = c.start().postCreate(null).resume().visible().get();
        // The container is shown only once the order has loaded.
        waitFor(() -> shown(detail.findViewById(R.id.container)));
        assertEquals("Budi Santoso", text(detail, R.id.driver_name_tv));
        assertEquals("N 4521 AB", text(detail, R.id.vehicle_license_plate_tv));
        assertTrue(shown(detail.findViewById(R.id.cacel_btn)));

        detail.findViewById(R.id.driver_favorite_iv).performClick();
        // Favouriting sends one like request for driver 301, with like set to the string "true".
        waitFor(() -> server.recorded("api/v1/partners/301/like").size() == 1);
        assertTrue(server.recorded("api/v1/partners/301/like").get(0).contains("\"like\":\"true\""));

        // Cancel ends the screen with RESULT_OK, sends status 7 for the order and then notifies
        // the driver's FCM token.
        detail.findViewById(R.id.cacel_btn).performClick();
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(server.recorded("api/v2/orders/" + order.getOrderId()).get(0).contains("\"order_status_type_id\":7"));
        waitFor(() -> server.recorded("fcm/send").size() == 1);
        assertTrue(server.recorded("fcm/send").get(0).contains("fcm-driver-301"));
    }

    @Test
    public void finishedOrderAsksForRatingAndSendsIt() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIdInstance(context, "PLV2403030001")).setup().get();
        // A finished order opens the rating dialog by itself, under the tag "rate_order", and
        // offers no cancel button.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("rate_order") != null);
        assertFalse(shown(detail.findViewById(R.id.cacel_btn)));
        DialogFragment rate = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("rate_order");
        waitFor(() -> rate.getDialog() != null && rate.getDialog().isShowing());

        ((RatingBar) rate.requireDialog().findViewById(R.id.order_rate_rb)).setRating(4);
        ((EditText) rate.requireDialog().findViewById(R.id.order_review_et)).setText("Ramah dan tepat waktu");
        rate.requireDialog().findViewById(R.id.submit_btn).performClick();

        // Submitting closes the dialog; either a null dialog or a hidden one counts as closed.
        waitFor(() -> rate.getDialog() == null || !rate.getDialog().isShowing());
        String sent = server.recorded("api/v1/orders/PLV2403030001/rate").get(0);
        // The rating is sent as the string "4" together with the review text.
        assertTrue(sent, sent.contains("\"rate\":\"4\"") && sent.contains("Ramah dan tepat waktu"));
        // The detail's own rating bar shows the submitted rating afterwards.
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.order_rate_rb)).getRating(), 0f);
    }
}
