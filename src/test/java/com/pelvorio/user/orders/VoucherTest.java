/*
 * Exercises the voucher sheet from two entry points. From the home menu the sheet lists two promo
 * vouchers: one is already claimed and shows its remaining days, the other is claimed by a tap
 * that posts its id and confirms with a toast. A recreated home keeps the sheet in its claim mode.
 * From a priced ride the sheet lists the user's one voucher, a search by code finds it again, and
 * choosing it closes the sheet and lowers the total by a capped percentage.
 */
package com.pelvorio.user.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ride.RideTestBase;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The home menu's promo vouchers are claimed; a claimed voucher is found by its code and taken off a ride's price. */
public class VoucherTest extends RideTestBase {

    @Test
    public void promoVoucherIsClaimedFromHome() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.menu_voucher).performClick();
        Dialog sheet = sheet(home, VoucherBottomSheet.class).requireDialog();
        RecyclerView list = sheet.findViewById(R.id.voucher_list);
        // The list fills asynchronously, so the count is awaited before any row is read or the
        // count label is checked.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2 Voucher", ((android.widget.TextView) sheet.findViewById(R.id.voucher_count_tv)).getText().toString());
        // A claimed voucher's claim control is no longer clickable; this row was claimed before
        // the sheet opened.
        assertFalse(Sheets.row(list, "Diskon Ride 20%").findViewById(R.id.choose_or_claim_tv).isClickable());  // claimed before
        // The expiry text counts whole days from today to the fixture's end date, so the expected
        // number is worked out at run time rather than fixed.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2099, 12, 31));
        String left = ((android.widget.TextView) Sheets.row(list, "Diskon Ride 20%").findViewById(R.id.expired_tv)).getText().toString();
        assertTrue(left, left.startsWith("Berakhir dalam " + days + " days "));

        Sheets.row(list, "Ongkir Food 50%").findViewById(R.id.choose_or_claim_tv).performClick();
        waitFor(() -> !server.recorded("api/v1/voucher/claim").isEmpty());
        // The claim request sends the voucher id as a JSON string, not a number.
        assertTrue(server.recorded("api/v1/voucher/claim").get(0).contains("\"voucher_id\":\"2\""));
        waitFor(() -> "Voucher Ongkir Food 50% berhasil diklaim".equals(toast()));
        // After a successful claim the row turns into the claimed state, so its control stops
        // being clickable.
        assertFalse(Sheets.row(list, "Ongkir Food 50%").findViewById(R.id.choose_or_claim_tv).isClickable());
    }

    @Test
    public void aRotatedPromoSheetStaysAPromoSheet() throws Exception {
        HomeActivity home = openHome();
        home.findViewById(R.id.menu_voucher).performClick();
        sheet(home, VoucherBottomSheet.class);

        // The sheet must come back on the recreated activity, and its header must still read the
        // claim title rather than the ride's choose title.
        Dialog sheet = sheet(recreated(home), VoucherBottomSheet.class).requireDialog();
        assertEquals(home.getString(R.string.claim_voucher), ((android.widget.TextView) sheet.findViewById(R.id.header_tv)).getText().toString());
        RecyclerView list = sheet.findViewById(R.id.voucher_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void claimedVoucherIsFoundByCodeAndLowersTheRidePrice() throws Exception {
        RideMapActivity ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        route(ride, "Stasiun");
        // The undiscounted fare, taken before the voucher is applied, is the base for the expected
        // discount.
        int price = Integer.parseInt(total(ride));

        ride.findViewById(R.id.voucher_ll).performClick();
        Dialog sheet = sheet(ride, VoucherBottomSheet.class).requireDialog();
        RecyclerView list = sheet.findViewById(R.id.voucher_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) sheet.findViewById(R.id.voucher_search_et)).setText("ridehemat");
        sheet.findViewById(R.id.search_btn_iv).performClick();
        // Waiting for the loading view to hide ensures the search result, not the earlier list, is
        // what gets read.
        waitFor(() -> sheet.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        View found = Sheets.row(list, "Diskon Ride 20%");
        assertEquals(1, list.getAdapter().getItemCount());

        found.findViewById(R.id.choose_or_claim_tv).performClick();
        waitFor(() -> !sheet.isShowing());
        // Twenty percent of the fare, rounded, but at most 5000: a fare of 20000 loses 4000 and
        // becomes 16000, while 31750 would lose only 5000.
        int discount = Math.min(Math.round(price * 20 / 100f), 5000);
        assertEquals(String.valueOf(price - discount), total(ride));
    }
}
