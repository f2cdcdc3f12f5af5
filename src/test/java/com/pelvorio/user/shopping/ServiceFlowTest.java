/*
 * Walks the service menu as a user would, from Home through a category, a service's detail and
 * checkout, and asserts what each screen shows and what order reaches the server. openService
 * builds on openCategory, and each returns only after the awaited adapter is set, so tests can
 * read rows and pages at once. ThreadNotingGeocoder keeps the thread of the latest address lookup
 * in a static field, which the geocoder test clears first. The booking test ends by parsing the
 * first request the test server recorded for the orders path.
 */
package com.pelvorio.user.shopping;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvorio.user.R;
import com.pelvorio.user.home.HomeTestBase;
import com.pelvorio.user.ui.service.ServiceActivity;
import com.pelvorio.user.ui.service.ServiceCheckoutActivity;
import com.pelvorio.user.ui.service.detail.ServiceDetailActivity;
import com.pelvorio.user.ui.service.list.ServicesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Calendar;
import java.util.List;

public class ServiceFlowTest extends ShoppingTestBase {

    /** The device's geocoder (Home's), noting the thread that asked it: on a phone it looks up over the network. */
    @Implements(Geocoder.class)
    public static class ThreadNotingGeocoder extends HomeTestBase.CityGeocoder {
        /**
         * Static, so it outlives one test; the geocoder test sets it to null before its click, or
         * a lookup from an earlier screen could satisfy the not-null check.
         */
        static Thread askedOn;

        @Implementation
        @Override
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Noted before delegating, so the lookup still returns what the parent geocoder gives.
            askedOn = Thread.currentThread();
            return super.getFromLocation(latitude, longitude, maxResults);
        }
    }

    private ServicesActivity openCategory(String name) throws Exception {
        // openMenu also sends a fresh fix and waits for the category list, so the row below can be
        // found by name.
        ServiceActivity home = (ServiceActivity) openMenu(openHome(), R.id.menu_nuserv);
        row(home.findViewById(R.id.merchant_category_list), R.id.category_name_tv, name).performClick();
        ServicesActivity services = (ServicesActivity) follow(home);
        // Rows can be read only after the adapter is set; before that the list has no children and
        // row would throw.
        waitFor(() -> ((RecyclerView) services.findViewById(R.id.list)).getAdapter() != null);
        return services;
    }

    private ServiceDetailActivity openService(String category, String service) throws Exception {
        ServicesActivity services = openCategory(category);
        row(services.findViewById(R.id.list), R.id.merchant_name_tv, service).performClick();
        ServiceDetailActivity detail = (ServiceDetailActivity) follow(services);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        return detail;
    }

    @Test
    public void aCategoryListsItsServicesNearTheUser() throws Exception {
        ServicesActivity services = openCategory("Servis AC");
        RecyclerView list = services.findViewById(R.id.list);
        assertEquals("Servis AC", services.getSupportActionBar().getTitle());
        // texts gives every row in order, so this one-element list also proves no other service is
        // listed.
        assertEquals(asList("Servis AC Pak Budi"), texts(list, R.id.merchant_name_tv));
        assertEquals(asList("Budi Hartono"), texts(list, R.id.partner_name_tv));
        assertEquals(asList("4.9 (57)"), texts(list, R.id.partner_rating_tv));
        assertEquals(asList("3.5 km"), texts(list, R.id.merchant_distance_tv));
    }

    @Test
    public void aServiceShowsItsPartnerVariantsAndHours() throws Exception {
        ServiceDetailActivity detail = openService("Servis AC", "Servis AC Pak Budi");
        assertEquals("Budi Hartono", text(detail, R.id.partner_name_tv));
        assertEquals("Servis AC Pak Budi", text(detail, R.id.merchant_name_tv));
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals("Layanan", tabs.getTabAt(0).getText().toString());
        assertEquals("Tentang", tabs.getTabAt(1).getText().toString());
        assertEquals("75.000 / Cuci unit dalam dan luar", text(detail, R.id.service_variant_price_tv));
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The expected hours follow the day the test runs: on a Saturday (DAY_OF_WEEK 7) this is
        // "Buka : 08:00 - 14:00", on a Sunday the closed text, and on other days a 17:00 close.
        String hours = day == Calendar.SUNDAY ? "Tutup : Buka 00:00 - 00:00" : "Buka : 08:00 - " + (day == Calendar.SATURDAY ? "14:00" : "17:00");
        String[] names = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7, hence names[day - 1]; a Saturday run expects
        // "Buka : 08:00 - 14:00 (Saturday)".
        assertEquals(hours + " (" + names[day - 1] + ")", text(detail, R.id.open_hours_tv));
    }

    @Test
    @Config(shadows = ThreadNotingGeocoder.class)
    public void aServiceLooksUpItsAddressOffTheMainThread() throws Exception {
        ServicesActivity services = openCategory("Servis AC");
        // Cleared after openCategory, so only a lookup made on the way to the detail screen
        // counts.
        ThreadNotingGeocoder.askedOn = null;
        row(services.findViewById(R.id.list), R.id.merchant_name_tv, "Servis AC Pak Budi").performClick();
        ServiceDetailActivity detail = (ServiceDetailActivity) follow(services);
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("Budi Hartono", text(detail, R.id.partner_name_tv));
        assertNotNull(ThreadNotingGeocoder.askedOn);
        assertNotEquals(Looper.getMainLooper().getThread(), ThreadNotingGeocoder.askedOn);
    }

    @Test
    public void bookingAServiceSendsTheOrder() throws Exception {
        ServiceDetailActivity detail = openService("Servis AC", "Servis AC Pak Budi");
        ((Spinner) detail.findViewById(R.id.service_variants_sp)).setSelection(1);
        ((EditText) detail.findViewById(R.id.service_note_tv)).setText("AC kamar depan");
        // Variant 1 is the spinner's second entry; checkout then prices it at 150.000, not the
        // 75.000 the detail showed for the first entry.
        detail.findViewById(R.id.next_btn).performClick();
        ServiceCheckoutActivity checkout = (ServiceCheckoutActivity) follow(detail);
        waitFor(() -> shown(checkout.findViewById(R.id.order_payment_details_layout)));
        RecyclerView lines = checkout.findViewById(R.id.order_payment_detail_list);
        assertEquals(asList("Perkiraan harga", "Ongkos kirim"), texts(lines, R.id.order_item_name_tv));
        assertEquals(asList("150.000", "8.000"), texts(lines, R.id.order_item_price_tv));
        // The total is the two lines summed: 150.000 + 8.000 = 158.000.
        assertEquals("158.000", text(checkout, R.id.order_total_price_tv));
        assertEquals("Budi Hartono", text(checkout, R.id.partner_name_tv));
        checkout.findViewById(R.id.order_btn).performClick();
        // Waits until the server has recorded at least one request to the orders path, since
        // get(0) below needs one.
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());
        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        // The same total as shown on screen, sent as a plain integer.
        assertEquals(158000, order.get("total_price").getAsInt());
        JsonObject variant = order.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(2002, variant.get("product_item_id").getAsInt());
        assertEquals("AC kamar depan", variant.get("note").getAsString());
    }
}
