package com.pelvorio.user.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.search.Address;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchPlaces;
import com.pelvorio.user.R;
import com.pelvorio.user.ui.driver.NearbyDriverListActivity;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.ride.RideMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class RideOrderTest extends RideTestBase {

    /** On a phone with no platform geocoder: the user's place found by HERE's search, pickup and destination
     *  by search, route and price, a driver from the list, the order placed. */
    @Test
    public void rideFromHomeReachesTheServer() throws Exception {
        HomeActivity home = openHome();
        CityGeocoder.addresses.clear();
        Address street = new Address();
        street.street = "Jalan Ijen";
        SearchPlaces.setPlaces(List.of(new Place("Jalan Ijen 12", street, new GeoCoordinates(LAT, LNG))));
        RideMapActivity ride = tapAndOpen(home, home.findViewById(R.id.menu_nuride), RideMapActivity.class);
        waitFor(() -> text(ride, R.id.order_pickup_tv).equals("Jalan Ijen") && text(ride, R.id.asset_type_name_tv).equals("Motor"));
        route(ride, "Stasiun");

        assertEquals("Stasiun Malang Kota Baru", text(ride, R.id.order_destination_tv));
        assertTrue(text(ride, R.id.order_distance_tv).endsWith(" km"));
        String total = text(ride, R.id.order_total_price_tv);

        ride.findViewById(R.id.order_driver_layout).performClick();
        Intent toList = shadowOf(ride).getNextStartedActivityForResult().intent;
        NearbyDriverListActivity list = Robolectric.buildActivity(NearbyDriverListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        tapRow(rows, 0);
        assertTrue(list.isFinishing());
        shadowOf(ride).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Agus Prasetyo", text(ride, R.id.driver_name_tv));

        ride.findViewById(R.id.order_btn).performClick();
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());
        waitFor(() -> ride.getSupportFragmentManager().findFragmentByTag("order_countdown") != null);

        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        assertEquals(302, order.getAsJsonObject("driver").getAsJsonObject("partner").get("id").getAsInt());
        assertTrue(total.replaceAll("\\D", "").equals(order.get("total_price").getAsString()));
    }

    /** With no driver chosen the order goes to the nearest driver inside his work area before a nearer one outside it. */
    @Test
    public void orderWithoutDriverGoesToTheWorkAreaDriverFirst() throws Exception {
        RideMapActivity ride = openService(R.id.menu_nuride, RideMapActivity.class, "Motor");
        route(ride, "Stasiun");

        ride.findViewById(R.id.order_btn).performClick();
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());
        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        // Agus (302) is 1.1 km away but outside his work area; Budi (301) is 1.4 km away inside it.
        assertEquals(301, order.getAsJsonObject("driver").getAsJsonObject("partner").get("id").getAsInt());
    }

    /** The Bentor menu orders a becak motor: its type is fixed, priced at its rate, and only Bentor drivers are asked. */
    @Test
    public void bentorMenuOrdersABentor() throws Exception {
        RideMapActivity bentor = openService(R.id.menu_nubentor, RideMapActivity.class, "Bentor");
        assertFalse(bentor.findViewById(R.id.next_iv).isShown());
        route(bentor, "Stasiun");
        // 0.9 km is within the ride's starting distance: 8000 at the Bentor's 80%
        assertEquals("6400", total(bentor));

        bentor.findViewById(R.id.order_btn).performClick();
        waitFor(() -> !server.recorded("api/v3/orders").isEmpty());
        JsonObject order = JsonParser.parseString(server.recorded("api/v3/orders").get(0)).getAsJsonObject();
        assertEquals(306, order.getAsJsonObject("driver").getAsJsonObject("partner").get("id").getAsInt());
    }
}
