/*
 * Covers the checkout screen from a priced cart. pricedCheckout adds Bakso Urat and Mie Ayam from
 * the food menu, opens checkout and waits until the payment details show. Each test then reads the
 * price lines, or acts through the screen's callbacks for place, payment and voucher choice.
 * Orders and LinkAja requests are checked against the request bodies the test server recorded.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.voucher.Voucher;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;
import com.pelvorio.user.ui.shopping.detail.MerchantDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CheckoutTest extends ShoppingTestBase {

    @Test
    public void checkoutPricesTheCartAndPlacesTheOrder() throws Exception {
        CartCheckoutActivity checkout = pricedCheckout();
        RecyclerView lines = checkout.findViewById(R.id.order_payment_detail_list);
        // The product subtotal and the delivery fare appear as two separate lines.
        assertEquals(asList("Perkiraan harga", "Ongkos perjalanan"), texts(lines, R.id.order_item_name_tv));
        assertEquals(asList("32.000", "14.500"), texts(lines, R.id.order_item_price_tv));
        // 32000 for the two products plus the 14500 fare gives 46500.
        assertEquals("46.500", text(checkout, R.id.order_total_price_tv));
        assertEquals("Jalan Merdeka Selatan", text(checkout, R.id.order_destination_tv));

        checkout.findViewById(R.id.order_btn).performClick();
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());
        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        assertEquals(46500, order.get("total_price").getAsInt());
        assertEquals(6, order.get("order_status_type_id").getAsInt());
        List<String> items = new ArrayList<>();
        for (JsonElement d : order.getAsJsonArray("details")) {
            items.add(d.getAsJsonObject().get("product_item_id").getAsInt() + "x" + d.getAsJsonObject().get("quantity").getAsInt());
        }
        // Each detail carries a product's item id and quantity, in cart order, followed by the
        // fare as item id 0 with quantity 1.
        assertEquals(asList("1011x1", "1012x1", "0x1"), items);
    }

    @Test
    public void anAddressBeyondReachDisablesOrdering() throws Exception {
        CartCheckoutActivity checkout = pricedCheckout();
        assertTrue(checkout.findViewById(R.id.order_btn).isEnabled());

        // Calls the place callback directly with a coordinate in Surabaya, far from the Malang
        // shop, instead of going through the picker.
        checkout.onPlaceSelected(new LPlace().setTitle("Surabaya").setVicinity("Surabaya").setCoordinate(new GeoCoordinates(-7.2575, 112.7521)));
        waitFor(() -> !shown(checkout.findViewById(R.id.order_payment_details_layout)));
        // An unreachable address hides the price details and disables the order button.
        assertFalse(checkout.findViewById(R.id.order_btn).isEnabled());
    }

    @Test
    public void linkAjaIsAskedForTheOrderTotal() throws Exception {
        installLinkAja();
        CartCheckoutActivity checkout = pricedCheckout();
        try {
            // Chooses payment 5, "Link Aja", by calling the payment callback directly.
            checkout.onPaymentChoosed(5, "Link Aja", null);
            checkout.findViewById(R.id.order_btn).performClick();
            waitFor(() -> !server.recorded("api/v1/linkaja/create").isEmpty());
            String create = server.recorded("api/v1/linkaja/create").get(0);
            // The create request must carry the full 46500 total; the body is also the assertion
            // message, so a failure shows what was sent.
            assertTrue(create, create.contains("\"totalAmount\":46500"));
        } finally {
            // Sets payment back to 9, "Tunai", even when an assertion above fails.
            checkout.onPaymentChoosed(9, "Tunai", null);
        }
    }

    @Test
    public void aVoucherLowersTheDeliveryFeeOnceAsTheCartChanges() throws Exception {
        MerchantDetailActivity shop = openMerchant(openFood(), "Bakso Pak Kumis");
        tap(shop, "Mie Ayam", R.id.add_btn);
        CartCheckoutActivity checkout = (CartCheckoutActivity) click(shop, R.id.order_summary_sheet);
        waitFor(() -> shown(checkout.findViewById(R.id.order_payment_details_layout)));
        RecyclerView lines = checkout.findViewById(R.id.order_payment_detail_list);

        // what the voucher sheet hands back for the seed's 50% delivery voucher (at most 10.000)
        checkout.onVoucherChoosed(new Gson().fromJson("{\"id\":2,\"name\":\"Ongkir Food 50%\",\"discount_percent\":50,\"discount_max_pay\":10000}", Voucher.class));
        waitFor(() -> true);
        // Half of the 14500 fare is 7250, which is under the 10000 cap, so the discount line is
        // -7250 next to Mie Ayam's 15000.
        assertEquals(asList("15.000", "14.500", "-7.250"), texts(lines, R.id.order_item_price_tv));
        // 15000 + 14500 - 7250 = 22250.
        assertEquals("22.250", text(checkout, R.id.order_total_price_tv));

        // The increment is made from the checkout's own product list, not from the menu.
        row(checkout.findViewById(R.id.order_product_list), R.id.product_name_tv, "Mie Ayam").findViewById(R.id.increment_btn).performClick();
        waitFor(() -> true);
        // Two Mie Ayam make 30000. The discount stays a single -7250 because the fare is
        // unchanged, so the total is 30000 + 14500 - 7250 = 37250.
        assertEquals(asList("30.000", "14.500", "-7.250"), texts(lines, R.id.order_item_price_tv));
        assertEquals("37.250", text(checkout, R.id.order_total_price_tv));
    }

    /** Bakso Urat and Mie Ayam from Bakso Pak Kumis, at the checkout once it is priced. */
    private CartCheckoutActivity pricedCheckout() throws InterruptedException {
        MerchantDetailActivity shop = openMerchant(openFood(), "Bakso Pak Kumis");
        tap(shop, "Bakso Urat", R.id.add_btn);
        tap(shop, "Mie Ayam", R.id.add_btn);
        CartCheckoutActivity checkout = (CartCheckoutActivity) click(shop, R.id.order_summary_sheet);
        // Once the payment details are shown the route has been priced, so callers read final
        // totals.
        waitFor(() -> shown(checkout.findViewById(R.id.order_payment_details_layout)));
        return checkout;
    }
}
