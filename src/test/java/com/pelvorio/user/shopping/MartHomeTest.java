/*
 * Opens the mart menu from Home and checks the sections filled from the test server: the delivery
 * address, one banner, the single nearby shop and two categories.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.shopping.mart.MartActivity;

import org.junit.Test;

public class MartHomeTest extends ShoppingTestBase {

    @Test
    public void martMenuShowsTheServersSections() throws Exception {
        MartActivity mart = (MartActivity) openMenu(openHome(), R.id.menu_numart);

        // This is the same address title that checkout shows as its destination for the default
        // place.
        assertEquals("Jalan Merdeka Selatan", text(mart, R.id.delivery_address_tv));
        assertEquals(1, ((ViewPager) mart.findViewById(R.id.banners_viewpager)).getAdapter().getCount());
        assertEquals(asList("Toko Sembako Makmur"), texts(mart.findViewById(R.id.merchant_nearby_list), R.id.merchant_name_tv));
        assertEquals(asList("Sembako", "Kebutuhan Rumah"), texts(mart.findViewById(R.id.merchant_category_list), R.id.category_name_tv));
    }
}
