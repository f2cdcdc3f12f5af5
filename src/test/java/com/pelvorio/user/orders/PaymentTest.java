/*
 * Checks the payment step of a priced motor ride. Each test prices a ride to the station, then
 * opens the payment sheet, whose header price must match the ride's total. One test picks the
 * wallet and waits for the ride screen to show it. One recreates the activity and expects no
 * payment sheet left behind. One picks LinkAja and taps order twice: each tap asks the server for
 * a new LinkAja payment and opens its pay link, the status is queried once, and no order request
 * is ever recorded.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.ui.order.PaymentBottomSheet;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;

/** Choosing how to pay for a priced ride; LinkAja left unpaid. */
public class PaymentTest extends RideTestBase {

    /**
     * Opens Ride with the Motor type and routes it to the station, so the screen has a fare before
     * any payment method is chosen.
     */
    private RideMapActivity pricedRide() throws Exception {
        RideMapActivity ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        route(ride, "Stasiun");
        return ride;
    }

    private static RecyclerView methods(RideMapActivity ride) throws InterruptedException {
        ride.findViewById(R.id.choose_method_ll).performClick();
        Dialog sheet = sheet(ride, PaymentBottomSheet.class).requireDialog();
        // Stripping every non-digit drops the currency label and thousand separators, so a header
        // such as "Rp 15.500" compares as 15500 with the ride's total.
        assertTrue(((TextView) sheet.findViewById(R.id.price_tv)).getText().toString().replaceAll("\\D", "").endsWith(total(ride)));
        return sheet.findViewById(R.id.payment_detail_list);
    }

    @Test
    public void nucashIsChosenWithEnoughBalance() throws Exception {
        RideMapActivity ride = pricedRide();
        RecyclerView list = methods(ride);
        // The wallet row's balance, read as digits only, must be 150000 before the row is touched.
        assertEquals("150000", ((TextView) Sheets.row(list, "Nucash").findViewById(R.id.saldo_tv)).getText().toString().replaceAll("\\D", ""));

        touch(list, Sheets.row(list, "Nucash"), false);      // the wallet is checked again: 150.000 covers the fare
        waitFor(() -> ((TextView) ride.findViewById(R.id.choose_method_tv)).getText().toString().equals("Nucash"));
    }

    @Test
    public void aRotatedRideClosesThePaymentSheet() throws Exception {
        RideMapActivity ride = pricedRide();
        methods(ride);
        RideMapActivity again = recreated(ride);
        // Flushes pending fragment transactions on the recreated activity, so the check below sees
        // the settled fragment list rather than one still restoring the sheet.
        again.getSupportFragmentManager().executePendingTransactions();
        assertTrue(again.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PaymentBottomSheet));
    }

    @Test
    public void unpaidLinkAjaPlacesNoOrder() throws Exception {
        installLinkAja();
        RideMapActivity ride = pricedRide();
        RecyclerView list = methods(ride);
        touch(list, Sheets.row(list, "Link Aja"), false);
        waitFor(() -> ((TextView) ride.findViewById(R.id.choose_method_tv)).getText().toString().equals("Link Aja"));

        ride.findViewById(R.id.order_btn).performClick();
        // The pay link is only opened after the create request has reached the server, so the
        // request is waited for first.
        waitFor(() -> !server.recorded("api/v1/linkaja/create").isEmpty());
        waitFor(() -> shadowOf(ride).peekNextStartedActivity() != null);
        // Peeking waits without consuming the started activity; getting it consumes it, so the
        // second order tap is not confused with this one.
        Intent pay = shadowOf(ride).getNextStartedActivity();
        assertTrue(pay.getDataString(), pay.getDataString().contains("/linkaja/pay/"));
        String create = server.recorded("api/v1/linkaja/create").get(0);
        // The create request's body must carry the same amount the ride screen shows as its total.
        assertTrue(create, create.contains("\"totalAmount\":" + total(ride)));

        ride.findViewById(R.id.order_btn).performClick();          // back from LinkAja without paying
        waitFor(() -> server.recorded("api/v1/linkaja/create").size() == 2);
        // Two create requests but only one status query: the second tap checks the first payment,
        // finds it unpaid and starts a new one instead of ordering.
        assertEquals(1, server.recorded("api/v1/linkaja/status").size());
        assertTrue(server.recorded("api/v3/orders").isEmpty() && server.recorded("api/v2/orders").isEmpty());
    }
}
