/*
 * Checks Cart's pricing and bookkeeping directly, with no screen involved. Each test starts from
 * the shared Cart singleton, reset in the Before method, and fills it through addProduct,
 * incrementProduct, decrementProduct or withOrder. It then reads totals, quantities, notes and the
 * delivery address back. The tests show three rules: a discount string sets the unit price only
 * when it is a number below the price, entries are matched by product id rather than by object,
 * and an order refills the cart from its details but leaves out the fare line.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvorio.user.model.Position;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.product.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart's rules: unit prices, one entry per product id, and a cart refilled from an order. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    private Cart cart;

    @Before
    public void emptyCart() {
        // Cart is a singleton that outlives each test, so resetting it first keeps one test's
        // products out of the next test's totals.
        Cart.getInstance().reset();
        cart = Cart.getInstance();
        cart.setAsset(new Merchant());
    }

    /**
     * Builds a product whose name comes from its id, so id 3 gives "P3". The discount is a string,
     * so non-numeric values such as "." or "" can be passed.
     */
    private static Product product(int id, int price, String discount) {
        return new Product().setId(id).setName("P" + id).setPrice(price).setDiscount(discount);
    }

    @Test
    public void theTotalTakesADiscountOnlyBelowThePrice() {
        cart.addProduct(product(1, 10000, "8000"));
        cart.incrementProduct(product(1, 10000, "8000"));
        cart.addProduct(product(2, 5000, "6000"));
        cart.addProduct(product(3, 7000, "."));
        cart.addProduct(product(4, 4000, ""));
        cart.addProduct(product(5, 3000, null));

        // Quantity counts units: product 1 twice, plus one unit each of products 2 to 5, gives 6.
        assertEquals(6, cart.getTotalQuantity());
        // Only product 1's "8000" is below its 10000 price, so it is charged 8000 per unit.
        // Product 2's "6000" exceeds its 5000 price, and the ".", empty and null discounts all
        // fall back to the price, giving 16000 + 5000 + 7000 + 4000 + 3000 = 35000.
        assertEquals(2 * 8000 + 5000 + 7000 + 4000 + 3000, cart.getTotalPrice());
    }

    @Test
    public void removingTheLastUnitDropsTheProductWhicheverCopyIsGiven() {
        // incrementProduct on a product not yet in the cart adds it with one unit, which the size
        // check below relies on.
        cart.incrementProduct(product(1, 10000, null));
        cart.incrementProduct(product(2, 5000, null));
        // a reloaded menu hands over new copies of the same products
        cart.decrementProduct(product(1, 10000, null));

        // The decrement was given a new Product instance, yet product 1 is gone, so entries are
        // matched by id and not by reference.
        assertEquals(1, cart.getProducts().size());
        assertEquals(2, cart.getProducts().get(0).getId());
        // Only product 2's single 5000 unit is left.
        assertEquals(5000, cart.getTotalPrice());
    }

    @Test
    public void aReopenedOrderRefillsTheCartWithItsProducts() {
        Merchant merchant = new Merchant();
        merchant.setId(102);
        OrderRoute shop = new OrderRoute().setCoordinate(new Position(-7.9421, 112.6205));
        OrderRoute home = new OrderRoute().setCoordinate(new Position(-7.9826, 112.6308)).setTitle("Alun-Alun");
        // A product line with item id 1011, two units and a note, which the cart should carry
        // over.
        OrderDetail bakso = new OrderDetail().setId(7).setProductItemId(1011).setItemName("Bakso Urat").setPrice(17000).setQuantity(2).setNote("pedas");
        // Item id 0 marks the fare line, which withOrder leaves out of the cart's products, as the
        // size of 1 below shows.
        OrderDetail fare = new OrderDetail().setId(8).setProductItemId(0).setItemName("Ongkos").setPrice(14500).setQuantity(1);
        Order order = new Order().setMerchant(merchant).setRoutes(asList(shop, home)).setDetails(asList(bakso, fare));

        cart.withOrder(order);

        assertEquals(1, cart.getProducts().size());
        assertEquals(1011, cart.getProducts().get(0).getId());
        assertEquals(2, cart.getProductQuantity(1011));
        assertEquals("pedas", cart.getProductNote(1011));
        // 2 × 17000 = 34000; the 14500 fare line adds nothing to the product total.
        assertEquals(34000, cart.getTotalPrice());
        // The delivery address comes from the order's second route, the one titled "Alun-Alun",
        // not from the shop's route.
        assertEquals("Alun-Alun", cart.getDeliveryAddress().getTitle());
        // This is a reference comparison: the cart holds the order's own Merchant object.
        assertTrue(cart.getAsset() == merchant);
    }
}
