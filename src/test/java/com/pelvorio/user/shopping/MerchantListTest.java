/*
 * Follows the food menu's two ways into a merchant list, the nearby "view all" link and a category
 * row. Each list is checked against the test server's merchants once its adapter is set.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.shopping.food.FoodActivity;
import com.pelvorio.user.ui.shopping.list.MerchantsActivity;

import org.junit.Test;

public class MerchantListTest extends ShoppingTestBase {

    @Test
    public void viewAllAndCategoryOpenTheServersMerchantLists() throws Exception {
        FoodActivity food = openFood();

        MerchantsActivity nearby = (MerchantsActivity) click(food, R.id.merchant_nearby_view_all_tv);
        RecyclerView list = nearby.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Terdekat", nearby.getSupportActionBar().getTitle());
        assertEquals(asList("Warung Bu Sri", "Bakso Pak Kumis"), texts(list, R.id.merchant_name_tv));
        // Distances are shown with one decimal and " km", in the same order as the names, nearest
        // first.
        assertEquals(asList("1.6 km", "4.6 km"), texts(list, R.id.merchant_distance_tv));

        row(food.findViewById(R.id.merchant_category_list), R.id.category_name_tv, "Bakso & Mie").performClick();
        Activity category = follow(food);
        RecyclerView byCategory = category.findViewById(R.id.list);
        waitFor(() -> byCategory.getAdapter() != null);
        // Only Bakso Pak Kumis belongs to "Bakso & Mie", so the category list holds just that
        // merchant.
        assertEquals(asList("Bakso Pak Kumis"), texts(byCategory, R.id.merchant_name_tv));
    }
}
