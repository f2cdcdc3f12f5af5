/*
 * Follows the progress screen that opens once a driver accepts: the route drawing, the polled
 * driver position and the status pushes up to the detail screen, or a cancel with a reason.
 * progress() places a ride, sets it accepted, builds the screen and waits for the driver's name.
 * Tests read the private mLastDriverPosition and the map scene's polylines by reflection. The
 * CityGeocoder shadow replaces geocoding for this class.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.here.sdk.mapviewlite.MapViewLite;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.ride.CityGeocoder;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.ui.order.detail.OrderDetailActivity;
import com.pelvorio.user.ui.order.progress.OrderProgressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The screen the countdown opens once the driver accepts, followed to the end of the ride or canceled. */
@Config(shadows = CityGeocoder.class)
public class OrderProgressTest extends OrdersTestBase {

    private Order order;

    /**
     * The order field is set here so the tests can read it afterwards.
     */
    private OrderProgressActivity progress() throws Exception {
        order = order(driverSets(placeRide(), 1));
        OrderProgressActivity progress = Robolectric.buildActivity(OrderProgressActivity.class,
                OrderProgressActivity.newInstance(context, order)).setup().get();
        waitFor(() -> text(progress, R.id.driver_name_tv).equals("Budi Santoso"));
        return progress;
    }

    /** The lines drawn on the HERE stand-in's scene. */
    private static List<?> polylines(OrderProgressActivity progress) {
        // Reads the map scene's private list named polylines by reflection.
        return ReflectionHelpers.getField(((MapViewLite) progress.findViewById(R.id.map_view)).getMapScene(), "polylines");
    }

    /** In Malang, whose seeded settings track drivers by polling. */
    @Test
    public void rideIsFollowedToItsEndAndOpensTheDetail() throws Exception {
        // Opening Home in Malang first loads that city's settings before the progress screen
        // starts.
        RideTestBase.openHomeAt(RideTestBase.malang());
        OrderProgressActivity progress = progress();
        assertTrue(shown(progress.findViewById(R.id.cancel_btn)));
        // The first polyline appears once a route has been drawn.
        waitFor(() -> !polylines(progress).isEmpty());   // the driver's way to the pickup
        double start = order.getDriver().getPartner().getPosition().getLatitude();
        // The last known driver latitude moving away from the order's starting value shows that a
        // poll result arrived.
        waitFor(() -> ((Position) ReflectionHelpers.getField(progress, "mLastDriverPosition")).getLatitude() != start);   // polled: 150 m on

        // Status 4 shows "pickup" and hides cancel; the route is replaced rather than added, so
        // one polyline remains.
        push(driverSets(order, 4));
        waitFor(() -> text(progress, R.id.driver_order_status_tv).equals("pickup"));
        assertFalse(shown(progress.findViewById(R.id.cancel_btn)));
        assertEquals(1, polylines(progress).size());

        // Status 5 finishes the screen and opens the detail by id, with the is_progress extra set.
        push(driverSets(order, 5));
        waitFor(progress::isFinishing);
        Intent next = shadowOf(progress).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.getOrderId(), next.getStringExtra("id"));
        assertTrue(next.hasExtra("is_progress"));
    }

    @Test
    public void pollingGoesOnAfterAPauseWithoutStop() throws Exception {
        RideTestBase.openHomeAt(RideTestBase.malang());
        order = order(driverSets(placeRide(), 1));
        ActivityController<OrderProgressActivity> c = Robolectric.buildActivity(OrderProgressActivity.class,
                OrderProgressActivity.newInstance(context, order)).setup();
        double start = order.getDriver().getPartner().getPosition().getLatitude();
        waitFor(() -> {
            Position p = ReflectionHelpers.getField(c.get(), "mLastDriverPosition");
            return p != null && p.getLatitude() != start;
        });
        // The first polled latitude is kept, so a later different value proves that polling went
        // on after the pause.
        double polled = ((Position) ReflectionHelpers.getField(c.get(), "mLastDriverPosition")).getLatitude();

        c.pause().resume();
        waitFor(() -> ((Position) ReflectionHelpers.getField(c.get(), "mLastDriverPosition")).getLatitude() != polled);
    }

    @Test
    public void orderIsCanceledWithAReason() throws Exception {
        OrderProgressActivity progress = progress();
        // The cancel button offers the reasons in an AlertDialog list, found here as the latest
        // dialog.
        progress.findViewById(R.id.cancel_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView reasons = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Salah memasukkan lokasi", reasons.getAdapter().getItem(1));
        // Picking position 1 sends reason message id 2 along with status 3, and the driver is told
        // by an FCM message containing "reject".
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);

        waitFor(progress::isFinishing);
        String sent = server.recorded("api/v2/orders/" + order.getOrderId()).get(0);
        assertTrue(sent, sent.contains("\"order_status_type_id\":3") && sent.contains("\"order_status_type_message_id\":2"));
        waitFor(() -> server.recorded("fcm/send").size() == 1);
        assertTrue(server.recorded("fcm/send").get(0).contains("reject"));
    }
}
