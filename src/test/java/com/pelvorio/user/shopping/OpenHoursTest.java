/*
 * Checks the merchant header against the real weekday, so which branch runs depends on the day the
 * test runs. On Sunday Warung Bu Sri is closed: its hours are hidden, and adding a product leaves
 * the cart empty. On other days it is open, shows that day's hours, and the add goes through.
 */
package com.pelvorio.user.shopping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;

import org.junit.Test;

import java.util.Calendar;

/** Open hours: the menu shows today's status and hours from the merchant's weekly hours (Monday 1 to Sunday 7). */
public class OpenHoursTest extends ShoppingTestBase {

    @Test
    public void theMerchantHeaderShowsTodaysHoursAndClosedDaysLockTheMenu() throws Exception {
        MerchantDetailActivity shop = openMerchant(openFood(), "Warung Bu Sri");
        RecyclerView menu = shop.findViewById(R.id.list);
        View header = row(menu, R.id.merchant_name_tv, "Warung Bu Sri");
        TextView status = header.findViewById(R.id.merchant_open_status_tv);
        TextView hours = header.findViewById(R.id.merchant_open_hour_tv);

        // Warung Bu Sri: Monday to Friday 07:00-21:00, Saturday 08:00-22:00, closed on Sunday
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, while the merchant's hours number it 7, so the check uses
        // the Calendar constant rather than a number.
        if (day == Calendar.SUNDAY) {
            assertEquals("Tutup", status.getText().toString());
            assertEquals(View.GONE, hours.getVisibility());
            tap(shop, "Es Jeruk", R.id.add_btn);
            // A closed shop refuses the add, so the shared cart stays at zero units.
            assertEquals(0, Cart.getInstance().getTotalQuantity());
        } else {
            assertEquals("Buka", status.getText().toString());
            // Saturday has its own hours; Monday to Friday share 07:00 - 21:00.
            assertEquals(day == Calendar.SATURDAY ? "08:00 - 22:00" : "07:00 - 21:00", hours.getText().toString());
            tap(shop, "Es Jeruk", R.id.add_btn);
            assertEquals(1, Cart.getInstance().getTotalQuantity());
        }
    }
}
