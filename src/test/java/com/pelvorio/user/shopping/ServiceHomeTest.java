/*
 * Checks the service menu's home: after a fix it shows the address, banners, categories and nearby
 * services, and after a first load against an unreachable server the next fix loads the banners.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelvorio.user.R;
import com.pelvorio.user.ui.service.ServiceActivity;

import org.junit.Test;

public class ServiceHomeTest extends ShoppingTestBase {

    @Test
    public void serviceMenuShowsBannersCategoriesAndNearbyServices() throws Exception {
        ServiceActivity home = (ServiceActivity) click(openHome(), R.id.menu_nuserv);
        // click, unlike openMenu, sends no fix, so the test sends one and then waits for the
        // nearby list instead of the categories.
        freshFix(home);
        waitFor(() -> shown(home.findViewById(R.id.merchant_nearby_list)));

        assertEquals("Jalan Merdeka Selatan", text(home, R.id.delivery_address_tv));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.banners_viewpager)).getAdapter().getCount());
        assertEquals(asList("Servis AC", "Bersih Rumah"), texts(home.findViewById(R.id.merchant_category_list), R.id.category_name_tv));
        assertEquals(asList("Bersih Rumah Mbak Tini", "Servis AC Pak Budi"), texts(home.findViewById(R.id.merchant_nearby_list), R.id.merchant_name_tv));
    }

    @Test
    public void theNextFixLoadsTheBannersThatFailedToLoad() throws Exception {
        ServiceActivity home = (ServiceActivity) openMenuWithoutServer(R.id.menu_nuserv);
        // The failed first load leaves the banner area invisible, not gone.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.banners_layout).getVisibility());

        freshFix(home);   // the final fix loads again
        waitFor(() -> shown(home.findViewById(R.id.banners_layout)));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.banners_viewpager)).getAdapter().getCount());
    }
}
