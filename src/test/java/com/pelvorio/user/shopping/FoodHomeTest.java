/*
 * Checks the food menu's sections as filled from the test server for the user's place: the
 * delivery address, the banner count, the nearby merchants, and the categories with their merchant
 * counts. It also checks that banners which failed to load while no server answered are loaded
 * after a new location fix.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvorio.user.R;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.ui.shopping.food.FoodActivity;

import org.junit.Test;

public class FoodHomeTest extends ShoppingTestBase {

    @Test
    public void foodMenuShowsTheServersSectionsForTheUsersPlace() throws Exception {
        FoodActivity food = openFood();

        // The delivery line shows the title the shared cart holds as its delivery address.
        assertEquals(Cart.getInstance().getDeliveryAddress().getTitle(), text(food, R.id.delivery_address_tv));
        assertEquals(2, ((ViewPager) food.findViewById(R.id.banners_viewpager)).getAdapter().getCount());
        assertEquals(asList("Warung Bu Sri", "Bakso Pak Kumis"), texts(food.findViewById(R.id.merchant_nearby_list), R.id.merchant_name_tv));
        RecyclerView categories = food.findViewById(R.id.merchant_category_list);
        assertEquals(asList("Aneka Nasi", "Bakso & Mie", "Minuman"), texts(categories, R.id.category_name_tv));
        // Each category description counts its merchants, here one per category.
        assertEquals(asList("1 restoran", "1 restoran", "1 restoran"), texts(categories, R.id.category_description_tv));
    }

    @Test
    public void theNextFixLoadsTheBannersThatFailedToLoad() throws Exception {
        FoodActivity food = (FoodActivity) openMenuWithoutServer(R.id.menu_nufood);
        // With no server answer the banner pager never gets an adapter.
        assertNull(((ViewPager) food.findViewById(R.id.banners_viewpager)).getAdapter());

        freshFix(food);   // the final fix loads again
        // Loading after the fix does not finish at once, so the test waits for the adapter instead
        // of checking straight away.
        waitFor(() -> ((ViewPager) food.findViewById(R.id.banners_viewpager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) food.findViewById(R.id.banners_viewpager)).getAdapter().getCount());
    }
}
