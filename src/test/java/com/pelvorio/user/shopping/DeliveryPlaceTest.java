/*
 * Picks a delivery place through the food menu's map picker, answering the picker's result from
 * the test. It then checks that checkout delivers to that place and prices the fare by the
 * distance from the shop to that place.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.ui.order.selector.MapSelectorActivity;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;
import com.pelvorio.user.ui.shopping.food.FoodActivity;

import org.junit.Test;

/** Delivery pricing: the fare follows the city's tariff for the route to the place the user picked. */
public class DeliveryPlaceTest extends ShoppingTestBase {

    @Test
    public void aPlacePickedOnTheMapIsWhereCheckoutDeliversAndPrices() throws Exception {
        FoodActivity food = openFood();
        food.findViewById(R.id.delivery_address_tv).performClick();
        food.findViewById(R.id.place_layout).findViewById(R.id.place_map_tv).performClick();
        // The map option starts the picker for a result; the test answers it itself instead of
        // running MapSelectorActivity.
        Intent map = shadowOf(food).getNextStartedActivityForResult().intent;
        assertEquals(MapSelectorActivity.class.getName(), map.getComponent().getClassName());
        LPlace campus = new LPlace().setTitle("Universitas Brawijaya").setVicinity("Jl. Veteran, Lowokwaru")
                .setCoordinate(new GeoCoordinates(-7.9526, 112.6145));
        // The chosen LPlace comes back under the "here_map_place" extra.
        shadowOf(food).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("here_map_place", campus));
        // The food menu shows the picked place's title as soon as the result arrives.
        assertEquals("Universitas Brawijaya", text(food, R.id.delivery_address_tv));

        MerchantDetailActivity shop = openMerchant(food, "Bakso Pak Kumis");
        tap(shop, "Mie Ayam", R.id.add_btn);
        CartCheckoutActivity checkout = (CartCheckoutActivity) click(shop, R.id.order_summary_sheet);
        waitFor(() -> shown(checkout.findViewById(R.id.order_payment_details_layout)));

        // Checkout takes its destination from the place chosen on the food menu.
        assertEquals("Universitas Brawijaya", text(checkout, R.id.order_destination_tv));
        // 1.3 km from the shop: within the 2 km the starting price covers
        assertEquals(asList("15.000", "7.000"), texts((RecyclerView) checkout.findViewById(R.id.order_payment_detail_list), R.id.order_item_price_tv));
        // Mie Ayam at 15000 plus the 7000 starting fare gives 22000, against the 14500 fare
        // charged for the farther default address in CheckoutTest.
        assertEquals("22.000", text(checkout, R.id.order_total_price_tv));
    }
}
