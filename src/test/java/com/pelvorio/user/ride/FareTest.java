package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.VoucherBottomSheet;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;

/** The fare the ride screen works out itself from the city's tariff and the route's length. */
public class FareTest extends RideTestBase {

    /** The distance is rounded up to the next half kilometre, priced past the starting distance, times the type's rate. */
    @Test
    public void fareRoundsUpTheDistanceAndAppliesTheVehicleRate() throws Exception {
        RideMapActivity taxi = openService(R.id.menu_nutaxi, RideMapActivity.class, "Mobil");
        taxi.findViewById(R.id.asset_type_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog types = ((DialogFragment) taxi.getSupportFragmentManager().findFragmentByTag("asset_types")).getDialog();
        RecyclerView rows = types.findViewById(R.id.list);
        tapRow(rows, 1);
        assertEquals("Mobil Plus", text(taxi, R.id.asset_type_name_tv));

        // Alun-Alun to the airport is 11.13 km as the route goes
        route(taxi, "Bandara");
        // 11.13 km -> 11.5 km: (11.5 - 2) x 4000 + 15000 = 53000, x 130% = 68900
        assertEquals("68900", total(taxi));
    }

    /** A voucher takes its percentage off the fare, but never more than its cap. */
    @Test
    public void voucherDiscountIsCapped() throws Exception {
        RideMapActivity ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        route(ride, "Bandara");
        // (11.5 - 2) x 2500 + 8000
        assertEquals("31750", total(ride));

        ride.findViewById(R.id.voucher_ll).performClick();
        Dialog sheet = sheet(ride, VoucherBottomSheet.class).getDialog();
        RecyclerView vouchers = sheet.findViewById(R.id.voucher_list);
        waitFor(() -> vouchers.getAdapter().getItemCount() == 1);
        laidOut(vouchers);
        vouchers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.choose_or_claim_tv).performClick();
        // 20% of 31750 is 6350, capped at 5000
        assertEquals("26750", total(ride));
    }
}
