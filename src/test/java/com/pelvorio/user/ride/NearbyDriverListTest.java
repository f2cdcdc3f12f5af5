package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.driver.NearbyDriverListActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearbyDriverListTest extends RideTestBase {

    private RideMapActivity ride;
    private Intent toList;

    /** Home, Ride, a route, then the driver row: the nearby list opens for the ride's motor type. */
    private NearbyDriverListActivity openList() throws Exception {
        ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        route(ride, "Stasiun");
        ride.findViewById(R.id.order_driver_layout).performClick();
        toList = shadowOf(ride).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NearbyDriverListActivity.class, toList).setup().get();
    }

    /** Scans a driver's QR card from the list's menu. */
    private static void scan(NearbyDriverListActivity list, String code) {
        shadowOf(list).clickMenuItem(R.id.action_qr);
        Intent scanner = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadowOf(list).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    /** The driver found by his QR code becomes the ride's driver. */
    @Test
    public void driverFoundByQrCodeIsChosen() throws Exception {
        NearbyDriverListActivity list = openList();
        scan(list, "PLV-301");
        waitFor(list::isFinishing);
        shadowOf(ride).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Budi Santoso", text(ride, R.id.driver_name_tv));
        assertEquals("N 4521 AB", text(ride, R.id.vehicle_license_plate_tv));
    }

    /** A car driver's card does not serve a motor ride: the list says so and stays, with no driver chosen. */
    @Test
    public void qrCodeOfAnotherVehicleTypeIsRefused() throws Exception {
        NearbyDriverListActivity list = openList();
        scan(list, "PLV-303");
        waitFor(() -> snackText(list) != null);
        assertFalse(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
